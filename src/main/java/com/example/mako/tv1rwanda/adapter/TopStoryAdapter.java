/*
 * Lists top stories from a list of News objects, each row showing an HTML-styled title, a line
 * with elapsed time and view count, and an image sized by screen width. Binding formats the title
 * and that line as HTML, picks image bounds from ScreenUtility's width, then loads the image with
 * Picasso and hides the progress bar when the load ends. There are two click paths. The title
 * listener set in onBindViewHolder always opens NewsPost. The row listener in the holder sends
 * category "22" items to PhotoViewr and all others to NewsPost. Above Lollipop, NewsPost starts
 * with a shared-element transition for the image, title and meta line.
 */
package com.example.mako.tv1rwanda.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.example.mako.tv1rwanda.R;
import com.example.mako.tv1rwanda.activities.NewsPost;
import com.example.mako.tv1rwanda.activities.PhotoViewr;
import com.example.mako.tv1rwanda.models.News;
import com.example.mako.tv1rwanda.utilities.ScreenUtility;
import com.example.mako.tv1rwanda.utilities.TimeUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class TopStoryAdapter extends RecyclerView.Adapter<TopStoryAdapter.MyViewHolder> {
    ArrayList<News> news = new ArrayList<>();
    Context ctx;
    RecyclerView rec;
    /**
     * Kept because makeSceneTransitionAnimation takes an Activity and ScreenUtility is built from
     * it; ctx is not used for either.
     */
    private Activity activity;




    public TopStoryAdapter(ArrayList<News> news, Context ctx, RecyclerView rec, final Activity activity) {

            this.rec = rec;
            this.ctx = ctx;
            this.news = news;
            this.activity = activity;

    }
    /**
     * Wraps the title in bold and a dark green font tag for HtmlTextView, e.g. "Budget" becomes
     * "<b><font ...>Budget</font></b>".
     */
    private static String formatHtml(String title){
        String header = "<b><font size='18' face='arial' color='#005035'>";
        String footer = "</font></b>";

        return header + title + footer;


    }
    /**
     * Category "2 hours" and views "15" give "<font ...>2 hours&nbsp;&nbsp; | 15 </font>". In
     * onBind the first argument is the elapsed time from formatDateWell.
     */
    private static String formatCategory(String category, String views){

        String header = "<font size=10 face='arial' color='#333'>";
        String footer = "</font>";


            return header + category + "&nbsp;&nbsp; | "+ views + " " + footer;



    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.topstory_layout, parent, false);


        return new MyViewHolder(v,ctx,news,rec,activity);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Built from the activity on each bind; only its width is read below.
        ScreenUtility screenUtility = new ScreenUtility(activity);

        // Declared final so the Picasso callback and the title click listener, which run later,
        // keep this row's item.
        final News item = news.get(position);

        holder.txtPostTitle.setHtml(formatHtml(item.getPostTitle()),
                new HtmlAssetsImageGetter(holder.txtPostTitle));

        // Above Lollipop (API 22 and up), the view count is shown with an icon drawn at the right
        // edge. On older versions no icon is set and " views" is appended instead, so "15" shows
        // as "15 views".
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){

            holder.txtPostCategory.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_article_views,0);

            holder.txtPostCategory.setHtml(formatCategory(formatDateWell(item.getPostTime()),item.getViews()),
                    new HtmlAssetsImageGetter(holder.txtPostCategory));

        }else {
            holder.txtPostCategory.setHtml(formatCategory(formatDateWell(item.getPostTime()),item.getViews()+" views"),
                    new HtmlAssetsImageGetter(holder.txtPostCategory));
        }


        // There are three width bands. A width of 700 or more gets a 300x200 image and a 30sp
        // title. A width of 350 or less gets 200x150. Anything in between, say 480, gets 300x200
        // and keeps the title size as it is.
        if(screenUtility.getWidth() >= 700){
            holder.imgPostImage.getLayoutParams().width = 300;
            holder.imgPostImage.getLayoutParams().height = 200;
            holder.txtPostTitle.setTextSize(30f);
        }else if(screenUtility.getWidth() <= 350){
            holder.imgPostImage.getLayoutParams().width = 200;
            holder.imgPostImage.getLayoutParams().height = 150;
        }else{
            holder.imgPostImage.getLayoutParams().width = 300;
            holder.imgPostImage.getLayoutParams().height = 200;
        }


        // The layout params are set before this load, and fit() resizes the image to the view's
        // dimensions once it is laid out.
        Picasso.with(ctx).load(item.getImage()).fit().into(holder.imgPostImage, new Callback() {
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
                // The tile letter comes from the first character of the image string, not from the
                // title.
                TextDrawable drawable = TextDrawable.builder().buildRect(textTobeConverted(item.getImage()),color1);
                holder.imgPostImage.setImageDrawable(drawable);
            }
        });

        // Title taps bypass the rubrique check in the row listener, so photo posts also open in
        // NewsPost from here.
        holder.txtPostTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent newsIntent = new Intent(ctx, NewsPost.class);

                // The whole News object travels as the "data" extra, so News must be Serializable
                // or Parcelable for this putExtra overload to compile.
                newsIntent.putExtra("data", item);

                // Each pair names a shared element. The started activity must give its views the
                // same transition names for the animation to match them.
                Pair<View,String> p1 = new Pair<>(holder.imgPostImage,"imagePost");
                Pair<View,String> p2 = new Pair<>(holder.txtPostTitle,"postTitle");
                Pair<View,String> p3 = new Pair<>(holder.txtPostCategory,"categoryTransition");

                ActivityOptions options = null;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                    options = ActivityOptions.makeSceneTransitionAnimation(activity, p1, p2, p3);

                }
                // options is non-null only above Lollipop, so the bundle path runs only there;
                // other versions start the activity without the animation.
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT && options != null) {

                    ctx.startActivity(newsIntent, options.toBundle());

                } else {
                    ctx.startActivity(newsIntent);
                }

            }
        });


    }

    /**
     * Returns the first character, e.g. "Budget" gives "B". An empty string throws
     * StringIndexOutOfBoundsException.
     */
    public String textTobeConverted(String txt){
        return txt.substring(0, 1);
    }

    /**
     * Text longer than 80 characters becomes the first 80 plus six dots; shorter text comes back
     * unchanged.
     */
    public String subStringPost(String post){
        if(post.length() > 80) {
            return post.substring(0,80) + "......";
        }

        return post;

    }

    @Override
    public int getItemCount() {
        return news.size();
    }

    public static  class MyViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imgPostImage;
        public ProgressBar progressImage;
        public HtmlTextView txtPostTitle;
        public HtmlTextView txtPostCategory;

        public TextView txtPost;

        Context context;



        public MyViewHolder(View v, final Context context, final ArrayList<News> news, final RecyclerView rcc, final Activity activity) {
            super(v);

            imgPostImage = (ImageView) v.findViewById(R.id.imgPostImage);
            txtPostTitle = (HtmlTextView) v.findViewById(R.id.txtpostTitle);
            txtPostCategory = (HtmlTextView) v.findViewById(R.id.txtPostCategory);
            progressImage = (ProgressBar) v.findViewById(R.id.progressImage);

            this.context = context;



            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The holder's adapter position indexes news, wherever the list has scrolled.
                    int itemPosition = getAdapterPosition();
                    if (itemPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // news is the list passed in when the holder was created, the same one the
                    // adapter binds from, so this position indexes the bound data.
                    News item = news.get(itemPosition);

                    // category "22" holds photo posts
                    if(item.getRubrique().equals("22")) {
                        Intent intent = new Intent(context,PhotoViewr.class);
                        // PhotoViewr receives only the post id, not the News object.
                        intent.putExtra("postId",item.getPostId() );

                        context.startActivity(intent);
                    } else {

                        Intent newsIntent = new Intent(context, NewsPost.class);

                        // This path builds the same extras and transition pairs as the title
                        // listener in onBindViewHolder, so both entries into NewsPost look alike.
                        newsIntent.putExtra("data", item);

                        Pair<View,String> p1 = new Pair<>(imgPostImage,"imagePost");
                        Pair<View,String> p2 = new Pair<>(txtPostTitle,"postTitle");
                        Pair<View,String> p3 = new Pair<>(txtPostCategory,"categoryTransition");

                        ActivityOptions options = null;
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

                            options = ActivityOptions.makeSceneTransitionAnimation(activity, p1, p2, p3);

                        }
                        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT && options != null) {

                            context.startActivity(newsIntent, options.toBundle());

                        } else {
                            context.startActivity(newsIntent);
                        }
                    }

                }
            });

        }


        @Override
        public void onClick(View v) {




        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" time in the device's default time zone, subtracts it from the
     * current time and lets TimeUtils.millisToLongDHMS render the gap. A post 30 minutes old gives
     * 1,800,000 ms.
     */
    public String formatDateWell(String date){

        SimpleDateFormat DateFor = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dd = null;
        try {
            dd = DateFor.parse(date);
        } catch (ParseException ex) {
            // Parse failures are logged at SEVERE under TimeUtils' logger name.
            Logger.getLogger(TimeUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        long time = dd.getTime();

        long timePassed = System.currentTimeMillis() - time;
        return TimeUtils.millisToLongDHMS(timePassed);





    }






}
