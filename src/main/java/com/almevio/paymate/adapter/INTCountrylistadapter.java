/*
 * Shows each INTCountry as a list row with its code, its name and a flag image loaded from the app
 * image server. The code text covers the image slot until the image loads. When loading succeeds,
 * the code text is removed and the image background is cleared. If loading fails or is cancelled,
 * the code text stays in place.
 */
package com.almevio.paymate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.entities.INTCountry;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class INTCountrylistadapter extends BaseAdapter {

    /**
     * Used to inflate rows and to load the Roboto font for both text views.
     */
    Context context;
    List<INTCountry> intCountries;
    public INTCountrylistadapter(Context context, List<INTCountry> intCountries){
        this.context=context;
        this.intCountries=intCountries;
    }

    @Override
    public int getCount() {
        return intCountries.size();
    }

    @Override
    public Object getItem(int position) {
        return intCountries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row from layout_countrylistadapter and binds it to the country
        // at this position.
        View view = inflater.inflate(R.layout.layout_countrylistadapter,parent,false);
        INTCountry country=intCountries.get(position);
        final ImageView imageView_countryimage=(ImageView)view.findViewById(R.id.imageView_countryimage);
        final TextView textView_countrycode=(TextView)view.findViewById(R.id.textView_countrycode);
        TextView textView_countryname=(TextView)view.findViewById(R.id.textView_countryname);
        textView_countryname.setTypeface(Utility.getRobotoFont(context));
        textView_countrycode.setTypeface(Utility.getRobotoFont(context));
        // The country code is shown as text first, so the row has something readable while the
        // image loads or if it never arrives.
        textView_countrycode.setText(country.getCountryCode());
        textView_countryname.setText(country.getName());
        // The image URL is the app image base, then Globals.CountryImageCode, then the country ID,
        // then ".png". Every country's image comes from the same place on the server and differs
        // only by its ID.
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.CountryImageCode + country.getCountryId()+".png", imageView_countryimage, AppcontainerActivity.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Removing the code text and clearing the background colour happen only on a
                // completed load. The empty failure and cancel callbacks leave the text fallback
                // in place.
                textView_countrycode.setVisibility(View.GONE);
                imageView_countryimage.setBackgroundColor(Color.TRANSPARENT);

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        return view;
    }
}
