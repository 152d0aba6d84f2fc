// Stand-in for the system's TV provider (authority android.media.tv), which a TV host carries and
// this one lacks: channels, preview programs and Watch Next programs in SQLite, and channel logos
// in files. The start command and the tests register it where no TV provider exists.
package com.android.providers.tv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Maps each URI through the matcher to a kind that indexes TABLES, which is null for the unused
 * index 0 and the logo kind. It keeps the three tables in an in-memory SQLite database and each
 * channel logo as a file in the cache directory. By-id kinds append "_id = ?" to the selection and
 * the parsed id to its arguments.
 */
public final class TvProvider extends ContentProvider {
    private static final int CHANNELS = 1, CHANNEL = 2, LOGO = 3, PREVIEW = 4, PREVIEW_ID = 5, WATCH_NEXT = 6, WATCH_NEXT_ID = 7;
    private static final String[] TABLES = {null, "channels", "channels", null, "preview_programs", "preview_programs",
            "watch_next_programs", "watch_next_programs"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(TvContract.AUTHORITY, "channel", CHANNELS);
        MATCHER.addURI(TvContract.AUTHORITY, "channel/#", CHANNEL);
        MATCHER.addURI(TvContract.AUTHORITY, "channel/#/logo", LOGO);
        MATCHER.addURI(TvContract.AUTHORITY, "preview_program", PREVIEW);
        MATCHER.addURI(TvContract.AUTHORITY, "preview_program/#", PREVIEW_ID);
        MATCHER.addURI(TvContract.AUTHORITY, "watch_next_program", WATCH_NEXT);
        MATCHER.addURI(TvContract.AUTHORITY, "watch_next_program/#", WATCH_NEXT_ID);
    }

    private static final String PROGRAM_COLUMNS = "type INTEGER, title TEXT, short_description TEXT, intent_uri TEXT, "
            + "internal_provider_id TEXT, content_id TEXT, poster_art_uri TEXT, poster_art_aspect_ratio INTEGER, "
            + "review_rating TEXT, review_rating_style INTEGER, release_date TEXT, browsable INTEGER DEFAULT 1, "
            + "package_name TEXT";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, display_name TEXT, "
                        + "description TEXT, app_link_intent_uri TEXT, internal_provider_id TEXT, "
                        + "browsable INTEGER DEFAULT 0, package_name TEXT)");
                db.execSQL("CREATE TABLE preview_programs (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, "
                        + "weight INTEGER, " + PROGRAM_COLUMNS + ")");
                db.execSQL("CREATE TABLE watch_next_programs (_id INTEGER PRIMARY KEY AUTOINCREMENT, watch_next_type INTEGER, "
                        + "last_playback_position_millis INTEGER, " + PROGRAM_COLUMNS + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int kind = MATCHER.match(uri);
        if (kind == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return kind;
    }

    private static boolean byId(int kind) {
        return kind == CHANNEL || kind == PREVIEW_ID || kind == WATCH_NEXT_ID;
    }

    private static String where(int kind, String selection) {
        if (!byId(kind)) return selection;
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] args(int kind, Uri uri, String[] selectionArgs) {
        if (!byId(kind)) return selectionArgs;
        String id = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs == null) return new String[]{id};
        String[] all = new String[selectionArgs.length + 1];
        System.arraycopy(selectionArgs, 0, all, 0, selectionArgs.length);
        all[selectionArgs.length] = id;
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int kind = match(uri);
        return helper.getReadableDatabase().query(TABLES[kind], projection, where(kind, selection),
                args(kind, uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int kind = match(uri);
        if (byId(kind) || kind == LOGO) throw new IllegalArgumentException("Cannot insert into " + uri);
        ContentValues row = new ContentValues(values);
        // Here package_name is the host context's package, whereas the system TV provider records
        // the calling app's package.
        row.put("package_name", getContext().getPackageName());
        long id = helper.getWritableDatabase().insertOrThrow(TABLES[kind], null, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int kind = match(uri);
        return helper.getWritableDatabase().update(TABLES[kind], values, where(kind, selection), args(kind, uri, selectionArgs));
    }

    /** Deleting a channel deletes its programs and logo, as the system provider does. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int kind = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (kind == CHANNELS || kind == CHANNEL) {
            try (Cursor cursor = db.query("channels", new String[]{"_id"}, where(kind, selection),
                    args(kind, uri, selectionArgs), null, null, null)) {
                while (cursor.moveToNext()) {
                    db.delete("preview_programs", "channel_id = ?", new String[]{cursor.getString(0)});
                    logo(cursor.getLong(0)).delete();
                }
            }
        }
        return db.delete(TABLES[kind], where(kind, selection), args(kind, uri, selectionArgs));
    }

    private File logo(long channelId) {
        File dir = new File(getContext().getCacheDir(), "tv_channel_logos");
        dir.mkdirs();
        return new File(dir, channelId + ".png");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (match(uri) != LOGO) throw new FileNotFoundException(uri.toString());
        long channelId = Long.parseLong(uri.getPathSegments().get(1));
        return ParcelFileDescriptor.open(logo(channelId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, unlike the system TV provider, which returns the contract's MIME type
        // for each URI.
        return null;
    }
}
