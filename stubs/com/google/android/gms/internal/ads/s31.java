// Stand-in for a safe-parcel writer: an object header followed by numbered, length-prefixed fields.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

/**
 * Layout: header id (int), object length in bytes (int), then fields. Each field is its number
 * (int), its payload length in bytes (int) and the payload (writeString or writeInt).
 * androidx.activity.result.a reads it back.
 */
public final class s31 {

    private s31() {
    }

    /** Starts an object; returns the position of its length, for g0. */
    public static int O(Parcel parcel, int headerId) {
        parcel.writeInt(headerId);
        return beginLength(parcel);
    }

    /** Writes a String field. */
    public static void F(Parcel parcel, int field, String value) {
        parcel.writeInt(field);
        int position = beginLength(parcel);
        parcel.writeString(value);
        endLength(parcel, position);
    }

    /** Writes an int field. */
    public static void C(Parcel parcel, int field, int value) {
        parcel.writeInt(field);
        parcel.writeInt(4);
        parcel.writeInt(value);
    }

    /** Closes the object started by O. */
    public static void g0(Parcel parcel, int position) {
        endLength(parcel, position);
    }

    private static int beginLength(Parcel parcel) {
        int position = parcel.dataPosition();
        parcel.writeInt(0);
        return position;
    }

    /** Writes at position the number of bytes written after the length int. */
    private static void endLength(Parcel parcel, int position) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(position);
        parcel.writeInt(end - position - 4);
        parcel.setDataPosition(end);
    }
}
