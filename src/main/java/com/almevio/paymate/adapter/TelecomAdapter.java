/*
 * Shows dashboard services as rows, each with the service name and a remote image chosen by
 * service id. Each getView call inflates a new row. It also loads the Light Roboto font from
 * assets and builds display options. It initializes the Universal Image Loader singleton before
 * asking it to display the image.
 */
package com.almevio.paymate.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.entities.DashBoardService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class TelecomAdapter extends BaseAdapter {
    Context context;
    List<DashBoardService> dashBoardServices;

    public TelecomAdapter(Context context, List<DashBoardService> dashBoardServices) {
        this.context = context;
        this.dashBoardServices = dashBoardServices;

    }

    @Override
    public int getCount() {
        return dashBoardServices.size();
    }

    @Override
    public Object getItem(int position) {
        return dashBoardServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_recyclerhomeadapter, parent, false);

        ImageView imageView_voucherimage = (ImageView) v.findViewById(R.id.imageView_voucherimage);
        TextView textView_vouchername = (TextView) v.findViewById(R.id.textView_vouchername);

        // The font is read from assets on every row, not cached.
        textView_vouchername.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf"));

        ImageLoader imageLoader = ImageLoader.getInstance();
        // A resource id of 0 for the stub, empty and failure cases shows no placeholder, so the
        // view stays blank until the image arrives or after a failure. Loaded images are cached in
        // memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .showImageOnFail(0)
                .cacheInMemory()
                .cacheOnDisc()
                .build();

        // The singleton must be initialized before displayImage. This call repeats the
        // default-configuration init on every row.
        imageLoader.init(new ImageLoaderConfiguration.Builder(context).build());
        textView_vouchername.setText(dashBoardServices.get(position).getServiceName());


        // The URL is AppImages, then ServiceImageCode, then the service id, then ".png".
        imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.ServiceImageCode + dashBoardServices.get(position).getServiceID() + ".png", imageView_voucherimage, options);

        return v;
    }
}
