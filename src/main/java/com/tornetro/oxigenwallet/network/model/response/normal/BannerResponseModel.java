/*
 * Models the reply that feeds the banner or home data. One service_response groups several parts:
 * an app version record, threshold and max values, response info, the user, wallet balances and
 * points per transaction kind. The points part has six slots. Each slot is an empty subclass of
 * VasTopUp, so every one carries the same amount and points pair. AppVersionModel and
 * BannerResponseInfo reuse the response info fields of BaseResponseModel.ResponseInfo and add
 * their own values. Every nested class is inner, not static.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import com.tornetro.oxigenwallet.network.model.request.User;

public class BannerResponseModel {

    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponse {
        private AppVersionModel app_version;
        /**
         * threshold and max are plain Strings, and no rule in this class links them. Callers that
         * compare them must parse both.
         */
        private String threshold;
        private String max;
        private BannerResponseInfo response_info;
        private User user;
        private WalletResponseModel wallets;
        /**
         * Read through getPayback_points. It returns null when the reply carries no points part,
         * so each slot below needs a null check before use.
         */
        private PayBackResponseModel payback_points;

        public AppVersionModel getApp_version() {
            return app_version;
        }

        public void setApp_version(AppVersionModel app_version) {
            this.app_version = app_version;
        }

        public String getThreshold() {
            return threshold;
        }

        public void setThreshold(String threshold) {
            this.threshold = threshold;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public BannerResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(BannerResponseInfo response_info) {
            this.response_info = response_info;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public WalletResponseModel getWallets() {
            return wallets;
        }

        public void setWallets(WalletResponseModel wallets) {
            this.wallets = wallets;
        }

        public PayBackResponseModel getPayback_points() {
            return payback_points;
        }

        public void setPayback_points(PayBackResponseModel payback_points) {
            this.payback_points = payback_points;
        }
    }

    /**
     * Each of the six fields has its own subclass. Even so, all of them expose only getAmount and
     * getPoints from VasTopUp, so one piece of code can handle any slot through a VasTopUp
     * reference.
     */
    public class PayBackResponseModel {
        private VasTopUp vas_topup;
        private VasBillPay vas_billpay;
        private GiftCardActivate giftcard_activate;
        private WalletDebit wallet_debit;
        private WalletToWallet vas_wallettowallet;
        private IntergratorIndex integrator_index;

        public VasTopUp getVas_topup() {
            return vas_topup;
        }

        public void setVas_topup(VasTopUp vas_topup) {
            this.vas_topup = vas_topup;
        }

        public VasBillPay getVas_billpay() {
            return vas_billpay;
        }

        public void setVas_billpay(VasBillPay vas_billpay) {
            this.vas_billpay = vas_billpay;
        }

        public GiftCardActivate getGiftcard_activate() {
            return giftcard_activate;
        }

        public void setGiftcard_activate(GiftCardActivate giftcard_activate) {
            this.giftcard_activate = giftcard_activate;
        }

        public WalletDebit getWallet_debit() {
            return wallet_debit;
        }

        public void setWallet_debit(WalletDebit wallet_debit) {
            this.wallet_debit = wallet_debit;
        }

        public WalletToWallet getVas_wallettowallet() {
            return vas_wallettowallet;
        }

        public void setVas_wallettowallet(WalletToWallet vas_wallettowallet) {
            this.vas_wallettowallet = vas_wallettowallet;
        }

        public IntergratorIndex getIntegrator_index() {
            return integrator_index;
        }

        public void setIntegrator_index(IntergratorIndex integrator_index) {
            this.integrator_index = integrator_index;
        }
    }

    /**
     * Base shape for every points slot. amount and points are package-private Strings, so
     * subclasses and classes in this package can reach them without the accessors.
     */
    public class VasTopUp {
        String amount;
        String points;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }
    }

    /**
     * Adds no members. The separate type only names the slot, and the spelling is kept as declared
     * because the integrator_index field refers to it.
     */
    public class IntergratorIndex extends VasTopUp {
    }

    public class WalletToWallet extends VasTopUp {
    }

    public class WalletDebit extends VasTopUp {
    }

    public class GiftCardActivate extends VasTopUp {
    }

    public class VasBillPay extends VasTopUp {
    }

    /**
     * total_balance and the single wallet's balance are separate Strings. Nothing here computes
     * one from the other or keeps them equal.
     */
    public class WalletResponseModel {
        private Wallet_GNOXG wallet_GNOXG;
        private String total_balance;

        public Wallet_GNOXG getWallet_GNOXG() {
            return wallet_GNOXG;
        }

        public void setWallet_GNOXG(Wallet_GNOXG wallet_GNOXG) {
            this.wallet_GNOXG = wallet_GNOXG;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }
    }

    public class Wallet_GNOXG {
        String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    /**
     * Inherits the response info members of BaseResponseModel.ResponseInfo. The android,
     * android_text and android_time values sit on top of them.
     */
    public class AppVersionModel extends BaseResponseModel.ResponseInfo
    {
        private String android;
        private String ios;
        private String windows;
        private String website;
        private String android_text;
        private String android_time;

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public String getAndroid_text() {
            return android_text;
        }

        public void setAndroid_text(String android_text) {
            this.android_text = android_text;
        }

        public String getAndroid_time() {
            return android_time;
        }

        public void setAndroid_time(String android_time) {
            this.android_time = android_time;
        }
    }

    /**
     * Adds one key String to the inherited response info fields. It is reached through
     * ServiceResponse.getResponse_info.
     */
    public class BannerResponseInfo extends BaseResponseModel.ResponseInfo {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
