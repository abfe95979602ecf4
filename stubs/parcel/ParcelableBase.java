// Stand-in for the safe-parcel Parcelable base class: subclasses write their own fields.
package parcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
