package com.example.mako.tv1rwanda.activities;

import com.example.mako.tv1rwanda.utilities.UrlManager;

/**
 * The live channel: MyPlayerActivity playing the TV stream.
 */
public class PlayerActivity extends MyPlayerActivity {

    @Override
    protected String videoUrl() {
        return UrlManager.TV_STREAM;
    }
}
