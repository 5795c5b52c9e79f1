/*
 * Claims a category for the Landline tab when its label equals "Landline" in any letter case; a
 * null label or a longer label such as "Landline/Broadband" doesn't match.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;

/**
 * The Landline/Broadband tab of the bill and recharge dashboard.
 */
public class LandlineFragment extends CategoryTabFragment {

    @Override
    boolean isTabCategory(ServiceResponseCategory category) {
        return "Landline".equalsIgnoreCase(category.getCategory_label());
    }
}
