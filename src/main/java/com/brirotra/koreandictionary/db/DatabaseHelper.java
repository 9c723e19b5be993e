/*
 * Keeps the dictionary's word pairs in one SQLite table. SQLiteOpenHelper creates the empty table
 * on first open, createDataBase copies the asset into it, and getAllData reads every row back as
 * ListItem objects for the search list. createDataBase must run before getAllData returns
 * anything. Because it returns early once the table has rows, later calls add no duplicates.
 */
package com.brirotra.koreandictionary.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirotra.koreandictionary.jskmodel.ListItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The word database. createDataBase fills it on first start from the asset words.txt, one
 * "english TAB korean" pair a line; later starts keep what is there.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "words.db";
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table words (_id integer primary key autoincrement, english text not null, korean text not null)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "words") > 0) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("words.txt"), "UTF-8"));
        // All inserts go into one transaction, so rows become visible only if every line is read.
        // A read error leaves the table empty, and the next call imports again.
        db.beginTransaction();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] pair = line.split("\t");
                // split drops trailing empty fields, so a blank line or "word" followed by a bare
                // tab gives fewer than two fields and is skipped. The two fields bind to the two
                // placeholders in order.
                if (pair.length == 2) {
                    db.execSQL("insert into words (english, korean) values (?, ?)", pair);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            reader.close();
        }
    }

    public List<ListItem> getAllData() {
        List<ListItem> items = new ArrayList<ListItem>();
        Cursor cursor = getReadableDatabase().rawQuery("select _id, english, korean from words", null);
        while (cursor.moveToNext()) {
            // Passes english, korean and then _id, read as text. The query has no ORDER BY, so the
            // rows come back in whatever order SQLite returns them.
            items.add(new ListItem(cursor.getString(1), cursor.getString(2), cursor.getString(0)));
        }
        cursor.close();
        return items;
    }
}
