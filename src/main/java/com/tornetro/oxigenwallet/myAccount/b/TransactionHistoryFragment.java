/*
 * Fetches the wallet's transactions from the server and lists them as plain text rows, keeping the
 * last good reply in memory. onCreateView builds the list and adapter and calls load, which sends
 * a TRANSACTION_HISTORY request through NetworkEngine with this fragment as the listener.
 * updateView receives the reply, replaces the stored list and redraws all rows. filter narrows the
 * rows to credits or debits by redrawing from the stored list, with no new request. Both redraw
 * paths use the adapter and empty text, so they rely on onCreateView having run first.
 */
package com.tornetro.oxigenwallet.myAccount.b;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionHistoryRequestModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.TransactionHistoryResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.ArrayList;

/**
 * The account hub's history tab: the wallet's transactions (TXN_INFOLITE); the menu's filter
 * picks all, credits or debits.
 */
public class TransactionHistoryFragment extends BaseFragment {
    /**
     * NetworkEngine hands this tag back as requestType, so updateView can ignore replies to any
     * other request that reaches this listener.
     */
    private static final int HISTORY_REQUEST = 61;

    /**
     * Every transaction from the last successful reply, unfiltered; show reads it on each redraw,
     * so changing the filter needs no new request.
     */
    private final ArrayList<TransactionHistoryResponseModel.TransactionDatum> all = new ArrayList<>();
    /**
     * Holds the formatted row strings only; show clears and refills it on each redraw.
     */
    private ArrayAdapter<String> adapter;
    private TextView txvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_history, container, false);
        ListView list = (ListView) view.findViewById(R.id.account_history_list);
        txvEmpty = (TextView) view.findViewById(R.id.account_list_empty);
        txvEmpty.setText(R.string.account_no_transactions);
        // Starts empty; rows arrive only when updateView or filter calls show.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Each new view sends a fresh request, so returning to the tab reloads the history.
        load();
        return view;
    }

    private void load() {
        // With no network the error dialog shows and no request goes out, so the adapter keeps no
        // rows.
        if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
            getMainActivity().showNetworkErrorDialog();
            return;
        }
        // The signed-in number from preferences is used both as the user name and in the
        // transactional data.
        String mdn = OxigenPrefrences.getMdn(getActivity());
        User user = new User();
        user.setUsername(mdn);
        TransactionHistoryRequestModel request = new TransactionHistoryRequestModel();
        request.setDevice_info(ApiRequestUtil.getDeviceInfo(getMainActivity()));
        request.setTransaction_data(ApiRequestUtil.getTransactionalData(mdn, "get wallet transactions", String.valueOf(100)));
        request.setUser(user);
        BaseRequestModel model = new BaseRequestModel();
        model.setRequest(request);
        // The request is sent asynchronously; the reply comes back through updateView, tagged with
        // HISTORY_REQUEST.
        NetworkEngine.with(getMainActivity())
                .setRequestType(HISTORY_REQUEST)
                .setHttpMethodType(1)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                .setRequestModel(model)
                .setServiceType(ApiConstants.SERVICE_TYPE.TRANSACTION_HISTORY)
                .setClassType(TransactionHistoryResponseModel.class)
                .setUrl(UrlManager.getInstance(getMainActivity().getApplicationContext()).getTransaction_history())
                .setUpdateViewListener(this)
                .build();
    }

    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        // Drops replies to other requests, failed calls, and replies that arrive after the view is
        // gone; the last check keeps show from touching the adapter and empty text of a destroyed
        // view.
        if (requestType != HISTORY_REQUEST || !isSuccess || getView() == null) {
            return;
        }
        TransactionHistoryResponseModel.ServiceResponseModel reply = ((TransactionHistoryResponseModel) response).getService_response();
        // The stored list is replaced only on a success code with data; any other code, or no
        // transaction data, leaves the previous list in place.
        if (reply != null && ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(reply.getResponse_code())
                && reply.getTransaction_data() != null) {
            all.clear();
            all.addAll(reply.getTransaction_data());
        }
        // Always redraws with no filter, so after a reload all transactions show even if a filter
        // was chosen before.
        show(null);
    }

    /** Asks which transactions to list: all, credits or debits. */
    public void filter() {
        // Indexed like the entries of account_history_filters: choice 0 maps to null (all), 1 to
        // credits and 2 to debits. The CR and DR texts must equal the transaction type values the
        // server sends, because show compares them with equals.
        final String[] types = {null, getString(R.string.txn_type_cr), getString(R.string.txn_type_dr)};
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.filter)
                .setItems(R.array.account_history_filters, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Filters only what is already stored; no request is sent.
                        show(types[which]);
                    }
                })
                .show();
    }

    /**
     * Rebuilds the rows from the stored list: a null type keeps every transaction, and any other
     * type keeps only those whose type equals it exactly.
     */
    private void show(String type) {
        adapter.clear();
        for (TransactionHistoryResponseModel.TransactionDatum datum : all) {
            if (type == null || type.equals(datum.getTransactionType())) {
                // e.g. "DR Rs 50.00  Wallet closed  15 Dec 2026"
                adapter.add(getString(R.string.account_history_row, datum.getTransactionType(),
                        getMainActivity().paisetoRupee(datum.getTransactionAmount().getAmount()),
                        datum.getTransactionDescription(), datum.getTransactionDate()));
            }
        }
        // The empty text shows whenever no row passed the filter, for example after choosing
        // debits when only credits are stored.
        txvEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
