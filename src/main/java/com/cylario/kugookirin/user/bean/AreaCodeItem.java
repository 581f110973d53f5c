package com.cylario.kugookirin.user.bean;

/**
 * One phone area the sign-up and reset screens offer: its flag, its name and its calling code
 * (without "+").
 */
public class AreaCodeItem {
    private int flagImgId;
    private String name;
    private String areaCode;

    public AreaCodeItem(int flagImgId, String name, String areaCode) {
        this.flagImgId = flagImgId;
        this.name = name;
        this.areaCode = areaCode;
    }

    public int getFlagImgId() {
        return flagImgId;
    }

    public String getName() {
        return name;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
