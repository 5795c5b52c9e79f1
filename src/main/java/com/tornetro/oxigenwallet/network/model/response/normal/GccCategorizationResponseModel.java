/*
 * Models the gift-card catalogue as a tree. ServiceResponse holds the response_info codes and a
 * list of GiftCard categories; each GiftCard lists products directly and also sub sections, and
 * each GccSectionDataModel lists its own products. The three tree classes are Parcelable, so a
 * whole category with everything under it can be passed between Android components. This class
 * does not extend BaseResponseModel, so it has no top-level response_code; its only codes are in
 * response_info.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Gift-card catalogue: the categories under service_response.gift_card, each with its products and
 * its sub sections.
 */
public class GccCategorizationResponseModel {
    private ServiceResponse service_response;

    public ServiceResponse getService_response() {
        return service_response;
    }

    /**
     * Inner, non-static class. Both fields are null while unset, so a missing catalogue shows as
     * null and an empty one as an empty list.
     */
    public class ServiceResponse {
        private BaseResponseModel.ResponseInfo response_info;
        private ArrayList<GiftCard> gift_card;

        public BaseResponseModel.ResponseInfo getResponse_info() {
            return response_info;
        }

        public ArrayList<GiftCard> getGift_card() {
            return gift_card;
        }
    }

    public static class GiftCard implements Parcelable {
        private String category_id;
        private String name;
        /**
         * is_my_card is a string, not a boolean, so it is compared as text.
         */
        private String is_my_card;
        private ArrayList<GccSingleItemModel> products;
        private ArrayList<GccSectionDataModel> sub_section;

        /**
         * Reads the fields in the order writeToParcel writes them. The lists come back through
         * createTypedArrayList, which returns null for a list written as null and otherwise builds
         * each element with that element's CREATOR.
         */
        protected GiftCard(Parcel in) {
            category_id = in.readString();
            name = in.readString();
            is_my_card = in.readString();
            products = in.createTypedArrayList(GccSingleItemModel.CREATOR);
            sub_section = in.createTypedArrayList(GccSectionDataModel.CREATOR);
        }

        public static final Creator<GiftCard> CREATOR = new Creator<GiftCard>() {
            public GiftCard createFromParcel(Parcel in) {
                return new GiftCard(in);
            }

            public GiftCard[] newArray(int size) {
                return new GiftCard[size];
            }
        };

        public String getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }

        public String getIs_my_card() {
            return is_my_card;
        }

        public ArrayList<GccSingleItemModel> getProducts() {
            return products;
        }

        public ArrayList<GccSectionDataModel> getSub_section() {
            return sub_section;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The order here must match the Parcel constructor: three strings, then products, then
         * sub_section. Writing sub_section first would make the reader take section data for
         * products.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(category_id);
            dest.writeString(name);
            dest.writeString(is_my_card);
            dest.writeTypedList(products);
            dest.writeTypedList(sub_section);
        }
    }

    public static class GccSectionDataModel implements Parcelable {
        private String category_name;
        private ArrayList<GccSingleItemModel> products;

        /**
         * Each section's products are read through GccSingleItemModel.CREATOR, so a section
         * restored from a Parcel holds new product objects, not the originals.
         */
        protected GccSectionDataModel(Parcel in) {
            category_name = in.readString();
            products = in.createTypedArrayList(GccSingleItemModel.CREATOR);
        }

        public static final Creator<GccSectionDataModel> CREATOR = new Creator<GccSectionDataModel>() {
            public GccSectionDataModel createFromParcel(Parcel in) {
                return new GccSectionDataModel(in);
            }

            public GccSectionDataModel[] newArray(int size) {
                return new GccSectionDataModel[size];
            }
        };

        public String getCategory_name() {
            return category_name;
        }

        public ArrayList<GccSingleItemModel> getProducts() {
            return products;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(category_name);
            dest.writeTypedList(products);
        }
    }

    /**
     * Leaf of the tree, holding four strings; the same class serves products listed directly under
     * a GiftCard and those inside a sub section.
     */
    public static class GccSingleItemModel implements Parcelable {
        private String id;
        private String product_id;
        private String name;
        private String image;

        protected GccSingleItemModel(Parcel in) {
            id = in.readString();
            product_id = in.readString();
            name = in.readString();
            image = in.readString();
        }

        public static final Creator<GccSingleItemModel> CREATOR = new Creator<GccSingleItemModel>() {
            public GccSingleItemModel createFromParcel(Parcel in) {
                return new GccSingleItemModel(in);
            }

            public GccSingleItemModel[] newArray(int size) {
                return new GccSingleItemModel[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, product_id, name and image in the same order the Parcel constructor reads
         * them.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(product_id);
            dest.writeString(name);
            dest.writeString(image);
        }
    }
}
