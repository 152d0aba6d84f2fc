// Stand-in for the system's media provider (authority media), which a device carries and this host
// lacks: only its Downloads collection (MediaStore.Downloads), rows in SQLite and each entry's bytes in
// a file under the external storage's relative_path. The start command and the tests register it.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Keeps Downloads rows in an in-memory SQLite table (the helper has no file name) and each entry's
 * bytes in a file whose absolute path goes in _data. By-id URIs add an "_id = ?" term to the
 * caller's selection, and openFile reads _data back to open that file.
 */
public final class MediaProvider extends ContentProvider {
    private static final int DOWNLOADS = 1, DOWNLOAD = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "external/downloads", DOWNLOADS);
        MATCHER.addURI(MediaStore.AUTHORITY, "external/downloads/#", DOWNLOAD);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, mime_type TEXT, "
                        + "relative_path TEXT, is_pending INTEGER DEFAULT 0, _data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static boolean byId(Uri uri) {
        int kind = MATCHER.match(uri);
        if (kind == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown URI " + uri);
        return kind == DOWNLOAD;
    }

    private static String where(Uri uri, String selection) {
        if (!byId(uri)) return selection;
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (!byId(uri)) return selectionArgs;
        String id = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs == null) return new String[]{id};
        String[] all = new String[selectionArgs.length + 1];
        System.arraycopy(selectionArgs, 0, all, 0, selectionArgs.length);
        all[selectionArgs.length] = id;
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query("downloads", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    /** A new entry's file: relative_path/_display_name under the external storage. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (byId(uri)) throw new IllegalArgumentException("Cannot insert into " + uri);
        ContentValues row = new ContentValues(values);
        String dir = values.getAsString("relative_path");
        File file = new File(new File(Environment.getExternalStorageDirectory(), dir == null ? Environment.DIRECTORY_DOWNLOADS : dir),
                values.getAsString("_display_name"));
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        row.put("_data", file.getAbsolutePath());
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow("downloads", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("downloads", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("downloads", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!byId(uri)) throw new FileNotFoundException(uri.toString());
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, unlike the platform's media provider, which reports an entry's MIME
        // type.
        return null;
    }
}
