package com.example.mako.tv1rwanda.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.models.News;
import com.squareup.picasso.Picasso;

import org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Shows the article passed as the "data" extra: title, image, time and the HTML body. The views
 * carry the transition names that TopStoryAdapter pairs with its row.
 */
public class NewsPost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_post);
        News news = (News) getIntent().getSerializableExtra("data");

        TextView txt_post_title = (TextView) findViewById(R.id.txt_post_title);
        TextView txt_post_time = (TextView) findViewById(R.id.txt_post_time);
        ImageView img_post = (ImageView) findViewById(R.id.img_post);
        HtmlTextView txt_post = (HtmlTextView) findViewById(R.id.txt_post);

        txt_post_title.setText(news.getPostTitle());
        txt_post_time.setText(news.getPostTime());
        txt_post.setHtml(news.getPost(), new HtmlAssetsImageGetter(txt_post));
        Picasso.with(this).load(news.getImage()).into(img_post);
    }
}
