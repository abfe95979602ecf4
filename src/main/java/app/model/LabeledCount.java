/*
 * Holds an immutable label and count and serializes them into a Parcel as SafeParcelable fields,
 * with the label as field 1 and the count as field 2.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class LabeledCount extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LabeledCount> CREATOR = new SafeParcelCreator(11);
    public final int count;
    public final String label;

    public LabeledCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader fills in the object's length at this saved position once both fields
        // are written, so it must come last.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.label, false);
        SafeParcelWriter.writeInt(parcel, 2, this.count);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
