package com.example.mako.tv1rwanda.helpers;

/**
 * Holds the names of the newsbase database, its Topstories table and each column, plus an action
 * string for UI-update broadcasts. Of these, the helpers here read only TABLE_NAME, for their
 * inserts.
 */
public class DbContract {

    public static final String DATABASE_NAME = "newsbase";
    public static final String TABLE_NAME = "Topstories";
    public static final String POST_ID = "postId";
    public static final String POSTER = "poster";
    public static final String POST_TITLE = "postTitle";
    public static final String POST = "post";
    public static final String POST_IMAGE = "postImage";
    public static final String POST_CATEGORY = "postCategory";
    public static final String POST_TIME = "postTime";
    public static final String STARRED = "starred";
    public static final String UPDATE_UI_FILTER = "com.example.mako.tv1rwanda.UPDATE_UI";
}
