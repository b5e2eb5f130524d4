/*
 * SQLiteOpenHelper over the same "newsbase" database and Topstories schema that DBHelper uses,
 * with a wider set of operations: insert, read, look up by id or image, delete, star and notify.
 * Each method opens the writable database itself. checkPost and returnPostId close it, while
 * getAllData and getPost return open cursors that the caller must close. showNotifications reads
 * from a different table, groups, and posts a system notification when unfetched rows exist.
 */
package com.example.mako.tv1rwanda.helpers;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.example.mako.tv1rwanda.R;

public class DataHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    public static final String CREATE_TABLE = "create table if not exists Topstories(postId varchar(50),poster varchar(50),postTitle text,post text,postImage varchar(100),postCategory varchar(50),postTime varchar(50),starred varchar(50))";
    public static final String DROP_TABLE = "drop table if exists Topstories";

    RecyclerView.LayoutManager layoutManager;

    public DataHelper(Context context) {
        super(context, "newsbase", null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table before creating it again, so every row is lost when the version rises.
        db.execSQL(DROP_TABLE);
        onCreate(db);

    }

    /**
     * Same column mapping as DBHelper.saveToLocalDatabase: starred starts as "no", and an insert
     * result of -1 returns false.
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

    /**
     * No ORDER BY, so which 20 rows come back and in what order is left to SQLite;
     * DBHelper.getAllData sorts by numeric postId instead.
     */
    public Cursor getAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor data = db.rawQuery("select * from Topstories LIMIT 20",null);
        return data;
    }

    /**
     * Can return several rows, because postId is not unique.
     */
    public Cursor getPost(String postId){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor data = db.rawQuery("SELECT * FROM Topstories WHERE postId=?", new String[]{String.valueOf(postId)});
        return data;
    }

    /**
     * Returns true when at least one row has this id, then closes the cursor and the database.
     */
    public boolean checkPost(String postId){

        boolean exists = false;
        int count = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from Topstories where postId=?", new String[]{String.valueOf(postId)});

        while (cursor.moveToNext()){
            count++;
        }
        if(count >0){
            exists = true;
        }
        cursor.close();
        db.close();

        return exists;


    }

    public void clearTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from Topstories");
    }

    public int returnPostId (String postImage) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM Topstories WHERE postImage=?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(postImage)});
        int postId = 0;

        // Keeps the id of the last matching row
        while(cursor.moveToNext())
        {
            // Each match overwrites the previous one, so the last matching row wins; the result is
            // 0 when none match, and parseInt throws on a non-numeric id.
            postId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("postId")));

        }
        cursor.close();
        db.close();

        return postId;
    }

   /**
    * Deletes every row with this id. It always returns true, including when no row matched; an SQL
    * failure surfaces as an exception instead.
    */
   public boolean removePost(String postId){

       String searchQuery = "delete from Topstories where postId=?";
       SQLiteDatabase db = this.getWritableDatabase();
       db.execSQL(searchQuery, new Object[]{String.valueOf(postId)});
       return true;


   }


    /**
     * Counts the rows in groups whose fetched column is 'no' by stepping the cursor; if there are
     * any, it builds and posts a notification through the given context.
     */
    public void showNotifications (Context context){

        int cnt = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from groups where fetched='no'",null);

        while (cursor.moveToNext()){
            cnt++;
        }
        cursor.close();


        // A notification is posted only when some rows match.
        if(cnt > 0){
            try {
                // Notification builder
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                // Setting Basic Details
                mBuilder.setSmallIcon(R.drawable.ic_menu_camera);
                mBuilder.setContentTitle("Uplus Notification");
                mBuilder.setContentText("You have new Post Added Added");
                // Posting the notification
                NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 1 means each new post of this notification replaces the one already
                // shown.
                mNotificationManager.notify(1,mBuilder.build());


            }catch (Exception e){
                // Any failure while building or posting the notification is printed and swallowed.
                e.printStackTrace();
            }


        }
    }

    public void dropTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("drop table if exists Topstories");
    }
    public void recreateTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("create table if not exists Topstories(postId varchar(50),poster varchar(50),postTitle text,post text,postImage varchar(100),postCategory varchar(50),postTime varchar(50),starred varchar(50))");
    }

    /**
     * Sets starred to 'yes' on every row with this id; the toast shows even when no row matched.
     */
    public void makeArticleStarred(String postId, Context ctx){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE Topstories SET starred='yes' WHERE postId=?", new Object[]{String.valueOf(postId)});
        Toast.makeText(ctx, "Article has been starred",Toast.LENGTH_LONG).show();
    }
}
