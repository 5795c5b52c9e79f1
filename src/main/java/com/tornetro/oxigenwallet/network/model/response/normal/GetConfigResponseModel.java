/*
 * Holds a configuration response as a tree of plain data holders: GetConfigResponseModel wraps one
 * ServiceResponse, and each field of that points to a nested holder for limits, promos, app
 * versions, popups, downtime, KYC tiers or URLs. Every value is a String, a list or another
 * holder, and none has a default, so any part that was never set stays null and callers must check
 * before reading. Most nested types are non-static inner classes, so creating one needs an
 * enclosing instance. IdListModel alone is static and Parcelable, which lets it be rebuilt from a
 * Parcel on its own. The accessors only assign and return, with no validation or copying.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Adds one ServiceResponse to whatever BaseResponseModel carries. The response field is
 * package-private, so code outside this package goes through the accessors, and it stays null
 * until setResponse is called.
 */
public class GetConfigResponseModel extends BaseResponseModel {
    ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    public void setResponse(ServiceResponse response) {
        this.response = response;
    }

    /**
     * ServiceResponse is an inner class, so each instance is tied to an enclosing
     * GetConfigResponseModel and is created as outer.new ServiceResponse(). Its sections are
     * independent, any of them may be null, and nothing checks that they agree with each other.
     */
    public class ServiceResponse {
        private AppModel app;
        /**
         * The list is stored and returned by reference, so changes a caller makes to the returned
         * list show up in this model too. It is null, not empty, when it was never set.
         */
        private ArrayList<OrderCategoriesListModel> order_category_list;
        private String customer_care;
        private PayBackPointsModel payback_points;
        private UpdateAppVersion update_app_version;
        private DeprecatedVersion deprecated_version;
        private AppPopUp app_popup;
        private EKYCModel ekyc;
        private DownTime down_time;
        private ForceUpdate force_update;
        /**
         * vvc_limit backs two pairs of accessors, getVvc_limit/setVvc_limit and
         * getTxn_limit/setTxn_limit. A write through either pair replaces the value that both
         * pairs read.
         */
        private TransactionLimit vvc_limit;
        /**
         * Typed as P2PTransactionLimit, which has only min and max. The P2PLimitModel used inside
         * each KYC tier also carries daily and monthly counts and amounts.
         */
        private P2PTransactionLimit p2p_txn_limit;
        private PromoModel promo;
        private UrlsModel urls;
        private P2ALimitModel p2a_txn_limit;
        private LoadLimitModel load_limit;
        private PaybackRedeemModel payback_redeem;
        /**
         * Typed as the UISwitch type nested in UrlsModel, yet kept as its own field beside urls,
         * so setting urls leaves this value untouched.
         */
        private UrlsModel.UISwitch uiSwitch;
        /**
         * A plain string stored separately from info_text.getGuidelines(); neither is derived from
         * the other, so the two can differ.
         */
        private String info_guidelines;
        private InfoTextModel info_text;
        private KYCComplianceModel kyc_compliance;
        private PaymentsMethodAllowedLoadMoney payments_method_allowed_load_money;

        public PaymentsMethodAllowedLoadMoney getPayments_method_allowed_load_money() {
            return payments_method_allowed_load_money;
        }

        public void setPayments_method_allowed_load_money(PaymentsMethodAllowedLoadMoney payments_method_allowed_load_money) {
            this.payments_method_allowed_load_money = payments_method_allowed_load_money;
        }

        public KYCComplianceModel getKyc_compliance() {
            return kyc_compliance;
        }

        public void setKyc_compliance(KYCComplianceModel kyc_compliance) {
            this.kyc_compliance = kyc_compliance;
        }

        public AppModel getApp() {
            return app;
        }

        public void setApp(AppModel app) {
            this.app = app;
        }

        public TransactionLimit getVvc_limit() {
            return vvc_limit;
        }

        public void setVvc_limit(TransactionLimit vvc_limit) {
            this.vvc_limit = vvc_limit;
        }

        public P2PTransactionLimit getP2p_txn_limit() {
            return p2p_txn_limit;
        }

        public void setP2p_txn_limit(P2PTransactionLimit p2p_txn_limit) {
            this.p2p_txn_limit = p2p_txn_limit;
        }

