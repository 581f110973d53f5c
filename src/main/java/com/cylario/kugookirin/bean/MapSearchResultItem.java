/*
 * Holds one map search result, made of a title, a detail line, a place id and the search address.
 * The constructor sets all four together, and each can later be changed on its own through its
 * setter.
 */
package com.cylario.kugookirin.bean;

public class MapSearchResultItem {

    private String address_title, address_detail,place_id,search_address;

    public String getSearch_address() {
        return search_address;
    }

    public void setSearch_address(String search_address) {
        this.search_address = search_address;
    }


    /**
     * Arguments are stored in order as title, detail, place id and search address, and none of
     * them is checked for null.
     */
    public MapSearchResultItem(String title, String detail, String id,String addres) {
        address_title = title;
        address_detail = detail;
        place_id = id;
        search_address = addres;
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
