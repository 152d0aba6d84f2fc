package unnamed;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services' SafeParcelWriter as a parcelled class writes itself: an object header, then each
 * field under a header of its id and size (writeHeader is the writer's private one).
 */
public final class ChangedBitsKt {
    private ChangedBitsKt() {
    }

    /** The object header; 20293 is its fixed header id. Returns what finishObjectHeader needs. */
    public static int beginObjectHeader(int headerId, Parcel dest) {
        return SafeParcelWriter.beginObjectHeader(dest);
    }

    public static void writeHeader(Parcel dest, int id, int size) {
        dest.writeInt((size << 16) | id);
    }

    public static void writeString(Parcel dest, int id, String value) {
        SafeParcelWriter.writeString(dest, id, value, false);
    }

    public static void finishObjectHeader(int header, Parcel dest) {
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
