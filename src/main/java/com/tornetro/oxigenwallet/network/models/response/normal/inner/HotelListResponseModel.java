/*
 * Defines the models for a hotel list reply and the filter metadata that comes with it. The outer
 * object holds a ServiceResponseModel, whose HotelModel carries the page count, the shortlisted
 * count, a list of HotelListModel entries and a HotelMetaDataModel. That metadata holds hotel
 * types, amenities, star ratings and locations. The static nested entry and metadata classes
 * implement Parcelable, so they can be written to an Android Parcel and rebuilt. Each constructor
 * reads values back in exactly the order its writeToParcel wrote them. HotelModel and
 * ServiceResponseModel are non-static inner classes and are not Parcelable.
 */
package com.tornetro.oxigenwallet.network.models.response.normal.inner;

import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HotelListResponseModel {

    /**
     * An amenity with its count; equals and hashCode use only aminity, so two entries with the
     * same aminity but different totals are equal, and a HashSet keeps just one of them.
     */
    public static class AmenitiesModel implements Parcelable {

        /**
         * Lets Parcel readers such as readTypedList in HotelMetaDataModel rebuild instances;
         * newArray only allocates, leaving every slot null.
         */
        public static final Creator<AmenitiesModel> CREATOR = new Creator<AmenitiesModel>() {
            @Override
            public AmenitiesModel createFromParcel(Parcel in) {
                return new AmenitiesModel(in);
            }

            @Override
            public AmenitiesModel[] newArray(int size) {
                return new AmenitiesModel[size];
            }
        };
        private String aminity;
        private String total;

        /**
         * Reads aminity then total, matching writeToParcel; swapping the order on either side
         * would put the count into aminity.
         */
        public AmenitiesModel(Parcel in) {
            aminity = in.readString();
            total = in.readString();
        }

        /**
         * No file descriptors or other special objects are written, so no content flags are
         * reported; the same holds for every Parcelable here.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(aminity);
            dest.writeString(total);
        }

        /**
         * Compares only aminity; if aminity on this object is null, this method and hashCode throw
         * NullPointerException.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            AmenitiesModel other = (AmenitiesModel) obj;
            return this.aminity.equals(other.aminity);
        }

        @Override
        public int hashCode() {
            return this.aminity.hashCode();
        }

        public String getAminity() {
            return aminity;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * Carries the hotel code, session id, hotel name and index for one hotel; it travels inside
     * HotelListModel through writeParcelable and readParcelable.
     */
    public static class ForwordParamModel implements Parcelable {


        public static final Creator<ForwordParamModel> CREATOR = new Creator<ForwordParamModel>() {
            @Override
            public ForwordParamModel createFromParcel(Parcel in) {
                return new ForwordParamModel(in);
            }

            @Override
            public ForwordParamModel[] newArray(int size) {
                return new ForwordParamModel[size];
            }
        };
        private String hotel_code;
        private String session_id;
        private String hotel_name;
        private String index;

        /**
         * Reads the four strings in the order writeToParcel writes them: hotel_code, session_id,
         * hotel_name, index; both sides must change together.
         */
        public ForwordParamModel(Parcel in) {
            hotel_code = in.readString();
            session_id = in.readString();
            hotel_name = in.readString();
            index = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(hotel_code);
            dest.writeString(session_id);
            dest.writeString(hotel_name);
            dest.writeString(index);
        }

        public String getHotel_code() {
            return hotel_code;
        }

        public String getHotel_name() {

            return hotel_name;
        }

        public String getIndex() {
            return index;
        }

        public String getSession_id() {
            return session_id;
        }
    }

    /**
     * One hotel entry, used both in list pages and in the shortlist reply. Through a Parcel it
     * carries twelve values: hotel_type, forword_param, image_url, both prices, name, rating,
     * location, offer_text, latitude, longitude and code. Its other fields are not carried.
     */
    public static class HotelListModel implements Parcelable {


        public static final Creator<HotelListModel> CREATOR = new Creator<HotelListModel>() {
            @Override
            public HotelListModel createFromParcel(Parcel in) {
                return new HotelListModel(in);
            }

            @Override
            public HotelListModel[] newArray(int size) {
                return new HotelListModel[size];
            }
        };
        private String partner_value;
        private String total_rooms;
        private String name;
        private String country_name;
        private String latitude;
        private String longitude;
        private String city;
        private ArrayList<String> facilities;
        /**
         * Created up front because the Parcel constructor passes this list to readList, which
         * appends into an existing list rather than making one.
         */
        private ArrayList<String> hotel_type = new ArrayList<>();
        private ForwordParamModel forword_param;
        private String image_url;
        private String discounted_price;
        private String actual_price;
        private String code;
        private String location;
        private String rating;
        private String offer_text;
        private String tag;
        private String url;
        private String location_id;
        private String city_id;
        private String priority;
        private String shortlisted;

        /**
         * Fields that writeToParcel does not write stay null on a copy rebuilt from a Parcel.
         * These include partner_value, city, facilities, tag, url, priority and shortlisted. For
         * example, a shortlisted flag set before parcelling reads back as null.
         */
        public HotelListModel(Parcel in) {
            in.readList(hotel_type, Integer.class.getClassLoader());
            // Given ForwordParamModel's class loader so readParcelable can find its CREATOR; a
            // null written by writeParcelable comes back as null.
            forword_param = in.readParcelable(ForwordParamModel.class.getClassLoader());
            image_url = in.readString();
            discounted_price = in.readString();
            actual_price = in.readString();
            name = in.readString();
            rating = in.readString();
            location = in.readString();
            offer_text = in.readString();
            latitude = in.readString();
            longitude = in.readString();
            code = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must stay aligned field for field with the constructor; a new field has
         * to be added at the same position in both, or every later string shifts into the wrong
         * field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(hotel_type);
            dest.writeParcelable(forword_param, flags);
            dest.writeString(image_url);
            dest.writeString(discounted_price);
            dest.writeString(actual_price);
            dest.writeString(name);
            dest.writeString(rating);
            dest.writeString(location);
            dest.writeString(offer_text);
            dest.writeString(latitude);
            dest.writeString(longitude);
            dest.writeString(code);
        }

        public String getActual_price() {
            return actual_price;
        }

        public String getCity() {
            return city;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getCode() {
            return code;
        }

        public String getCountry_name() {
            return country_name;
        }

        public String getDiscounted_price() {
            return discounted_price;
        }

        public ArrayList<String> getFacilities() {
            return facilities;
        }

        public ForwordParamModel getForword_param() {
            return forword_param;
        }

        public ArrayList<String> getHotel_type() {
            return hotel_type;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLocation() {
            return location;
        }

        public String getLocation_id() {
            return location_id;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getName() {
            return name;
        }

        public String getOffer_text() {
            return offer_text;
        }

        public String getPartner_value() {
            return partner_value;
        }

        public String getPriority() {
            return priority;
        }

        public String getRating() {
            return rating;
        }

        public String getShortlisted() {
            return shortlisted;
        }

        public String getTag() {
            return tag;
        }

        public String getTotal_rooms() {
            return total_rooms;
        }

        public String getUrl() {
            return url;
        }

        /**
         * shortlisted and tag are the only fields with setters, so they are the values callers can
         * change on an entry after it is built.
         */
        public void setShortlisted(String shortlisted) {
            this.shortlisted = shortlisted;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }


    /**
     * Filter metadata for a hotel list. Only hotel_type, amenities and location pass through a
     * Parcel; hotel_star, country, country_code, latitude and longitude are left null on a rebuilt
     * copy.
     */
    public static class HotelMetaDataModel implements Parcelable {


        public static final Creator<HotelMetaDataModel> CREATOR = new Creator<HotelMetaDataModel>() {
            @Override
            public HotelMetaDataModel createFromParcel(Parcel in) {
                return new HotelMetaDataModel(in);
            }

            @Override
            public HotelMetaDataModel[] newArray(int size) {
                return new HotelMetaDataModel[size];
            }
        };
        private String latitude;
        private String longitude;
        private String country;
        private String country_code;
        /**
         * Created up front because the Parcel constructor hands it to readTypedList, which fills
         * an existing list.
         */
        private ArrayList<HotelTypeModel> hotel_type = new ArrayList<>();
        private ArrayList<AmenitiesModel> amenities;
        private ArrayList<HotelStarModel> hotel_star;
        private ArrayList<LocationModel> location;

        /**
         * Reads the three typed lists in write order: hotel_type, amenities, location. Each
         * element is rebuilt by that class's CREATOR. amenities and location get fresh lists
         * first, since readTypedList needs a list to fill.
         */
        public HotelMetaDataModel(Parcel in) {
            in.readTypedList(hotel_type, HotelTypeModel.CREATOR);
            amenities = new ArrayList<>();
            in.readTypedList(amenities, AmenitiesModel.CREATOR);
            location = new ArrayList<>();
            in.readTypedList(location, LocationModel.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList calls each element's own writeToParcel, so the element formats must
            // stay in step with their constructors; reordering these three calls would make the
            // reader build the wrong element types.
            dest.writeTypedList(hotel_type);
            dest.writeTypedList(amenities);
            dest.writeTypedList(location);

        }

        public ArrayList<AmenitiesModel> getAmenities() {
            return amenities;
        }

        public String getCountry() {
            return country;
        }

        public String getCountry_code() {
            return country_code;
        }

        public ArrayList<HotelStarModel> getHotel_star() {
            return hotel_star;
        }

        public ArrayList<HotelTypeModel> getHotel_type() {
            return hotel_type;
        }

        public String getLatitude() {
            return latitude;
        }

        public ArrayList<LocationModel> getLocation() {
            return location;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * Wraps one page of results with its metadata; shortlisted_count is the only field with a
     * setter, and total_pages and shortlisted_count are kept as strings.
     */
    public class HotelModel {
        HotelMetaDataModel meta_data;
        private String shortlisted_count;
        ArrayList<HotelListModel> hotel_list;
        private String total_pages;

        public ArrayList<HotelListModel> getHotel_list() {
            return hotel_list;
        }

        public HotelMetaDataModel getMeta_data() {
            return meta_data;
        }

        public String getShortlisted_count() {
            return shortlisted_count;
        }

        public void setShortlisted_count(String shortlisted_count) {
            this.shortlisted_count = shortlisted_count;
        }

        public String getTotal_pages() {
            return total_pages;
        }
    }

    /**
     * A star rating with its count. The Parcel constructor reads nothing and writeToParcel writes
     * nothing, so star and total come back null on a copy rebuilt from a Parcel.
     */
    public static class HotelStarModel implements Parcelable {


        public static final Creator<HotelStarModel> CREATOR = new Creator<HotelStarModel>() {
            @Override
            public HotelStarModel createFromParcel(Parcel in) {
                return new HotelStarModel(in);
            }

            @Override
            public HotelStarModel[] newArray(int size) {
                return new HotelStarModel[size];
            }
        };
        private String total;
        private String star;

        /**
         * Leaves star and total unset; since writeToParcel writes nothing, the two sides stay in
         * step.
         */
        public HotelStarModel(Parcel in) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public String getStar() {
            return star;
        }

        public String getTotal() {
            return total;
        }
    }


    /**
     * A hotel type with its count; equality and hashing use only type, so entries with the same
     * type and different totals are equal.
     */
    public static class HotelTypeModel implements Parcelable {

        public static final Creator<HotelTypeModel> CREATOR = new Creator<HotelTypeModel>() {
            @Override
            public HotelTypeModel createFromParcel(Parcel in) {
                return new HotelTypeModel(in);
            }

            @Override
            public HotelTypeModel[] newArray(int size) {
                return new HotelTypeModel[size];
            }
        };
        String type;
        String total;

        /**
         * Reads type then total, matching the order writeToParcel writes them.
         */
        public HotelTypeModel(Parcel in) {
            type = in.readString();
            total = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(total);
        }

        /**
         * Compares only type; a null type on this object makes this method and hashCode throw
         * NullPointerException.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            HotelTypeModel other = (HotelTypeModel) obj;
            return this.type.equals(other.type);
        }

        @Override
        public int hashCode() {
            return this.type.hashCode();
        }

        public String getTotal() {
            return total;
        }

        public String getType() {
            return type;
        }
    }


    /**
     * An area with its code and a tag; only area and area_code pass through a Parcel.
     */
    public static class LocationModel implements Parcelable {


        public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
            @Override
            public LocationModel createFromParcel(Parcel in) {
                return new LocationModel(in);
            }

            @Override
            public LocationModel[] newArray(int size) {
                return new LocationModel[size];
            }
        };
        private String area;
        private String area_code;
        private String tag;

        /**
         * Reads area then area_code in write order; tag is not parcelled, so it is null on a
         * rebuilt copy until setTag is called.
         */
        public LocationModel(Parcel in) {
            area = in.readString();
            area_code = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(area);
            dest.writeString(area_code);
        }

        /**
         * Compares only area, so two locations with the same area but different area_code or tag
         * are equal; a null area on this object throws NullPointerException here and in hashCode.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            LocationModel other = (LocationModel) obj;
            return this.area.equals(other.area);
        }

        @Override
        public int hashCode() {
            return this.area.hashCode();
        }

        public String getArea() {
            return area;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getTag() {
            return tag;
        }

        /**
         * tag is the only field with a setter in this class; it is not parcelled, so a value set
         * here is lost when the object goes through a Parcel.
         */
        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Non-static inner class holding the hotel page and response info; both can only be read
     * through this class.
     */
    public class ServiceResponseModel {

        private HotelModel hotel;
        private BaseResponseModel.ResponseInfo response_info;

        public HotelModel getHotel() {
            return hotel;
        }

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }
    }

    /**
     * The only field of the outer object; it stays null until assigned, so callers must check for
     * null before reading the hotel page.
     */
    private ServiceResponseModel service_response;

    public ServiceResponseModel getService_response() {
        return service_response;
    }
}
