package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.s31;

import parcel.ParcelableBase;

public final class LabeledCount extends ParcelableBase {
    public static final Parcelable.Creator<LabeledCount> CREATOR = new androidx.activity.result.a(11);
    public final int count;
    public final String label;

    public LabeledCount(String str, int count) {
        this.label = str;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Label and count go out as fields 1 and 2 between the calls that use headerPosition. The
        // constructor takes label first, matching this order.
        int headerPosition = s31.O(parcel, 20293);
        s31.F(parcel, 1, this.label);
        s31.C(parcel, 2, this.count);
        s31.g0(parcel, headerPosition);
    }
}
