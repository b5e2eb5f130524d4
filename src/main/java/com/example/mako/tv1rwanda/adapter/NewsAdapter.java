/*
 * Binds news rows from seven parallel string lists, where index i in every list describes the same
 * post. onCreateViewHolder inflates news_layout and wires a row click listener. onBindViewHolder
 * fills the title, category and time, then loads the image with Picasso while a progress bar
 * shows, and falls back to a colored letter tile if the load fails. The lists are static, so
 * building a new adapter replaces them for every instance, and the row click reads postsId through
 * that shared field. Tapping a row opens NewsPost with the row position and the post id.
 */
package com.example.mako.tv1rwanda.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.activities.NewsPost;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    /**
     * These are static, so they belong to the class, and the constructor's this. assignments
     * overwrite them for all instances. All seven lists must stay the same length: getItemCount
     * uses postsTitle, while binding and clicks index the other lists with the same position.
     */
    static ArrayList<String> postsId = new ArrayList<>();
    static ArrayList<String> postsPosters = new ArrayList<>();
    static ArrayList<String> postsTitle = new ArrayList<>();
    static ArrayList<String> posts = new ArrayList<>();
    static ArrayList<String> postsImages = new ArrayList<>();
    static ArrayList<String> postsCategories = new ArrayList<>();
    static ArrayList<String> postedTime = new ArrayList<>();
    Context ctx;
    RecyclerView rec;



    public NewsAdapter(ArrayList<String> postsId, ArrayList<String> postsPosters, ArrayList<String> postsTitle, ArrayList<String> posts, ArrayList<String> postsImages, ArrayList<String> postsCategories, ArrayList<String> postedTime,  Context ctx, RecyclerView rec) {

            this.rec = rec;
            this.postsId = postsId;
            this.postsPosters = postsPosters;
            this.postsTitle = postsTitle;
            this.posts = posts;
            this.postsImages = postsImages;
            this.postsCategories = postsCategories;
            this.postedTime = postedTime;

        this.ctx = ctx;


    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout, parent, false);


        return new MyViewHolder(v,ctx,posts,postsTitle,postsCategories,postedTime,postsPosters,postsImages,rec);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Every get uses the same position, so a categories or time list shorter than postsTitle
        // throws IndexOutOfBoundsException here.
        holder.txtPostTitle.setText(postsTitle.get(position));
        holder.txtPostCategory.setText(postsCategories.get(position));
        holder.txtPostTime.setText(postedTime.get(position));

        // Shown again on every bind because a recycled holder may have had it hidden by an earlier
        // load.
        holder.progressImage.setVisibility(View.VISIBLE);

        // The stored image name is appended to a fixed base URL. fit() scales the picture to the
        // ImageView's size, and both callbacks hide the progress bar.
        Picasso.with(ctx).load("http://media.example/stream/" + postsImages.get(position)).fit().into(holder.imgPostImage, new Callback() {
            @Override
            public void onSuccess() {
                holder.progressImage.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {
                holder.progressImage.setVisibility(View.INVISIBLE);
                ColorGenerator generator = ColorGenerator.MATERIAL;

                // generate random color
                int color1 = generator.getRandomColor();
                // The tile shows the title's first letter. Its color is picked anew on each failed
                // bind, so a row's tile can change color when the row is rebound.
                TextDrawable drawable = TextDrawable.builder().buildRect(textTobeConverted(postsTitle.get(position)),color1);
                holder.imgPostImage.setImageDrawable(drawable);
            }
        });


    }

    /**
     * Returns the first character, e.g. "Kigali" gives "K". An empty string throws
     * StringIndexOutOfBoundsException.
     */
    public String textTobeConverted(String txt){
        return txt.substring(0, 1);
    }

    /**
     * Strings over 80 characters are cut to 80 and get six dots appended, so a 100-character post
     * becomes 86 characters. Strings of 80 characters or fewer come back unchanged.
     */
    public String subStringPost(String post){
        if(post.length() > 80) {
            return post.substring(0,80) + "......";
        }
        return post;
    }

    @Override
    public int getItemCount() {
        // The row count follows postsTitle only.
        return postsTitle.size();
    }

    public static  class MyViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgPostImage;
        public ProgressBar progressImage;
        public TextView txtPostTitle;
        public TextView txtPostCategory;
        public TextView txtPostTime;

        Context context;



        public MyViewHolder(View v, final Context context, final ArrayList<String> posts, final ArrayList<String> postsTitle, final ArrayList<String> postsCategories, final ArrayList<String> postedTime, final ArrayList<String> postsPosters, final ArrayList<String> postImage, final RecyclerView rcc) {
            super(v);

            imgPostImage = (ImageView) v.findViewById(R.id.imageNewsPhoto);
            txtPostTitle = (TextView) v.findViewById(R.id.textPostTitle);
            txtPostCategory = (TextView) v.findViewById(R.id.textNewsCategory);
            txtPostTime = (TextView) v.findViewById(R.id.textNewsTime);
            progressImage = (ProgressBar) v.findViewById(R.id.progressBarNewsImage);




            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // itemPosition is the holder's adapter position, wherever the list has
                    // scrolled. It is sent as postCode and also used to index postsId.
                    int itemPosition = getAdapterPosition();
                    if (itemPosition == RecyclerView.NO_POSITION) {
                        return;
                    }


                    Intent newsIntent = new Intent(context, NewsPost.class);

                    newsIntent.putExtra("postCode", itemPosition);
                    // postsId here is the adapter's static list, not a constructor parameter, so
                    // it holds whatever the most recently constructed adapter assigned.
                    newsIntent.putExtra("postId", postsId.get(itemPosition));

                    context.startActivity(newsIntent);
                    Toast.makeText(context, "post index " + String.valueOf(itemPosition), Toast.LENGTH_LONG).show();

                }
            });

        }


        @Override
        public void onClick(View v) {

            Toast.makeText(context,"CLicked",Toast.LENGTH_LONG).show();


        }
    }





}
