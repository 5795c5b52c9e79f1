/*
 * Shows a searchable list of banks fetched from the server and hands the one the user picks back
 * to the calling activity. onCreate binds the RecyclerView to an adapter that shares the banksList
 * instance, then sends the bank-list request. updateView refills that same list in place when the
 * reply arrives. The search box narrows the shown rows by a case-insensitive match on bank names
 * without changing banksList. sendResult puts the chosen bank into the result intent and closes
 * the screen.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.widget.RecyclerViewFastScroller;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GetBanksRequestModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GetBanksResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobanknew.adapter.SelectBankAdapterNew;

import java.util.ArrayList;

public class SendMoneySelectBanksNew extends BaseActivity {

    /**
     * The adapter gets this same instance in onCreate, so updateView refills it in place rather
     * than replacing it. The search code only reads it, so it keeps the full server list for every
     * keystroke.
     */
    private ArrayList<GetBanksResponseModel.BankData> banksList;
    private SelectBankAdapterNew selectBankAdapter;

    private RecyclerViewFastScroller fastScroller;

    /**
     * Created here so the list exists before onCreate passes it to the adapter and before any
     * search or reply touches it.
     */
    public SendMoneySelectBanksNew() {
        banksList = new ArrayList<>();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_bank_item);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);

        ((TextView) findViewById(R.id.txvHeader)).setText("Select Bank");
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        fastScroller = findViewById(R.id.fastscroller);
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        // The adapter starts on the still-empty list; rows appear once updateView fills it and
        // calls notifyDataSetChanged.
        selectBankAdapter = new SelectBankAdapterNew(this, banksList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(selectBankAdapter);

        // Request type 20 selects the bank-list branch in hitApiRequest, and updateView handles
        // the reply under case 20.
        hitApiRequest(20);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_contact, menu);
            final MenuItem searchItem = menu.findItem(R.id.action_search);
            final SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setIconifiedByDefault(true);
            searchView.setIconified(true);

            EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);

            // Only letters and spaces may be typed into the search field
            InputFilter editFilter = new InputFilter() {
                // Keeps only letters and space characters from the inserted text. For example,
                // typing or pasting "Abc 12" leaves "Abc ". Returning the edited text makes it
                // replace what was typed, so rejected characters never reach the field.
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source instanceof SpannableStringBuilder) {
                        SpannableStringBuilder sourceAsSpannableBuilder = (SpannableStringBuilder)source;
                        // Walks backwards so that deleting a character does not shift the ones
                        // still to be checked. Going forward over "a12", deleting '1' at index 1
                        // would move '2' into that slot and leave index 2 past the shortened end.
                        for (int i = end - 1; i >= start; i--) {
                            char currentChar = source.charAt(i);
                            if (!Character.isLetter(currentChar) && !Character.isSpaceChar(currentChar)) {
                                sourceAsSpannableBuilder.delete(i, i+1);
                            }
                        }
                        return source;
                    } else {
                        // Any other source type is left as is, and a new String is built from the
                        // kept characters only.
                        StringBuilder filteredStringBuilder = new StringBuilder();
                        for (int i = start; i < end; i++) {
                            char currentChar = source.charAt(i);
                            if (Character.isLetter(currentChar) || Character.isSpaceChar(currentChar)) {
                                filteredStringBuilder.append(currentChar);
                            }
                        }
                        return filteredStringBuilder.toString();
                    }
                }

            };
            searchEditText.setFilters(new InputFilter[]{editFilter});

            // Getting the search view color from the theme
            int[] textSizeAttr = new int[]{R.attr.search_view_color};
            int indexOfAttrTextSize = 0;
            // Resolves the theme attribute into a color. If the theme does not set it, getColor
            // returns -1, which as an ARGB int is opaque white. The TypedArray is recycled only
            // after the value has been read.
            TypedArray a = getTheme().obtainStyledAttributes(textSizeAttr);
            int searchViewColor = a.getColor(indexOfAttrTextSize, -1);
            a.recycle();

            searchEditText.setTextColor(searchViewColor);
            searchEditText.setHintTextColor(searchViewColor);

            // Set maxWidth to fill as many space as possible
            searchView.setMaxWidth(Integer.MAX_VALUE);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Returning false leaves submit to the SearchView's default handling, because
                    // filtering already happens on every text change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Both the query and each bank name are lower-cased, so the match is a
                    // case-insensitive substring test. For example, "ex" matches "Example Bank"
                    // and "Apex Bank".
                    String searchQuery = newText.toLowerCase();
                    ArrayList<GetBanksResponseModel.BankData> filteredTransactionKeysList = new ArrayList<>();

                    // Before the bank list has arrived it is empty, and typing leaves the adapter
                    // unchanged.
                    if (banksList != null && banksList.size() > 0) {
                        for (int i = 0; i < banksList.size(); i++) {
                            if (banksList.get(i).getBank_name().toLowerCase().contains(searchQuery)) {
                                filteredTransactionKeysList.add(banksList.get(i));
                            }
                        }

                        // The adapter gets a new filtered list plus the query, while banksList
                        // keeps the full set for the next change.
                        selectBankAdapter.setListData(filteredTransactionKeysList, searchQuery);
                        selectBankAdapter.notifyDataSetChanged();
                    }

                    return true;
                }
            });
        return true;
    }

    /**
     * Returns the picked bank with RESULT_OK under the key "selected_bank", which the caller reads
     * back, then closes this screen.
     */
    public void sendResult(GetBanksResponseModel.BankData responseModel) {

        Intent intent = new Intent();
        intent.putExtra("selected_bank", responseModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Does nothing but show the network dialog when offline, so the list stays empty. Otherwise it
     * builds the request for the given type. For 20 that is the GETBANKS service, with the user
     * identified by the stored "MobileNo" plus channel, device and transaction info, and the reply
     * parsed as GetBanksResponseModel. Any other type gets an empty URL, method 0 and a null
     * class. Exceptions are printed and swallowed.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
                return;
            }

            BaseRequestModel requestModel = new BaseRequestModel();
            int methodType;
            String url;
            String serviceType = "";
            Class clazz = null;
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());

            switch (requestType) {
                case 20:

                    url = urlManager.getZuul_oxiface_baseurl();
                    methodType = 1;
                    serviceType = "GETBANKS";
                    GetBanksRequestModel getBanksRequestModel = new GetBanksRequestModel();
                    User user = new User();
                    user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    getBanksRequestModel.setUser(user);
                    getBanksRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    getBanksRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    getBanksRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), "get banks"));
                    requestModel.setService_request(getBanksRequestModel);
                    requestModel.set_service(serviceType);
                    clazz = GetBanksResponseModel.class;
                    break;

                default:
                    url = "";
                    methodType = 0;
            }

            // The progress dialog opens before the request is built, and updateView hides it when
            // a reply comes back.
            showProgressdialog();
            NetworkEngine.with(this)
                    .setRequestType(requestType)
                    .setHttpMethodType(methodType)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(requestModel)
                    .setRequestType(requestType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setServiceType(serviceType)
                    .setClassType(clazz)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object object, boolean isSuccessful, int requestFlow) {
        hideProgressDialog();
        try {
            if (!isSuccessful) {
                Toast.makeText(this, object.toString(), Toast.LENGTH_SHORT).show();
                return;
            }

            switch (requestFlow) {
                case 20:

                    GetBanksResponseModel getBanksResponseModel = (GetBanksResponseModel) object;
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getBanksResponseModel.getService_response().getResponse_info().getHost_code())) {
                        // Clearing and then adding keeps the object the adapter holds, so
                        // notifyDataSetChanged alone refreshes the rows.
                        banksList.clear();
                        banksList.addAll(getBanksResponseModel.getService_response().getBank_data());
                        selectBankAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(this, getBanksResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
