/*
 * Shows each INTOperator as a list row with an operator logo loaded from the app image server. The
 * operator name is written to both text views, but the second one is hidden at once. The visible
 * name sits in the logo slot until the logo loads, then it is removed and the image background is
 * cleared. If loading fails or is cancelled, the name stays visible.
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
import com.almevio.paymate.entities.INTOperator;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class INToperateradapter extends BaseAdapter {

    /**
     * Used to inflate rows and to load the Roboto font for the text views.
     */
    Context context;
    List<INTOperator> operators;
    public INToperateradapter(Context context, List<INTOperator> operators){
        this.context=context;
        this.operators=operators;
    }

    @Override
    public int getCount() {
        return operators.size();
    }

    @Override
    public Object getItem(int position) {
        return operators.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row from layout_operatoradapter and binds it to the operator at
        // this position.
        View view = inflater.inflate(R.layout.layout_operatoradapter,parent,false);
        INTOperator operator=operators.get(position);
        final ImageView imageView_countryimage=(ImageView)view.findViewById(R.id.imageView_countryimage);
        final TextView textView_countrycode=(TextView)view.findViewById(R.id.textView_countrycode);
        TextView textView_countryname=(TextView)view.findViewById(R.id.textView_countryname);
        textView_countryname.setTypeface(Utility.getRobotoFont(context));
        // This view is hidden, so the only visible text is the name placed in
        // textView_countrycode, which acts as the fallback for the logo.
        textView_countryname.setVisibility(View.GONE);
        textView_countrycode.setTypeface(Utility.getRobotoFont(context));
        // The operator name, not a code, goes into this view. It is what the user sees until the
        // logo replaces it.
        textView_countrycode.setText(operator.getOperatorName());
        textView_countryname.setText(operator.getOperatorName());
        // The logo URL is the app image base, then Globals.OperatorImageCode, then the operator
        // ID, then ".png". This follows the same pattern as the country flags, with a different
        // prefix.
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.OperatorImageCode + operator.getOperatorId()+".png", imageView_countryimage, AppcontainerActivity.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Only a completed load removes the name and clears the image background. A failed
                // or cancelled load leaves the name showing in place of the logo.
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
