/*
 * Here the friend list sits inside response_info, next to host_code and host_description, rather
 * than beside it. ResponseInfo is this file's own type, not BaseResponseModel's. The chain runs
 * service_response, response_info, details, then each friend's profile and socials; any level
 * never filled reads null, so each step needs a check. All nested types are static.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import java.util.ArrayList;

/**
 * Reply of SOLVALIX_GETUSERFRIENDS: the user's friends on a social network, each with its profile
 * (name, photo) and its ids on the networks.
 */
public class SolvalixSocialFriendsResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public static class ServiceResponse {
        private ResponseInfo response_info;

        public ResponseInfo getResponse_info() {
            return response_info;
        }
    }

    public static class ResponseInfo {
        private String host_code;
        private String host_description;
        private ArrayList<FriendDetails> details;

        public String getHost_code() {
            return host_code;
        }

        public String getHost_description() {
            return host_description;
        }

        public ArrayList<FriendDetails> getDetails() {
            return details;
        }
    }

    public static class FriendDetails {
        private Profile profile;
        private Socials socials;

        public Profile getProfile() {
            return profile;
        }

        public Socials getSocials() {
            return socials;
        }
    }

    public static class Profile {
        private String name;
        private String photo;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }

    public static class Socials {
        /**
         * Each field holds that network's id as text, or null if it was never filled.
         */
        private String fb;
        private String twitter;

        public String getFb() {
            return fb;
        }

        public String getTwitter() {
            return twitter;
        }
    }
}
