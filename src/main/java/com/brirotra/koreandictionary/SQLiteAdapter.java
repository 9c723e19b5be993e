/*
 * Wraps one SQLite table, translator, in database MY_DATABASE, schema version 2, holding saved
 * translation pairs with their language tags and a fav flag. Each open call builds a new
 * SQLiteHelper and keeps its database. Callers must call openToRead or openToWrite before any
 * query or update and close afterward. The pair (strlang1, strlang2) is unique, which insert
 * relies on to replace an earlier save of the same pair.
 */
package com.brirotra.koreandictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteAdapter
        {
public static final String ID = "_id";
public static final String Fav = "fav";
public static final String MYDATABASE_TABLE = "translator";
public static final int MYDATABASE_VERSION = 2;
public static final String strLang1 = "strlang1";
public static final String strLang2 = "strlang2";
public static final String tagLang1 = "taglang1";
public static final String tagLang2 = "taglang2";
public static final String MYDATABASE_NAME = "MY_DATABASE";
/**
 * Null until openToRead or openToWrite runs; every query and update method uses it directly.
 */
private SQLiteDatabase database;
private SQLiteHelper helper;
private Context context;

public SQLiteAdapter(Context context)
        {
        this.context = context;
        }

/**
 * Returns this so calls can be chained; the table is created by SQLiteHelper.onCreate the first
 * time the database file is opened.
 */
public SQLiteAdapter openToRead() throws SQLException
        {
        this.helper = new SQLiteHelper(this.context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        this.database = this.helper.getReadableDatabase();
        return this;
        }

public SQLiteAdapter openToWrite() throws SQLException
        {
        this.helper = new SQLiteHelper(this.context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        this.database = this.helper.getWritableDatabase();
        return this;
        }

/**
 * helper is null until an open call, so close must follow openToRead or openToWrite.
 */
public void close()
        {
        this.helper.close();
        }

public int deleteAll()
        {
        return this.database.delete("translator", null, null);
        }

/**
 * ID is an int, so building the where clause by concatenation gives, for example, "_id=7".
 */
public void delete_byID(int ID)
        {
        this.database.delete("translator", "_id=" + ID, null);
        }

public long insert(String strLang1, String strLang2, String tagLang1, String tagLang2, String fav)
        {
        ContentValues contentValues = new ContentValues();
        contentValues.put("strlang1", strLang1);
        contentValues.put("strlang2", strLang2);
        contentValues.put("taglang1", tagLang1);
        contentValues.put("taglang2", tagLang2);
        contentValues.put("fav", fav);
        // Because of UNIQUE(strlang1, strlang2), saving the same pair again deletes the old row
        // and inserts a new one, with a new _id and the fav passed here. Returns the row id, or -1
        // on failure.
        return this.database.insertWithOnConflict("translator", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }

/**
 * Returns every saved row; the caller owns the cursor and must close it before closing this
 * adapter.
 */
public Cursor Historylist()
        {
        return this.database.rawQuery("select * from translator", null);
        }

/**
 * Sets fav on rows matching all four columns; for example, Fav("cat", "gato", "en", "es", "1")
 * marks that pair, and if no row matches, nothing changes.
 */
public void Fav(String strLang1, String strLang2, String tagLang1, String tagLang2, String fav)
        {
        String[] bind = new String[]{fav, strLang1, strLang2, tagLang1, tagLang2};
        this.database.execSQL("update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?", bind);
        }

/**
 * The caller passes the flag as a string, "1" for favorites, and must close the cursor.
 */
public Cursor Favoritelist(String Fav)
        {
        return this.database.rawQuery("select * from translator where fav = ? ", new String[]{Fav});
        }

public class SQLiteHelper extends SQLiteOpenHelper
        {
public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
                {
                super(context, name, factory, version);
                }

/**
 * Runs only when the database file is first created; the UNIQUE pair is what makes insert replace
 * rather than duplicate.
 */
public void onCreate(SQLiteDatabase db)
                {
                db.execSQL("create table translator (_id integer primary key autoincrement, strlang1 text not null , strlang2 text not null , taglang1 text not null, taglang2 text not null, fav text not null,UNIQUE ( strlang1, strlang2));");
                }

public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
                {
                }
        }
        }
