/*
 * Plain data holder for a search-tags reply. Besides service and version strings, it keeps a
 * Service_response with its own Response_info status block and a list of Tag entries. Each Tag
 * gives a card id, a name and a tags string. Every member is a simple field with a getter and
 * setter and no logic.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

public class GccGetSearchTagsModel {
    private String _service;
    private String _version;
    private Service_response service_response;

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

    public Service_response getService_response() {
        return service_response;
    }

    public void setService_response(Service_response service_response) {
        this.service_response = service_response;
    }


    /**
     * Status block of host, class and system code/description pairs. It is a type nested in this
     * model, separate from the BaseResponseModel.ResponseInfo used by the other replies.
     */
    public class Response_info{
        private String host_code;
        private String host_description;
        private String class_code;
        private String class_description;
        private String system_code;
        private String system_description;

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

        public String getClass_code() {
            return class_code;
        }

        public void setClass_code(String class_code) {
            this.class_code = class_code;
        }

        public String getClass_description() {
            return class_description;
        }

        public void setClass_description(String class_description) {
            this.class_description = class_description;
        }

        public String getSystem_code() {
            return system_code;
        }

        public void setSystem_code(String system_code) {
            this.system_code = system_code;
        }

        public String getSystem_description() {
            return system_description;
        }

        public void setSystem_description(String system_description) {
            this.system_description = system_description;
        }
    }


    /**
     * Non-static inner class, so each instance belongs to an enclosing GccGetSearchTagsModel.
     */
    public class Service_response {
        private Response_info response_info;
        /**
         * Starts null, not empty, so callers must check it before iterating.
         */
        private ArrayList<Tag> tags = null;

        public Response_info getResponse_info() {
            return response_info;
        }

        public void setResponse_info(Response_info response_info) {
            this.response_info = response_info;
        }

        public ArrayList<Tag> getTags() {
            return tags;
        }

        public void setTags(ArrayList<Tag> tags) {
            this.tags = tags;
        }

    }


    /**
     * gc_tags is held as one string rather than a list, and this class does not split it.
     */
    public class Tag {
        private String gc_id;
        private String gc_name;
        private String gc_tags;

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getGc_name() {
            return gc_name;
        }

        public void setGc_name(String gc_name) {
            this.gc_name = gc_name;
        }

        public String getGc_tags() {
            return gc_tags;
        }

        public void setGc_tags(String gc_tags) {
            this.gc_tags = gc_tags;
        }

    }
}
