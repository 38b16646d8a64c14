/*
 * Copies the bundled SQLite file from the assets into the app's database directory, then reads it
 * read-only. Calls must come in order: createDatabase, then open, then getTestData or close,
 * because mDb stays null until open runs.
 */
package com.melnozo.seconds;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the words database that ships in the assets, copied once to the app's database path.
 */
public class TestAdapter {

    private static final String DB_NAME = "words.db";
    private final Context mContext;
    private SQLiteDatabase mDb;

    public TestAdapter(Context context) {
        mContext = context;
    }

    public void createDatabase() {
        File path = mContext.getDatabasePath(DB_NAME);
        // When a file already exists it is kept as it is, so the asset is copied only on the first
        // run.
        if (path.exists()) {
            return;
        }
        path.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void open() {
        mDb = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    public void close() {
        mDb.close();
    }

    public Cursor getTestData() {
        // Sorting by rowid gives the rows the same order on every query, so an index into the
        // cursor always names the same word.
        return mDb.rawQuery("SELECT Name FROM words ORDER BY rowid", null);
    }
}
