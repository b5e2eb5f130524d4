package com.example.mako.tv1rwanda.services;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.widget.Toast;

import com.example.mako.tv1rwanda.utilities.ConnectionDetector;

/**
 * Shows a toast on every connectivity change. It broadcasts UPDATE_UI only when the internet check
 * passes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    ProgressDialog progress;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // permitAll lets the blocking HTTP check in ConnectionDetector run on the main thread,
        // where onReceive is called.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ConnectionDetector connectionDetector = new ConnectionDetector(context);
        if (connectionDetector.isConnectingToInternet()) {
            Toast.makeText(context, "Network available", Toast.LENGTH_LONG).show();
            context.sendBroadcast(new Intent("com.example.mako.tv1rwanda.UPDATE_UI"));
        } else {
            Toast.makeText(context, "Network is gone", Toast.LENGTH_LONG).show();
        }
    }

}
