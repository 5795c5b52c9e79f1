/*
 * Carries the reply to a hash request on top of OldAppBaseResponseModel: the service name, the
 * version, transaction data and a host status block. The transaction data holds a list of
 * type/hash pairs together with key, mdn and userCredentials, and the status block repeats those
 * three and adds a host code and description. Only the service name, the version and the host
 * fields have setters; the rest are read through getters only. All nested types are non-static
 * inner classes, so any instance of them is tied to an enclosing GetHashResponse.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

public class GetHashResponse extends com.tornetro.oxigenwallet.network.model.response.normal.OldAppBaseResponseModel {

    String _service;
    String _version;
    TransactionData transaction_data;
    Response response_info;

    public String get_service() {
        return _service;
    }

    public void set_service(String _service) {
        this._service = _service;
    }

    public String get_version() {
        return _version;
    }

    public void set_version(String _version) {
        this._version = _version;
    }

    public TransactionData getTransaction_data() {
        return transaction_data;
    }

    /**
     * The accessor is named getResponse but returns the response_info field.
     */
    public Response getResponse() {
        return response_info;
    }


    /**
     * Extends the old app's ServiceResponse, so it has that type's members as well as the hash
     * list and the user fields declared here.
     */
    public class TransactionData extends com.tornetro.oxigenwallet.network.model.response.normal.OldAppBaseResponseModel.ServiceResponse {

        String type;
        ArrayList<Hashes> hash_info;
        String key, mdn, userCredentials, service_type;

        public String getType() {
            return type;
        }

        public ArrayList<Hashes> getHash_info() {
            return hash_info;
        }

        public String getKey() {
            return key;
        }

        public String getMdn() {
            return mdn;
        }

        public String getUserCredentials() {
            return userCredentials;
        }
    }

    /**
     * One entry of hash_info that pairs a type string with its hash string.
     */
    public class Hashes {
        String type, hash;

        public String getType() {
            return type;
        }

        public String getHash() {
            return hash;
        }
    }

    /**
     * host_code and host_description are private and have setters; key, mdn and userCredentials
     * are package-private and have getters only.
     */
    public class Response {
        String key, mdn, userCredentials;

        private String host_code, host_description;

        public String getHost_code() {
            return host_code;
        }

        public void setHost_code(String host_code) {
            this.host_code = host_code;
        }

        public String getHost_description() {
            return host_description;
        }

        public void setHost_description(String host_description) {
            this.host_description = host_description;
        }

        public String getKey() {
            return key;
        }

        public String getMdn() {
            return mdn;
        }

        public String getUserCredentials() {
            return userCredentials;
        }

    }
}
