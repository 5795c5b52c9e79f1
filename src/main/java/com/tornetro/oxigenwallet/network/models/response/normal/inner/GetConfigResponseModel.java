/*
 * Read-only tree for the GETCONFIG reply: the top object holds only service_response, and every
 * version rule, text, limit and URL group hangs below it. All nested types here are inner
 * (non-static) classes, so creating one by hand needs an enclosing GetConfigResponseModel
 * instance. The limit, KYC, payment-method and order-category types are nested types of the
 * same-named class in the model package, not of this one, so changes to them belong there.
 * Amounts, points and versions stay strings, so callers parse them and must handle null for any
 * part never filled.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel.KYCComplianceModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel.LoadLimitModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel.OrderCategoriesListModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel.P2ALimitModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel.P2PLimitModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel.PaymentsMethodAllowedLoadMoney;
import com.tornetro.oxigenwallet.network.model.response.normal.UrlsModel;

import java.util.ArrayList;

/**
 * Reply of the legacy GETCONFIG service (_service dispatcher): the app rules under
 * service_response, next to its response_info, and the URL groups of the current-generation
 * services.
 */
public class GetConfigResponseModel {
    /**
     * The single root field; when it is null, none of the config below can be read.
     */
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public class ServiceResponse {
        /**
         * Uses the shared BaseResponseModel.ResponseInfo type, the same one the other legacy
         * replies in this package carry.
         */
        private BaseResponseModel.ResponseInfo response_info;
        private PayBackPointsModel payback_points;
        /**
         * Has the same VersionText shape as force_update: a version in android and its message in
         * android_text.
         */
        private VersionText update_app_version;
        /**
         * Shares PlatformText with down_time, so either one carries only an android text.
         */
        private PlatformText app_popup;
        private PlatformText down_time;
        /**
         * Holds a list of version and message pairs rather than a single version, so several
         * releases can each carry their own message.
         */
        private DeprecatedVersion deprecated_version;
        private VersionText force_update;
        private UrlsModel urls;
        private LoadLimitModel load_limit;
        private P2PLimitModel p2p_txn_limit;
        private P2ALimitModel p2a_txn_limit;
        private KYCComplianceModel kyc_compliance;
        private PaymentsMethodAllowedLoadMoney payments_method_allowed_load_money;
        /**
         * The getter returns this list itself, so a caller that edits it changes this object's
         * list.
         */
        private ArrayList<OrderCategoriesListModel> order_category_list;

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public PayBackPointsModel getPayback_points() {
            return payback_points;
        }

        public VersionText getUpdate_app_version() {
            return update_app_version;
        }

        public PlatformText getApp_popup() {
            return app_popup;
        }

        public PlatformText getDown_time() {
            return down_time;
        }

        public DeprecatedVersion getDeprecated_version() {
            return deprecated_version;
        }

        public VersionText getForce_update() {
            return force_update;
        }

        public UrlsModel getUrls() {
            return urls;
        }

        public LoadLimitModel getLoad_limit() {
            return load_limit;
        }

        public P2PLimitModel getP2p_txn_limit() {
            return p2p_txn_limit;
        }

        public P2ALimitModel getP2a_txn_limit() {
            return p2a_txn_limit;
        }

        public KYCComplianceModel getKyc_compliance() {
            return kyc_compliance;
        }

        public PaymentsMethodAllowedLoadMoney getPayments_method_allowed_load_money() {
            return payments_method_allowed_load_money;
        }

        public ArrayList<OrderCategoriesListModel> getOrder_category_list() {
            return order_category_list;
        }
    }

    /** Payback points earned per amount, by kind of payment. */
    public class PayBackPointsModel {
        /**
         * Six payment kinds, each in its own PayBackData field; a kind never filled stays null, so
         * callers read the kind they need by field and check it.
         */
        private PayBackData vas_billpay;
        private PayBackData vas_topup;
        private PayBackData giftcard_activate;
        private PayBackData wallet_debit;
        private PayBackData integrator_index;
        private PayBackData vas_wallettowallet;

        public PayBackData getVas_billpay() {
            return vas_billpay;
        }

        public PayBackData getVas_topup() {
            return vas_topup;
        }

        public PayBackData getGiftcard_activate() {
            return giftcard_activate;
        }

        public PayBackData getWallet_debit() {
            return wallet_debit;
        }

        public PayBackData getIntegrator_index() {
            return integrator_index;
        }

        public PayBackData getVas_wallettowallet() {
            return vas_wallettowallet;
        }
    }

    /**
     * Pairs an amount with the points it earns, both as strings, so any ratio between them is
     * worked out by callers after parsing.
     */
    public class PayBackData {
        private String amount;
        private String points;

        public String getAmount() {
            return amount;
        }

        public String getPoints() {
            return points;
        }
    }

    /** A text for the Android app (down-time message, pop-up). */
    public class PlatformText {
        private String android;

        public String getAndroid() {
            return android;
        }
    }

    /** A versionCode for the Android app and the message that goes with it. */
    public class VersionText extends PlatformText {
        /**
         * Adds the message to the inherited android field: getAndroid returns the version and
         * getAndroid_text returns the text shown with it.
         */
        private String android_text;

        public String getAndroid_text() {
            return android_text;
        }
    }

    public class DeprecatedVersion {
        private ArrayList<AndroidDeprecatedModel> android;

        public ArrayList<AndroidDeprecatedModel> getAndroid() {
            return android;
        }
    }

    /**
     * One entry of the deprecated list; version stays a string, so comparing it with the installed
     * versionCode needs parsing by the caller.
     */
    public class AndroidDeprecatedModel {
        private String version;
        private String message;

        public String getVersion() {
            return version;
        }

        public String getMessage() {
            return message;
        }
    }
}
