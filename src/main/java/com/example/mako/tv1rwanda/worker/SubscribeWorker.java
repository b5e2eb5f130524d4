package com.example.mako.tv1rwanda.worker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.mako.tv1rwanda.activities.VerificationActivity;
import com.example.mako.tv1rwanda.utilities.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a phone number with the server, run as execute("register_user", phone). The answer's
 * status, phone, pin and user_id are saved for VerificationActivity, which is opened next.
 */
public class SubscribeWorker extends AsyncTask<String, Void, String> {
    Context ctx;
    ProgressDialog progressDialog;

    public SubscribeWorker(Context ctx, ProgressDialog progressDialog) {
        this.ctx = ctx;
        this.progressDialog = progressDialog;
    }

    @Override
    protected String doInBackground(String... params) {
        return FormPost.send(UrlManager.registerUrl, "action", params[0], "phone", params[1]);
    }

    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        try {
            // "error", or no answer at all, is not JSON and lands in the catch.
            JSONObject user = new JSONObject(result);
            ctx.getSharedPreferences("rw.hellojob.hellojob", Context.MODE_PRIVATE).edit()
                    .putString("status", user.getString("status"))
                    .putString("phone", user.getString("phone"))
                    .putString("pin", user.getString("pin"))
                    .putString("user_id", user.getString("user_id"))
                    .apply();
            ctx.startActivity(new Intent(ctx, VerificationActivity.class));
        } catch (JSONException e) {
            Toast.makeText(ctx, "Kwiyandikisha ntibyakunze, mwongere mugerageze!", Toast.LENGTH_LONG).show();
        }
    }
}
