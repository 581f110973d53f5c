package com.cylario.kugookirin.social;

/**
 * The search screen's vehicle tab: the owners of the vehicles whose model or Bluetooth name holds
 * the text, each with a follow toggle.
 */
public class SearchVehicleFragment extends SearchUserFragment implements DiscoverSearchActivity.onSearchVehicleListener {
    @Override
    void register() {
        DiscoverSearchActivity.setOnSearchVehicleListener(this);
    }

    @Override
    String searchType() {
        return "vehicle";
    }

    @Override
    public void searchVehicle(String content) {
        searchUser(content);
    }
}
