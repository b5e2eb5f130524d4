/*
 * Fills a grid of video cards from a list of Videos, each card showing a title, a duration and a
 * poster. Tapping a card starts MyPlayerActivity with that video's filename. The adapter hands its
 * list to every holder, so click positions index the same data the rows were bound from. Posters
 * load through Picasso with fit(), and a failed load shows a colored tile with the title's first
 * letter.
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StaggeredRecyclerViewAdapter extends RecyclerView.Adapter<StaggeredRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "StaggeredRecyclerViewAd";

private ArrayList<Videos> videosArrayList = new ArrayList<>();
private Context mContext;
RecyclerView rec;




    public StaggeredRecyclerViewAdapter(Context mContext, final ArrayList<Videos> videos, RecyclerView rec) {
        this.videosArrayList = videos;
        this.rec = rec;
        this.mContext =  mContext;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_item,parent,false);
        return new ViewHolder(v,videosArrayList,mContext);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The title and duration come from the same list element, and getDuration's string is
        // shown exactly as returned.
        holder.name.setText(videosArrayList.get(position).getTitle());
        holder.video_size.setText(videosArrayList.get(position).getDuration());


        // fit() waits until the ImageView is measured, then resizes the poster to match it.
        Picasso.with(mContext).load(videosArrayList.get(position).getPoster()).fit().into(holder.image, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // A random Material color is chosen on each failure, so the tile color can differ
                // each time the card is rebound.
                int color1 = ColorGenerator.MATERIAL.getRandomColor();
                TextDrawable drawable = TextDrawable.builder().buildRect(textTobeConverted(videosArrayList.get(position).getTitle()),color1);
                holder.image.setImageDrawable(drawable);
            }
        });
    }

    /**
     * Returns the first character, e.g. "Sunset" gives "S". An empty title throws
     * StringIndexOutOfBoundsException.
     */
    public String textTobeConverted(String txt){
        return txt.substring(0, 1);
    }

    @Override
    public int getItemCount() {
        return videosArrayList.size();
    }

    /**
     * This is a non-static inner class, so each holder also keeps a reference to its adapter. Its
     * own videosArrayList and mContext fields shadow the adapter's fields of the same names.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name,video_size;
        ImageView image;
        ArrayList<Videos> videosArrayList = new ArrayList<>();
        Context mContext;

        public ViewHolder(View itemView, final ArrayList<Videos> videosArrayList, Context mContext) {
            super(itemView);
            this.videosArrayList = videosArrayList;
            this.mContext = mContext;
            image = (ImageView) itemView.findViewById(R.id.imageview_widget);
            name = (TextView) itemView.findViewById(R.id.name_widget);
            video_size = (TextView) itemView.findViewById(R.id.video_size);
            // This anonymous listener is the one registered on the row. It skips a tap whose
            // position is NO_POSITION, which happens while the item is being removed or before
            // layout.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Videos video = videosArrayList.get(position);
                    // ViewHolder.this selects the holder's context field, not the adapter's field
                    // of the same name.
                    Intent intent = new Intent(ViewHolder.this.mContext, MyPlayerActivity.class);
                    intent.putExtra("video", video.getFilename());
                    ViewHolder.this.mContext.startActivity(intent);
                }
            });

        }

        /**
         * Opens the player the same way as the registered listener does, with the filename under
         * "video".
         */
        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            Videos video = videosArrayList.get(position);
            Intent intent = new Intent(mContext, MyPlayerActivity.class);
            intent.putExtra("video", video.getFilename());
            mContext.startActivity(intent);
        }
    }

}
