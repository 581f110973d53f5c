package com.cylario.kugookirin.social.bean;

import java.util.List;

/**
 * My messages: who commented on, liked, shared or mentioned me in a post, or followed me.
 */
public class MessageInfo {
    private String status;
    private List<ResultList> result;

    public String getStatus() {
        return status;
    }

    public List<ResultList> getResult() {
        return result;
    }

    public static class ResultList {
        private String uid, nickName, portraitUrl, content, did, dynamicUID;
        /** "comment", "like", "share", "remind" or "follower". */
        private String type;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getDid() {
            return did;
        }

        public String getDynamicUID() {
            return dynamicUID;
        }
    }
}
