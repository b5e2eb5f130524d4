/*
 * Decides whether the internet is reachable in two steps. First the ConnectivityManager must
 * report a connected active network, then an HTTP request to a fixed site must answer with status
 * 200. The second step blocks, so callers have to run it off the main thread.
 */
package com.example.mako.tv1rwanda.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionDetector {
    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet() {
        if (networkConnectivity()) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL(UrlManager.url("http://www.igihe.com")).openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                // In the worst case the check waits about 3 s to connect and 4 s for the reply
                // before it gives up and returns false.
                urlc.setConnectTimeout(3000);
                urlc.setReadTimeout(4000);
                urlc.connect();
                // Any status other than 200, such as a redirect or a server error, counts as
                // unreachable.
                boolean reached = (urlc.getResponseCode() == 200);
                urlc.disconnect();
                return reached;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    private boolean networkConnectivity() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that case gives
        // false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
