/*
 * SQLiteOpenHelper for the "newsbase" database, which holds one Topstories table whose columns are
 * all text-typed. onCreate builds the table and onUpgrade drops it and builds it again. Each
 * method opens the writable database itself. checkPost and returnPostId close the database after
 * reading, while getAllData hands back an open cursor. DataHelper opens the same database name
 * with the same schema.
 */
package com.example.mako.tv1rwanda.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Raising this number runs onUpgrade, which drops every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * No key or unique constraint, so duplicate postIds can be inserted; callers can test with
     * checkPost first. postId is stored as text, hence the CAST in getAllData.
     */
    public static final String CREATE_TABLE = "create table if not exists Topstories(postId varchar(50),poster varchar(50),postTitle text,post text,postImage varchar(100),postCategory varchar(50),postTime varchar(50),starred varchar(50))";
    public static final String DROP_TABLE = "drop table if exists Topstories";


    public DBHelper(Context context) {
        super(context, "newsbase", null, DATABASE_VERSION);
}

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The drop comes before the create so the schema from CREATE_TABLE replaces the old one;
        // existing rows are lost.
        db.execSQL(DROP_TABLE);
        onCreate(db);

    }

    public void recreateTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // "if not exists" makes this a no-op while the table is present.
        db.execSQL("create table if not exists Topstories(postId varchar(50),poster varchar(50),postTitle text,post text,postImage varchar(100),postCategory varchar(50),postTime varchar(50),starred varchar(50))");
    }

    public void dropTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("drop table if exists Topstories");
    }

    public void clearTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table and its schema.
        db.execSQL("delete from Topstories");
    }

    /**
     * Counts the matching rows by stepping the cursor, so it returns true for one or more matches.
     * A null id is bound as the text "null".
     */
    public boolean checkPost(String postId) {
        boolean exists = false;
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from Topstories where postId=?", new String[]{String.valueOf(postId)});

        while (cursor.moveToNext()) {
            count++;
        }
        if (count > 0) {
            exists = true;
        }
        cursor.close();
        db.close();

        return exists;
    }

    /**
     * Returns 0 when no row matches. Integer.parseInt throws NumberFormatException if the stored
     * postId is not numeric.
     */
    public int returnPostId (String postImage) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM Topstories WHERE postImage=?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(postImage)});
        int postId = 0;

        // Keeps the id of the last matching row
        while(cursor.moveToNext())
        {
            postId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("postId")));

        }
        cursor.close();
        db.close();

        return postId;
    }


    /**
     * Up to 20 rows with the highest postId first. Ids are compared as numbers, so "10" sorts
     * before "9". The caller closes the cursor.
     */
    public Cursor getAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor data = db.rawQuery("select * from Topstories ORDER BY CAST(postId AS INTEGER) DESC LIMIT 20",null);
        return data;
    }

    /**
     * The parameters map to columns by position: postUserId to poster, postDescription to
     * postTitle, postState to post, postLocation to postCategory and postDate to postTime, and
     * starred always starts as "no". SQLiteDatabase.insert returns -1 on failure, which becomes
     * false.
     */
    public boolean saveToLocalDatabase(String postID, String postUserId, String postDescription, String postState,
                                       String postImage, String postLocation, String postDate){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("postId", postID);
        cv.put("poster", postUserId);
        cv.put("postTitle", postDescription);
        cv.put("post", postState);
        cv.put("postImage", postImage);
        cv.put("postCategory", postLocation);
        cv.put("postTime", postDate);
        cv.put("starred", "no");
        long inserted = db.insert(DbContract.TABLE_NAME, null, cv);

        if (inserted == -1) {
            return false;
        } else {
            return true;
        }

    }


}
