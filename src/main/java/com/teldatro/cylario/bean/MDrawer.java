/*
 * Declares two no-argument callbacks, openDrew and logoutDrew, for implementers.
 */
package com.teldatro.cylario.bean;

public interface MDrawer {
    void openDrew();

    void logoutDrew();
}
