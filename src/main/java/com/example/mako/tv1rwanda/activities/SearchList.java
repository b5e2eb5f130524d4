/*
 * Lets the user type a query and search either news or videos online, or shows a toast when the
 * query box is empty. Each button handler copies the text into the shared searched field and then
 * calls one of the two search methods, which read that field, so the field must be set before the
 * call. Each search first checks for a connected active network. If there is one, it hands the
 * query and the result views to a worker task; otherwise it swaps the content layout for the error
 * layout.
 */
package com.example.mako.tv1rwanda.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.android.volley.RequestQueue;
import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.worker.BackgroundWorker;
import com.example.mako.tv1rwanda.worker.VideoSearchWorker;

public class SearchList extends AppCompatActivity {

    CircleButton btnSearch;
    EditText txtSearch;
    Button btn_amakuru, btn_amashusho;
    CardView cardView;
    ProgressBar progressBar;
    /**
     * Holds the last query read from the text box; the search methods take their argument from
     * here rather than as a parameter.
     */
    String searched;
    RecyclerView recycle_search;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    RequestQueue queue;
    Toolbar toolbar;
    RelativeLayout layout_content;
    Button btnTry;
    LinearLayout layout_errors;
    TextView txt_result_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon closes this screen by finishing the activity.
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_result_title = (TextView) findViewById(R.id.txt_result_title);
        recycle_search = (RecyclerView) findViewById(R.id.recycle_search);
        btnSearch = (CircleButton) findViewById(R.id.btnSearch);
        btn_amashusho = (Button) findViewById(R.id.btn_amashusho);
        btn_amakuru = (Button) findViewById(R.id.btn_amakuru);
        txtSearch = (EditText) findViewById(R.id.txtSearch);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        cardView = (CardView) findViewById(R.id.cardLayout);
        layout_content = (RelativeLayout) findViewById(R.id.layout_content);
        layout_errors = (LinearLayout) findViewById(R.id.layout_errors);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searched = txtSearch.getText().toString();
                // Only an empty box is refused; a query made only of spaces has a length above
                // zero and is sent as it is.
                if (searched.length() > 0){
                    SearchOnlineNews();
                }else {
                    Toast.makeText(getApplicationContext(), "Mugire ikintu mwandika", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The news button runs the same check and news search as the round search button.
        btn_amakuru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searched = txtSearch.getText().toString();
                if (searched.length() > 0){
                    SearchOnlineNews();
                }else {
                    Toast.makeText(getApplicationContext(), "Mugire ikintu mwandika", Toast.LENGTH_LONG).show();
                }
            }
        });

        btn_amashusho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searched = txtSearch.getText().toString();
                if (searched.length() > 0){
                    SearchOnlineVideos();
                }else {
                    Toast.makeText(getApplicationContext(), "Mugire ikintu mwandika", Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * init and dismiss are opposites: init hides the result card and shows the progress bar, and
     * dismiss restores the card and hides the bar.
     */
    public void init(){
        cardView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void dismiss(){
        cardView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Hides the whole content area and shows the error layout; networkStateSuccess reverses both.
     */
    public void networkStateErrors(){
        layout_content.setVisibility(View.GONE);
        layout_errors.setVisibility(View.VISIBLE);
    }


    public void networkStateSuccess(){
        layout_content.setVisibility(View.VISIBLE);
        layout_errors.setVisibility(View.GONE);
    }

    public boolean scanNetwork(){
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // comes first and short-circuits before isConnected is called.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return  (networkInfo != null && networkInfo.isConnected());
    }



    public void SearchOnlineNews(){
        if (scanNetwork()){
            // The activity is passed twice, once as the context and once as the last argument,
            // along with the list, card, progress bar and title views; the query goes to execute
            // as the task's single parameter.
            new BackgroundWorker(this, recycle_search, cardView, progressBar, txt_result_title, this).execute(searched);
        }else {
            networkStateErrors();
        }
    }

    public void SearchOnlineVideos(){
        if (scanNetwork()){
            // Unlike the news worker, the video worker gets no second activity reference.
            new VideoSearchWorker(this, recycle_search, cardView, progressBar, txt_result_title).execute(searched);
        }else {
            networkStateErrors();
        }
    }


}
