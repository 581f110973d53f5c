package com.cylario.kugookirin.bean;

import java.util.ArrayList;

/**
 * A server answer whose result is a list of texts (banner image URLs).
 */
public class ResultListResponse {
    private String status;
    private ArrayList<String> result;

    public String getStatus() {
        return status;
    }

    public ArrayList<String> getResult() {
        return result;
    }
}
