/*
 * Fetches the miscellaneous-services ("FruitArt") list from the web service and shows it in a grid
 * with pull-to-refresh. A first load posted to the refresh layout and each later swipe both start
 * a Fruitartasync, which makes the request off the main thread and passes the response to
 * Webserviceparser. After that parse call, onPostExecute reads the public static flist, flag, code
 * and desc to either bind FruitartAdapter or show desc in an alert. The activity's refresh
 * listener re-applies the toolbar heading for the current language and redraws any bound grid.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.FruitartAdapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.Fruitart;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.util.ArrayList;
import java.util.List;

public class FruitArtfragment extends BaseFragment {
    /**
     * Static, so one list is shared by every instance of this fragment; the adapter is bound to
     * this same list object.
     */
    public static List<Fruitart> flist = new ArrayList<>();
    /**
     * Only code gets the initializer, so flag starts at 0 and code at 1; the grid is bound only
     * when both equal 1.
     */
    public static int flag, code = 1;
    public static String desc = "";
    View view;
    GridView gridView;
    FruitartAdapter fruitartAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    Context context;
    DataBaseHelper dataBaseHelper;
    FragmentActivity fragmentActivity;

    /**
     * Public no-argument constructor that the framework needs to re-create the fragment.
     */
    public FruitArtfragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fruitart, container, false);
        context = getActivity();
        Globals.SMSFlag = 0;
        fragmentActivity = getActivity();
        dataBaseHelper = new DataBaseHelper(context);
        gridView = (GridView) view.findViewById(R.id.gridView_fruitart);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeResources(R.color.light_green,
                R.color.refreshprogress2,
                R.color.refreshprogress3);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // With no connection, a dialog is shown, no request is made and the spinner stops.
                if (Utility.CheckNetConnection(context)) {
                    new Fruitartasync().execute("");
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        });
        // The first load is posted to run after the refresh layout is attached, so the spinner
        // started in onPreExecute can be shown; with no connection only the error dialog appears.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (Utility.CheckNetConnection(context)) {
                    new Fruitartasync().execute("");
                } else {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        });
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {

            AppcontainerActivity.setHeadingOntoolbar("FruitArt");
        } else {

            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.fruitartAr));
        }
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {

                    AppcontainerActivity.setHeadingOntoolbar("FruitArt");
                } else {

                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.fruitartAr));
                }
                // The adapter only exists once the list has been loaded
                if (fruitartAdapter != null) {
                    fruitartAdapter.notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    public class Fruitartasync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog avLoadingIndicatorDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is started here for both the first load and swipe refreshes, and every
            // path of onPostExecute stops it.
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            WebServicehelper webServicehelper = new WebServicehelper();
            // Runs on the background thread, sending the request body from Xmldatas to the
            // GetDashBoardForMiscellaneousServices method.
            return webServicehelper.getResponsefromurl(Xmldatas.getdashboardmiscellaneous(), Globals.methodes.GetDashBoardForMiscellaneousServices);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null response is handled as a failed request, with no parsing.
            if (s != null) {
                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                webserviceparser.GetDashBoardForMiscellaneousServicesparse();
                swipeRefreshLayout.setRefreshing(false);
                // Example: if flag is still 0 after parsing, the alert shows desc and no adapter
                // is set, so the grid keeps any earlier adapter.
                if (flag == 1 && code == 1) {
                    fruitartAdapter = new FruitartAdapter(context, flist, fragmentActivity);
                    gridView.setAdapter(fruitartAdapter);
                } else {
                    Utility.showAlertDialog(context, "Paymate", desc);
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        }
    }
}
