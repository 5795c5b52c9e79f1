/*
 * Holds one coupon's fields as strings, built from server JSON and passed between screens as a
 * Parcelable. getCouponList reads the "DataCollection" array, turns each element into a new object
 * through fromJson, and sorts the list with CouponDateComparator. Two setters normalise their
 * input: an empty or "null" coupon code becomes "", and an empty or "null" usage count becomes
 * "0". The Parcel constructor reads the twelve string fields in the exact order writeToParcel
 * writes them.
 */
package com.tornetro.oxigenwallet.coupondunia;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponDuniyaModel implements Parcelable {
    private String websiteID;
    private String title;
    private String description;
    private String expiryDate;
    private String verifiedDate;
    private String imageUrl;
    private String redirectUrl;
    private String couponId;
    private String couponCode;
    private String websiteName;
    private String isexprired;
    private String userUsedToday;
    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel always has it false. The detail
     * screen uses its own "issaved" extra.
     */
    private boolean isSaved;

    public CouponDuniyaModel() {
    }

    /**
     * The read order must match writeToParcel field for field; swapping two reads silently swaps
     * those values on the receiving screen.
     */
    protected CouponDuniyaModel(Parcel in) {
        couponCode = in.readString();
        couponId = in.readString();
        description = in.readString();
        expiryDate = in.readString();
        imageUrl = in.readString();
        redirectUrl = in.readString();
        title = in.readString();
        verifiedDate = in.readString();
        websiteName = in.readString();
        userUsedToday = in.readString();
        websiteID = in.readString();
        isexprired = in.readString();
    }


    /**
     * Android reads this static field to rebuild instances, for example from the detail screen's
     * "couponDetails" extra.
     */
    public static final Creator<CouponDuniyaModel> CREATOR = new CouponModelCreator();


    /**
     * Builds a new object and never touches this one. getString throws on a missing key, and the
     * catch returns the object as filled so far. For example, a missing "UsersToday" leaves
     * userUsedToday, websiteID and isexprired null. A JSON null value comes back from getString as
     * the text "null", which the setters check for.
     */
    public CouponDuniyaModel fromJson(JSONObject jsonObject) {
        CouponDuniyaModel couponDuniyaModel = new CouponDuniyaModel();
        try {
            couponDuniyaModel.setCouponCode(jsonObject.getString("CouponCode"));
            couponDuniyaModel.setCouponId(jsonObject.getString("CouponID"));
            couponDuniyaModel.setDescription(jsonObject.getString("Description"));
            couponDuniyaModel.setExpiryDate(jsonObject.getString("ExpiryDate"));
            couponDuniyaModel.setImageUrl(jsonObject.getString("ImageUrl"));
            couponDuniyaModel.setRedirectUrl(jsonObject.getString("RedirectUrl"));
            couponDuniyaModel.setTitle(jsonObject.getString("Title"));
            couponDuniyaModel.setVerifiedDate(jsonObject.getString("VerifiedDate"));
            couponDuniyaModel.setWebsiteName(jsonObject.getString("WebsiteName"));
            couponDuniyaModel.setUserUsedToday(jsonObject.getString("UsersToday"));
            couponDuniyaModel.setWebsiteID(jsonObject.getString("WebsiteId"));
            couponDuniyaModel.setIsexprired(jsonObject.getString("IsExpired"));

            if (TextUtils.isEmpty(couponDuniyaModel.getCouponCode()) || couponDuniyaModel.getCouponCode().equals("null"))
                couponDuniyaModel.setCouponCode("");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return couponDuniyaModel;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    /**
     * An empty array gives an empty list.
     */
    public ArrayList<CouponDuniyaModel> getCouponList(JSONObject jsonObject) {
        ArrayList<CouponDuniyaModel> couponDuniyaModels = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("DataCollection");
            for (int i = 0; i < jsonArray.length(); i++) {
                couponDuniyaModels.add(fromJson(jsonArray.getJSONObject(i)));
            }

            // Sorting uses a comparator built around this model instance.
            Collections.sort(couponDuniyaModels,new CouponDateComparator(this));

        } catch (Exception e) {
        }

        return couponDuniyaModels;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsexprired() {
        return isexprired;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUserUsedToday() {
        return userUsedToday;
    }

    public String getVerifiedDate() {
        return verifiedDate;
    }

    public String getWebsiteID() {
        return websiteID;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setCouponCode(String couponCode) {
        // The comparison ignores case, so "NULL" or "Null" from the server is also stored as "".
        if(!TextUtils.isEmpty(couponCode) && !couponCode.equalsIgnoreCase("null")){
            this.couponCode = couponCode;
        } else {
            this.couponCode = "";
        }
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsexprired(String isexprired) {
        this.isexprired = isexprired;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserUsedToday(String userUsedToday) {
        // A missing count is stored as "0", not left empty, so the detail screen shows "0 used
        // today" rather than hiding the line.
        if(!TextUtils.isEmpty(userUsedToday) && !userUsedToday.equalsIgnoreCase("null")){
            this.userUsedToday = userUsedToday;
        }else
        {
            this.userUsedToday = "0";
        }
    }

    public void setVerifiedDate(String verifiedDate) {
        this.verifiedDate = verifiedDate;
    }

    public void setWebsiteID(String websiteID) {
        this.websiteID = websiteID;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponCode);
        dest.writeString(couponId);
        dest.writeString(description);
        dest.writeString(expiryDate);
        dest.writeString(imageUrl);
        dest.writeString(redirectUrl);
        dest.writeString(title);
        dest.writeString(verifiedDate);
        dest.writeString(websiteName);
        dest.writeString(userUsedToday);
        dest.writeString(websiteID);
        dest.writeString(isexprired);
    }
}
