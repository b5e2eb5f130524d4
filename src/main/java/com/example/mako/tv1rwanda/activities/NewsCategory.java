/*
 * Shows the category's title from the extras and loads its header image through Picasso. It then
 * hands the list, card, spinner and result text views to NewsCategoryWorker, which fetches the
 * articles for the "news_id" extra. The tests observe the worker's outcome only through
 * txt_news_result, which ends up as either the found heading or the failure text.
 */
package com.example.mako.tv1rwanda.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.worker.NewsCategoryWorker;
import com.squareup.picasso.Picasso;

/**
 * One category, opened with its "title", "news_id" and "image": NewsCategoryWorker lists its
 * articles.
 */
public class NewsCategory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_category);
        TextView txt_category_title = (TextView) findViewById(R.id.txt_category_title);
        ImageView img_category = (ImageView) findViewById(R.id.img_category);
        RecyclerView recycle_news = (RecyclerView) findViewById(R.id.recycle_news);
        CardView card_news = (CardView) findViewById(R.id.card_news);
        ProgressBar progress_news = (ProgressBar) findViewById(R.id.progress_news);
        TextView txt_news_result = (TextView) findViewById(R.id.txt_news_result);

        txt_category_title.setText(getIntent().getStringExtra("title"));
        // Picasso loads asynchronously, so the header image can appear after the article list.
        Picasso.with(this).load(getIntent().getStringExtra("image")).into(img_category);
        // The activity is passed twice, once as the Context and once as the Activity. The category
        // id travels as the single execute argument.
        new NewsCategoryWorker(this, recycle_news, card_news, progress_news, txt_news_result, this).execute(getIntent().getStringExtra("news_id"));
    }
}
