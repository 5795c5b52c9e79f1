/*
 * Wraps an order detail Response in a BaseResponseModel subclass that can be parceled. Only the
 * response field crosses a Parcel, so anything kept in BaseResponseModel is not written and comes
 * back at its default.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailResponseModel extends BaseResponseModel implements Parcelable {

        private Response response;

        public Response getResponse() {
            return response;
        }

        public void setResponse(Response response) {
            this.response = response;
        }

        /**
         * This is the only declared constructor, so Java adds no implicit no-arg one.
         */
        protected OrderDetailResponseModel(Parcel in) {
            response = (Response) in.readValue(Response.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags the value with its kind and readValue uses that tag. Response must
            // therefore be a type Parcel can write, and a null response round-trips as null.
            dest.writeValue(response);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<OrderDetailResponseModel> CREATOR = new Parcelable.Creator<OrderDetailResponseModel>() {
            @Override
            public OrderDetailResponseModel createFromParcel(Parcel in) {
                return new OrderDetailResponseModel(in);
            }

            @Override
            public OrderDetailResponseModel[] newArray(int size) {
                return new OrderDetailResponseModel[size];
            }
        };


    }
