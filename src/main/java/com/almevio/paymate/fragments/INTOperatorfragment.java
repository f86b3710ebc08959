/*
 * Shows the top-up operators for the country chosen on the previous screen and passes the country
 * and operator ids on to INTamountfragment. The country id comes from the arguments, is copied
 * into Constants.countryid, and selects the heading name from the stored country list. Operators
 * are read from the database; only when none are stored does GetoperatorlistAsync fetch them, and
 * also the countries when none are stored. After a successful parse both lists are re-read from
 * the database and published in Globals.DataList.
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

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Services.FragmentRefreshListener;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.adapter.INToperateradapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.INTCountry;
import com.almevio.paymate.entities.INTOperator;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.util.ArrayList;
import java.util.List;

public class INTOperatorfragment extends BaseFragment {
    View view;
    Context context;
    DataBaseHelper dataBaseHelper;
    GridView gridView;
    INToperateradapter inToperateradapter;

    /**
     * Same service id as GlobalTopupFragment, used for both the operator request and the fallback
     * country request.
     */
    int serviceid = 27;
    int countryid = 0;

    List<INTOperator> alloplist;
    Bundle bundle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_globaltopup, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        context = getActivity();
        dataBaseHelper = new DataBaseHelper(context);
        alloplist = new ArrayList<>();
        bundle = this.getArguments();
        // Arguments are required; a missing "Countryid" yields 0, which then matches no stored
        // operators and starts a fetch for country 0.
        countryid = bundle.getInt("Countryid");
        Constants.countryid = countryid;
        final List<INTCountry> allcountrylist = dataBaseHelper.getCountrylist();
        // INTValidatefragment reads the country from here, also when this screen is opened directly.
        Globals.DataList.INTCountry_info = allcountrylist;
        alloplist = dataBaseHelper.getAlloperators(countryid);
        // The heading is set for every matching country; with no match, for example before any
        // countries are stored, the toolbar keeps its previous heading.
        for (INTCountry country : allcountrylist) {
            if (country.getCountryId() == countryid) {
                AppcontainerActivity.setHeadingOntoolbar(country.getName());
            }
        }
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                for (INTCountry country : allcountrylist) {
                    if (country.getCountryId() == countryid) {
                        AppcontainerActivity.setHeadingOntoolbar(country.getName());
                    }
                }
            }
        });

        // The network is used only when the database has no operators for this country, so stored
        // operators are never refreshed from here.
        if (alloplist.size() == 0) {
            if (Utility.CheckNetConnection(context)) {
                String data = Xmldatas.GetOperatorlist(serviceid, countryid);
                new GetoperatorlistAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
            } else {
                new Networksupport(context).showConnectionerrordialog();
            }
        } else {
            Globals.DataList.INTOperator_info = alloplist;
            inToperateradapter = new INToperateradapter(context, alloplist);
            gridView.setAdapter(inToperateradapter);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tap positions index alloplist, the same list the adapter was built from; after a
                // fetch both are replaced together.
                INTOperator operator = alloplist.get(position);

                int operatorid = operator.getOperatorId();
                Bundle bundle = new Bundle();
                bundle.putInt("Countryid", countryid);
                bundle.putInt("Operatorid", operatorid);
                addFragment(new INTamountfragment(), AppcontainerActivity.fragmentStack, getActivity(), bundle);


            }
        });
        return view;
    }

    @SuppressLint("StaticFieldLeak")
    public class GetoperatorlistAsync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog progressDialog;
        boolean success = false;
        /**
         * Raw country-list reply, fetched only when no countries are stored; it stays null
         * otherwise or when that call fails.
         */
        String countries;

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
            // Opened straight at a country, no countries may be stored yet; INTValidatefragment needs them.
            if (Globals.DataList.INTCountry_info.size() == 0) {
                countries = new WebServicehelper().getResponsefromurl(Xmldatas.GetCountrylistdata(serviceid), Globals.methodes.Getintcountry);
            }
            return new WebServicehelper().getResponsefromurl(strings[0], Globals.methodes.GetINTOperatorList);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s != null) {
                // Countries are parsed only when the operator reply also arrived. A successful
                // parse is followed by a reload from the database, so the global list holds stored
                // rows rather than the raw reply.
                if (countries != null && new Webserviceparser(countries, context).parseCountrylist()) {
                    Globals.DataList.INTCountry_info = dataBaseHelper.getCountrylist();
                }
                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                // The country id is passed to the parser so the stored operators can later be read
                // by getAlloperators(countryid).
                success = webserviceparser.parseOperatorlist(countryid);
                if (success) {
                    alloplist = dataBaseHelper.getAlloperators(countryid);
                    Globals.DataList.INTOperator_info = alloplist;
                    inToperateradapter = new INToperateradapter(context, alloplist);
                    gridView.setAdapter(inToperateradapter);
                } else {
                    // A failed parse hides the grid without a message, so the user has no operator
                    // to tap.
                    gridView.setVisibility(View.GONE);
                }
            } else {
                // On a null reply, the error dialog is shown only while a connection exists.
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }

        }
    }
}
