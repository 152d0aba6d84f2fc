/*
 * Immutable record of version, type, label and priority, written to a Parcel as a field-tagged
 * object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableDataItem extends ParcelableBase {
   public static final Parcelable.Creator<ParcelableDataItem> CREATOR = new ParcelableCreator(18);
   public final int version;
   public final int type;
   public final String label;
   public final int priority;

   /**
    * The argument order is version, type, priority, label, which differs from the field
    * declaration order.
    */
   public ParcelableDataItem(int version, int type, int priority, String label) {
      this.version = version;
      this.type = type;
      this.label = label;
      this.priority = priority;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      // The header position is kept so finishObjectHeader can close the object after all fields
      // are written.
      int header = ChangedBitsKt.beginObjectHeader(20293, dest);
      ChangedBitsKt.writeHeader(dest, 1, 4);
      dest.writeInt(this.type);
      ChangedBitsKt.writeString(dest, 2, this.label);
      ChangedBitsKt.writeHeader(dest, 3, 4);
      dest.writeInt(this.priority);
      // version is tagged 1000 and written last, after type with tag 1, label with tag 2 and
      // priority with tag 3.
      ChangedBitsKt.writeHeader(dest, 1000, 4);
      dest.writeInt(this.version);
      ChangedBitsKt.finishObjectHeader(header, dest);
   }
}
