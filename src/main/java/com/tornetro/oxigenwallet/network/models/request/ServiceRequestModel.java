/*
 * Base request shape that many request classes in this package extend, each adding its own payload
 * such as transaction_data or data. It groups device, channel, transaction, OTP, user, password,
 * user-transaction, filter, payback, biller, gift card and solvalix sections, each a separate
 * model object with a plain getter and setter. There is no constructor and no field has an initial
 * value, so every section starts null and stays null until its setter runs; a caller fills only
 * the sections a given request uses.
 */
package com.tornetro.oxigenwallet.network.models.request;

import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.model.request.OtpInfoModel;

public class ServiceRequestModel {


    private DeviceInfoModel device_info;
    private ChannelInfoModel channel_info;
    private TransactionInfoModel transaction_info;
    private ParamsModel params;
    private OtpInfoModel otp_info;
    private UserModel user;
    private PasswordInfoModel password_info;
    private UserTransactionInfo user_transaction_info;
    /**
     * The field is ro_filters but its accessors are getRoFilters and setRoFilters.
     */
    private ROModel ro_filters;
    private PaybackModel payback;
    /**
     * biller_data is public, so it can be assigned directly as well as through setBiller_data;
     * both change the same field.
     */
    public BillerQuestionsModel biller_data;
    private GccAllProductModel gift_card;
    private SolvalixChannelModel solvalix;
    public BillerQuestionsModel getBiller_data() {
        return biller_data;
    }

    public ChannelInfoModel getChannel_info() {
        return channel_info;
    }

    public DeviceInfoModel getDevice_info() {
        return device_info;
    }

    public SolvalixChannelModel getSolvalix() {
        return solvalix;
    }

    public GccAllProductModel getGift_card() {
        return gift_card;
    }

    public OtpInfoModel getOtp_info() {
        return otp_info;
    }

    public ParamsModel getParams() {
        return params;
    }

    public PasswordInfoModel getPassword_info() {
        return password_info;
    }

    public PaybackModel getPayback() {
        return payback;
    }

    public ROModel getRoFilters() {
        return ro_filters;
    }

    public TransactionInfoModel getTransaction_info() {
        return transaction_info;
    }

    public UserModel getUser() {
        return user;
    }

    public UserTransactionInfo getUser_transaction_info() {
        return user_transaction_info;
    }

    /**
     * Setters store the given object reference, so later changes to that object are seen in this
     * request.
     */
    public void setBiller_data(BillerQuestionsModel biller_data) {
        this.biller_data = biller_data;
    }

    public void setChannel_info(ChannelInfoModel channel_info) {
        this.channel_info = channel_info;
    }

    public void setDevice_info(DeviceInfoModel device_info) {
        this.device_info = device_info;
    }

    public void setSolvalix(SolvalixChannelModel solvalix) {
        this.solvalix = solvalix;
    }
    public void setGift_card(GccAllProductModel gift_card) {
        this.gift_card = gift_card;
    }

    public void setOtp_info(OtpInfoModel otp_info) {
        this.otp_info = otp_info;
    }

    public void setParams(ParamsModel params) {
        this.params = params;
    }

    public void setPassword_info(PasswordInfoModel password_info) {
        this.password_info = password_info;
    }
    public void setPayback(PaybackModel payback) {
        this.payback = payback;
    }
    public void setRoFilters(ROModel ro_filters) {
        this.ro_filters = ro_filters;
    }

    public void setTransaction_info(TransactionInfoModel transaction_info) {
        this.transaction_info = transaction_info;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void setUser_transaction_info(UserTransactionInfo user_transaction_info) {
        this.user_transaction_info = user_transaction_info;
    }


}
