/*
 * Holds the parsed reply that lists gift cards: ServiceResponse carries a list of GiftCards beside
 * a BaseResponseModel.ResponseInfo. GiftCards is Parcelable with a fixed write and read order, and
 * it carries its image as a raw HashMap. Two comparators sort GiftCards by their date_created
 * text, parsed with the pattern yyyy-MM-dd HH:mm:ss. One puts the newest first and the other the
 * oldest first, and any pair where a date fails to parse compares as equal.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class GccFavUnfavResponseModel implements Comparable<GccFavUnfavResponseModel.GiftCards>{


    private ServiceResponse service_response;

    /**
     * Returns 0 for every argument, so this model ranks no card above another; ordering comes only
     * from the two comparators.
     */
    @Override
    public int compareTo(GccFavUnfavResponseModel.GiftCards o) {
        return 0;
    }

    public ServiceResponse getService_response() {
        return service_response;
    }

    public void setService_response(ServiceResponse service_response) {
        this.service_response = service_response;
    }

    public class ServiceResponse{

        private BaseResponseModel.ResponseInfo response_info;
        private ArrayList<GiftCards> gift_card;

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public void setResponse_info(BaseResponseModel.ResponseInfo response_info) {
            this.response_info = response_info;
        }

        public ArrayList<GiftCards> getGift_card() {
            return gift_card;
        }

        public void setGift_card(ArrayList<GiftCards> gift_card) {
            this.gift_card = gift_card;
        }
    }


    /**
     * One listed card. Its status is a string here, unlike the int status of the detail model's
     * GiftCard.
     */
    public static class GiftCards implements Parcelable{

        private String product_id;
        private String name;
        private String date_created;
        private String expiry_date;
        private String status;
        /**
         * Raw HashMap for the image data; it crosses a Parcel through Java serialization, so its
         * contents must be serializable.
         */
        private HashMap image;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public HashMap getImage() {
            return image;
        }

        public void setImage(HashMap image) {
            this.image = image;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate_created() {
            return date_created;
        }

        public void setDate_created(String date_created) {
            this.date_created = date_created;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public void setExpiry_date(String expiry_date) {
            this.expiry_date = expiry_date;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes five strings and then the serialized image map; the Parcel constructor reads
            // them back in exactly this order.
            parcel.writeString(product_id);
            parcel.writeString(name);
            parcel.writeString(date_created);
            parcel.writeString(expiry_date);
            parcel.writeString(status);
            parcel.writeSerializable(image);

        }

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

        protected GiftCards(Parcel in) {
            product_id = in.readString();
            name = in.readString();
            date_created = in.readString();
            expiry_date = in.readString();
            status = in.readString();
            // The cast matches the HashMap written by writeSerializable, or null when image was
            // null.
            image = (HashMap) in.readSerializable();

        }

        public GiftCards(){

        }
    }

    /**
     * Raw Comparator whose two arguments must both be GiftCards, or the casts throw
     * ClassCastException. It holds no state, because the date format is created inside each call.
     */
    public static class NearestToOldestComparator implements Comparator {

        @Override
        public int compare(Object o, Object t1) {
            Date date1 = null,date2 = null;

            GccFavUnfavResponseModel.GiftCards data1 = (GccFavUnfavResponseModel.GiftCards) o;
            GccFavUnfavResponseModel.GiftCards data2 = (GccFavUnfavResponseModel.GiftCards) t1;

            // A new formatter per call means none is shared between comparisons. Both dates are
            // parsed in the same default time zone, so they stay comparable.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date1 = dateFormat.parse(data1.getDate_created());
                date2 = dateFormat.parse(data2.getDate_created());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(date1 == null || date2 == null){
                return 0;
            }

            try{
                // A later creation time returns -1 and so sorts first: date1 at 2000 ms against
                // date2 at 1000 ms gives -1, putting data1 ahead of data2.
                if(date1.getTime() > date2.getTime()){
                    return -1;
                }else if(date1.getTime() < date2.getTime()){
                    return  1;
                }else{
                    return 0;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Same parsing and null handling as NearestToOldestComparator, with the signs flipped so the
     * earliest card comes first.
     */
    public static class OldestToNearestComparator implements Comparator{

        @Override
        public int compare(Object o, Object t1) {

            Date date1 = null , date2 = null;

            GccFavUnfavResponseModel.GiftCards data1 = (GccFavUnfavResponseModel.GiftCards) o;
            GccFavUnfavResponseModel.GiftCards data2 = (GccFavUnfavResponseModel.GiftCards) t1;


            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date1 = dateFormat.parse(data1.getDate_created());
                date2 = dateFormat.parse(data2.getDate_created());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(date1 == null || date2 == null){
                return 0;
            }

            try{
                // date1 at 1000 ms against date2 at 2000 ms returns -1, which puts the older card
                // first.
                if(date1.getTime() < date2.getTime()){
                    return -1;
                }else if(date1.getTime() > date2.getTime()){
                    return  1;
                }else{
                    return 0;
                }
            }catch (Exception e){
                e.printStackTrace();
            }


            return 0;
        }
    }

}
