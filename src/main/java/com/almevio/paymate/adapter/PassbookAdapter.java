/*
 * Renders passbook entries into rows showing amount, date, reference, description, type and
 * running balance, all in KD. A "+" anywhere in the amount text picks the green incoming arrow;
 * any other amount shows the red outgoing arrow. Texts come from the English or Arabic fields
 * depending on the global language. Every row is built from a newly inflated layout, with no view
 * reuse.
 */
package com.almevio.paymate.adapter;

import android.content.Context;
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
import com.almevio.paymate.entities.Passbook;

import java.util.List;

public class PassbookAdapter extends BaseAdapter {
    Context context;
    List<Passbook> passbooks;

    public PassbookAdapter(Context context, List<Passbook> passbooks) {
        this.context = context;
        this.passbooks = passbooks;

    }

    @Override
    public int getCount() {
        return passbooks.size();
    }

    @Override
    public Object getItem(int position) {
        return passbooks.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new layout per call also keeps the append below from stacking references from earlier
        // rows.
        View v = inflater.inflate(R.layout.layout_passbookadapter, viewGroup, false);

        Passbook passbook = passbooks.get(position);

        TextView textView_transactionAmount = (TextView) v.findViewById(R.id.textView_transactionAmount);
        TextView textView_date = (TextView) v.findViewById(R.id.textView_date);
        TextView textView_desc = (TextView) v.findViewById(R.id.textView_desc);
        TextView textView_transactionid = (TextView) v.findViewById(R.id.textView_transactionid);
        TextView textView_trandesc = (TextView) v.findViewById(R.id.textView_trandesc);
        TextView textView_total = (TextView) v.findViewById(R.id.textView_total);
        ImageView img_service = (ImageView) v.findViewById(R.id.img_service);
        ImageView img_service_out = (ImageView) v.findViewById(R.id.img_service_out);

        textView_transactionAmount.setTypeface(Utility.getRobotoFont(context));
        textView_date.setTypeface(Utility.getRobotoFont(context));
        textView_desc.setTypeface(Utility.getRobotoFont(context));
        textView_transactionid.setTypeface(Utility.getRobotoFont(context));
        textView_trandesc.setTypeface(Utility.getRobotoFont(context));
        textView_total.setTypeface(Utility.getRobotoFont(context));

        ///changing the arrow color////
        if (passbook.getTransactionAmount().contains("+")) {
            img_service_out.setVisibility(View.GONE);
            img_service.setVisibility(View.VISIBLE);
            img_service.setColorFilter(Color.parseColor("#4ab967"));
        } else {
            img_service_out.setVisibility(View.VISIBLE);
            img_service.setVisibility(View.GONE);
            img_service_out.setColorFilter(Color.parseColor("#ff0000"));
        }

        // The amount is shown exactly as stored, sign included, with " KD" added.
        textView_transactionAmount.setText(passbook.getTransactionAmount() + " KD");


        textView_date.setText(passbook.getTransactionDate());

        // append keeps whatever label text the layout gives this view and puts the reference after
        // it.
        textView_transactionid.append(String.valueOf(passbook.getTransactionReference()));


        // Any value other than English, not just Arabic, takes the Arabic fields and label.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            textView_trandesc.setText(passbook.getTransactionDescription());
            textView_desc.setText(passbook.getTransactionType());
            textView_total.setText("Balance : " + passbook.getCurrentBalance() + " KD");
        } else {
            textView_trandesc.setText(passbook.getTransactionDescriptionAr());
            textView_desc.setText(passbook.getTransactionTypeAr());
            textView_total.setText(" الرصيد :" + passbook.getCurrentBalance() + " KD");
        }


        return v;
    }
}
