/*
 * Model of name, icon and link strings, read only through getters; it shares its simple name with
 * Retrofit's Response class.
 */
package com.belvitia.materiallauncher.retrofit.models;

import java.io.Serializable;

public class Response implements Serializable {

    String name;
    String icon;
    String link;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
