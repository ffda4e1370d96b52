package com.briverix.turizmo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import model.DrawerItem;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the API feature items shipped in res/raw/more_features.json; a tap opens Mob_Activity
 * with the item's id.
 */
public class Mob_MoreFeaturesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_list, container, false);

        JSONArray features = null;
        try {
            InputStream in = getResources().openRawResource(R.raw.more_features);
            features = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ArrayList<DrawerItem> items = DrawerItem.getDrawerMenuList(getActivity(), features);
        ListView listView = view.findViewById(R.id.menu_list);
        listView.setAdapter(new MainActivity.MenuAdapter(getActivity(), items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Mob_Activity.class);
                intent.putExtra("menu_id", Integer.parseInt(items.get(position).getId()));
                startActivity(intent);
            }
        });
        return view;
    }
}
