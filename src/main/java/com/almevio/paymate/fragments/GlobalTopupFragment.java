/*
 * Shows the countries available for international top-up in a grid and opens INTOperatorfragment
 * for the tapped country. Countries come from the local database first. Only when that table is
 * empty does GetIntcountrylistAsync fetch them for service 27, and the list is then read back from
 * the database rather than taken from the reply. Globals.DataList.INTCountry_info is kept equal to
 * the list on screen so later screens can look countries up.
 */
package com.almevio.paymate.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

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
import com.almevio.paymate.adapter.INTCountrylistadapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.INTCountry;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.util.ArrayList;
import java.util.List;

public class GlobalTopupFragment extends BaseFragment {
    View view;
    GridView gridView;
    INTCountrylistadapter intCountrylistadapter;
    TextView heading;

    /**
     * Service id sent with the country-list request; INTOperatorfragment uses the same value.
     */
    int serviceid = 27;
    Context context;
    DataBaseHelper dataBaseHelper;

    List<INTCountry> countrylist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_globaltopup, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        heading = (TextView) view.findViewById(R.id.heading);
        AppcontainerActivity.shownav_Drawer();
        // Opening this screen always resets Globals.SMSFlag to 0.
        Globals.SMSFlag = 0;
        context = getActivity();
        countrylist = new ArrayList<>();
        dataBaseHelper = new DataBaseHelper(context);
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.GlobalTopup));
        } else {
            AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.GlobalTopupAr));
        }
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.GlobalTopup));
                } else {
                    AppcontainerActivity.setHeadingOntoolbar(Utility.getStringVal(context, R.string.GlobalTopupAr));
                }
            }
        });


        countrylist = dataBaseHelper.getCountrylist();
        // An empty table is the only trigger for a network fetch; once countries are stored, later
        // visits never ask the server again.
        if (countrylist.size() == 0) {
            if (Utility.CheckNetConnection(context)) {
                String data = Xmldatas.GetCountrylistdata(serviceid);
                new GetIntcountrylistAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);

            } else {
                new Networksupport(context).showConnectionerrordialog();
            }
        } else {
            Globals.DataList.INTCountry_info = countrylist;
            intCountrylistadapter = new INTCountrylistadapter(context, countrylist);
            gridView.setAdapter(intCountrylistadapter);
        }

        // The tap position indexes countrylist directly, which only holds because the adapter is
        // always built from that same list object.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // If the fetch failed, the grid is hidden, so no click can reach the empty list
                // here.
                INTCountry country = countrylist.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("Countryid", country.getCountryId());
                addFragment(new INTOperatorfragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);


            }
        });

        return view;
    }

    /**
     * An inner class, so it reads and replaces the fragment's countrylist, adapter and grid
     * directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetIntcountrylistAsync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog progressDialog;
        boolean success = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading....");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            return new WebServicehelper().getResponsefromurl(strings[0], Globals.methodes.Getintcountry);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s != null) {
                Webserviceparser parser = new Webserviceparser(s, context);
                // parseCountrylist reports success. On success the countries are reloaded from the
                // database, which implies the parser stores them there.
                success = parser.parseCountrylist();
                if (success) {
                    countrylist = dataBaseHelper.getCountrylist();
                    Globals.DataList.INTCountry_info = countrylist;
                    intCountrylistadapter = new INTCountrylistadapter(context, countrylist);
                    gridView.setAdapter(intCountrylistadapter);
                } else {
                    // A reply that fails to parse hides the grid and shows no message.
                    gridView.setVisibility(View.GONE);
                }

            }else{
                // The error dialog is shown only while the connection check passes; with no
                // connection the screen is simply left empty.
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        }
    }
}
