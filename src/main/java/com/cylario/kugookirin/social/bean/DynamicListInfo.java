/*
 * Holds one page of posts in the same entity type as the detail response, with a last-page flag.
 */
package com.cylario.kugookirin.social.bean;

import java.util.List;

/**
 * One page of a list of posts.
 */
public class DynamicListInfo {
    private String status;
    private boolean isLastData;
    private List<DynDetailInfo.DynamicArrEntity> result;

    public String getStatus() {
        return status;
    }

    public boolean isIsLastData() {
        return isLastData;
    }

    public List<DynDetailInfo.DynamicArrEntity> getResult() {
        return result;
    }
}
