/*
 * Reads one stored post through DataHelper, using the "postId" extra, and shows its title and
 * image. When no row matches, the photo_missing string takes the title's place and the image stays
 * empty. The cursor and the helper are both closed before onCreate returns.
 */
package com.example.mako.tv1rwanda.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.helpers.DataHelper;
import com.example.mako.tv1rwanda.helpers.DbContract;
import com.squareup.picasso.Picasso;

/**
 * Shows the photo and title of the stored post named by the "postId" extra.
 */
public class PhotoViewr extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewr);
        ImageView img_photo = (ImageView) findViewById(R.id.img_photo);
        TextView txt_photo_title = (TextView) findViewById(R.id.txt_photo_title);

        DataHelper dataHelper = new DataHelper(this);
        Cursor cursor = dataHelper.getPost(getIntent().getStringExtra("postId"));
        // moveToFirst is false on an empty cursor. When several rows share the id, only the first
        // is shown.
        if (cursor.moveToFirst()) {
            txt_photo_title.setText(cursor.getString(cursor.getColumnIndex(DbContract.POST_TITLE)));
            Picasso.with(this).load(cursor.getString(cursor.getColumnIndex(DbContract.POST_IMAGE))).into(img_photo);
        } else {
            txt_photo_title.setText(R.string.photo_missing);
        }
        // Both strings have already been read out of the cursor, so closing it here does not
        // affect the Picasso load still in flight.
        cursor.close();
        dataHelper.close();
    }
}
