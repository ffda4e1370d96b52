package com.ma.flashsdk.GifProvider;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ma.flashsdk.R;
import com.ma.flashsdk.Utilities.Flash_Utility;
import com.ma.flashsdk.objects.Flash_Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Lists the GIFs of one category from the feature backend (FLASH_BASE_URL + GIPHY_PUBLIC_API +
 * category). A tap stores the GIF's url as the keyboard image (flashType 3) or the screen flash
 * image (flashType 2) and returns RESULT_OK; the caller reloads the stored image itself.
 */
public class GifListActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private TabLayout mTabLayout;
    private ArrayList<String> mGifUrls = new ArrayList<>();
    private GifAdapter mAdapter;
    private int flashType;
    private String[] categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_list);

        flashType = getIntent().getIntExtra(Flash_Constants.FLASH_TYPE, Flash_Constants.FLASH_TYPE_KEYBOARD_SCREEN);

        mRecyclerView = findViewById(R.id.recyclerview_gifs);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new GifAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // One tab per category; selecting a tab loads that category's GIFs.
        categories = getResources().getStringArray(R.array.gif_categories);
        mTabLayout = findViewById(R.id.tabs_gif_category);
        for (String category : categories) {
            mTabLayout.addTab(mTabLayout.newTab().setText(category));
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadGifs(categories[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        loadGifs(categories[0]);
    }

    public void loadGifs(String category) {
        new GifListTask().execute(category);
    }

    /**
     * Stores the tapped GIF for the flash type this list was started with and closes the list.
     */
    public void onGifSelected(String url) {
        if (flashType == Flash_Constants.FLASH_TYPE_ON_SCREEN) {
            Flash_Utility.setFlashScreenImage(this, url);
        } else {
            Flash_Utility.setKeyBoardScreenImage(this, url);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Fetches the category's list in the background; null means the request or the parse failed.
     */
    private class GifListTask extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            try {
                String url = Flash_Constants.FLASH_BASE_URL + Flash_Constants.GIPHY_PUBLIC_API
                        + URLEncoder.encode(params[0], "UTF-8");
                JSONArray data = new JSONObject(Flash_Utility.getStringFromUrl(url)).getJSONArray("data");
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    urls.add(data.getJSONObject(i).getString("url"));
                }
                return urls;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<String> urls) {
            if (isFinishing()) {
                return;
            }
            mGifUrls.clear();
            if (urls == null) {
                Toast.makeText(GifListActivity.this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
            } else {
                mGifUrls.addAll(urls);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private class GifAdapter extends RecyclerView.Adapter<GifAdapter.ViewHolder> {

        private Context mContext;

        GifAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gif, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String url = mGifUrls.get(position);
            Glide.with(mContext).load(url).into(holder.imageViewGif);
            holder.imageViewGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGifSelected(url);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mGifUrls.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView imageViewGif;

            ViewHolder(View itemView) {
                super(itemView);
                imageViewGif = itemView.findViewById(R.id.imageview_gif);
            }
        }
    }
}
