/*
 * Registers a phone number. The start button accepts exactly nine characters beginning with 7,
 * puts a 0 in front to form the full number, shows a non-cancellable progress dialog and then
 * calls saveData. saveData starts a SubscribeWorker with the register_user action when a network
 * is connected, or shows an alert dialog otherwise.
 */
package com.example.mako.tv1rwanda.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.worker.SubscribeWorker;

public class StartActivity extends AppCompatActivity {

    EditText input_phone;
    Button btn_start;
    /**
     * Starts as "0" and is replaced by the full number only after the input passes both checks.
     */
    String phone = "0";
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Kwiyandikisha");
        progressDialog.setMessage("Mwihangane turi kubikora...");
        progressDialog.setCancelable(false);
        input_phone = (EditText) findViewById(R.id.input_phone);
        btn_start = (Button) findViewById(R.id.btn_start);

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input of any other length is ignored with no message, so only a nine-character
                // entry reaches checkPhone.
                if (input_phone.getText().length() == 9){
                    boolean res = checkPhone(input_phone.getText().toString());
                    if (res){
                        // For example, input 788123456 becomes phone 0788123456, ten characters
                        // long.
                        phone = "0".concat(input_phone.getText().toString());
                        progressDialog.show();
                        saveData();
                    }else {
                        Toast.makeText(getApplicationContext(), "Shyiramo nimero yanyayo!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    /**
     * Checks only the first character; substring(0,1) would throw on an empty string, which the
     * length check before the call rules out.
     */
    public boolean checkPhone(String p){
        boolean result;
        String letter = p.substring(0,1);
        if (letter.equals("7")){
            result = true;
        }else {
            result = false;
        }
        return result;
    }



    public void saveData(){
        if (isNetworkAvailable()){
            // The worker gets the progress dialog along with the action name and the phone number
            // with its leading 0.
            new SubscribeWorker(this, progressDialog).execute("register_user", phone);
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Ikibazo");
            builder.setMessage("Nta murandasi ihari murebe niba telefoni yanyu nta kibazo ifite");
            builder.show();
        }
    }


    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



}
