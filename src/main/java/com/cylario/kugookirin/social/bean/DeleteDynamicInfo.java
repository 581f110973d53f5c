package com.cylario.kugookirin.social.bean;

/**
 * The answer to deleting a post: "0" deleted.
 */
public class DeleteDynamicInfo {
    private String status;

    public String getStatus() {
        return status;
    }
}
