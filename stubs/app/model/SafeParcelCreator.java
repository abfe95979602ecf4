// Stand-in for the generated safe-parcel creators: a Parcelable.Creator that reads back what
// SafeParcelWriter wrote (kind 10 StringPair, 11 LabeledCount).
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

@SuppressWarnings("rawtypes")
public final class SafeParcelCreator implements Parcelable.Creator {

    private final int kind;

    public SafeParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String text = null;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int field = SafeParcelReader.getFieldId(header);
            if (field == 1) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (field == 2 && kind == 10) {
                text = SafeParcelReader.createString(parcel, header);
            } else if (field == 2 && kind == 11) {
                number = SafeParcelReader.readInt(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 10:
                return new StringPair(first, text);
            case 11:
                return new LabeledCount(first, number);
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 10:
                return new StringPair[size];
            case 11:
                return new LabeledCount[size];
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
