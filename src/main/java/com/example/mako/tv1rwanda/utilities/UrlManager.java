package com.example.mako.tv1rwanda.utilities;

/**
 * Fixed endpoints used by the app. newLoadUrl feeds both notification loaders, and newCategoryUrl
 * serves the category search in NewsCategoryWorker. When the system property tv1.server is set
 * (e.g. http://127.0.0.1:8089), it replaces the scheme, host and port of every address.
 */
public class UrlManager {

    public static final String registerUrl = url("http://vod.203.0.113.20/tv1/subscription/index.php");
    public static final String TV_STREAM = url("http://203.0.113.10:1935/tv1rwanda/tv1rwanda/playlist.m3u8");
    public static final String radioUrl = url("http://203.0.113.10:5000/;");
    public static final String categoryUrl = url("https://news-portal.example/tv1/categories.php");
    public static final String updateUrl = url("https://news-portal.example/tv1/app-version/main/json.php");
    public static final String newLoadUrl = url("https://news-portal.example/tv1/articles.php");
    public static final String app_first = url("https://news-portal.example/tv1/app/json.php?action=app_first");
    public static final String live_show = url("https://news-portal.example/tv1/app/json.php?action=live_show");
    public static final String viewCounter = url("https://news-portal.example/tv1/view_counter.php");
    public static final String newCategoryUrl = url("https://news-portal.example/tv1//get_news.php");
    public static final String searchUrl = url("https://news-portal.example/tv1/search.php");
    public static final String latestVideoUrl = url("http://vod.media-host.example/api/latest_video.php");

    public static String url(String address) {
        String server = System.getProperty("tv1.server");
        return server == null ? address : server + address.replaceFirst("^[a-z]+://[^/]*", "");
    }
}