        public PromoModel getPromo() {
            return promo;
        }

        public void setPromo(PromoModel promo) {
            this.promo = promo;
        }

        public UrlsModel getUrls() {
            return urls;
        }

        public void setUrls(UrlsModel urls) {
            this.urls = urls;
        }

        public EKYCModel getEkyc() {
            return ekyc;
        }

        public void setEkyc(EKYCModel ekyc) {
            this.ekyc = ekyc;
        }

        public AppPopUp getApp_popup() {
            return app_popup;
        }

        public void setApp_popup(AppPopUp app_popup) {
            this.app_popup = app_popup;
        }

        public ForceUpdate getForce_update() {
            return force_update;
        }

        public void setForce_update(ForceUpdate force_update) {
            this.force_update = force_update;
        }

        public DownTime getDown_time() {
            return down_time;
        }

        public void setDown_time(DownTime down_time) {
            this.down_time = down_time;
        }

        public DeprecatedVersion getDeprecated_version() {
            return deprecated_version;
        }

        public void setDeprecated_version(DeprecatedVersion deprecated_version) {
            this.deprecated_version = deprecated_version;
        }

        public UpdateAppVersion getUpdate_app_version() {
            return update_app_version;
        }

        public void setUpdate_app_version(UpdateAppVersion update_app_version) {
            this.update_app_version = update_app_version;
        }

        public PayBackPointsModel getPayback_points() {
            return payback_points;
        }

        public void setPayback_points(PayBackPointsModel payback_points) {
            this.payback_points = payback_points;
        }

        /**
         * Alias of getVvc_limit. It reads the same vvc_limit field, so both getters always return
         * the same reference.
         */
        public TransactionLimit getTxn_limit() {
            return vvc_limit;
        }

        /**
         * Alias of setVvc_limit; calling it also overwrites the value that getVvc_limit returns.
         */
        public void setTxn_limit(TransactionLimit vvc_limit) {
            this.vvc_limit = vvc_limit;
        }

        public ArrayList<OrderCategoriesListModel> getOrder_category_list() {
            return order_category_list;
        }

        public void setOrder_category_list(ArrayList<OrderCategoriesListModel> order_category_list) {
            this.order_category_list = order_category_list;
        }

        public LoadLimitModel getLoad_limit() {
            return load_limit;
        }

        public void setLoad_limit(LoadLimitModel load_limit) {
            this.load_limit = load_limit;
        }

        public String getCustomer_care() {
            return customer_care;
        }

        public void setCustomer_care(String customer_care) {
            this.customer_care = customer_care;
        }

        public P2ALimitModel getP2a_txn_limit() {
            return p2a_txn_limit;
        }

        public void setP2a_txn_limit(P2ALimitModel p2a_txn_limit) {
            this.p2a_txn_limit = p2a_txn_limit;
        }

        public UrlsModel.UISwitch getUiSwitch() {
            return uiSwitch;
        }

        public void setUiSwitch(UrlsModel.UISwitch uiSwitch) {
            this.uiSwitch = uiSwitch;
        }

        public PaybackRedeemModel getPayback_redeem() {
            return payback_redeem;
        }

        public void setPayback_redeem(PaybackRedeemModel payback_redeem) {
            this.payback_redeem = payback_redeem;
        }

        public String getInfo_guidelines() {
            return info_guidelines;
        }

        public void setInfo_guidelines(String info_guidelines) {
            this.info_guidelines = info_guidelines;
        }

        public InfoTextModel getInfo_text() {
            return info_text;
        }

        public void setInfo_text(InfoTextModel info_text) {
            this.info_text = info_text;
        }

        /**
         * EKYCModel is nested inside ServiceResponse rather than directly in
         * GetConfigResponseModel, so creating one needs a ServiceResponse instance, as in
         * response.new EKYCModel(). Its heading and context fields are package-private.
         */
        public class EKYCModel {
            String heading;
            String context;

            public String getHeading() {
                return heading;
            }

            public void setHeading(String heading) {
                this.heading = heading;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }

    /**
     * UpdateAppVersion holds a value and a text for each of android, ios and windows, plus a
     * website value, and only android has the extra android_time. Each field is set independently,
     * so a version may be present without its text or the other way round.
     */
    public class UpdateAppVersion {
        private String android;
        private String android_text;
        private String ios;
        private String ios_text;
        private String windows;
        private String windows_text;
        private String website;
        private String android_time;

