/*
 * Claims a category for the Datacard tab only when its is_datacard flag is exactly "1"; a null or
 * any other value doesn't match.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;

/**
 * The Datacard tab of the bill and recharge dashboard.
 */
public class DatacardFragment extends CategoryTabFragment {

    @Override
    boolean isTabCategory(ServiceResponseCategory category) {
        return "1".equals(category.getIs_datacard());
    }
}
