/*
 * Claims a category for the DTH tab when its label equals "DTH" in any letter case, so "dth"
 * matches; a null label never does.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;

/**
 * The DTH tab of the bill and recharge dashboard.
 */
public class DthFragment extends CategoryTabFragment {

    @Override
    boolean isTabCategory(ServiceResponseCategory category) {
        return "DTH".equalsIgnoreCase(category.getCategory_label());
    }
}
