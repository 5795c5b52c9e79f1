/*
 * Parcelable contact record for the pickers. writeToParcel and the Parcel constructor move the
 * four fields in one fixed order, and CREATOR rebuilds instances from a Parcel. NameComparator
 * sorts lists by name.
 */
package com.tornetro.oxigenwallet.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/**
 * A contact for the pickers: a name, its number or social id, a photo url and the source flag
 * (1 Facebook, 2 Twitter, 3 WhatsApp, 4 email, 0 phone book). Passed between screens as "person_detail".
 */
public class PersonDetails implements Parcelable {

	/**
	 * Fields start empty rather than null, though a setter or a Parcel may still put null in.
	 */
	private String name = "";
	private String socialId = "";
	private String photoUrl = "";
	private int socialFlag;

	public PersonDetails() {
	}

	/**
	 * Reads in exactly writeToParcel's order: name, socialId, photoUrl, socialFlag; changing one
	 * side without the other scrambles the fields.
	 */
	protected PersonDetails(Parcel in) {
		name = in.readString();
		socialId = in.readString();
		photoUrl = in.readString();
		socialFlag = in.readInt();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSocialId() {
		return socialId;
	}

	public void setSocialId(String socialId) {
		this.socialId = socialId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public int getSocialFlag() {
		return socialFlag;
	}

	public void setSocialFlag(int socialFlag) {
		this.socialFlag = socialFlag;
	}

	@Override
	public String toString() {
		// Lists and adapters that call toString show the name.
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(socialId);
		dest.writeString(photoUrl);
		dest.writeInt(socialFlag);
	}

	public static final Creator<PersonDetails> CREATOR = new Creator<PersonDetails>() {
		@Override
		public PersonDetails createFromParcel(Parcel in) {
			return new PersonDetails(in);
		}

		@Override
		public PersonDetails[] newArray(int size) {
			return new PersonDetails[size];
		}
	};

	/** Orders by name, ignoring case. */
	public static class NameComparator implements Comparator<PersonDetails> {
		@Override
		public int compare(PersonDetails a, PersonDetails b) {
			// A null name sorts as an empty string, so it comes before every other name.
			String x = a.getName() == null ? "" : a.getName();
			String y = b.getName() == null ? "" : b.getName();
			return x.compareToIgnoreCase(y);
		}
	}
}
