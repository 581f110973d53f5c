package com.cylario.kugookirin.social.bean;

import java.util.List;

/**
 * A list of users (friends, followers, search results), each with whether I follow them.
 */
public class FriendInfo {
    private String status;
    private List<ResultList> result;

    public String getStatus() {
        return status;
    }

    public List<ResultList> getResult() {
        return result;
    }

    public static class ResultList {
        private String uid, nickName, portraitUrl;
        /** "Y" when I follow this user. */
        private String isattention;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getIsattention() {
            return isattention;
        }

        public void setIsattention(String isattention) {
            this.isattention = isattention;
        }
    }
}
