/*
 * Mutable holder for one search result: a title, a detail line and a place id, all set by the
 * constructor and each replaceable through its own setter. No value is checked, so any of them may
 * be null.
 */
package com.teldatro.cylario.bean;

/**
 * Map地图界面
 * 输入地址之后的搜索结果
 */
public class MapSearchResultItem {
    // 地点名称
    private String address_title;
    // 地点详情
    private String address_detail;
    // place id
    private String place_id;

    /**
     * Arguments are stored in the order title, detail, place id, and swapping them still compiles
     * because all three are strings.
     */
    public MapSearchResultItem(String address_title, String address_detail, String place_id){
        this.address_title = address_title;
        this.address_detail = address_detail;
        this.place_id = place_id;
    }

    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getPlace_id() {
        return place_id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }
}
