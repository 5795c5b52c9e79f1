/*
 * Request body for creating a user: one CreateUserModel and a list of DocumentInfoModel entries
 * under ServiceRequestModel. Both nested types are static and Parcelable, so they can ride in an
 * Intent and be rebuilt on the other side. Each writes its strings to the Parcel in a fixed order
 * and reads them back in that same order, which is the only thing that maps values to fields.
 */
package com.tornetro.oxigenwallet.network.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Body of the user (sign-up) call: the new user with the OTP of the sign-up SMS and the government
 * ID. The user and the ID travel from the sign-up screen to the OTP screen as Parcelables.
 */
public class CreateUserRequestModel extends ServiceRequestModel {
    private CreateUserModel user;
    /**
     * Starts null; setDocument_info stores the caller's list itself, so later changes to that list
     * show here.
     */
    private ArrayList<DocumentInfoModel> document_info;

    public CreateUserModel getUser() {
        return user;
    }

    public void setUser(CreateUserModel user) {
        this.user = user;
    }

    public ArrayList<DocumentInfoModel> getDocument_info() {
        return document_info;
    }

    public void setDocument_info(ArrayList<DocumentInfoModel> document_info) {
        this.document_info = document_info;
    }

    /**
     * Static, so it can be created and unparcelled without an outer request object.
     */
    public static class CreateUserModel implements Parcelable {
        private String username;
        private String name;
        private String last_name;
        private String dob;
        private String password;
        private String otp;
        private String referenceNumber;

        /**
         * A no-argument constructor lets callers build the object empty and fill it with setters.
         */
        public CreateUserModel() {
        }

        /**
         * Reads the seven strings in exactly the order writeToParcel writes them. A Parcel has no
         * field names, so adding, removing or reordering a field must change both methods
         * together, or values land in the wrong fields.
         */
        protected CreateUserModel(Parcel in) {
            username = in.readString();
            name = in.readString();
            last_name = in.readString();
            dob = in.readString();
            password = in.readString();
            otp = in.readString();
            referenceNumber = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null fields are written as null strings and read back as null, so a partly filled
            // user survives the round trip.
            dest.writeString(username);
            dest.writeString(name);
            dest.writeString(last_name);
            dest.writeString(dob);
            dest.writeString(password);
            dest.writeString(otp);
            dest.writeString(referenceNumber);
        }

        /**
         * Android looks up this public static field by name when unparcelling, e.g. through
         * getParcelableExtra; without it, reading fails at run time.
         */
        public static final Creator<CreateUserModel> CREATOR = new Creator<CreateUserModel>() {
            @Override
            public CreateUserModel createFromParcel(Parcel in) {
                return new CreateUserModel(in);
            }

            @Override
            public CreateUserModel[] newArray(int size) {
                // newArray gives typed arrays to readers that unparcel several of these at once.
                return new CreateUserModel[size];
            }
        };

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getOtp() {
            return otp;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public void setReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
        }
    }

    /**
     * Static Parcelable holding three strings, with the same fixed write and read order as
     * CreateUserModel.
     */
    public static class DocumentInfoModel implements Parcelable {
        private String kyc_type;
        private String type;
        private String type_id;

        public DocumentInfoModel() {
        }

        /**
         * Order must match writeToParcel: kyc_type, then type, then type_id.
         */
        protected DocumentInfoModel(Parcel in) {
            kyc_type = in.readString();
            type = in.readString();
            type_id = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(kyc_type);
            dest.writeString(type);
            dest.writeString(type_id);
        }

        /**
         * Required by name for unparcelling, as in CreateUserModel.
         */
        public static final Creator<DocumentInfoModel> CREATOR = new Creator<DocumentInfoModel>() {
            @Override
            public DocumentInfoModel createFromParcel(Parcel in) {
                return new DocumentInfoModel(in);
            }

            @Override
            public DocumentInfoModel[] newArray(int size) {
                return new DocumentInfoModel[size];
            }
        };

        public String getKyc_type() {
            return kyc_type;
        }

        public void setKyc_type(String kyc_type) {
            this.kyc_type = kyc_type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }
    }
}
