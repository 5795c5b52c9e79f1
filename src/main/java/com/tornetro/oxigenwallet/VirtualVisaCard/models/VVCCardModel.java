/*
 * Lets a VCCCard from the library's API pass through Android Parcels by subclassing it and adding
 * Parcelable support. A card can be wrapped from an existing VCCCard with the copy constructor.
 * writeToParcel then writes it out field by field, and CREATOR rebuilds it through the Parcel
 * constructor. The writer and the Parcel constructor together define one layout, so they must
 * handle the same fields in the same order with matching types.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnelin.vcc.mobile.api.VCCCard;

public class VVCCardModel extends VCCCard implements Parcelable {
    /**
     * Leaves every field in whatever state the VCCCard no-argument constructor gives it.
     */
    public VVCCardModel() {
        super();
    }
    /**
     * Assigns each of the card's fields to this object one by one, with lsn going through getLsn
     * and setLsn. A field added to VCCCard is not carried over unless a line is added here and in
     * both Parcel methods.
     */
    public VVCCardModel(VCCCard vccCard){
        this.vccCardNumber = vccCard.vccCardNumber;
        this.expMonth = vccCard.expMonth;
        this.expYear = vccCard.expYear;
        this.amount = vccCard.amount;
        this.cvv = vccCard.cvv;
        this.creatingTimeStamp = vccCard.creatingTimeStamp;
        this.isSynchronized = vccCard.isSynchronized;
        this.lastUsedTimeStamp = vccCard.lastUsedTimeStamp;
        this.cardStatus = vccCard.cardStatus;
        this.accountName = vccCard.accountName;
        this.cardHoldersName = vccCard.cardHoldersName;
        this.reference = vccCard.reference;
        this.accountDescriptor = vccCard.accountDescriptor;
        this.vccType = vccCard.vccType;
        this.transferType = vccCard.transferType;
        this.destMSISDN = vccCard.destMSISDN;
        this.vccCurrencyCode = vccCard.vccCurrencyCode;
        this.isSent = vccCard.isSent;
        this.baseYear = vccCard.baseYear;
        this.vcSentToContact = vccCard.vcSentToContact;
        this.vcSentToDate = vccCard.vcSentToDate;
        this.secure3DCode = vccCard.secure3DCode;
        this.VbyV = vccCard.VbyV;
        this.setLsn(vccCard.getLsn());
    }



    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, because a Parcel holds
     * no field names and reading one out of place shifts every later value. transferType, isSent,
     * baseYear and lsn travel as ints and are narrowed back to short here. isSynchronized comes
     * back true for any nonzero byte.
     */
    public VVCCardModel(Parcel in) {
        this.vccCardNumber = in.readString();
        this.expMonth = in.readInt();
        this.expYear = in.readInt();
        this.amount = in.readLong();
        this.cvv = in.readInt();
        this.creatingTimeStamp = in.readLong();
        this.isSynchronized = in.readByte() != 0;
        this.lastUsedTimeStamp = in.readLong();
        this.cardStatus = in.readByte();
        this.accountName = in.readString();
        this.cardHoldersName = in.readString();
        this.reference = in.readString();
        this.accountDescriptor = in.readByte();
        this.vccType = in.readByte();
        this.transferType = (short) in.readInt();
        this.destMSISDN = in.readString();
        this.vccCurrencyCode = in.readString();
        this.isSent = (short) in.readInt();
        this.baseYear = (short) in.readInt();
        this.vcSentToContact = in.readString();
        this.vcSentToDate = in.readString();
        this.secure3DCode = in.readString();
        this.VbyV = in.readString();
        this.setLsn((short)in.readInt());
    }

    /**
     * Android uses this field to rebuild cards from a Parcel. newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<VVCCardModel> CREATOR = new Creator<VVCCardModel>() {
        @Override
        public VVCCardModel createFromParcel(Parcel in) {
            return new VVCCardModel(in);
        }

        @Override
        public VVCCardModel[] newArray(int size) {
            return new VVCCardModel[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vccCardNumber);
        dest.writeInt(this.expMonth);
        dest.writeInt(this.expYear);
        dest.writeLong(this.amount);
        dest.writeInt(this.cvv);
        dest.writeLong(this.creatingTimeStamp);
        // The boolean is sent as the byte 1 or 0, which matches the != 0 test on read.
        dest.writeByte(this.isSynchronized ? (byte) 1 : 0);
        dest.writeLong(this.lastUsedTimeStamp);
        dest.writeByte(this.cardStatus);
        dest.writeString(this.accountName);
        dest.writeString(this.cardHoldersName);
        dest.writeString(this.reference);
        dest.writeByte(this.accountDescriptor);
        dest.writeByte(this.vccType);
        // Short fields are widened to int on write: a transferType of 3 is written as the int 3
        // and cast back to (short) 3 by the Parcel constructor.
        dest.writeInt(this.transferType);
        dest.writeString(this.destMSISDN);
        dest.writeString(this.vccCurrencyCode);
        dest.writeInt(this.isSent);
        dest.writeInt(this.baseYear);
        dest.writeString(this.vcSentToContact);
        dest.writeString(this.vcSentToDate);
        dest.writeString(this.secure3DCode);
        dest.writeString(this.VbyV);
        dest.writeInt(this.getLsn());
    }
}
