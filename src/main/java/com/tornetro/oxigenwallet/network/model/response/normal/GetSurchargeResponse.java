/*
 * Carries a fee list: Response holds feelist, and each SurchargeResponseList entry has two charge
 * values, CCF1 and CCF2, a pay mode, and a total surcharge. All values are strings, and the nested
 * classes are non-static inner classes bound to their enclosing instance.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

public class GetSurchargeResponse extends BaseResponseModel {

    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public class Response {

        /**
         * There is one entry per pay mode received, and the list may hold several entries.
         */
        private ArrayList<SurchargeResponseList> feelist;

        public ArrayList<SurchargeResponseList> getFeelist() {
            return feelist;
        }

        public void setFeelist(ArrayList<SurchargeResponseList> feelist) {
            this.feelist = feelist;
        }

        public class SurchargeResponseList {

            /**
             * Charge amounts are kept as Strings, so they must be parsed before any arithmetic; no
             * math is done in this class.
             */
            private String CCF1;
            private String CCF2;
            private String PayMode;
            private String total_surcharge;

            public String getCCF1() {
                return CCF1;
            }

            public void setCCF1(String CCF1) {
                this.CCF1 = CCF1;
            }

            public String getCCF2() {
                return CCF2;
            }

            public void setCCF2(String CCF2) {
                this.CCF2 = CCF2;
            }

            public String getPayMode() {
                return PayMode;
            }

            public void setPayMode(String payMode) {
                // PayMode starts with a capital, so the lower-case parameter does not hide it and
                // no this. is needed.
                PayMode = payMode;
            }

            public String getTotal_surcharge() {
                return total_surcharge;
            }

            public void setTotal_surcharge(String total_surcharge) {
                this.total_surcharge = total_surcharge;
            }
        }
    }
}
