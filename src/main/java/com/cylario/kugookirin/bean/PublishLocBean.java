/*
 * Mutable holder of two location strings and a checked flag. Until a setter is called, the strings
 * are null and the flag is false.
 */
package com.cylario.kugookirin.bean;

public class PublishLocBean {

    private String detailLoc, rougeLoc;
    private boolean isCheck;

    public String getDetailLoc() {
        return detailLoc;
    }

    public void setDetailLoc(String detailLoc) {
        this.detailLoc = detailLoc;
    }

    public String getRougeLoc() {
        return rougeLoc;
    }

    public void setRougeLoc(String rougeLoc) {
        this.rougeLoc = rougeLoc;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
