package unnamed;

import androidx.room.RoomDatabase;

/**
 * Room's RoomDatabase.MigrationContainer, as RoomBuilder creates it. The int its call passes is
 * not used: the container starts empty.
 */
public final class MigrationContainer extends RoomDatabase.MigrationContainer {
    public MigrationContainer(int unused) {
        super();
    }
}
