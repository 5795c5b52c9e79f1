/*
 * Holds one sub-category as strings: id, label, promotional text, image URL, sequence and category
 * type. It is Parcelable, so ServiceResponseCategory can carry a list of them through
 * createTypedArrayList. writeToParcel and the Parcel constructor handle the six strings in the
 * same order.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

public class SubCatergories implements Parcelable {
    private String sub_category_id;
    private String sub_category_label;
    private String promotional_message;
    private String image_url;
    private String sequence;
    private String category_type;

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getSub_category_label() {
        return sub_category_label;
    }

    public void setSub_category_label(String sub_category_label) {
        this.sub_category_label = sub_category_label;
    }

    public String getPromotional_message() {
        return promotional_message;
    }

    public void setPromotional_message(String promotional_message) {
        this.promotional_message = promotional_message;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    /**
     * category_type has no setter. Within this class only the Parcel constructor fills it.
     */
    public String getCategory_type() {
        return category_type;
    }

    /**
     * Writes the six strings in declaration order. The constructor below must read them in exactly
     * this order, or values shift between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(sub_category_id);
        dest.writeString(sub_category_label);
        dest.writeString(promotional_message);
        dest.writeString(image_url);
        dest.writeString(sequence);
        dest.writeString(category_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SubCatergories() {

    }

    protected SubCatergories(Parcel in) {
        sub_category_id = in.readString();
        sub_category_label = in.readString();
        promotional_message = in.readString();
        image_url = in.readString();
        sequence = in.readString();
        category_type = in.readString();
    }

    /**
     * ServiceResponseCategory uses this through createTypedArrayList to rebuild each entry of its
     * sub-category list.
     */
    public static final Creator<SubCatergories> CREATOR = new Creator<SubCatergories>() {
        @Override
        public SubCatergories createFromParcel(Parcel in) {
            return new SubCatergories(in);
        }

        @Override
        public SubCatergories[] newArray(int size) {
            return new SubCatergories[size];
        }
    };
}
