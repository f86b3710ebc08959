/*
 * Lists the stored tokens in a grid, or shows a localized "no tokens" message when there are none.
 * onCreateView reads every token through DataBaseHelper.getAlltokens and fills the grid once. The
 * static updateToken repeats the query and rebuilds the adapter, so other code can refresh the
 * list without a fragment instance. updateToken works through the static view fields, so it only
 * affects the views of the most recently created fragment, and those fields stay null until
 * onCreateView has run.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Services.OnAdapterRefreshListener;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.TokenlistAdapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.database.DataManager;
import com.almevio.paymate.entities.TransList;

import java.util.ArrayList;
import java.util.List;

public class TokenlistFragment extends BaseFragment implements OnAdapterRefreshListener {
    /**
     * Static so updateToken can reach the grid; each onCreateView overwrites it with the newly
     * inflated view.
     */
    static GridView gridView_transactionlist;
    DataManager dbManager;
    Cursor cursor;
    SQLiteDatabase db;
    Context context;
    /**
     * Static because updateToken passes it to the adapter it builds.
     */
    static FragmentActivity activity;
    TokenlistAdapter tokenlistadapter;
    DataBaseHelper dbHelper;
    List<TransList> transLists;
    /**
     * Static for the same reason as the grid: updateToken toggles and fills it.
     */
    static TextView textView_msg;
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_tokenlists, container, false);
        gridView_transactionlist = (GridView) view.findViewById(R.id.gridView_transactionlist);
        textView_msg = (TextView) view.findViewById(R.id.textView_msg);
        context = getActivity();
        activity = getActivity();
        textView_msg.setTypeface(Utility.getRobotoFont(context));
        transLists = new ArrayList<>();
        AppcontainerActivity.shownav_Drawer();
        dbHelper = new DataBaseHelper(context);
        db = dbHelper.getWritableDatabase();
        transLists = dbHelper.getAlltokens();
        if (transLists.size() > 0) {

            // The adapter gets a new TokenlistFragment as its refresh listener, not this instance.
            tokenlistadapter = new TokenlistAdapter(context, transLists, activity, new TokenlistFragment());
            gridView_transactionlist.setAdapter(tokenlistadapter);
            tokenlistadapter.notifyDataSetChanged();
        } else {

            String msg;
            // Arabic text is chosen only when the language equals Arabic, and every other value
            // falls back to English; SupportFragment instead tests for English.
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {

                msg = "لا يوجد إستفسارات";
            } else {
                msg = " No tokens found ";
            }

            gridView_transactionlist.setVisibility(View.GONE);
            textView_msg.setVisibility(View.VISIBLE);
            textView_msg.setText(msg);
        }

        return view;
    }

    public static void updateToken(Context context) {
        String msg;
        List<TransList> transLists = new ArrayList<>();
        DataBaseHelper dbHelper = new DataBaseHelper(context);
        transLists = dbHelper.getAlltokens();
        // Sets visibility both ways, since an earlier call may have hidden either view. An empty
        // list hides the grid and shows the message. A non-empty list does the reverse and
        // installs a new adapter.
        if (transLists.size() == 0) {

            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {

                msg = "  لا يوجد عمليات";
            } else {
                msg = " No tokens found ";
            }
            gridView_transactionlist.setVisibility(View.GONE);
            textView_msg.setVisibility(View.VISIBLE);
            textView_msg.setText(msg);
        } else {
            textView_msg.setVisibility(View.GONE);
            gridView_transactionlist.setVisibility(View.VISIBLE);
            TokenlistAdapter tokenlistadapter = new TokenlistAdapter(context, transLists, activity, new TokenlistFragment());
            gridView_transactionlist.setAdapter(tokenlistadapter);
            tokenlistadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onupdateToken(TransList getInvoicelist, Context context) {

    }

    @Override
    public void OnClickToken(TransList getTokenlist, String isfrom, Context context) {
        // Only records the passed context; the list is not touched.
        this.context=context;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
