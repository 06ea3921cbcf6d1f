// Stand-in for Firebase Cloud Messaging (a service, not rebuilt): an empty message.
package com.google.firebase.messaging;

public class RemoteMessage {
}
