/*
 * Claims a category for the Utilities tab only when its label is "Electricity" in any letter case;
 * other utility labels such as gas or water are not matched here.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;

/**
 * The Utilities (electricity) tab of the bill and recharge dashboard.
 */
public class UtilitiesFragment extends CategoryTabFragment {

    @Override
    boolean isTabCategory(ServiceResponseCategory category) {
        return "Electricity".equalsIgnoreCase(category.getCategory_label());
    }
}
