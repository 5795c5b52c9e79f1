/*
 * Carries a room index, per-room adult and child counts, and a room-by-guest matrix of ints
 * through an Android Parcel. The matrix is written as its row and column counts followed by its
 * values row by row. The Parcel constructor rebuilds a rectangular array from those counts and
 * values.
 */
package com.tornetro.oxigenwallet.travel.hotel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserData implements Parcelable {
    public int roomIndex;
    public int[] adultsPerRoom;
    public int[] childrenPerRoom;
    public int[][] roomGuestMatrix;

    public UserData() {
    }

    public UserData(Parcel parcel) {
        roomIndex = parcel.readInt();
        adultsPerRoom = parcel.createIntArray();
        childrenPerRoom = parcel.createIntArray();
        // The row and column counts come before the values. For example, a 2x3 matrix is read as
        // 2, then 3, then 6 ints that fill row 0 and then row 1.
        int row = parcel.readInt();
        int column = parcel.readInt();
        roomGuestMatrix = new int[row][column];
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                roomGuestMatrix[i][j] = parcel.readInt();
            }
        }
    }

    public static final Creator<UserData> CREATOR = new UserDataCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(roomIndex);
        parcel.writeIntArray(adultsPerRoom);
        parcel.writeIntArray(childrenPerRoom);
        int row = roomGuestMatrix.length;
        parcel.writeInt(row);
        // The column count is taken from row 0, so the matrix must be non-null with at least one
        // row, and every row must hold at least that many values.
        int column = roomGuestMatrix[0].length;
        parcel.writeInt(column);
        for (int j = 0; j < row; j++) {
            for (int k = 0; k < column; k++) {
                parcel.writeInt(roomGuestMatrix[j][k]);
            }
        }
    }
}
