// Stand-in for a safe-parcel reader: a Parcelable.Creator that reads back what s31 writes (kind 10 StringPair, 11 LabeledCount).
package androidx.activity.result;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.LabeledCount;
import app.model.StringPair;

@SuppressWarnings("rawtypes")
public final class a implements Parcelable.Creator {

    private final int kind;

    public a(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        parcel.readInt(); // header id
        int length = parcel.readInt();
        int end = parcel.dataPosition() + length;
        String first = null;
        String text = null;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int size = parcel.readInt();
            int next = parcel.dataPosition() + size;
            if (field == 1) {
                first = parcel.readString();
            } else if (field == 2 && kind == 10) {
                text = parcel.readString();
            } else if (field == 2 && kind == 11) {
                number = parcel.readInt();
            }
            parcel.setDataPosition(next);
        }
        parcel.setDataPosition(end);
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
