/*
 * Holds a list of merchant categories. Unlike most responses in this package it does not extend
 * BaseResponseModel itself; the status sits one level down in ServiceResponse.response_info, which
 * does. Data runs service_response, then merchant_list, then merchants, where each MerchantModel
 * has a category name, an id and an RO type id. All nested types are non-static inner classes
 * bound to their enclosing instance.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

public class GetMerchantCategoryResponse {
    private ServiceResponse service_response;

    /**
     * The accessor pair is named getServiceResponse/setServiceResponse while the field is
     * service_response.
     */
    public ServiceResponse getServiceResponse() {
        return service_response;
    }

    public void setServiceResponse(ServiceResponse serviceResponse) {
        this.service_response = serviceResponse;
    }

    public class ServiceResponse {

        private ResponseInfo response_info;
        private MerchantList merchant_list;

        public MerchantList getMerchant_list() {
            return merchant_list;
        }

        public void setMerchant_list(MerchantList merchant_list) {
            this.merchant_list = merchant_list;
        }

        public ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(ResponseInfo responseInfo) {
            this.response_info = responseInfo;
        }

        /**
         * Adds nothing to BaseResponseModel; it only gives the nested status block its own type
         * inside this response.
         */
        public class ResponseInfo extends BaseResponseModel {
        }

        public class MerchantList {

            private ArrayList<MerchantModel> merchants;

            public ArrayList<MerchantModel> getMerchants() {
                return merchants;
            }

            public void setMerchants(ArrayList<MerchantModel> merchants) {
                this.merchants = merchants;
            }

            public class MerchantModel {
                /**
                 * The field names start with capitals, so setCategoryName and setId assign without
                 * this., since their lower-case parameters do not hide the fields.
                 */
                private String CategoryName;
                private String Id, ROTypeId;

                public String getCategoryName() {
                    return CategoryName;
                }

                public void setCategoryName(String categoryName) {
                    CategoryName = categoryName;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String id) {
                    Id = id;
                }

                public String getROTypeId() {
                    return ROTypeId;
                }

                public void setROTypeId(String ROTypeId) {
                    this.ROTypeId = ROTypeId;
                }
            }
        }
    }
}
