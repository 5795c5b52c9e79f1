/*
 * Maps the limits reply under service_response: credit_limits is a map from channel key to a limit
 * string, limits is a list of Limits, and response_info is the shared status block.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reply of WALLET_LIMIT: the credit limit per payment channel (cc, dc, nb, upi, imps) and the
 * wallet's load limits (max and the amount used, "threshold").
 */
public class WalletLimitResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public static class ServiceResponse {
        private Map<String, String> credit_limits;
        private ArrayList<Limits> limits;
        private BaseResponseModel.ResponseInfo response_info;

        public Map<String, String> getCredit_limits() { return credit_limits; }
        public ArrayList<Limits> getLimits() { return limits; }
        public BaseResponseModel.ResponseInfo getResponse_info() { return response_info; }
    }

    public static class Limits {
        /**
         * Only max and threshold have getters; name, type and counter are held but not readable
         * from outside.
         */
        private String name, type, max, threshold, counter;

        public String getMax() { return max; }
        public String getThreshold() { return threshold; }
    }
}
