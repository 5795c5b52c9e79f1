/*
 * Fetches recharge plans for one operator and shows them in tabs, one tab per plan name, so the
 * user can pick one as the activity result. onCreate reads the operator id, title and either
 * bill-fetch question data or a mobile number, key and region from the intent, then sends request
 * 34. generateUrlforApi builds the query from whichever of those inputs is present. updateView
 * groups the returned plans by name into an insertion-ordered map; setupViewPager turns each group
 * into a BrowsePlanFragment and empties the map, and the tabs are then linked to the pager.
 * getPlan returns a chosen plan with RESULT_OK.
 */
package com.tornetro.oxigenwallet.Pay.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.Pay.Fragments.BrowsePlanFragment;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.GetBillFetchRequest;
import com.tornetro.oxigenwallet.network.model.response.normal.BrowsePlansResponseModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BrowsePlansActivity extends BaseActivity {
    ViewPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TabLayout tabs;

    /**
     * Keyed by plan name; LinkedHashMap keeps the tabs in the order each name first appears in the
     * response.
     */
    LinkedHashMap<String, ArrayList<BrowsePlansResponseModel.Plans>> stringArrayListHashMap = new LinkedHashMap<>();
    /**
     * The region, question key and mobile number are only used when no question data was passed
     * in.
     */
    String selectedOperatorId, selectedRegion, mobile_question_key, mobile_number;
    TextView no_plans_text;
    String title = "";
    ArrayList<BrowsePlansResponseModel.Plans> plansArrayList;
    ArrayList<GetBillFetchRequest.BillFetchQuestionData> questionsDataForPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_plans);
        if (getIntent() != null) {
            selectedOperatorId = getIntent().getStringExtra("operator_id");
            title = getIntent().getStringExtra("title_on_top_bar");
            if (getIntent().getStringExtra("selected_region") != null)
                selectedRegion = getIntent().getStringExtra("selected_region");
            if (getIntent().getParcelableArrayListExtra("question_data") != null)
                questionsDataForPayment = getIntent().getParcelableArrayListExtra("question_data");

            if (getIntent().getStringExtra("mobile_no") != null)
                mobile_number = getIntent().getStringExtra("mobile_no");

            if (getIntent().getStringExtra("mobile_question_key") != null)
                mobile_question_key = getIntent().getStringExtra("mobile_question_key");
        }
        // A missing "title_on_top_bar" extra leaves title null here.
        initialiseToolBar(true, title);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabs = (TabLayout) findViewById(R.id.tabs);

        no_plans_text = (TextView) findViewById(R.id.no_plans_text);


        // 34 is the only request hitApiRequest handles, and updateView checks for the same number.
        hitApiRequest(34);

    }


    /**
     * Fragments and titles are kept in two parallel lists that addFragment appends to together, so
     * position i has its matching title.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Appends a plan to the list for its name, creating the list on first use; synchronized
     * serialises access to the shared map.
     */
    public synchronized void addToList(String type, BrowsePlansResponseModel.Plans stringArrayList) {
        ArrayList<BrowsePlansResponseModel.Plans> list = stringArrayListHashMap.get(type);

        // A key mapped to null, as updateView stores for a new name, also takes this branch and
        // gets a fresh list.
        if (list == null) {
            list = new ArrayList<BrowsePlansResponseModel.Plans>();
            list.add(stringArrayList);
            stringArrayListHashMap.put(type, list);
        } else {
            // add if item is not already in list
            if (!list.contains(stringArrayList)) list.add(stringArrayList);
        }
    }


    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The raw iterator and casts below rely on the map holding String keys and ArrayList
        // values, which addToList guarantees.
        Iterator entries = stringArrayListHashMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry thisEntry = (Map.Entry) entries.next();
            BrowsePlanFragment browsePlanFragment = new BrowsePlanFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", (String) thisEntry.getKey());
            // Each fragment receives its plans under "list" and its tab name under "type".
            bundle.putParcelableArrayList("list", (ArrayList<BrowsePlansResponseModel.Plans>) thisEntry.getValue());
            browsePlanFragment.setArguments(bundle);
            pagerAdapter.addFragment(browsePlanFragment, String.valueOf(thisEntry.getKey()));
            System.out.println(thisEntry.getKey() + " = " + thisEntry.getValue());
            // Removing through the iterator is the permitted way to delete while iterating; the
            // map ends empty, so a later response builds tabs only from its own plans.
            entries.remove();
        }

        // The adapter is attached only after every fragment is added, so the pager sees the full
        // page count at once.
        viewPager.setAdapter(pagerAdapter);
    }

    private void hitApiRequest(int apiRequest) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog(true);
                return;
            }

            // For any request other than 34 these stay empty or null.
            String serviceType = "";
            String url = "";
            Class aClass = null;

            switch (apiRequest) {

                case 34:
                    aClass = BrowsePlansResponseModel.class;
                    serviceType = "getrechargeplans";
                    url = generateUrlforApi("getrechargeplans");
                    break;
            }

            showProgressdialog();

            // Build the request.
            NetworkEngine.with(this)
                    .setRequestType(apiRequest)
                    .setHttpMethodType(0)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(serviceType)
                    .setClassType(aClass)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String generateUrlforApi(String serviceName) {
        String url = "";
        // Question data takes priority; the mobile-number form is used only when it is absent.
        // Example: question data [(account, 42)] with operator "7" gives base +
        // "getrechargeplans?operator_id=7&account=42&utility_plan_type=1".
        if (questionsDataForPayment != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (GetBillFetchRequest.BillFetchQuestionData mdl : questionsDataForPayment)
                stringBuilder.append("&").append(mdl.getQuestion_key()).append("=").append(mdl.getQuestion_value());
            stringBuilder.append("&utility_plan_type=1");
            url = UrlManager.getInstance(this).getVascatalog_baseurl() + serviceName + "?operator_id=" + selectedOperatorId + stringBuilder.toString();
        } else {
            // Spaces and reserved characters are encoded, so "North East" becomes "North%20East".
            // A null region throws, and hitApiRequest catches it.
            selectedRegion = Uri.encode(selectedRegion.toString());
            // Example: key "mobile", number "5550001", operator "12" and region "North East" give
            // base + "getrechargeplans?mobile=5550001&operator_id=12&region_name=North%20East".
            url = UrlManager.getInstance(this).getVascatalog_baseurl() + serviceName + "?" + mobile_question_key + "=" + mobile_number + "&operator_id=" + selectedOperatorId + "&region_name=" + selectedRegion;
        }
        return url;
    }


    @Override
    public void updateView(Object response, boolean status, int requestType) {
        hideProgressDialog();

        if (!status) {
            Toast.makeText(BrowsePlansActivity.this, response.toString(), Toast.LENGTH_SHORT).show();
        } else {

            if (requestType == 34) {
                BrowsePlansResponseModel plansDataModel = (BrowsePlansResponseModel) response;
                // Only response codes in SUCCESS_LIST count as success; any other code shows the
                // no-plans message.
                if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(plansDataModel.getResponse_code())) {
                    plansArrayList = new ArrayList<>();
                    plansArrayList = plansDataModel.getResponse().getPlans();
                    if (plansArrayList.size() > 0) {
                        for (int i = 0; i < plansArrayList.size(); i++) {
                            // Example: plans named "Data", "Talktime", "Data" give {"Data": [p0,
                            // p2], "Talktime": [p1]}, so there are two tabs, "Data" first; both
                            // branches end in addToList.
                            if (!stringArrayListHashMap.containsKey(plansArrayList.get(i).getName())) {
                                stringArrayListHashMap.put(plansArrayList.get(i).getName(), null);
                                addToList(plansArrayList.get(i).getName(), plansArrayList.get(i));
                            } else
                                addToList(plansArrayList.get(i).getName(), plansArrayList.get(i));
                        }
                        // The adapter must be populated before setupWithViewPager, because the
                        // tabs take their titles from getPageTitle.
                        setupViewPager(viewPager);
                        tabs.setupWithViewPager(viewPager);
                    } else {
                        no_plans_text.setVisibility(View.VISIBLE);
                    }
                } else {
                    no_plans_text.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Puts the chosen plan under "selected_plan", sets RESULT_OK and closes the screen so the
     * caller receives it.
     */
    public void getPlan(BrowsePlansResponseModel.Plans selectedPlan) {

        Intent intent = new Intent();
        intent.putExtra("selected_plan", selectedPlan);
        setResult(RESULT_OK, intent);
        finish();

    }
}
