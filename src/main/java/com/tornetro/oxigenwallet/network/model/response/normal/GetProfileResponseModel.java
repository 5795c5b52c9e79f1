/*
 * Holds the fetched profile at getResponse().getUser(). User has a getter and setter for nearly
 * every field, so code can copy the fetched user with the copy constructor, change only the edited
 * fields, and send the copy while the fetched user stays untouched. customerId has a getter but no
 * setter.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

/** Reply of user_get: the user's profile. Its User is also the "user" block of user_update. */
public class GetProfileResponseModel extends BaseResponseModel {
    private ServiceResponse response;

    public ServiceResponse getResponse() {
        return response;
    }

    public class ServiceResponse {
        private User user;

        public User getUser() {
            return user;
        }
    }

    /**
     * Inner, non-static class, so a new User needs an outer instance, as model.new User(from);
     * unset strings are null and payback_signup is false.
     */
    public class User {
        private String name;
        private String middle_name;
        private String last_name;
        private String dob;
        private String email;
        private String zipcode;
        private String username;
        private String gender;
        private String address;
        private String city;
        private String country;
        private String district;
        /**
         * date_created and dob are plain strings; nothing in this class parses or checks their
         * format.
         */
        private String date_created;
        private String profile_type;
        /**
         * payback_signup is a primitive, so a profile without it reads false, not null.
         */
        private boolean payback_signup;
        /**
         * customerId has only a getter, so in this class the copy constructor is the only way to
         * carry it into a new User.
         */
        private String customerId;

        public User() {
        }

        /** A copy of a fetched user (a null one gives an empty user), for the update request. */
        public User(User from) {
            // With a null source every field keeps its default: strings stay null and
            // payback_signup stays false.
            if (from == null) return;
            // Copies field by field. The values are Strings and a boolean, so changing a field on
            // the copy later never changes the source. A field added to User must also be added
            // here, or copies will silently drop it.
            name = from.name; middle_name = from.middle_name; last_name = from.last_name; dob = from.dob;
            email = from.email; zipcode = from.zipcode; username = from.username; gender = from.gender;
            address = from.address; city = from.city; country = from.country; district = from.district;
            date_created = from.date_created; profile_type = from.profile_type;
            payback_signup = from.payback_signup; customerId = from.customerId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMiddle_name() {
            return middle_name;
        }

        public void setMiddle_name(String middle_name) {
            this.middle_name = middle_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDate_created() {
            return date_created;
        }

        public void setDate_created(String date_created) {
            this.date_created = date_created;
        }

        public String getProfile_type() {
            return profile_type;
        }

        public void setProfile_type(String profile_type) {
            this.profile_type = profile_type;
        }

        /**
         * Uses the boolean getter form, is rather than get, unlike every other accessor here.
         */
        public boolean isPayback_signup() {
            return payback_signup;
        }

        public void setPayback_signup(boolean payback_signup) {
            this.payback_signup = payback_signup;
        }
    }
}
