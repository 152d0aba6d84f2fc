package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/** Play services' AbstractSafeParcelable, the base of its parcelled data classes. */
public abstract class ParcelableBase extends AbstractSafeParcelable {
}
