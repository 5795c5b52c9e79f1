/*
 * Static helpers that build the shared blocks of a request body. Each block has several alias
 * methods that all delegate to one create method, so a change there reaches every caller.
 * Transaction info gets a fresh request id and time stamp on every call, while channel and device
 * info come from ApiRequestUtil.
 */
package com.tornetro.oxigenwallet.network.factory;

import android.content.Context;

import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.network.util.RequestUtils;

/**
 * The common blocks of a "_service" request (shape B): transaction_info, channel_info and
 * device_info. The screens call it under several names.
 */
public class RequestFactory {

    /** A new request id (from the mobile number or session id and the time) with the description. */
    public static TransactionInfoModel createTransactionInfo(String mdn, String description) {
        // A new object is built on each call, so two requests never share one transaction block.
        TransactionInfoModel info = new TransactionInfoModel();
        info.setRequest_id(RequestUtils.getRequestId(mdn));
        info.setTime_stamp(RequestUtils.getTimeStamp());
        info.setTxn_description(description);
        return info;
    }

    public static TransactionInfoModel buildTransactionInfo(String mdn, String description) {
        return createTransactionInfo(mdn, description);
    }

    public static TransactionInfoModel transactionInfo(String mdn, String description) {
        return createTransactionInfo(mdn, description);
    }

    /**
     * Accepts any object and stores its String.valueOf text, so a null description becomes the
     * text "null" rather than null.
     */
    public static TransactionInfoModel getTransactionInfo(String mdn, Object description) {
        return createTransactionInfo(mdn, String.valueOf(description));
    }

    /** The app's channel: requester 11, instrument 3, instance 01. */
    public static ChannelInfoModel createChannelInfo() {
        // Every channel alias below ends here, so they all return the same values.
        return ApiRequestUtil.getChannelInfoModel();
    }

    public static ChannelInfoModel buildChannelInfo() {
        return createChannelInfo();
    }

    public static ChannelInfoModel channelInfo() {
        return createChannelInfo();
    }

    public static ChannelInfoModel getChannelInfo() {
        return createChannelInfo();
    }

    public static DeviceInfoModel createDeviceInfo(Context context) {
        // The Context is passed straight through to ApiRequestUtil, which builds the block from
        // it.
        return ApiRequestUtil.getDeviceInfo(context);
    }

    public static DeviceInfoModel buildDeviceInfo(Context context) {
        return createDeviceInfo(context);
    }
}
