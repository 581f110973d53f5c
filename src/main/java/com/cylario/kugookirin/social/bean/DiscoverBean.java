/*
 * Holds the server's answer for the Discover rankings: a status and two lists of users, each entry
 * with profile fields and a follow flag. Only follow and, on the follower ranking, followers have
 * setters. These let a screen change an entry in place after a follow toggle without reloading.
 */
package com.cylario.kugookirin.social.bean;

import java.util.List;

/**
 * The Discover rankings: by distance ridden ("ranking") and by followers ("fans").
 */
public class DiscoverBean {
    private String status;
    /**
     * Entries of the distance ranking.
     */
    private List<OdoRankingBean> ranking;
    /**
     * Entries of the follower ranking.
     */
    private List<SocialRankingBean> fans;

    public String getStatus() {
        return status;
    }

    public List<OdoRankingBean> getRanking() {
        return ranking;
    }

    public List<SocialRankingBean> getFans() {
        return fans;
    }

    public static class OdoRankingBean {
        /**
         * Strings as sent by the server; follow is the one that can change locally.
         */
        private String uid, nickName, portraitUrl, flagUrl, country, follow;
        /** Distance in km. */
        private String tol;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getFlagUrl() {
            return flagUrl;
        }

        public String getCountry() {
            return country;
        }

        public String getTol() {
            return tol;
        }

        public String getFollow() {
            return follow;
        }

        /**
         * Lets a follow toggle update the entry in place.
         */
        public void setFollow(String follow) {
            this.follow = follow;
        }
    }

    public static class SocialRankingBean {
        private String uid, nickName, portraitUrl, flagUrl, country, follow, followers;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getFlagUrl() {
            return flagUrl;
        }

        public String getCountry() {
            return country;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getFollowers() {
            return followers;
        }

        /**
         * Lets the shown follower count change in place after a follow toggle.
         */
        public void setFollowers(String followers) {
            this.followers = followers;
        }
    }
}
