/*
 * Models an operator lookup reply, on top of BaseResponseModel. Its response holds two Strings,
 * region and operator_id. Each is null when the reply does not set it.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class CheckOperatorResponseModel extends BaseResponseModel
{
    ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    public void setResponse(ServiceResponse response) {
        this.response = response;
    }

    /**
     * An inner class, so building it directly needs a CheckOperatorResponseModel instance, as in
     * model.new ServiceResponse().
     */
    public class ServiceResponse
    {

        private String region;
        private String operator_id;

        public  String getRegion() {
            return region;
        }

        public  void setRegion(String region) {
            this.region = region;
        }

        public String getOperator_id() {
            return operator_id;
        }

        public void setOperator_id(String operator_id) {
            this.operator_id = operator_id;
        }

    }


}
