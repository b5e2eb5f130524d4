/*
 * Anchors a MediaController to the VideoView and starts playback of whatever address videoUrl()
 * returns. Subclasses change the source by overriding only that method, as PlayerActivity does
 * with the TV stream.
 */
package com.example.mako.tv1rwanda.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.mako.tv1rwanda.R;

/**
 * Plays the video whose address comes in the "video" extra.
 */
public class MyPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        VideoView video_view = (VideoView) findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(video_view);
        video_view.setMediaController(mediaController);
        video_view.setVideoURI(Uri.parse(videoUrl()));
        video_view.start();
    }

    /**
     * Read once in onCreate, before playback starts, so it must not depend on anything set up
     * later.
     */
    protected String videoUrl() {
        return getIntent().getStringExtra("video");
    }
}
