/*
 * Binds dashboard services to a RecyclerView, each item showing the service name and its company
 * image. Context and Clicklisteners are static so the static RecyclerHolder can reach them. The
 * constructor must therefore run before any holder is built, and a newer adapter replaces both for
 * every holder. Item clicks pass 0, 0 to Clicklisteners whichever item is tapped.
 */
package com.almevio.paymate.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevio.paymate.Services.Clicklisteners;
import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.entities.DashBoardService;

import java.util.List;

public class VoucherRecyclerAdapter extends RecyclerView.Adapter<VoucherRecyclerAdapter.RecyclerHolder> {

    List<DashBoardService> services;
    static Clicklisteners clicklisteners;
    static Context context;
    public static final String TRANSITION_NAME = "fragment_image";

    public VoucherRecyclerAdapter(Context context, List<DashBoardService> services, Clicklisteners clicklisteners) {
        VoucherRecyclerAdapter.context = context;
        VoucherRecyclerAdapter.clicklisteners = clicklisteners;
        this.services = services;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recyclerhomeadapter, parent, false);
        return new RecyclerHolder(view);
    }


    @Override
    public void onBindViewHolder( RecyclerHolder holder, int position) {
        holder.textView.setText(services.get(position).getServiceName());
        // Same image URL scheme as the grid adapter: base, client code, company id, ".png".
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.ClientImageCode + services.get(position).getCompanyID() + ".png", holder.imageView, AppcontainerActivity.options);

    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each item its own view type, so a holder is reused only for
        // the same position and onCreateViewHolder runs once per distinct position shown.
        return position;
    }

    @Override
    public void onViewRecycled(RecyclerHolder holder) {
    }

    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        public RecyclerHolder(View itemView) {

            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView_voucherimage);
            textView = (TextView) itemView.findViewById(R.id.textView_vouchername);
            // The font is loaded from assets each time a holder is created, through the static
            // context.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Light.ttf");
            textView.setTypeface(typeface);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every item passes company 0 and service 0, because the holder keeps no
                    // reference to its service.
                    clicklisteners.setClientid(0, 0);
                }
            });
        }
    }

}
