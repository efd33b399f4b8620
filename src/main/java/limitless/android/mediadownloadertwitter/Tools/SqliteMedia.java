/*
 * Stores saved media files in one SQLite table in media.db, one row per FileModel. put inserts a
 * row. exist, getFiles and getFile read through query, which maps each row to a FileModel,
 * rebuilds the full path and sorts newest first by date, then by id. getFile and delete select
 * rows by FULL_PATH, so callers pass the full file path and not the folder.
 */
package limitless.android.mediadownloadertwitter.Tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Model.FileModel;

/**
 * Saved files. A row keeps the folder in path; every FileModel read back carries the full file
 * path, folder + "/" + name, and rows are found by that full path.
 */
public class SqliteMedia extends SQLiteOpenHelper {
    private static final String TABLE = "media";
    /**
     * An SQLite concatenation compared with one bound argument: path '/x/Videos' with name 'v.mp4'
     * matches '/x/Videos/v.mp4'.
     */
    private static final String FULL_PATH = "path || '/' || name = ?";

    public SqliteMedia(Context context) {
        // onUpgrade does nothing, so raising this version number alters no existing table.
        super(context, "media.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, path TEXT, name TEXT, site INTEGER, date INTEGER, type TEXT, downloading INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void put(FileModel fm) {
        ContentValues values = new ContentValues();
        values.put("url", fm.url);
        // This must be the folder alone: query appends "/" + name on read, so a full path stored
        // here would come back with the name twice.
        values.put("path", fm.path);
        values.put("name", fm.name);
        values.put("site", fm.site);
        values.put("date", fm.date);
        // type must be non-null. Its enum name is stored so that query can rebuild it with
        // valueOf.
        values.put("type", fm.type.name());
        values.put("downloading", fm.downloading ? 1 : 0);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public boolean exist(String name) {
        if (name == null)
            return false;
        // Only the name column is checked, so a file with the same name in any folder counts.
        return !query("name = ?", name).isEmpty();
    }

    /**
     * Rows of the given type, or all rows for null, newest first; null when none match.
     */
    public List<FileModel> getFiles(Downloader.MEDIA_TYPE type) {
        List<FileModel> files = type == null ? query(null) : query("type = ?", type.name());
        return files.isEmpty() ? null : files;
    }

    public FileModel getFile(String path) {
        List<FileModel> files = query(FULL_PATH, path);
        return files.isEmpty() ? null : files.get(0);
    }

    public void delete(String path) {
        getWritableDatabase().delete(TABLE, FULL_PATH, new String[]{path});
    }

    private List<FileModel> query(String selection, String... args) {
        List<FileModel> files = new ArrayList<>();
        // With id DESC, rows that share a date put the later insert first. try-with-resources
        // closes the cursor even if a column lookup throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "date DESC, id DESC")) {
            while (cursor.moveToNext()) {
                FileModel fm = new FileModel();
                fm.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                fm.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                fm.path = cursor.getString(cursor.getColumnIndexOrThrow("path")) + "/" + fm.name;
                fm.site = cursor.getInt(cursor.getColumnIndexOrThrow("site"));
                fm.date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
                fm.type = Downloader.MEDIA_TYPE.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                fm.downloading = cursor.getInt(cursor.getColumnIndexOrThrow("downloading")) == 1;
                files.add(fm);
            }
        }
        return files;
    }
}
