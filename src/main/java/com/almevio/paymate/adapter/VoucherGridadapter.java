/*
 * Fills a grid with one cell per dashboard service, showing its company code, a name in the
 * current language and a company image, and passes a tapped cell's company and service ids to
 * Clicklisteners. Each getView inflates a fresh cell and stores its views in fields, two of them
 * static and so shared by every instance. It then copies them into locals so the asynchronous
 * image callbacks update the right cell.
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
import com.almevio.paymate.Services.Clicklisteners;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.entities.DashBoardService;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class VoucherGridadapter extends BaseAdapter {
    Context context;
    List<DashBoardService> services;
    /**
     * Static, so a getView call on any instance overwrites them; they are read only within the
     * getView call that set them.
     */
    static ImageView imageView;
    static TextView textView;
    TextView textView_servicecode;
    Clicklisteners clicklisteners;

    public VoucherGridadapter(Context context, List<DashBoardService> services, Clicklisteners clicklisteners) {
        this.context = context;
        this.services = services;
        this.clicklisteners = clicklisteners;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.layout_recyclerhomeadapter, parent, false);
        imageView = (ImageView) view.findViewById(R.id.imageView_voucherimage);
        textView = (TextView) view.findViewById(R.id.textView_vouchername);
        textView_servicecode = (TextView) view.findViewById(R.id.textView_servicecode);
        textView.setTypeface(Utility.getRobotoFont(context));
        textView_servicecode.setTypeface(Utility.getRobotoFont(context));
        textView_servicecode.setText(services.get(position).getCompanyCode());
        // English shows the company name, and every other language shows the alternate name.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            textView.setText(services.get(position).getCompanyName());
        } else {
            textView.setText(services.get(position).getCompanyNameAlt());
        }

        // The image loads asynchronously, so keep this row's views rather than the shared fields
        final TextView rowServiceCode = textView_servicecode;
        final ImageView rowImageView = imageView;
        // The URL is the image base, then the client code, the company id and ".png"; the company
        // code stays visible until loading completes, so it labels the cell when the image is
        // missing or fails.
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.ClientImageCode + services.get(position).getCompanyID() + ".png", imageView, AppcontainerActivity.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                rowServiceCode.setVisibility(View.VISIBLE);
                rowImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                rowServiceCode.setVisibility(View.VISIBLE);
                rowImageView.setVisibility(View.VISIBLE);
                rowImageView.setBackgroundColor(Color.TRANSPARENT);

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                rowServiceCode.setVisibility(View.GONE);
                rowImageView.setVisibility(View.VISIBLE);
                rowImageView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is read by position at click time, so the list must still hold that
                // position when the cell is tapped; company id is passed first, service id second.
                clicklisteners.setClientid(services.get(position).getCompanyID(), services.get(position).getServiceID());
            }
        });

        return view;
    }
}
