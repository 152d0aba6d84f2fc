/*
 * Rebuilds a ParcelableDataItem from a parcel in Play services' safe-parcel layout. The object
 * header gives the position where the fields end. Each field header carries an id that picks the
 * field to fill, and the item is built once reading reaches that end position. newArray gives
 * Parcelable its typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The CREATOR of ParcelableDataItem (R8's merged creator class, kind 18): reads the fields back by
 * id (1 type, 2 label, 3 priority, 1000 version), skipping unknown ones.
 */
public final class ParcelableCreator implements Parcelable.Creator<ParcelableDataItem> {
    private final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public ParcelableDataItem createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, so an object with no fields yields
        // zeros and a null label.
        int version = 0;
        int type = 0;
        int priority = 0;
        String label = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    priority = SafeParcelReader.readInt(parcel, header);
                    break;
                case 1000:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // An unlisted id is stepped over by its own length, so a writer that adds
                    // fields still reads; a repeated id simply overwrites the earlier value.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails the read unless the loop stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes version first, not the field-id order.
        return new ParcelableDataItem(version, type, priority, label);
    }

    @Override
    public ParcelableDataItem[] newArray(int size) {
        return new ParcelableDataItem[size];
    }
}
