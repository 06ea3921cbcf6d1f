/*
 * Serializable model whose package-private fields are only read through getters; a Gson converter
 * can set them by field name.
 */
package com.belvitia.materiallauncher.retrofit.models;

import java.io.Serializable;

public class Article implements Serializable {

    String title;
    String description;
    String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
