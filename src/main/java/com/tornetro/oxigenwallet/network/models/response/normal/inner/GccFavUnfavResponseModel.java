/*
 * Holds a gift-card list response and sorts gift cards by creation time. The outer object wraps a
 * ServiceResponse, which carries a list of GiftCards plus a ResponseInfo borrowed from
 * BaseResponseModel. GiftCards is Parcelable, so a card can pass through an Android Parcel, and
 * its write and read steps must keep the same field order. The two comparators parse each card's
 * date_created with the pattern yyyy-MM-dd HH:mm:ss and order cards newest first or oldest first.
 * A pair where either date fails to parse is treated as equal.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class GccFavUnfavResponseModel implements Comparable<GccFavUnfavResponseModel.GiftCards> {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    @Override
    public int compareTo(GiftCards giftCards) {
        // Returns 0 for every card, so any real ordering of GiftCards comes only from the two
        // comparators below.
        return 0;
    }

    /**
     * Inner (non-static) class, so an instance needs an enclosing GccFavUnfavResponseModel, and
     * gift_card stays null until it is set.
     */
    public class ServiceResponse {

        private ArrayList<GiftCards> gift_card;
        private BaseResponseModel.ResponseInfo response_info;

        public ArrayList<GiftCards> getGift_card() {
            return gift_card;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setGift_card(ArrayList<GiftCards> gift_card) {
            this.gift_card = gift_card;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }
    }


    /**
     * Static nested class, so it can be built without an outer instance, which the Parcelable
     * CREATOR needs.
     */
    public static class GiftCards implements Parcelable {
        private String name;
        private String date_created;
        private String expiry_date;
        private String status;

        private String product_id;
        private HashMap image;

        public GiftCards() {
        }

        protected GiftCards(Parcel in) {
            // Reads in the exact order writeToParcel writes: product_id, name, date_created,
            // expiry_date, status, then image. Changing one order without the other shifts every
            // value into the wrong field.
            product_id = in.readString();
            name = in.readString();
            date_created = in.readString();
            expiry_date = in.readString();
            status = in.readString();
            // The serialized map comes back untyped, so it is cast to a raw HashMap.
            image = (HashMap) in.readSerializable();
        }

        /**
         * Android calls this to rebuild cards from a Parcel and to allocate arrays of them.
         */
        public static final Creator<GiftCards> CREATOR = new Creator<GiftCards>() {
            @Override
            public GiftCards createFromParcel(Parcel in) {
                return new GiftCards(in);
            }

            @Override
            public GiftCards[] newArray(int size) {
                return new GiftCards[size];
            }
        };

        public String getDate_created() {
            return date_created;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public HashMap getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getStatus() {
            return status;
        }

        public void setDate_created(String date_created) {
            this.date_created = date_created;
        }

        public void setExpiry_date(String expiry_date) {
            this.expiry_date = expiry_date;
        }

        public void setImage(HashMap image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(product_id);
            dest.writeString(name);
            dest.writeString(date_created);
            dest.writeString(expiry_date);
            dest.writeString(status);
            // Every key and value in image must be Serializable for this write to succeed.
            dest.writeSerializable(image);
        }
    }

    //Class used to sort the list of gift cards from nearest to oldest date wise
    public static class NearestToOldestComparator implements Comparator<Object> {

        @Override
        public int compare(Object obj1, Object obj2) {

            // Stays 0, meaning equal, unless both dates parse and differ.
            int returnVal = 0;

            Date dateObj1 = null, dateObj2 = null;
            // Both arguments must be GiftCards instances, or the casts throw ClassCastException.
            GiftCards giftCard1 = (GiftCards) obj1;
            GiftCards giftCard2 = (GiftCards) obj2;

            try {
                // A new formatter is created on every call and parses in the default time zone.
                // Both cards use the same pattern, so their relative order holds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dateObj1 = sdf.parse(giftCard1.getDate_created());
                dateObj2 = sdf.parse(giftCard2.getDate_created());

            } catch (ParseException e) {
                // If the first parse fails, the second is never tried and both dates stay null. If
                // only the second fails, dateObj2 stays null. Either way the null check below
                // leaves the result at 0.
                e.printStackTrace();
            }

            if (dateObj1 != null && dateObj2 != null) {
                try {
                    // A later creation sorts first. For example, getTime values 2000 and 1000 give
                    // -1, so the first card goes ahead.
                    if (dateObj1.getTime() > dateObj2.getTime())
                        returnVal = -1;
                    else if (dateObj1.getTime() < dateObj2.getTime())
                        returnVal = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return returnVal;
        }

    }

    //Class used to sort the list of gift cards from oldest to nearest date wise
    public static class OldestToNearestComparator implements Comparator<Object> {

        @Override
        public int compare(Object obj1, Object obj2) {

            int returnVal = 0;

            Date dateObj1 = null, dateObj2 = null;
            GiftCards giftCard1 = (GiftCards) obj1;
            GiftCards giftCard2 = (GiftCards) obj2;

            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Parsing and failure handling match NearestToOldestComparator, so a card whose
                // date does not parse compares equal to every other card.
                dateObj1 = sdf.parse(giftCard1.getDate_created());
                dateObj2 = sdf.parse(giftCard2.getDate_created());

            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dateObj1 != null && dateObj2 != null) {
                try {
                    // This is the mirror of the comparator above: an earlier creation sorts first,
                    // so getTime values 1000 and 2000 give -1.
                    if (dateObj1.getTime() < dateObj2.getTime())
                        returnVal = -1;
                    else if (dateObj1.getTime() > dateObj2.getTime())
                        returnVal = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return returnVal;
        }

    }

}
