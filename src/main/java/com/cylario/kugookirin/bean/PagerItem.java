package com.cylario.kugookirin.bean;

/**
 * One banner picture: from a URL, or from a resource when picResId is set.
 */
public class PagerItem {
    private final String title;
    private final String picUrl;
    private Integer picResId;

    public PagerItem(String title, String picUrl) {
        this.title = title;
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getPicResId() {
        return picResId;
    }
}
