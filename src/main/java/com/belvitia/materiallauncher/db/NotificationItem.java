/*
 * Serializable holder for four strings. It has public fields as well as getters and both an empty
 * and a full constructor, so it can be filled field by field or all at once.
 */
package com.belvitia.materiallauncher.db;

import java.io.Serializable;

public class NotificationItem implements Serializable {

    public String title;
    public String desc;
    public String icon;
    public String link;

    public NotificationItem() {

    }

    public NotificationItem(String title, String desc, String icon, String link) {
        this.title = title;
        this.desc = desc;
        this.icon = icon;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
