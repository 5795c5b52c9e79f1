/*
 * The sessions sit at getResponse().getSession(). The list is returned as is and is null while
 * unset; each SessionModel describes one device.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import java.util.ArrayList;

/** Reply of get-active-session: the devices where this user is logged in. */
public class GetActiveSessionResponse extends BaseResponseModel {
    private Response response;

    public Response getResponse() {
        return response;
    }

    public class Response {
        private ArrayList<SessionModel> session;

        public ArrayList<SessionModel> getSession() {
            return session;
        }
    }

    public class SessionModel {
        private String model_name;
        private String device_os;
        private String updated_on;
        /**
         * is_current is a primitive int, so it reads 0 rather than null when unset; updated_on
         * stays a string and is not parsed here.
         */
        private int is_current;

        public String getModel_name() {
            return model_name;
        }

        public String getDevice_os() {
            return device_os;
        }

        public String getUpdated_on() {
            return updated_on;
        }

        public int getIs_current() {
            return is_current;
        }
    }
}
