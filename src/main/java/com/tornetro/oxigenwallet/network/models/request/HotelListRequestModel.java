/*
 * Builds the hotel search body from nested models: rooms hold RoomsModel entries, each with a
 * ChildrenModel of ages, and filter holds a FilterModel with a PriceModel, stars and locations.
 * Everything is set through setters and left null when not set. Only PriceModel is Parcelable, so
 * a chosen price band can be passed between components.
 */
package com.tornetro.oxigenwallet.network.models.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** The hotel search: city, dates, rooms with their guests, a page, a sort order and filters. */
public class HotelListRequestModel {
    private String city;
    private String checkin_date;
    private String checkout_date;
    /**
     * Page number and sort order are Strings, so the caller formats them, e.g. page 2 as "2".
     */
    private String page_no;
    private String sort_by;
    private FilterModel filter;
    private ArrayList<RoomsModel> rooms;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCheckin_date(String checkin_date) {
        this.checkin_date = checkin_date;
    }

    public void setCheckout_date(String checkout_date) {
        this.checkout_date = checkout_date;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public void setSort_by(String sort_by) {
        this.sort_by = sort_by;
    }

    public void setFilter(FilterModel filter) {
        this.filter = filter;
    }

    public void setRooms(ArrayList<RoomsModel> rooms) {
        this.rooms = rooms;
    }

    /** A price band in rupees; no max means no upper bound. */
    public static class PriceModel implements Parcelable {
        /**
         * Integer, not int, so an unset bound is null; unboxing a null getMin() or getMax() into
         * an int throws NullPointerException.
         */
        private Integer min;
        private Integer max;

        public PriceModel() {
        }

        /**
         * readValue and writeValue carry a type marker with each value, so a null bound survives
         * the round trip; min must be read before max, in the order writeToParcel writes them.
         */
        protected PriceModel(Parcel in) {
            min = (Integer) in.readValue(Integer.class.getClassLoader());
            max = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Creator<PriceModel> CREATOR = new Creator<PriceModel>() {
            @Override
            public PriceModel createFromParcel(Parcel in) {
                return new PriceModel(in);
            }

            @Override
            public PriceModel[] newArray(int size) {
                return new PriceModel[size];
            }
        };

        public Integer getMin() {
            return min;
        }

        public Integer getMax() {
            return max;
        }

        /**
         * Takes an int and autoboxes it, so a bound once set cannot be cleared back to null
         * through the setter; e.g. setMin(1000) alone gives min 1000 and max null.
         */
        public void setMin(int min) {
            this.min = min;
        }

        public void setMax(int max) {
            this.max = max;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(min);
            dest.writeValue(max);
        }
    }

    /** Price band, star ratings and areas that the hotels must match. */
    public static class FilterModel {
        private PriceModel price;
        private ArrayList<Integer> stars;
        private ArrayList<String> locations;

        public void setPrice(PriceModel price) {
            this.price = price;
        }

        public void setStars(ArrayList<Integer> stars) {
            this.stars = stars;
        }

        public void setLocations(ArrayList<String> locations) {
            this.locations = locations;
        }
    }

    /** One room: its adults and its children. */
    public static class RoomsModel {
        /**
         * Adults count as a String, e.g. "2", while children's ages are Integers.
         */
        private String adults;
        private ChildrenModel children;

        public String getAdults() {
            return adults;
        }

        public ChildrenModel getChildren() {
            return children;
        }

        public void setAdults(String adults) {
            this.adults = adults;
        }

        public void setChildren(ChildrenModel children) {
            this.children = children;
        }
    }

    /** The ages of a room's children. */
    public static class ChildrenModel {
        /**
         * One age per child, so the list length is the number of children; two children aged 4 and
         * 9 give [4, 9].
         */
        private ArrayList<Integer> children_age;

        public ArrayList<Integer> getChildren_age() {
            return children_age;
        }

        public void setChildren_age(ArrayList<Integer> children_age) {
            this.children_age = children_age;
        }
    }
}
