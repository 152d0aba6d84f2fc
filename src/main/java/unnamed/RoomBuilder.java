/*
 * Collects settings for opening a Room database: context, database name, lists of callbacks,
 * migrations and type converters, executors and an open-helper factory. The constructor fixes
 * journalMode at 1, turns on destructive migration, sets rollbackTimeout to -1 and starts an empty
 * MigrationContainer. addMigrations feeds both migrationVersions and that container.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import androidx.room.migration.Migration;

public final class RoomBuilder {
    public final Context context;
    public final String databaseName;

    public final ArrayList callbacks;
    public final ArrayList migrations;
    public final ArrayList typeConverters;
    public boolean multiInstanceInvalidation;
    public boolean allowMainThreadQueries;
    public final int journalMode;
    public boolean allowDestructiveMigration;
    public Executor queryExecutor;
    public Executor transactionExecutor;
    /**
     * Stays null until the first addMigrations call. After that it holds every start and end
     * version seen, each stored once.
     */
    public HashSet migrationVersions;
    public final MigrationContainer migrationContainer;
    public OpenHelperFactory openHelperFactory;

    public final long rollbackTimeout;
    public final LinkedHashSet autoMigrationSpecs;

    public RoomBuilder(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
        this.callbacks = new ArrayList();
        this.migrations = new ArrayList();
        this.typeConverters = new ArrayList();
        this.journalMode = 1;
        this.allowDestructiveMigration = true;
        this.rollbackTimeout = -1L;
        this.migrationContainer = new MigrationContainer(16);
        this.autoMigrationSpecs = new LinkedHashSet();
    }

    /**
     * Records the start and end version of each migration and registers the migrations.
     *
     * @param migrations the migrations to add
     */
    public final void addMigrations(Migration... migrations) {
        if (this.migrationVersions == null) {
            this.migrationVersions = new HashSet();
        }

        // For migrations 1→2 and 2→3 the set becomes {1, 2, 3}, because the shared version 2 is
        // kept once. An empty argument list still creates the set, leaving it empty.
        for (Migration migration : migrations) {
            HashSet versions = this.migrationVersions;
            versions.add(migration.startVersion);
            versions = this.migrationVersions;
            versions.add(migration.endVersion);
        }

        // The container gets a fresh array, so later writes to the caller's varargs array do not
        // reach it.
        Migration[] migrationsCopy = Arrays.copyOf(migrations, migrations.length);

        this.migrationContainer.addMigrations(migrationsCopy);
    }

}
