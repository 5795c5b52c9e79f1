/*
 * Carries the hotel list refinement choices between screens as a Parcelable: selected locations, a
 * price band and integer filter codes. HotelFilterMainActivity fills it on apply and returns it as
 * an Intent extra. The same activity also reads it back from its launch extras to restore its
 * widgets. The parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.tornetro.oxigenwallet.travel;

import android.os.Parcel;
import android.os.Parcelable;

import com.tornetro.oxigenwallet.network.models.request.HotelListRequestModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.HotelListResponseModel;

import java.util.ArrayList;

public class FilterObject implements Parcelable {

    ArrayList<HotelListResponseModel.LocationModel> locations;
    HotelListRequestModel.PriceModel price;
    /**
     * Filter codes 1 to 5, one per ticked checkbox in HotelFilterMainActivity, added in ascending
     * order.
     */
    ArrayList<Integer> filters;

    public FilterObject() {
    }

    /**
     * Reads locations, then price, then filters, matching writeToParcel. Reordering either method
     * corrupts the fields that follow.
     */
    public FilterObject(Parcel source) {
        locations = new ArrayList<>();
        source.readTypedList(locations, HotelListResponseModel.LocationModel.CREATOR);
        price = source.readParcelable(HotelListRequestModel.PriceModel.class.getClassLoader());
        filters = new ArrayList<>();
        source.readList(filters, Integer.class.getClassLoader());
    }


    public ArrayList<Integer> getFilters() {
        return filters;
    }

    public void setPrice(HotelListRequestModel.PriceModel price) {
        this.price = price;
    }

    public void setFilters(ArrayList<Integer> filters) {
        this.filters = filters;
    }

    public HotelListRequestModel.PriceModel getPrice() {
        return price;
    }

    public void setLocations(ArrayList<HotelListResponseModel.LocationModel> locations) {
        this.locations = locations;
    }

    public ArrayList<HotelListResponseModel.LocationModel> getLocations() {
        return locations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay in step with the Parcel constructor above. Locations use
        // the typed-list form because the constructor reads them back through
        // LocationModel.CREATOR.
        dest.writeTypedList(locations);
        dest.writeParcelable(price, flags);
        dest.writeList(filters);
    }

    public static final Parcelable.Creator<FilterObject> CREATOR
            = new Parcelable.Creator<FilterObject>() {
        public FilterObject createFromParcel(Parcel in) {
            return new FilterObject(in);
        }

        public FilterObject[] newArray(int size) {
            return new FilterObject[size];
        }
    };
}
