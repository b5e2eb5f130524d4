package com.example.mako.tv1rwanda.utilities;

/**
 * Fixed endpoints used by the app. newLoadUrl feeds both notification loaders, and newCategoryUrl
 * serves the category search in NewsCategoryWorker.
 */
public class UrlManager {

    public static final String registerUrl = "http://vod.203.0.113.20/tv1/subscription/index.php";
    public static final String TV_STREAM = "http://203.0.113.10:1935/tv1rwanda/tv1rwanda/playlist.m3u8";
    public static final String radioUrl = "http://203.0.113.10:5000/;";
    public static final String categoryUrl = "https://news-portal.example/tv1/categories.php";
    public static final String updateUrl = "https://news-portal.example/tv1/app-version/main/json.php";
    public static final String newLoadUrl = "https://news-portal.example/tv1/articles.php";
    public static final String app_first = "https://news-portal.example/tv1/app/json.php?action=app_first";
    public static final String live_show = "https://news-portal.example/tv1/app/json.php?action=live_show";
    public static final String viewCounter = "https://news-portal.example/tv1/view_counter.php";
    public static final String newCategoryUrl = "https://news-portal.example/tv1//get_news.php";
    public static final String searchUrl = "https://news-portal.example/tv1/search.php";
}
