/*
 * Wraps one Firebase RemoteMessage in a public field; the constructor stores the reference as
 * given.
 */
package com.belvitia.materiallauncher.Models;

import com.google.firebase.messaging.RemoteMessage;

public class NotificationModel {
    public RemoteMessage remoteMessage ;

    public NotificationModel(RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
    }
}
