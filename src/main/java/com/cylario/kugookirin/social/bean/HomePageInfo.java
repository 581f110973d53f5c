package com.cylario.kugookirin.social.bean;

/**
 * A user's home page: who they are, their follower counts and whether I follow them.
 */
public class HomePageInfo {
    private String status;
    private String nickName, portraitUrl, country, flagUrl, followers, following;
    /** "Y" when I follow this user. */
    private String isattention;

    public String getStatus() {
        return status;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getFollowers() {
        return followers;
    }

    public String getFollowing() {
        return following;
    }

    public String getIsattention() {
        return isattention;
    }
}
