/*
 * Reacts to each broadcast it receives by checking whether the internet can really be reached and
 * showing the answer as a toast. When the check succeeds, it also sends the UPDATE_UI broadcast so
 * that other components can reload. The check runs in an AsyncTask because it makes a blocking
 * HTTP request.
 */
package com.example.mako.tv1rwanda.services;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.mako.tv1rwanda.utilities.ConnectionDetector;

public class NetworkChangeReceiver extends BroadcastReceiver {
    ProgressDialog progress;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The HTTP check in ConnectionDetector blocks, so it runs off the main thread, where
        // onReceive is called; its answer comes back to the main thread.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                ConnectionDetector connectionDetector = new ConnectionDetector(context);
                return connectionDetector.isConnectingToInternet();
            }

            @Override
            protected void onPostExecute(Boolean connected) {
                // connected comes from a primitive boolean that is autoboxed, so it is never null
                // here.
                if (connected) {
                    Toast.makeText(context, "Network available", Toast.LENGTH_LONG).show();
                    // An implicit broadcast that carries only the action string and no extras.
                    context.sendBroadcast(new Intent("com.example.mako.tv1rwanda.UPDATE_UI"));
                } else {
                    Toast.makeText(context, "Network is gone", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

}
