/*
 * Lists the user's wallet transactions from the transaction-history service and lets the user
 * narrow them to credit or debit entries. hitApiRequest builds a request of type 61 and sends it
 * through NetworkEngine, which delivers the reply to updateView with this fragment as the
 * listener. updateView keeps the unfiltered data in actualTransactionList and refills
 * transactionsArrayList, the list the adapter shows, applying the chosen type filter if there is
 * one. Scrolling near the bottom raises transaction_count by 10 and requests again, guarded by
 * isRequestInProgress and endReached. A type-only filter applied from the panel reuses the data
 * already loaded instead of calling the server.
 */
package com.tornetro.oxigenwallet.wallet.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseLoaderFragment;
import com.tornetro.base.ui.widget.ExpandIconView;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.TransactionHistoryAdapter;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionHistoryRequestModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.TransactionHistoryResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WalletOrdersFragment extends BaseLoaderFragment implements View.OnClickListener, onUpdateViewListener {
    TransactionHistoryAdapter transactionHistoryAdapter;
    /**
     * Starts at 10 and grows by 10 per scroll-triggered page. Any value other than 10 marks a
     * paging load, which uses the inline progressBar instead of the full-screen loader. It is also
     * compared with the reply size to set endReached.
     */
    int transaction_count = 10;
    String startDate = "";
    String endDate = "";
    LinearLayout lnrWalletTime, lnrWalletType;
    ExpandIconView walletExpandType;
    /**
     * The list shown by the adapter. updateView clears and refills it in place, while a type-only
     * filter on apply swaps in a new list and hands it over through updateData.
     */
    ArrayList<TransactionHistoryResponseModel.TransactionDatum> transactionsArrayList = new ArrayList<>();
    /**
     * Holds the last unfiltered transaction data from a successful reply. filterTransactionList
     * always reads from here, so switching between credit and debit needs no new request.
     */
    List<TransactionHistoryResponseModel.TransactionDatum> actualTransactionList = new ArrayList<>();


    ImageView filterImg;
    /**
     * typeChecked records which type box was in force at the last apply, and the panel is restored
     * to it when it closes. timeChecked being null is a condition for paging and for the
     * reply-size check.
     */
    CheckBox timeChecked = null, typeChecked = null;
    RecyclerView recyclerView;

    CheckBox credit;
    CheckBox debit;

    TextView noTransaction;
    ScrollView walletFilterScroll;
    ProgressBar progressBar;

    /**
     * Set when a type-61 request is sent and cleared on any type-61 reply, so scrolling cannot
     * start a second page load while one is pending.
     */
    Boolean isRequestInProgress = false;
    /**
     * Becomes true once a reply holds fewer items than transaction_count, which stops further
     * scroll-triggered loads. Nothing in this class sets it back to false.
     */
    private boolean endReached;
    /**
     * Number of rows left below the visible ones at which the next page is requested.
     */
    private final int visibleThreshold = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View rootView = inflater.inflate(R.layout.wallet_order_fragment, container, false);
        // The full-screen loader shown here stays up until updateView or a failed connectivity
        // check in hitApiRequest calls hideProgress. No request is sent from this method.
        showProgress(rootView);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        // Any exception during view setup is only printed, so a missing view leaves the later
        // fields null.
        try {

            noTransaction = (TextView) rootView.findViewById(R.id.no_transaction);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_prepaid_wallet);
            // The list is empty on first creation, so the empty-state text shows until a reply
            // with data hides it.
            if (transactionsArrayList.size() == 0) {
                noTransaction.setVisibility(View.VISIBLE);
            }
            transactionHistoryAdapter = new TransactionHistoryAdapter(getMainActivity(), transactionsArrayList);
            recyclerView.setAdapter(transactionHistoryAdapter);

            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getMainActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            progressBar = rootView.findViewById(R.id.pbLoading);
            progressBar.getIndeterminateDrawable().setColorFilter
                    (ContextCompat.getColor(getMainActivity(), R.color.blue), PorterDuff.Mode.MULTIPLY);

            credit = rootView.findViewById(R.id.credited);
            debit = rootView.findViewById(R.id.debited);

            credit.setOnClickListener(this);
            debit.setOnClickListener(this);

            walletExpandType = (ExpandIconView) rootView.findViewById(R.id.wallet_type_expand);
            lnrWalletType = (LinearLayout) rootView.findViewById(R.id.lnr_wallet_type);
            rootView.findViewById(R.id.lnr_wallet_expand_type).setOnClickListener(this);
            rootView.findViewById(R.id.btn_apply).setOnClickListener(this);
            rootView.findViewById(R.id.clear_all).setOnClickListener(this);
            filterImg = (ImageView) rootView.findViewById(R.id.filterImg);
            walletFilterScroll = (ScrollView) rootView.findViewById(R.id.wallet_scroll);
            filterImg.setOnClickListener(this);
            // Loads the next page when scrolling down brings the last rows within visibleThreshold
            // of the end. For example, with 10 items, first visible position 5 and 3 visible rows,
            // 3 + 5 + 3 = 11 >= 10, so transaction_count goes to 20 and a new request starts.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dy > 0) {
                        //check for scroll down
                        if (isRequestInProgress.booleanValue() == false && transactionsArrayList != null && transactionsArrayList.size() > 0 && timeChecked == null) {
                            int visibleItemCount = mLayoutManager.getChildCount();
                            int totalItemCount = mLayoutManager.getItemCount();
                            int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                            if (visibleItemCount + pastVisibleItems + visibleThreshold >= totalItemCount) {
                                if(!endReached) {
                                    // transaction_count is raised before the call so that
                                    // hitApiRequest sees a value other than 10 and shows the
                                    // inline progressBar.
                                    transaction_count = transaction_count + 10;
                                    hitApiRequest(61);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentFocused() {
        //data related to specific tab refresh
        try {
            // Each time the tab gains focus, the history is requested again, or the network error
            // dialog is shown when there is no connection.
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                getMainActivity().showNetworkErrorDialog(true);
            } else {
                hitApiRequest(61);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lnr_wallet_expand_type:
                toggleWalletTypeVisibility();
                break;
            // Both type boxes go through changeCheckBoxofTime, which keeps at most one of them
            // checked.
            case R.id.credited:
                changeCheckBoxofTime(credit);
                break;
            case R.id.debited:
                changeCheckBoxofTime(debit);
                break;
            case R.id.btn_apply:
                //filtering transactions according to debit credit
                if (credit.isChecked()) {
                    typeChecked = credit;
                } else if (debit.isChecked()) {
                    typeChecked = debit;
                } else {
                    typeChecked = null;
                }
                // With no filter chosen, the full list is fetched again and the panel is closed.
                if (timeChecked == null && typeChecked == null) {
                    hitApiRequest(61);
                    toggleFilterVisibility();
                }
                // For time.
                if (timeChecked != null) {
                    hitApiRequest(61);
                    toggleFilterVisibility();
                } else {
                    //only for type filter
                    if (typeChecked != null) {
                        // A type-only filter is applied to actualTransactionList locally, with no
                        // request. Copying into a new list before FilteredList.clear() keeps the
                        // shown data from being emptied.
                        ArrayList<TransactionHistoryResponseModel.TransactionDatum> FilteredList = filterTransactionList(typeChecked);
                        transactionsArrayList = new ArrayList<>(FilteredList);
                        noTransaction.setVisibility(View.GONE);
                        transactionHistoryAdapter.updateData(transactionsArrayList);
                        FilteredList.clear();
                        if (transactionsArrayList.size() == 0) {
                            filterImg.setVisibility(View.GONE);
                            noTransaction.setVisibility(View.VISIBLE);
                        }
                        toggleFilterVisibility();
                    }
                }
                break;

            case R.id.clear_all:
                // Only unchecks the boxes. typeChecked and the shown list stay as they are until
                // apply is pressed.
                clearCheckBoxesofTime();
                clearCheckBoxesofType();
                break;
            case R.id.filterImg:
                toggleFilterVisibility();
                break;
            default:
                break;
        }
    }

    private void changeCheckBoxofType(CheckBox checkBox) {
        checkBox.setChecked(true);

    }


    /**
     * Unchecks both type boxes and then checks the given one, so clicking an already checked box
     * leaves it checked rather than clearing it.
     */
    private void changeCheckBoxofTime(CheckBox checkBox) {
        credit.setChecked(false);
        debit.setChecked(false);
        checkBox.setChecked(true);
    }

    private void clearCheckBoxesofTime() {
    }

    private void clearCheckBoxesofType() {

        credit.setChecked(false);
        debit.setChecked(false);
    }

    /**
     * Restores the boxes from typeChecked by reference comparison. When typeChecked is null, both
     * boxes are cleared.
     */
    private void setStateofCheckBoxes() {
        if (typeChecked == credit) {
            credit.setChecked(true);
        } else if (typeChecked == debit) {
            debit.setChecked(true);
        } else if (typeChecked == null) {
            clearCheckBoxesofType();
        }
    }

    /**
     * Closing the panel resets the boxes to the last applied typeChecked, so choices made without
     * pressing apply are discarded. Only GONE and VISIBLE are handled, so an INVISIBLE panel is
     * left alone.
     */
    private void toggleFilterVisibility() {
        if (walletFilterScroll.getVisibility() == View.VISIBLE) {
            walletFilterScroll.setVisibility(ScrollView.GONE);
            clearCheckBoxesofTime();
            clearCheckBoxesofType();
            setStateofCheckBoxes();
        } else if (walletFilterScroll.getVisibility() == View.GONE) {
            walletFilterScroll.setVisibility(ScrollView.VISIBLE);
        }
    }

    private void toggleWalletTimeVisibility() {
        if (lnrWalletTime.getVisibility() == View.GONE) {
            lnrWalletTime.setVisibility(View.VISIBLE);
        } else {
            lnrWalletTime.setVisibility(View.GONE);
        }
    }

    private void toggleWalletTypeVisibility() {
        // The expand icon is flipped together with the type section so that it tracks the
        // section's visibility.
        walletExpandType.switchState();
        if (lnrWalletType.getVisibility() == View.GONE) {
            lnrWalletType.setVisibility(View.VISIBLE);
        } else {
            lnrWalletType.setVisibility(View.GONE);
        }
    }


    private void hitApiRequest(int serviceType) {
        try {

            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                // Without a connection no updateView call will follow, so the full-screen loader
                // is hidden here.
                hideProgress(getView());
                getMainActivity().showNetworkErrorDialog(true);
            } else {
                String url = "";
                Class<TransactionHistoryResponseModel> model = null;
                String SERVICE_NAME = "";
                BaseRequestModel shopRequestModel = new BaseRequestModel();
                User user = new User();
                switch (serviceType) {
                    case 61:
                        // The flag is set only after the connectivity check passes, so an offline
                        // attempt never blocks later paging.
                        isRequestInProgress = true;
                        TransactionHistoryRequestModel transactionHistoryRequest = new TransactionHistoryRequestModel();
                        // The MDN from preferences serves as the username and is also passed into
                        // the transactional data.
                        user.setUsername(OxigenPrefrences.getMdn(getActivity()));
                        transactionHistoryRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(getMainActivity()));
                        transactionHistoryRequest.setTransaction_data(ApiRequestUtil.getTransactionalData(OxigenPrefrences.getMdn(getActivity()), "get wallet transactions", String.valueOf(100)));
                        transactionHistoryRequest.setUser(user);
                        shopRequestModel.setRequest(transactionHistoryRequest);
                        model = TransactionHistoryResponseModel.class;
                        SERVICE_NAME = "TXN_INFOLITE";
                        url = UrlManager.getInstance(getMainActivity().getApplicationContext()).getTransaction_history();
                        break;
                }
                // Matches the loader choice in updateView: first-page loads keep the full-screen
                // loader, and later pages show progressBar.
                if ((transaction_count != 10 && serviceType == 61)) {
                    progressBar.setVisibility(View.VISIBLE);

                }

                NetworkEngine.with(getMainActivity())
                        .setRequestType(serviceType)
                        .setHttpMethodType(1)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setRequestModel(shopRequestModel)
                        .setServiceType(SERVICE_NAME)
                        .setClassType(model)
                        .setUrl(url)
                        .setUpdateViewListener(this)
                        .build();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean isSuccess, int reqType) {
        try {
            // Hides whichever loader hitApiRequest used, chosen by the same transaction_count
            // test.
            if ((transaction_count != 10 && reqType == 61)) {
                progressBar.setVisibility(View.GONE);
            } else {
                hideProgress(getView());
            }
            // On failure the pending flag is cleared, and the response's text is shown in a dialog
            // only while the activity exists and is not finishing.
            if (!isSuccess) {
                if (reqType == 61) {
                    isRequestInProgress = false;
                }
                if (getMainActivity() != null && !getMainActivity().isFinishing()) {
                    new OperatorInfoDialog(response.toString(), getResources().getString(R.string.oops), getContext(), R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                }
            } else {
                switch (reqType) {
                    case 61:
                        isRequestInProgress = false;
                        TransactionHistoryResponseModel TransactionHistoryResponse = (TransactionHistoryResponseModel) response;
                        // Only codes in SUCCESS_LIST are treated as data. Other codes show the
                        // response description in a toast and leave the current list unchanged.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(TransactionHistoryResponse.getService_response().getResponse_code())) {
                            if (TransactionHistoryResponse.getService_response().getTransaction_data() != null && TransactionHistoryResponse.getService_response().getTransaction_data().size() > 0) {
                                // endReached is set when the reply has fewer rows than
                                // transaction_count. For example, transaction_count 20 with 15
                                // rows returned sets it, and paging stops.
                                if(timeChecked == null) {
                                    if (transaction_count > TransactionHistoryResponse.getService_response().getTransaction_data().size()) {
                                        endReached = true;
                                    }
                                }
                                // actualTransactionList must be replaced before filtering because
                                // filterTransactionList reads it. The clear() empties the previous
                                // list object before the reference moves to the new data.
                                actualTransactionList.clear();
                                actualTransactionList = TransactionHistoryResponse.getService_response().getTransaction_data();
                                // Refilled in place so the adapter sees the change on
                                // notifyDataSetChanged. An active typeChecked filter is reapplied
                                // to the new data.
                                transactionsArrayList.clear();
                                if (typeChecked != null) {
                                    transactionsArrayList.addAll(filterTransactionList(typeChecked));
                                } else {
                                    transactionsArrayList.addAll(TransactionHistoryResponse.getService_response().getTransaction_data());
                                }
                                transactionHistoryAdapter.notifyDataSetChanged();
                                noTransaction.setVisibility(View.GONE);
                                filterImg.setVisibility(View.VISIBLE);
                            } else {
                                // An empty or missing data list shows the empty text and hides the
                                // filter icon without clearing transactionsArrayList.
                                noTransaction.setVisibility(View.VISIBLE);
                                filterImg.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getMainActivity(), TransactionHistoryResponse.getService_response().getResponse_description(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list of the entries in actualTransactionList whose transaction type equals the
     * credit or debit string resource, matching the box by reference. Entries with a null type are
     * skipped, and a box other than credit or debit yields an empty list. Because it calls
     * getResources, the fragment must be attached.
     */
    private ArrayList<TransactionHistoryResponseModel.TransactionDatum> filterTransactionList(CheckBox checkBox) {
        ArrayList<TransactionHistoryResponseModel.TransactionDatum> filteredList = new ArrayList<>();
        for (TransactionHistoryResponseModel.TransactionDatum transactionDatum : actualTransactionList) {
                if (checkBox == credit && transactionDatum.getTransactionType() != null && transactionDatum.getTransactionType().equals(getResources().getString(R.string.txn_type_cr))) {
                    filteredList.add(transactionDatum);
                } else if (checkBox == debit && transactionDatum.getTransactionType() != null && transactionDatum.getTransactionType().equals(getResources().getString(R.string.txn_type_dr))) {
                    filteredList.add(transactionDatum);
                }
        }
        return filteredList;
    }

}
