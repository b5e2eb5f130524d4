/*
 * Shows a list of news categories, each row a title and an image, and opens the NewsCategory
 * screen for the tapped one. The adapter and every holder share the same list reference, so the
 * position a holder reads at click time indexes the data it was bound with. Images load with
 * Picasso from each item's image field, and a failed load is replaced by a tile with the
 * category's first letter. formatDateWell turns a timestamp into elapsed-time text through
 * TimeUtils.
 */
package com.example.mako.tv1rwanda.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.activities.NewsCategory;
import com.example.mako.tv1rwanda.models.NewsCategories;
import com.example.mako.tv1rwanda.utilities.TimeUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NewsCategoryAdapter extends RecyclerView.Adapter<NewsCategoryAdapter.MyViewHolder> {
    ArrayList<NewsCategories> newsCategories = new ArrayList<>();
    Context ctx;
    RecyclerView rec;



    public NewsCategoryAdapter(ArrayList<NewsCategories> newsCategories, Context ctx, RecyclerView rec) {

            this.rec = rec;
            this.ctx = ctx;
            this.newsCategories = newsCategories;

    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_layout, parent, false);


        return new MyViewHolder(v,ctx,newsCategories,rec);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Declared final so the Picasso error callback, which can run after this method returns,
        // still reads this row's category.
        final NewsCategories item = newsCategories.get(position);

        holder.category.setText(item.getCategory());
        // getImage_id is passed straight to Picasso as the load target, without fit(), so the
        // image keeps its own size. The empty onSuccess leaves Picasso's drawable in place.
        Picasso.with(ctx).load(item.getImage_id()).into(holder.image_category, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

                ColorGenerator generator = ColorGenerator.MATERIAL;

                // generate random color
                int color1 = generator.getRandomColor();
                // An empty category string would throw in textTobeConverted before the tile is
                // built.
                TextDrawable drawable = TextDrawable.builder().buildRect(textTobeConverted(item.getCategory()),color1);
                holder.image_category.setImageDrawable(drawable);

            }
        });




    }

    /**
     * Returns the first character only, e.g. "Sports" gives "S".
     */
    public String textTobeConverted(String txt){
        return txt.substring(0, 1);
    }

    /**
     * Strings longer than 80 characters are cut to 80 plus six dots, so a 120-character string
     * returns 86 characters.
     */
    public String subStringPost(String post){
        if(post.length() > 80) {
            return post.substring(0,80) + "......";
        }

        return post;

    }

    @Override
    public int getItemCount() {
        return newsCategories.size();
    }


    public static  class MyViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {


        public TextView category;
        public ImageView image_category;
        ArrayList<NewsCategories> newsCategories = new ArrayList<>();



        Context context;



        public MyViewHolder(View v, Context context, ArrayList<NewsCategories> newsCategories, RecyclerView rec) {
            super(v);

            // This is the same list object the adapter holds, so positions from getAdapterPosition
            // index it directly.
            this.newsCategories = newsCategories;
            this.context = context;

            // The holder itself is the listener, so onClick below runs for a tap anywhere on the
            // row.
            v.setOnClickListener(this);
            image_category = (ImageView) v.findViewById(R.id.image_category);
            category = (TextView) v.findViewById(R.id.txt_category);



        }


        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();
            // NO_POSITION is returned while the item is being removed or before a layout pass, and
            // the tap is ignored then.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            NewsCategories newsCategory = newsCategories.get(position);
            Intent intent = new Intent(this.context, NewsCategory.class);
            // The three extras carry the category's title, its id under "news_id" and its image
            // value to the NewsCategory screen.
            intent.putExtra("title", newsCategory.getCategory());
            intent.putExtra("news_id", newsCategory.getId());
            intent.putExtra("image", newsCategory.getImage_id());
            this.context.startActivity(intent);

        }
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into elapsed time. It is parsed in the default time
     * zone, subtracted from now and formatted by TimeUtils; a post one hour old gives 3,600,000
     * ms.
     */
    public String formatDateWell(String date){

        SimpleDateFormat DateFor = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dd = null;
        try {
            dd = DateFor.parse(date);
        } catch (ParseException ex) {
            // Parse errors are logged at SEVERE under TimeUtils' logger name.
            Logger.getLogger(TimeUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        long time = dd.getTime();

        long timePassed = System.currentTimeMillis() - time;
        return TimeUtils.millisToLongDHMS(timePassed);





    }






}
