/*
 * Adapts a list of supported countries for a list view. Each call to getView inflates a new row
 * from the country item layout and fills it with the country's full name and its code prefixed
 * with a plus sign. The flag image is loaded asynchronously by Glide from the country's flag
 * value.
 */
package com.mob.sdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mob.sdk.R;
import com.mob.sdk.objects.SupportedCountry;

import java.util.ArrayList;

public class CountriesListAdapter extends BaseAdapter
{

	private static String TAG = "CountriesListAdapter";
	private Context context;
	private ArrayList<SupportedCountry> supportedCountries;

	public CountriesListAdapter(Context context, ArrayList<SupportedCountry> supportedCountries)
	{
		this.context = context;
		this.supportedCountries = supportedCountries;
	}

	@Override
	public int getCount()
	{
		return supportedCountries.size();
	}

	@Override
	public Object getItem(int position)
	{
		return supportedCountries.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row position doubles as the id, so an id identifies a country only until the list is
		// reordered or changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing parent with attachToRoot false lets the row's layout params resolve against the
		// list without attaching the row, since the list attaches the returned view itself.
		View view = layoutInflater.inflate(R.layout.country_list_item, parent, false);

		TextView txtViewCountryName = view.findViewById(R.id.txtViewCountryName);
		TextView txtViewCountryCode = view.findViewById(R.id.txtViewCountryCode);
		ImageView imgViewFlag = view.findViewById(R.id.imgViewFlag);

		// If reading or binding the country throws, the exception is dropped and the partly filled
		// row is still returned, so the list keeps one row per country.
		try {
			SupportedCountry supportedCountry = supportedCountries.get(position);

			txtViewCountryName.setText(supportedCountry.getFullName());
			// Example: a code of 44 is shown as "+44".
			txtViewCountryCode.setText("+" + supportedCountry.getCode());

			Glide.with(context).load(supportedCountry.getFlag()).into(imgViewFlag);

		} catch (Exception e) {
		}

		return view;
	}
}
