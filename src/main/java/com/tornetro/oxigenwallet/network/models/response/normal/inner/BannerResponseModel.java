/*
 * Every value is read by chaining getters from getService_response(), e.g.
 * getService_response().getWallets().getWallet_GNOXG().getBalance() for the wallet balance, and
 * any link may be null when its field was never set. All nested classes are inner and non-static,
 * so each needs an enclosing instance, and every leaf value is a String.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

/**
 * Legacy WALLET_INFO / USER_PROFILEINFOLITE reply: service_response holds the response info, the
 * wallets with the total and the GNOXG balance, the user and the PAYBACK points.
 */
public class BannerResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public class ServiceResponse {
        private BannerResponseInfo response_info;
        private WalletResponseModel wallets;
        private UserResponseModel user;
        /**
         * The points are a String, so callers parse them before comparing or adding.
         */
        private String payback_points;

        public BannerResponseInfo getResponse_info() {
            return response_info;
        }

        public WalletResponseModel getWallets() {
            return wallets;
        }

        public UserResponseModel getUser() {
            return user;
        }

        public String getPayback_points() {
            return payback_points;
        }
    }

    public class BannerResponseInfo {
        private String host_code;
        private String host_description;

        public String getHost_code() {
            return host_code;
        }

        public String getHost_description() {
            return host_description;
        }
    }

    public class WalletResponseModel {
        private String total_balance;
        /**
         * Only the GNOXG wallet has a field here, beside the total.
         */
        private Wallet_GNOXG wallet_GNOXG;

        public String getTotal_balance() {
            return total_balance;
        }

        public Wallet_GNOXG getWallet_GNOXG() {
            return wallet_GNOXG;
        }
    }

    public class Wallet_GNOXG {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
