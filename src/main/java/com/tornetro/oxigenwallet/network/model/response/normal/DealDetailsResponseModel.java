/*
 * Holds a deal details response: an API version string, a name and a list of menu entries that
 * reuses DashboardLayoutModel.MenuItems, so each entry has that type's fields. Getters return the
 * stored values unchanged, or null when never set.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

public class DealDetailsResponseModel {

    private String api_version;
    private ArrayList<DashboardLayoutModel.MenuItems> menu_items;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<DashboardLayoutModel.MenuItems> getMenu_items() {
        return menu_items;
    }

    public void setMenu_items(ArrayList<DashboardLayoutModel.MenuItems> menu_items) {
        this.menu_items = menu_items;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }
}
