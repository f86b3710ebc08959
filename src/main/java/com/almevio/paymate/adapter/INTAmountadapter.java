/*
 * Shows each INTAmount as a list row with two values: the target amount, cut to a whole number and
 * followed by its currency code, and the price including profit, formatted in KD.
 */
package com.almevio.paymate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.entities.INTAmount;

import java.util.List;

public class INTAmountadapter extends BaseAdapter {
    /**
     * Used to inflate rows and to load the Roboto font for both text views.
     */
    Context context;
    List<INTAmount> amountlist;
    public INTAmountadapter(Context context, List<INTAmount> amountlist){
        this.context=context;
        this.amountlist=amountlist;
    }

    @Override
    public int getCount() {
        return amountlist.size();
    }

    @Override
    public Object getItem(int position) {
        return amountlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every position, and both text views get the Roboto font.
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_amountadapter,parent,false);
        INTAmount amount=amountlist.get(position);
        TextView textView_countrycode=(TextView)view.findViewById(R.id.textView_countrycode);
        TextView textView_countryname=(TextView)view.findViewById(R.id.textView_countryname);
        textView_countryname.setTypeface(Utility.getRobotoFont(context));
        textView_countrycode.setTypeface(Utility.getRobotoFont(context));
        // The (int) cast drops the fraction, so a target amount of 25.75 with code "XYZ" shows as
        // "25 XYZ".
        textView_countrycode.setText((int)amount.getTargetAmount()+" "+amount.getTargetCurrencyCode());
        // The KWD price including profit is formatted by Utility and followed by " KD".
        textView_countryname.setText(Utility.FormatAmountToString(amount.getWithProfitinKWD())+" KD");
        return view;
    }
}
