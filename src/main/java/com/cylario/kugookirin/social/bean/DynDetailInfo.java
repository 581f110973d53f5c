/*
 * Holds the server's answer for a post's detail: status, a last-page flag and one post with its
 * pictures and comments. DynamicDetailAdapter reads these entities and mutates their like, comment
 * and count fields in place, and adds locally built comments through the public constructor. The
 * post entity is also the item type of post lists.
 */
package com.cylario.kugookirin.social.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a post's detail: the post, and from "limit" on "size" of its comments.
 */
public class DynDetailInfo {
    private String status;
    /**
     * Tells whether this page holds the last comments.
     */
    private boolean isLastData;
    private DynamicArrEntity dynamicArr;

    public String getStatus() {
        return status;
    }

    public boolean isIsLastData() {
        return isLastData;
    }

    public DynamicArrEntity getDynamicArr() {
        return dynamicArr;
    }

    /** A post. Picture and avatar paths are relative to the server's address. */
    public static class DynamicArrEntity {
        /**
         * did is the post's id, which like and comment requests send back; uid is its author.
         */
        private String did, uid, nickName, portraitUrl, content, location, label;
        /** Seconds since 1970. */
        private String releaseTime;
        /**
         * Counts kept as strings; the detail adapter parses likeNum to add or subtract one.
         */
        private String likeNum, commentNum, shareNum;
        /** "Y" when I like the post. */
        private String isLike;
        /**
         * May be null; both adapters check before reading pictures.
         */
        private List<String> picArr;
        private List<CommentArrEntity> commentArr;

        public String getDid() {
            return did;
        }

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getContent() {
            return content;
        }

        public String getLocation() {
            return location;
        }

        public String getLabel() {
            return label;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public List<String> getPicArr() {
            return picArr;
        }

        /** Never null: a server may leave the list out when there are no comments yet. */
        public List<CommentArrEntity> getCommentArr() {
            // The new list is stored, not just returned, so comments added through the getter
            // persist on the entity.
            if (commentArr == null) {
                commentArr = new ArrayList<>();
            }
            return commentArr;
        }

        /** A comment, or a reply to someone ("toName"). */
        public static class CommentArrEntity {
            private String nickName, portraitUrl, content, toName, time;

            /**
             * Used for a comment built on the device after a send succeeds; time is in seconds as
             * a string.
             */
            public CommentArrEntity(String nickName, String portraitUrl, String content, String toName, String time) {
                this.nickName = nickName;
                this.portraitUrl = portraitUrl;
                this.content = content;
                this.toName = toName;
                this.time = time;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPortraitUrl() {
                return portraitUrl;
            }

            public String getContent() {
                return content;
            }

            public String getToName() {
                return toName;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
