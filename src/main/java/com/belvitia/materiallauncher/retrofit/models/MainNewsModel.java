/*
 * Model holding a source and a list of articles; status and sortBy are stored too but have no
 * getters.
 */
package com.belvitia.materiallauncher.retrofit.models;

import java.io.Serializable;
import java.util.ArrayList;

public class MainNewsModel implements Serializable {

    String status;
    String source;
    String sortBy;
    ArrayList<Article> articles;

    public String getSource() {
        return source;
    }

    public ArrayList<Article> getArticles() {
        return articles;
    }
}
