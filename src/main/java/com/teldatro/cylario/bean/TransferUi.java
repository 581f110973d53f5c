/*
 * Declares one no-argument callback, set_photo_state, for implementers to supply.
 */
package com.teldatro.cylario.bean;

public interface TransferUi {
    // 设置照片
    void set_photo_state();


}