        public String getAndroid_time() {
            return android_time;
        }

        public void setAndroid_time(String android_time) {
            this.android_time = android_time;
        }

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public String getIos() {
            return ios;
        }

        public void setIos(String ios) {
            this.ios = ios;
        }

        public String getWindows() {
            return windows;
        }

        public void setWindows(String windows) {
            this.windows = windows;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getAndroid_text() {
            return android_text;
        }

        public void setAndroid_text(String android_text) {
            this.android_text = android_text;
        }

        public String getIos_text() {
            return ios_text;
        }

        public void setIos_text(String ios_text) {
            this.ios_text = ios_text;
        }

        public String getWindows_text() {
            return windows_text;
        }

        public void setWindows_text(String windows_text) {
            this.windows_text = windows_text;
        }
    }

    /**
     * DeprecatedVersion keeps a list only for android, and each entry pairs a version string with
     * a message. Nothing here compares entries against the running app, so callers match them
     * themselves. The list is returned by reference and is null when unset.
     */
    public class DeprecatedVersion {
        private ArrayList<AndroidDeprecatedModel> android;

        public ArrayList<AndroidDeprecatedModel> getAndroid() {
            return android;
        }

        public void setAndroid(ArrayList<AndroidDeprecatedModel> android) {
            this.android = android;
        }
    }

    /**
     * AppPopUp and DownTime have the same four per-platform string fields but are separate types,
     * so one cannot be passed where the other is expected.
     */
    public class AppPopUp {
        private String android;
        private String ios;
        private String windows;
        private String website;

        public String getIos() {
            return ios;
        }

        public void setIos(String ios) {
            this.ios = ios;
        }

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getWindows() {
            return windows;
        }

        public void setWindows(String windows) {
            this.windows = windows;
        }
    }

    /**
     * Each platform string is set on its own; a null entry means that platform's value was never
     * set.
     */
    public class DownTime {
        private String android;
        private String ios;
        private String windows;
        private String website;

        public String getIos() {
            return ios;
        }

        public void setIos(String ios) {
            this.ios = ios;
        }

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }

        public String getWindows() {
            return windows;
        }

        public void setWindows(String windows) {
            this.windows = windows;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }
    }

    /**
     * ForceUpdate covers android only, holding a value and its text, whereas UpdateAppVersion
     * spans several platforms.
     */
    public class ForceUpdate {
        private String android;
        private String android_text;

        public String getAndroid_text() {
            return android_text;
        }

        public void setAndroid_text(String android_text) {
            this.android_text = android_text;
        }

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }
    }

    /**
     * AppModel holds only the list of IdListModel entries. The list is package-private, returned
     * by reference, and null until set.
     */
    public class AppModel {
        ArrayList<IdListModel> id_list;

        public ArrayList<IdListModel> getId_list() {
            return id_list;
        }

        public void setId_list(ArrayList<IdListModel> id_list) {
            this.id_list = id_list;
        }
    }

    /**
     * IdListModel is the only static nested type and the only Parcelable one, so it can be created
     * without an enclosing instance, which the CREATOR needs in order to rebuild it from a Parcel.
     * Each entry carries a name and title with a regex, a numeric flag and min/max bounds, all as
     * strings that callers must compile or parse themselves.
     */
    public static class IdListModel implements Parcelable {
        private String name;
        private String title;
        private String regex;
        /**
         * is_numeric is a string, not a boolean; whoever reads it decides which values count as
         * true.
         */
        private String is_numeric;
        /**
         * min and max are strings, and nothing checks that either is numeric or that min does not
         * exceed max.
         */
        private String min;
        private String max;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegex() {
            return regex;
        }

        public void setRegex(String regex) {
            this.regex = regex;
        }

        public String getIs_numeric() {
            return is_numeric;
        }

