/*
 * Lists the payment gateways offered for a payment of amount total, each row showing a remote logo
 * and a localized name. The row with payment id 5 is the wallet. It is highlighted when the user
 * is registered and the stored wallet balance covers total, and dimmed otherwise. The row with id
 * 3 is highlighted instead whenever Walletselected is false. The constructor computes
 * Walletselected from the database and getView updates it, so highlighting depends on both.
 */
package com.almevio.paymate.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.PGList;

import java.util.List;

public class PGlistAdapter extends ArrayAdapter<PGList>{
    List<PGList> pglist;
    Context context;
    DataBaseHelper dataBaseHelper;
    double total=0.0;
    boolean Walletselected = false;
    public PGlistAdapter(Context context, int resource,List<PGList> pglist,double total){
        // The parent is given no item list, so ArrayAdapter's own storage stays empty and the
        // count and items come only from the overrides reading pglist.
        super(context,resource);
        this.context=context;
        this.pglist=pglist;
        this.total=total;
        dataBaseHelper=new DataBaseHelper(context);
        // Whether the wallet row is the highlighted default is known before any row is drawn.
        for (PGList pg : pglist) {
            // Worked case: with a balance of 10.0 and a total of 7.5 the flag becomes true; with a
            // total of 12.0 it stays false. Each entry queries the database again.
            if (pg.getPaymentID() == 5 && dataBaseHelper.getallheader().is_Registered() && dataBaseHelper.getWalletamount().getBalance() >= total) {
                Walletselected = true;
            }
        }
    }
    @Override
    public int getCount() {
        return pglist.size();
    }

    @Override
    public PGList getItem(int i) {
        return pglist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = ((Activity)context).getLayoutInflater().inflate(R.layout.layout_pgatewayimage, viewGroup, false);
        TextView textView_pg= (TextView) v.findViewById(R.id.textView_pg);
        ImageView imageView_paymentgateway= (ImageView) v.findViewById(R.id.imageView_paymentgateway);


        // The logo URL is AppImages, then PGImageCode, then the payment id, then ".png", loaded
        // through the loader and options shared on AppcontainerActivity.
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.PGImageCode + pglist.get(i).getPaymentID() + ".png", imageView_paymentgateway, AppcontainerActivity.options);
        textView_pg.setTypeface(Utility.getRobotoFont(context));

        // Any language other than English falls back to the alternate name.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            textView_pg.setText(pglist.get(i).getPGName());
        } else {
            textView_pg.setText(pglist.get(i).getPGNameAlt());
        }
        // For unregistered users the flag keeps its constructor value, which is false because that
        // check also requires registration, so their id 3 row is always highlighted.
        if (dataBaseHelper.getallheader().is_Registered()){
            if (pglist.get(i).getPaymentID() == 5) {
                if (dataBaseHelper.getWalletamount().getBalance() >= total) {
                    v.setBackgroundColor(Color.parseColor("#73c1e7"));
                    Walletselected=true;
                }else{
                    Walletselected=false;
                    // The short-balance wallet row stays in the list but is drawn at 40% opacity.
                    v.setAlpha(0.4f);
                }
            }
        }
        // Walletselected is set in the constructor, so the id 3 row is highlighted only when the
        // wallet row is not, whichever is drawn first.
        if (!Walletselected && pglist.get(i).getPaymentID()==3){
            v.setBackgroundColor(Color.parseColor("#73c1e7"));
        }
        return v;
    }
}
