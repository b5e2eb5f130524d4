/*
 * Verifies a PIN. On creation it loads status, phone, PIN and user id from a private
 * shared-preferences file, prepares a progress dialog and shows an instruction dialog. Both
 * finishing entry in the PIN view and tapping the verify button call comparePin. comparePin checks
 * the typed value against the stored PIN and, on a match, shows the progress dialog and starts an
 * ActivateWorker for the stored user id.
 */
package com.example.mako.tv1rwanda.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.worker.ActivateWorker;
import com.goodiebag.pinview.Pinview;

public class VerificationActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    private String return_phone;
    private String return_pin;
    private String return_id;
    private String status;
    EditText input_pin;
    Button btn_verify;
    Pinview pinview;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Must run before any comparePin call, since it fills return_pin and return_id; each key
        // missing from the file leaves its field null.
        readSavedData(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Kwiyandikisha");
        progressDialog.setMessage("Mwihangane turi kubikora...");
        progressDialog.setCancelable(false);
        btn_verify = (Button) findViewById(R.id.btn_verify);
        pinview = (Pinview) findViewById(R.id.pinView);

        pinview.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean b) {
                // Fires once the PIN view reports entry; the boolean argument is not checked, so
                // the same check runs as for the button.
                comparePin();
            }
        });

        showNotice();
        
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comparePin();

            }
        });


    }



    public void readSavedData(Context context){
        sharedPreferences = context.getSharedPreferences("rw.hellojob.hellojob", Context.MODE_PRIVATE);
        status = sharedPreferences.getString("status", null);
        return_phone = sharedPreferences.getString("phone", null);
        return_pin = sharedPreferences.getString("pin", null);
        return_id = sharedPreferences.getString("user_id", null);

    }



    public void showNotice(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Amabwiriza");
        builder.setMessage("Mutegereze gato ubutumwa bukubiyemo umubare w'ibanga mushya bubagereho");
        builder.show();

    }


    public void comparePin(){
        // A missing or empty stored PIN makes the method do nothing: no toast and no request.
        if (return_pin != null && !return_pin.equals("")){
            // The comparison is numeric, so leading zeros drop out: a stored "0042" and an entered
            // "42" both give 42 and match.
            int user_pin = Integer.parseInt(return_pin);
            // A field that is not all digits, such as an empty one, matches no PIN.
            int entered_pin = pinview.getValue().matches("\\d+") ? Integer.parseInt(pinview.getValue()) : -1;
            if (user_pin == entered_pin){
                //go to network and activate user
                progressDialog.show();
                // Sends the activate_user action with the stored user id and the status value
                // verified.
                new ActivateWorker(this, progressDialog).execute("activate_user", return_id, "verified");

            }else {
                Toast.makeText(getApplicationContext(), "Ibyo mwashyizemo ntabwo aribyo!", Toast.LENGTH_LONG).show();
            }
        }


    }








}
