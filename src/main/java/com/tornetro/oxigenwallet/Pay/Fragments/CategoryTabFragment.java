/*
 * Base for dashboard tabs that load the category list and embed a form for the matching category.
 * onViewCreated starts the request with this fragment as its listener. updateView checks the reply
 * and walks the categories in order; the first one the subclass's isTabCategory accepts becomes a
 * MobileFragment or UtilityFragment in tab_container. Subclasses supply only that test and, if
 * they need it, onFormShown for prefilling the form.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.response.normal.GetCategoriesResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;

/**
 * A tab of the older bill and recharge dashboard (PayDashboardActivity): it gets the categories
 * (getCategories, request 14) and shows the form of its own category in itself, the mobile form
 * for a mobile or data-card category and the utility form for the others.
 */
abstract class CategoryTabFragment extends BasePagerFragment implements onUpdateViewListener {

    /** Whether the category is the one of this tab. */
    abstract boolean isTabCategory(ServiceResponseCategory category);

    /** Called with the form's page once it is shown. */
    void onFormShown(View form) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No request is sent when a form is already in tab_container, for example one the child
        // fragment manager restored after recreation. None is sent when the network is off either,
        // and in that case the tab stays empty with no message.
        if (getChildFragmentManager().findFragmentById(R.id.tab_container) == null && ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
            NetworkEngine.with(getMainActivity())
                    .setRequestType(ApiConstants.REQUEST_TYPE.GET_CATEGORIES)
                    .setHttpMethodType(0)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(ApiConstants.SERVICE_TYPE.GET_CATEGORIES)
                    .setClassType(GetCategoriesResponseModel.class)
                    .setUrl(UrlManager.getInstance(getMainActivity()).getVascatalog_baseurl() + "getCategories?requester=11")
                    .setUpdateViewListener(this)
                    .build();
        }
    }

    @Override
    public void updateView(Object object, boolean success, int requestType) {
        // The reply can arrive after the tab is detached. Without this check, the child fragment
        // manager would be used on a fragment that has no host.
        if (!isAdded()) {
            return;
        }
        // On failure the object is not a model, so it is shown through String.valueOf rather than
        // being cast.
        GetCategoriesResponseModel response = success ? (GetCategoriesResponseModel) object : null;
        if (response == null || !ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.getResponse_code())) {
            Toast.makeText(getMainActivity(), response == null ? String.valueOf(object) : response.getResponse_description(), Toast.LENGTH_SHORT).show();
            return;
        }
        for (ServiceResponseCategory category : response.getResponse()) {
            if (isTabCategory(category)) {
                // A matching category with is_mobile or is_datacard equal to "1" gets the mobile
                // form; every other matching category gets the utility form.
                BasePagerFragment form = "1".equals(category.getIs_mobile()) || "1".equals(category.getIs_datacard())
                        ? new MobileFragment() : new UtilityFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelable("category_info", category);
                form.setArguments(arguments);
                // commitNow runs the replace at once, so the form's view can be reached on the
                // lines below. A plain commit would leave that view unset at this point.
                getChildFragmentManager().beginTransaction().replace(R.id.tab_container, form).commitNow();
                form.focusFragment();
                onFormShown(form.getView());
                // Only the first matching category is shown. If none matches, the container stays
                // empty and nothing is reported.
                return;
            }
        }
    }
}
