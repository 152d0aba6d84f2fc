package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** The SupportSQLiteOpenHelper.Factory a Room builder opens its database with. */
public interface OpenHelperFactory extends SupportSQLiteOpenHelper.Factory {
}
