package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.s31;

import parcel.ParcelableBase;

public final class StringPair extends ParcelableBase {
    public static final Parcelable.Creator<StringPair> CREATOR = new androidx.activity.result.a(10);
    public final String key;
    public final String value;

    public StringPair(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Key and value go out as fields 1 and 2 between the calls that use headerPosition;
        // renumbering them changes the parcel layout.
        int headerPosition = s31.O(parcel, 20293);
        s31.F(parcel, 1, this.key);
        s31.F(parcel, 2, this.value);
        s31.g0(parcel, headerPosition);
    }
}
