/*
 * Binds a list of Videos to RecyclerView rows, filling in the title, duration, view count and
 * creation text, and loads each poster with Picasso. When a poster fails to load, a randomly
 * coloured tile showing the title's first letter takes its place. Every view holder gets the
 * adapter's own list and context. A tap on a row therefore looks up the video in that same list
 * and starts MyPlayerActivity with the video's filename. Helper methods trim long titles and turn
 * a creation timestamp into an age string.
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
import com.example.mako.tv1rwanda.activities.MyPlayerActivity;
import com.example.mako.tv1rwanda.models.Videos;
import com.example.mako.tv1rwanda.utilities.TimeUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.MyViewHolder> {

    /**
     * The constructor replaces this with the caller's list reference, so the caller and the
     * adapter share one list, and changes appear only after a notify call.
     */
    ArrayList<Videos> videos = new ArrayList<>();

    Context ctx;
    RecyclerView rec;

    public VideosAdapter( ArrayList<Videos> videos,Context ctx,RecyclerView recyclerView) {
        this.rec = recyclerView;
        this.ctx = ctx;
        this.videos = videos;
    }

    @Override
    public VideosAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_layout, parent, false);
        // Each holder gets the same list reference the adapter binds from, so the position it
        // resolves on a click points into the bound data.
        return new MyViewHolder(v,ctx,videos,rec);
    }
    @Override
    public void onBindViewHolder(VideosAdapter.MyViewHolder holder, final int position) {

        final Videos video = videos.get(position);
        holder.videoTitle.setText(video.getTitle());
        holder.videoDuration.setText(video.getDuration());
        holder.txt_views.setText("yarebwe: "+video.getViews());
        holder.txt_added_time.setText(video.getCreated());
        // fit() scales the image to the ImageView's measured size. The callback acts only when
        // loading fails.
        Picasso.with(ctx).load(video.getPoster()).fit().into(holder.img_Video, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // fall back to a coloured tile with the title's first letter
                ColorGenerator generator = ColorGenerator.MATERIAL;
                // A new random colour is picked on each failed load, so one video can show a
                // different tile colour after it is rebound.
                int color1 = generator.getRandomColor();
                TextDrawable drawable = TextDrawable.builder()
                        .buildRect(textTobeConverted(video.getTitle()), color1);
                holder.img_Video.setImageDrawable(drawable);
            }
        });
    }
    /**
     * Returns the first character. An empty title throws StringIndexOutOfBoundsException.
     */
    public String textTobeConverted(String text) {
        return text.substring(0, 1);
    }
    /**
     * Cuts titles longer than 80 characters to their first 80 and appends six dots. For example, a
     * 100-character title becomes 86 characters, while a title of exactly 80 is returned
     * unchanged.
     */
    public String subStringPost(String postTitle){
        String sub = postTitle;
        if (sub.length()>80){
            sub = sub.substring(0,80)+"......";
        }

        return sub;
    }
    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView videoTitle,txt_views,videoDuration,txt_added_time;
        public ImageView img_Video;

        ArrayList<Videos> videos = new ArrayList<>();
        Context context;

        public MyViewHolder(View itemView, Context ctx,ArrayList<Videos> videos,RecyclerView res) {
            super(itemView);
            this.videos = videos;
            this.context = ctx;

            itemView.setOnClickListener(this);
            img_Video = (ImageView)itemView.findViewById(R.id.img_Video);
            videoTitle = (TextView)itemView.findViewById(R.id.videoTitle);
            txt_views = (TextView)itemView.findViewById(R.id.txt_views);
            txt_added_time = (TextView)itemView.findViewById(R.id.txt_added_time);
            videoDuration = (TextView)itemView.findViewById(R.id.videoDuration);

        }

        @Override
        public void onClick(View view) {

            // The position is read when the click happens rather than captured at bind time, so it
            // follows the row if the list has shifted since.
            int position = getAdapterPosition();

            Videos video = this.videos.get(position);

            Intent intent = new Intent(context,MyPlayerActivity.class);
            // Only the filename travels, in the extra named "video". The player receives no other
            // field of the Videos object.
            intent.putExtra("video",video.getFilename());
            context.startActivity(intent);
        }
    }
    /**
     * Parses a "yyyy-MM-dd hh:mm:ss" string in the default time zone and returns the time elapsed
     * since then, formatted by TimeUtils.millisToLongDHMS.
     */
    public String formatDateWell(String created){
        Date curDate = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            curDate = format.parse(created);
        } catch (ParseException ex) {
            Logger.getLogger(TimeUtils.class.getName()).log(Level.SEVERE, null, ex);
        }

        long timeStamp = curDate.getTime();
        long timenow = System.currentTimeMillis();
        // The age is now minus the parsed time, in milliseconds. A timestamp in the future gives a
        // negative value.
        long stampAge = timenow - timeStamp;
        return TimeUtils.millisToLongDHMS(stampAge);
    }
}
