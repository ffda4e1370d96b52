/*
 * Shows a list of SunSign entries in a RecyclerView, each row an icon cropped to a circle by Glide
 * plus its title. The entry whose icon is tapped is passed to the OnItemClickListener given to the
 * constructor. The list lives in a static field, so every instance of the adapter shares it, as
 * does any code that reads it directly.
 */
package com.ma.flashsdk.GifProvider.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ma.flashsdk.GifProvider.models.SunSign;
import com.ma.flashsdk.R;

import java.util.ArrayList;

public class SunSignAdapter extends RecyclerView.Adapter<SunSignAdapter.ViewHolder>{

    public static ArrayList<SunSign> sunSigns;
    private Context mContext;

    private OnItemClickListener listener;

    public SunSignAdapter(ArrayList<SunSign> sunSignArrayList, Context context, OnItemClickListener listener) {
        this.mContext = context;
        // Because sunSigns is static, constructing a new adapter replaces the list that every
        // existing adapter reads from.
        this.sunSigns = sunSignArrayList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sunsigns, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Glide.with(mContext).load(sunSigns.get(position).getResIcon())
                .apply(new RequestOptions().circleCrop()).into(holder.imageviewSunSign);
        holder.textViewName.setText(sunSigns.get(position).getTitle());

        // The handler captures the position given to this bind and looks up the entry in the
        // shared list when the click happens. Only taps on the icon are reported, not taps on the
        // title or the rest of the row.
        holder.imageviewSunSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(sunSigns.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return sunSigns.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageviewSunSign;
        private TextView textViewName;

        public ViewHolder(View itemView) {
            super(itemView);

            imageviewSunSign = itemView.findViewById(R.id.imageview_sunsign);
            textViewName = itemView.findViewById(R.id.textview_name);

        }

    }

    public interface OnItemClickListener {
        void onItemClick(SunSign sunSign);
    }

}
