/*
 * Shows the locally stored transactions in a grid, or a localized empty message when there are
 * none, and requests a token for a chosen transaction over the network. onCreateView binds the
 * views into static fields and fills the grid through setTransactions. It also registers that
 * method as the host activity's refresh callback. The static updateTransactions repeats the fill
 * for callers without an instance, using those shared statics. A token request starts in
 * OnClickToken and runs in GeneratetokenAsync off the main thread; on success it reloads the list,
 * refreshes the token list, and then either opens a receipt screen or shows the token description.
 */
package com.almevio.paymate.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Services.OnAdapterRefreshListener;
import com.almevio.paymate.Services.OnTabchangelistener;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.TransactionlistAdapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.database.DataManager;
import com.almevio.paymate.entities.TransList;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.util.ArrayList;
import java.util.List;

public class TransactionListfragment extends BaseFragment implements OnAdapterRefreshListener {

    Cursor cursor;
    View view;
    /**
     * These are static so that updateTransactions can reach them without an instance; they hold
     * whatever the most recently created view assigned.
     */
    static TransactionlistAdapter transactionlistAdapter;
    static GridView gridView_transactionlist;
    static List<TransList> transLists;
    static SQLiteDatabase db;
    static DataBaseHelper dbHelper;
    static DataManager dbManager;
    static FragmentActivity activity;
    static TextView textView_msg;
    OnTabchangelistener onTabchangelistener;
    static Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_transactionlists, container, false);

        gridView_transactionlist = (GridView) view.findViewById(R.id.gridView_transactionlist);
        textView_msg = (TextView) view.findViewById(R.id.textView_msg);
        // Both context and activity must be stored before setTransactions runs, because it builds
        // the database helper and the adapter from them.
        context = getActivity();
        activity=getActivity();
        textView_msg.setTypeface(Utility.getRobotoFont(context));
        setTransactions();
        AppcontainerActivity.shownav_Drawer();
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                setTransactions();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads every stored transaction through DataBaseHelper and switches between the grid and the
     * message. An empty list hides the grid and shows the message; otherwise a new adapter is
     * attached with this fragment as its listener.
     */
    public void setTransactions() {
        transLists = new ArrayList<TransList>();
        dbHelper = new DataBaseHelper(context);
        // The writable database goes into the static db, which updateTransactions reuses instead
        // of opening its own.
        db = dbHelper.getWritableDatabase();
        dbManager = new DataManager(context, db);
        transLists = dbHelper.getAlltranslist();

        if (transLists.size() == 0) {
            String msg = null;
            // The Arabic message is chosen only when Language equals Globals.Arabic ignoring case;
            // any other value falls back to the English text.
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                msg = "  لا يوجد عمليات";
            } else {
                msg = " No transaction found ";
            }
            gridView_transactionlist.setVisibility(View.GONE);
            textView_msg.setVisibility(View.VISIBLE);
            textView_msg.setText(msg);
        } else {
            transactionlistAdapter=new TransactionlistAdapter(context,transLists,0,getActivity(),this);
            gridView_transactionlist.setVisibility(View.VISIBLE);
            textView_msg.setVisibility(View.GONE);
            gridView_transactionlist.setAdapter(transactionlistAdapter);
            transactionlistAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Static twin of setTransactions for code that has no fragment reference. It requires
     * onCreateView to have run, so that the static views and context are set, and it reuses the db
     * from the last setTransactions call.
     */
    public static void updateTransactions() {
        transLists = new ArrayList<TransList>();
        dbHelper = new DataBaseHelper(context);
        dbManager = new DataManager(context, db);
        transLists = dbHelper.getAlltranslist();

        if (transLists.size() == 0) {
            String msg = null;
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                msg = "  لا يوجد عمليات";
            } else {
                msg = " No transaction found ";
            }
            gridView_transactionlist.setVisibility(View.GONE);
            textView_msg.setVisibility(View.VISIBLE);
            textView_msg.setText(msg);
        } else {

            // A static method has no this, so a freshly constructed TransactionListfragment is
            // passed as the adapter's listener.
            TransactionlistAdapter adapter=new TransactionlistAdapter(context,transLists,0,activity,new TransactionListfragment());
            gridView_transactionlist.setVisibility(View.VISIBLE);
            textView_msg.setVisibility(View.GONE);
            gridView_transactionlist.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Required by OnAdapterRefreshListener; this screen takes no action on it.
     */
    @Override
    public void onupdateToken(TransList transList,Context context) {

    }

    /**
     * Called from the adapter when a token is requested, and value becomes params[0] of
     * doInBackground. Without connectivity the task is not started and the connection error dialog
     * is shown instead.
     */
    @Override
    public void OnClickToken(TransList transList, String value,Context context) {
        if (Utility.CheckNetConnection(context)) {
            // The thread pool executor lets this run without queuing behind other AsyncTasks on
            // the default serial executor.
            new GeneratetokenAsync(transList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, value);
        } else {

            new Networksupport(context).showConnectionerrordialog();
        }

    }

    /**
     * The task is a non-static inner class so that onPostExecute can call setTransactions on the
     * owning fragment.
     */
    @SuppressLint("StaticFieldLeak")
    public class GeneratetokenAsync extends AsyncTask<String, String, String> {

        AVLoadingIndicatorDialog progressDialog;
        boolean generated = false;
        TransList transList;

        public GeneratetokenAsync(TransList trans) {
            this.transList = trans;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancellable, so it blocks input until onPostExecute dismisses it.
            // Its message is English only when Language equals Globals.English.
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading........");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // A null result is not treated as an error here; onPostExecute checks for it.
            return new WebServicehelper().getResponsefromurl(params[0], Globals.methodes.GenerateToken);
        }

        @Override
        protected void onPostExecute(final String response) {
            super.onPostExecute(response);
            // Dismissed first so that the dialog closes on every outcome path below.
            progressDialog.dismiss();
            if (response != null) {

                // On success the transaction list and the token list are both reloaded. The
                // branches then read ShowReciept, TockenDescription and description from
                // Globals.TokenInfo.
                generated = new Webserviceparser(response, context).generateToken(transList);
                if (generated) {
                    setTransactions();
                    TokenlistFragment.updateToken(context);
                    // When ShowReciept is 1, a RecieptFragment replaces the container and is
                    // pushed onto AppcontainerActivity.fragmentStack. commitAllowingStateLoss lets
                    // the commit proceed even after the activity has saved its state.
                    if (Globals.TokenInfo.ShowReciept==1) {
                        Fragment recieptFragment = new RecieptFragment();
                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, recieptFragment);
                        recieptFragment.setArguments(new Bundle());
                        AppcontainerActivity.fragmentStack.push(recieptFragment);
                        fragmentTransaction.commitAllowingStateLoss();

                    }else {

                        Utility.showAlertDialog( context,
                                Utility.getStringVal(context, R.string.app_name),
                                Globals.TokenInfo.TockenDescription);
                    }

                } else {
                    Utility.showAlertDialog(context,
                            Utility.getStringVal(context, R.string.app_name),
                            Globals.TokenInfo.description);
                }


            } else {
                // A null response shows the connection error dialog only when the connectivity
                // check passes; otherwise nothing is shown.
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }

            }
        }


    }
}
