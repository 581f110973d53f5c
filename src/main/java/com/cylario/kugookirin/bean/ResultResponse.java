package com.cylario.kugookirin.bean;

/**
 * A server answer with a status and a text result.
 */
public class ResultResponse {
    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
