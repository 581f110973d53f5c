package com.cylario.kugookirin.bean;

import java.util.List;

/**
 * The server's answer to "Ranking": the ranked riders of one period and the user's own entry.
 */
public class RankInfo {
    private String status;
    private List<ResultList> result;
    private UserList user;

    public String getStatus() {
        return status;
    }

    public List<ResultList> getResult() {
        return result;
    }

    public UserList getUser() {
        return user;
    }

    /** One ranked rider: name, distance in km and portrait path. */
    public static class ResultList {
        private String nickName;
        private String tol;
        private String portraitUrl;

        public String getNickName() {
            return nickName;
        }

        public String getTol() {
            return tol;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }
    }

    /** The user's own entry, with the rank. */
    public static class UserList {
        private String nickName;
        private String tol;
        private String rank;
        private String portraitUrl;

        public String getNickName() {
            return nickName;
        }

        public String getTol() {
            return tol;
        }

        public String getRank() {
            return rank;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }
    }
}
