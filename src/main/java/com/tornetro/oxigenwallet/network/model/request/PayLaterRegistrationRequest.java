/*
 * Collects the pay-later registration fields (plain strings, two flags and two lists of nested
 * entries) on top of the ServiceRequestModel fields; every field is write-only.
 */
package com.tornetro.oxigenwallet.network.model.request;

import java.util.ArrayList;

/** The user's details that the lender registers him with for pay later. */
public class PayLaterRegistrationRequest extends ServiceRequestModel {
    private String lender, firstName, middleName, lastname, customerId, registeredMobileNo, emailId, dob,
            gender, userType, accountCreatedDate;
    /**
     * active and ekycdone are primitives, so they read false when never set, unlike the string
     * fields, which stay null.
     */
    private boolean active, ekycdone;
    private ArrayList<UserGovtId> userGovtIds;
    private ArrayList<UserAddress> userAddresses;

    public void setLender(String lender) { this.lender = lender; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public void setMiddleName(String middleName) { this.middleName = middleName; }
    public void setLastname(String lastname) { this.lastname = lastname; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public void setRegisteredMobileNo(String registeredMobileNo) { this.registeredMobileNo = registeredMobileNo; }
    public void setEmailId(String emailId) { this.emailId = emailId; }
    public void setDob(String dob) { this.dob = dob; }
    public void setGender(String gender) { this.gender = gender; }
    public void setUserType(String userType) { this.userType = userType; }
    public void setAccountCreatedDate(String accountCreatedDate) { this.accountCreatedDate = accountCreatedDate; }
    public void setActive(boolean active) { this.active = active; }
    public void setEkycdone(boolean ekycdone) { this.ekycdone = ekycdone; }
    /**
     * The list setters keep the caller's list itself, not a copy, so adding to that list
     * afterwards changes this request too.
     */
    public void setUserGovtIds(ArrayList<UserGovtId> userGovtIds) { this.userGovtIds = userGovtIds; }
    public void setUserAddresses(ArrayList<UserAddress> userAddresses) { this.userAddresses = userAddresses; }

    /**
     * UserGovtId and UserAddress are inner, non-static classes, so each is built from a request
     * instance, as request.new UserGovtId().
     */
    public class UserGovtId {
        private String identityType, identityNumber;

        public void setIdentityType(String identityType) { this.identityType = identityType; }
        public void setIdentityNumber(String identityNumber) { this.identityNumber = identityNumber; }
    }

    /**
     * pinCode is held as a String, so leading zeros and spacing are kept exactly as they were set.
     */
    public class UserAddress {
        private String city, country, district, pinCode, line1;

        public void setCity(String city) { this.city = city; }
        public void setCountry(String country) { this.country = country; }
        public void setDistrict(String district) { this.district = district; }
        public void setPinCode(String pinCode) { this.pinCode = pinCode; }
        public void setLine1(String line1) { this.line1 = line1; }
    }
}