        public void setIs_numeric(String is_numeric) {
            this.is_numeric = is_numeric;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        /**
         * Returns 0 because the parcel holds only strings and no file descriptors, which is the
         * one case the Parcelable contract flags through this value.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the six fields in a fixed order: name, title, regex, is_numeric, min, max. The
         * Parcel constructor reads them back in exactly this order. If one side is reordered, or a
         * field is added to only one side, every later value lands in the wrong member; for
         * example, swapping title and regex here would put the regex into title on reading.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.title);
            dest.writeString(this.regex);
            dest.writeString(this.is_numeric);
            dest.writeString(this.min);
            dest.writeString(this.max);
        }

        /**
         * No-arg constructor for code that builds entries and fills them through the setters; all
         * six fields start null.
         */
        public IdListModel() {
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them. readString gives back null
         * where a null was written, so unset fields survive the round trip as null.
         */
        protected IdListModel(Parcel in) {
            this.name = in.readString();
            this.title = in.readString();
            this.regex = in.readString();
            this.is_numeric = in.readString();
            this.min = in.readString();
            this.max = in.readString();
        }

        /**
         * Android looks up this static CREATOR to unmarshal the type. createFromParcel delegates
         * to the Parcel constructor, and newArray returns an array of the requested size with
         * every slot null.
         */
        public static final Creator<IdListModel> CREATOR = new Creator<IdListModel>() {
            @Override
            public IdListModel createFromParcel(Parcel source) {
                return new IdListModel(source);
            }

            @Override
            public IdListModel[] newArray(int size) {
                return new IdListModel[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * P2ALimitModel holds overall daily and monthly count and amount caps, a per-transaction min
     * and max, and the same four caps again per beneficiary. All ten are strings that are neither
     * parsed nor cross-checked here. It is used both at the top level of ServiceResponse and
     * inside each KYC tier, so the two can hold different caps.
     */
    public class P2ALimitModel {
        private String txn_count_day;
        private String txn_count_month;
        private String txn_amt_day;
        private String txn_amt_month;
        private String min;
        private String max;
        private String txn_count_benef_day;
        private String txn_count_benef_month;
        private String txn_amt_benef_day;
        private String txn_amt_benef_month;

        public String getTxn_count_day() {
            return txn_count_day;
        }

        public void setTxn_count_day(String txn_count_day) {
            this.txn_count_day = txn_count_day;
        }

        public String getTxn_count_month() {
            return txn_count_month;
        }

        public void setTxn_count_month(String txn_count_month) {
            this.txn_count_month = txn_count_month;
        }

        public String getTxn_amt_month() {
            return txn_amt_month;
        }

        public void setTxn_amt_month(String txn_amt_month) {
            this.txn_amt_month = txn_amt_month;
        }

        public String getTxn_amt_day() {
            return txn_amt_day;
        }

        public void setTxn_amt_day(String txn_amt_day) {
            this.txn_amt_day = txn_amt_day;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getTxn_count_benef_day() {
            return txn_count_benef_day;
        }

        public void setTxn_count_benef_day(String txn_count_benef_day) {
            this.txn_count_benef_day = txn_count_benef_day;
        }

        public String getTxn_count_benef_month() {
            return txn_count_benef_month;
        }

        public void setTxn_count_benef_month(String txn_count_benef_month) {
            this.txn_count_benef_month = txn_count_benef_month;
        }

        public String getTxn_amt_benef_day() {
            return txn_amt_benef_day;
        }

        public void setTxn_amt_benef_day(String txn_amt_benef_day) {
            this.txn_amt_benef_day = txn_amt_benef_day;
        }

        public String getTxn_amt_benef_month() {
            return txn_amt_benef_month;
        }

        public void setTxn_amt_benef_month(String txn_amt_benef_month) {
            this.txn_amt_benef_month = txn_amt_benef_month;
        }
    }

    /**
     * P2PLimitModel has the six overall fields of P2ALimitModel without the per-beneficiary ones.
     * It appears only inside the KYC tier models, while ServiceResponse itself uses the narrower
     * P2PTransactionLimit.
     */
    public class P2PLimitModel {
        private String txn_count_day;
        private String txn_count_month;
        private String txn_amt_day;
        private String txn_amt_month;
        private String min;
        private String max;

        public String getTxn_amt_month() {
            return txn_amt_month;
        }

        public void setTxn_amt_month(String txn_amt_month) {
            this.txn_amt_month = txn_amt_month;
        }

        public String getTxn_amt_day() {
            return txn_amt_day;
        }

        public void setTxn_amt_day(String txn_amt_day) {
            this.txn_amt_day = txn_amt_day;
        }

        public String getTxn_count_day() {
            return txn_count_day;
        }

        public void setTxn_count_day(String txn_count_day) {
            this.txn_count_day = txn_count_day;
        }

        public String getTxn_count_month() {
            return txn_count_month;
        }

        public void setTxn_count_month(String txn_count_month) {
            this.txn_count_month = txn_count_month;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }

    /**
     * LoadLimitModel is a min/max pair used both for the top-level load_limit and inside each KYC
     * tier, so a tier and the top level may hold different ranges.
     */
    public class LoadLimitModel {
        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }

    /**
     * OrderCategoriesListModel pairs a name and a display name with a service code. Entries arrive
     * as a list in ServiceResponse, and nothing here enforces unique names or codes.
     */
    public class OrderCategoriesListModel {
        private String name;
        private String display_name;
        private String service_code;

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getService_code() {
            return service_code;
        }

        public void setService_code(String service_code) {
            this.service_code = service_code;
        }
    }

    /**
     * PayBackPointsModel keeps one PayBackData for each of six transaction kinds; any of them is
     * null when that kind was not set.
     */
    public class PayBackPointsModel {
        private PayBackData vas_topup;
        private PayBackData vas_billpay;
        private PayBackData giftcard_activate;
        private PayBackData wallet_debit;
        private PayBackData vas_wallettowallet;
        private PayBackData integrator_index;

        public PayBackData getVas_topup() {
            return vas_topup;
        }

        public void setVas_topup(PayBackData vas_topup) {
            this.vas_topup = vas_topup;
        }

        public PayBackData getVas_billpay() {
            return vas_billpay;
        }

        public void setVas_billpay(PayBackData vas_billpay) {
            this.vas_billpay = vas_billpay;
        }

        public PayBackData getGiftcard_activate() {
            return giftcard_activate;
        }

        public void setGiftcard_activate(PayBackData giftcard_activate) {
            this.giftcard_activate = giftcard_activate;
        }

        public PayBackData getWallet_debit() {
            return wallet_debit;
        }

        public void setWallet_debit(PayBackData wallet_debit) {
            this.wallet_debit = wallet_debit;
        }

        public PayBackData getVas_wallettowallet() {
            return vas_wallettowallet;
        }

        public void setVas_wallettowallet(PayBackData vas_wallettowallet) {
            this.vas_wallettowallet = vas_wallettowallet;
        }

        public PayBackData getIntegrator_index() {
            return integrator_index;
        }

        public void setIntegrator_index(PayBackData integrator_index) {
            this.integrator_index = integrator_index;
        }
    }

    /**
     * PayBackData pairs an amount with a points value, both as strings. Neither is parsed here, so
     * any arithmetic on them needs both converted by the caller first.
     */
    public class PayBackData {
        private String amount;
        private String points;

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
     * One entry of DeprecatedVersion.android. The version and message fields are package-private
     * strings, and matching the version against the installed app is left to the caller.
     */
    public class AndroidDeprecatedModel {
        String version;
        String message;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * PromoModel groups three promo targets, create_user, load_money and gift_card, each with its
     * own class; any of the three may be null.
     */
    public class PromoModel {
        private CreateUser create_user;
        private LoadMoney load_money;
        private GiftPromoModel gift_card;

        public CreateUser getCreate_user() {
            return create_user;
        }

        public void setCreate_user(CreateUser create_user) {
            this.create_user = create_user;
        }

        public LoadMoney getLoad_money() {
            return load_money;
        }

        public void setLoad_money(LoadMoney load_money) {
            this.load_money = load_money;
        }

        public GiftPromoModel getGift_card() {
            return gift_card;
        }

        public void setGift_card(GiftPromoModel gift_card) {
            this.gift_card = gift_card;
        }
    }

    /**
     * LoadMoney, CreateUser and GiftPromoModel each hold the same category, sub-category and
     * product id triple, but they are distinct types, so one cannot be assigned where another is
     * declared.
     */
    public class LoadMoney {
        private String category_id;
        private String sub_category_id;
        private String product_id;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getSub_category_id() {
            return sub_category_id;
        }

        public void setSub_category_id(String sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }

    public class CreateUser {
        private String category_id;
        private String sub_category_id;
        private String product_id;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getSub_category_id() {
            return sub_category_id;
        }

        public void setSub_category_id(String sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }

    /**
     * TransactionLimit and P2PTransactionLimit are both plain min/max string pairs. Because they
     * are separate types, a value read from one field cannot be stored into the other without
     * copying its two strings.
     */
    public class TransactionLimit {
        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }

    public class P2PTransactionLimit {
        private String min;
        private String max;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }

    public class GiftPromoModel {
        private String category_id;
        private String sub_category_id;
        private String product_id;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getSub_category_id() {
            return sub_category_id;
        }

        public void setSub_category_id(String sub_category_id) {
            this.sub_category_id = sub_category_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }

    /**
     * PaybackRedeemModel is the only nested type with public fields, so min and max can be read or
     * written directly as well as through the accessors, which only assign and return.
     */
    public class PaybackRedeemModel {
        public String min;
        public String max;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }

    /**
     * InfoTextModel holds one text for each of load, guidelines, p2a and p2p; all four are
     * independent strings that may each be null.
     */
    public class InfoTextModel {
        private String load;
        private String guidelines;
        private String p2a;
        private String p2p;

        public String getLoad() {
            return load;
        }

        public void setLoad(String load) {
            this.load = load;
        }

        public String getGuidelines() {
            return guidelines;
        }

        public void setGuidelines(String guidelines) {
            this.guidelines = guidelines;
        }

        public String getP2a() {
            return p2a;
        }

        public void setP2a(String p2a) {
            this.p2a = p2a;
        }

        public String getP2p() {
            return p2p;
        }

        public void setP2p(String p2p) {
            this.p2p = p2p;
        }
    }

    /**
     * KYCComplianceModel groups three tier models, full, nil and semi, plus notification and
     * wallet_exp_info texts. Each tier is a separate type, and any of them may be null.
     */
    public class KYCComplianceModel {
        private FullKYCModel full_kyc;
        private NilKYCModel nil_kyc;
        private SemiKYCModel semi_kyc;
        private String notification;
        private String wallet_exp_info;

        public FullKYCModel getFull_kyc() {
            return full_kyc;
        }

        public void setFull_kyc(FullKYCModel full_kyc) {
            this.full_kyc = full_kyc;
        }

        public NilKYCModel getNil_kyc() {
            return nil_kyc;
        }

        public void setNil_kyc(NilKYCModel nil_kyc) {
            this.nil_kyc = nil_kyc;
        }

        public SemiKYCModel getSemi_kyc() {
            return semi_kyc;
        }

        public void setSemi_kyc(SemiKYCModel semi_kyc) {
            this.semi_kyc = semi_kyc;
        }

        public String getNotification() {
            return notification;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public String getWallet_exp_info() {
            return wallet_exp_info;
        }

        public void setWallet_exp_info(String wallet_exp_info) {
            this.wallet_exp_info = wallet_exp_info;
        }
    }

    /**
     * NilKYCModel, SemiKYCModel and FullKYCModel carry the same six fields: an is_blocked flag, a
     * message, a screen id, and their own load, P2A and P2P limits. No common supertype is
     * declared here, so code that handles all tiers must treat each type separately.
     */
    public class NilKYCModel {
        /**
         * is_blocked is a string rather than a boolean, and the reader decides how it is
         * interpreted.
         */
        private String is_blocked;
        private String kyc_message;
        private String screen_id;
        private LoadLimitModel load_limit;
        private P2ALimitModel p2a_txn_limit;
        private P2PLimitModel p2p_txn_limit;

        public LoadLimitModel getLoad_limit() {
            return load_limit;
        }

        public void setLoad_limit(LoadLimitModel load_limit) {
            this.load_limit = load_limit;
        }

        public P2ALimitModel getP2a_txn_limit() {
            return p2a_txn_limit;
        }

        public void setP2a_txn_limit(P2ALimitModel p2a_txn_limit) {
            this.p2a_txn_limit = p2a_txn_limit;
        }

        public P2PLimitModel getP2p_txn_limit() {
            return p2p_txn_limit;
        }

        public void setP2p_txn_limit(P2PLimitModel p2p_txn_limit) {
            this.p2p_txn_limit = p2p_txn_limit;
        }

        public String getIs_blocked() {
            return is_blocked;
        }

        public void setIs_blocked(String is_blocked) {
            this.is_blocked = is_blocked;
        }

        public String getKyc_message() {
            return kyc_message;
        }

        public void setKyc_message(String kyc_message) {
            this.kyc_message = kyc_message;
        }

        public String getScreen_id() {
            return screen_id;
        }

        public void setScreen_id(String screen_id) {
            this.screen_id = screen_id;
        }
    }

    public class SemiKYCModel {
        private String is_blocked;
        private String kyc_message;
        private String screen_id;
        private LoadLimitModel load_limit;
        private P2ALimitModel p2a_txn_limit;
        private P2PLimitModel p2p_txn_limit;

        public LoadLimitModel getLoad_limit() {
            return load_limit;
        }

        public void setLoad_limit(LoadLimitModel load_limit) {
            this.load_limit = load_limit;
        }

        public P2ALimitModel getP2a_txn_limit() {
            return p2a_txn_limit;
        }

        public void setP2a_txn_limit(P2ALimitModel p2a_txn_limit) {
            this.p2a_txn_limit = p2a_txn_limit;
        }

        public P2PLimitModel getP2p_txn_limit() {
            return p2p_txn_limit;
        }

        public void setP2p_txn_limit(P2PLimitModel p2p_txn_limit) {
            this.p2p_txn_limit = p2p_txn_limit;
        }

        public String getIs_blocked() {
            return is_blocked;
        }

        public void setIs_blocked(String is_blocked) {
            this.is_blocked = is_blocked;
        }

        public String getKyc_message() {
            return kyc_message;
        }

        public void setKyc_message(String kyc_message) {
            this.kyc_message = kyc_message;
        }

        public String getScreen_id() {
            return screen_id;
        }

        public void setScreen_id(String screen_id) {
            this.screen_id = screen_id;
        }
    }

    /**
     * Same fields as NilKYCModel and SemiKYCModel declared in a different order; declaration order
     * has no effect on the accessors.
     */
    public class FullKYCModel {
        private LoadLimitModel load_limit;
        private P2ALimitModel p2a_txn_limit;
        private P2PLimitModel p2p_txn_limit;
        private String is_blocked;
        private String kyc_message;
        private String screen_id;

        public LoadLimitModel getLoad_limit() {
            return load_limit;
        }

        public void setLoad_limit(LoadLimitModel load_limit) {
            this.load_limit = load_limit;
        }

        public P2ALimitModel getP2a_txn_limit() {
            return p2a_txn_limit;
        }

        public void setP2a_txn_limit(P2ALimitModel p2a_txn_limit) {
            this.p2a_txn_limit = p2a_txn_limit;
        }

        public P2PLimitModel getP2p_txn_limit() {
            return p2p_txn_limit;
        }

        public void setP2p_txn_limit(P2PLimitModel p2p_txn_limit) {
            this.p2p_txn_limit = p2p_txn_limit;
        }

        public String getIs_blocked() {
            return is_blocked;
        }

        public void setIs_blocked(String is_blocked) {
            this.is_blocked = is_blocked;
        }

        public String getKyc_message() {
            return kyc_message;
        }

        public void setKyc_message(String kyc_message) {
            this.kyc_message = kyc_message;
        }

        public String getScreen_id() {
            return screen_id;
        }

        public void setScreen_id(String screen_id) {
            this.screen_id = screen_id;
        }
    }

    /**
     * PaymentsMethodAllowedLoadMoney holds one string for each of full_kyc, min_kyc and otp_kyc.
     * The fields are package-private, and their content is not parsed here.
     */
    public class PaymentsMethodAllowedLoadMoney{
        String full_kyc;
        String min_kyc;
        String otp_kyc;

        public String getMin_kyc() {
            return min_kyc;
        }

        public void setMin_kyc(String min_kyc) {
            this.min_kyc = min_kyc;
        }

        public String getOtp_kyc() {
            return otp_kyc;
        }

        public void setOtp_kyc(String otp_kyc) {
            this.otp_kyc = otp_kyc;
        }

        public String getFull_kyc() {
            return full_kyc;
        }

        public void setFull_kyc(String full_kyc) {
            this.full_kyc = full_kyc;
        }
    }

}
