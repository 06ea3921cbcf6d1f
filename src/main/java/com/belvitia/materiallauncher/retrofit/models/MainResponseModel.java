/*
 * Serializable wrapper around a response array exposed through getResponses.
 */
package com.belvitia.materiallauncher.retrofit.models;

import java.io.Serializable;

public class MainResponseModel implements Serializable {

    Response[] response;

    /**
     * Returns the array itself, or null if never set.
     */
    public Response[] getResponses() {
        return response;
    }
}
