/*
 * Holds the server's list of topics, each an id and a display name, with the response status.
 */
package com.cylario.kugookirin.social.bean;

import java.util.List;

/**
 * The topics a post can be filed under.
 */
public class TopicInfo {
    private String status;
    private List<ResultList> result;

    public String getStatus() {
        return status;
    }

    public List<ResultList> getResult() {
        return result;
    }

    public static class ResultList {
        private String id, name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
