package com.example.mako.tv1rwanda.worker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.mako.tv1rwanda.activities.MainActivity;
import com.example.mako.tv1rwanda.utilities.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activates a registered user, run as execute("activate_user", user_id, status). On success the
 * new status is saved and MainActivity opens.
 */
public class ActivateWorker extends AsyncTask<String, Void, String> {
    Context ctx;
    ProgressDialog progressDialog;

    public ActivateWorker(Context ctx, ProgressDialog progressDialog) {
        this.ctx = ctx;
        this.progressDialog = progressDialog;
    }

    @Override
    protected String doInBackground(String... params) {
        return FormPost.send(UrlManager.registerUrl, "action", params[0], "user_id", params[1], "status", params[2]);
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        try {
            // "error", or no answer at all, is not JSON and lands in the catch.
            JSONObject user = new JSONObject(result);
            ctx.getSharedPreferences("rw.hellojob.hellojob", Context.MODE_PRIVATE).edit()
                    .putString("status", user.getString("status"))
                    .apply();
            ctx.startActivity(new Intent(ctx, MainActivity.class));
        } catch (JSONException e) {
            Toast.makeText(ctx, "Kwemeza ntibyakunze, mwongere mugerageze!", Toast.LENGTH_LONG).show();
        }
    }
}
