/*
 * Shows the amount options for one country and operator in a grid, read from the local database,
 * and calls the web service only when the database has none for that pair. GetamountlistAsync does
 * the fetch. Its onPostExecute rereads the database and installs the adapter the same way the
 * cached branch does, so both paths end with amountlist, Globals.DataList.INTAmount_info and the
 * grid adapter set together. The toolbar heading is set to the matching operator's name when the
 * view is created and again through the container activity's refresh callback. Tapping an amount
 * opens INTValidatefragment, passing the chosen amount's details as arguments.
 */
package com.almevio.paymate.fragments;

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
import com.almevio.paymate.adapter.INTAmountadapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.INTAmount;
import com.almevio.paymate.entities.INTOperator;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.util.ArrayList;
import java.util.List;

public class INTamountfragment extends BaseFragment
{
    View view;
    Context context;
    DataBaseHelper dataBaseHelper;
    List<INTAmount>amountlist;
    Bundle bundle;
    /**
     * serviceid stays 27 and is sent both in the amount-list request and to the validation screen;
     * countryid and op_id are overwritten from the arguments before any use.
     */
    int serviceid=27,countryid=0,op_id=0;
    GridView gridView;
    INTAmountadapter intAmountadapter;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.layout_globaltopup,container,false);
        gridView=(GridView)view.findViewById(R.id.gridView);
        context=getActivity();
        dataBaseHelper=new DataBaseHelper(context);
        amountlist=new ArrayList<>();
        // The arguments must exist, or the next line throws; a missing "Countryid" or "Operatorid"
        // key makes getInt return 0.
        bundle=getArguments();
        countryid=bundle.getInt("Countryid");
        op_id=bundle.getInt("Operatorid");
        // Copies op_id into the shared static Constants.operatorid, overwriting it each time this
        // screen is created.
        Constants.operatorid=op_id;
        amountlist=dataBaseHelper.getAllintamount(countryid,op_id);
        // A non-empty cache for this country/operator pair is shown directly without contacting
        // the server; only an empty one leads to a fetch or the connection error dialog.
        if (amountlist.size()==0)
        {
            if (Utility.CheckNetConnection(context))
            {
                String inputxml= Xmldatas.GetAmountlist(serviceid,countryid,op_id);
                // THREAD_POOL_EXECUTOR runs the request alongside other AsyncTasks instead of
                // queuing it behind them on the default serial executor.
                new GetamountlistAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,inputxml);
            }
            else
            {
                new Networksupport(context).showConnectionerrordialog();
            }
        }
        else
        {
            Globals.DataList.INTAmount_info=amountlist;
            intAmountadapter=new INTAmountadapter(context,amountlist);
            gridView.setAdapter(intAmountadapter);
        }
        // Final so the refresh callback can capture it; each matching operator overwrites the
        // heading, so with duplicate ids the last one wins, and with no match the heading is left
        // as it was.
        final List<INTOperator>alloperators=dataBaseHelper.getAlloperators(countryid);
        for (INTOperator intOperator:alloperators)
        {
            if (intOperator.getOperatorId()==op_id)
            {
                AppcontainerActivity.setHeadingOntoolbar(intOperator.getOperatorName());
            }
        }
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                // Runs the same heading lookup as above, over the list captured at creation, so
                // later changes to the database are not picked up.
                for (INTOperator intOperator:alloperators)
                {
                    if (intOperator.getOperatorId()==op_id)
                    {
                        AppcontainerActivity.setHeadingOntoolbar(intOperator.getOperatorName());
                    }
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes amountlist, so amountlist must stay the same list the adapter was
                // built from. Both are always reassigned together.
                INTAmount intAmount=amountlist.get(position);
                INTValidatefragment intValidatefragment=new INTValidatefragment();
                // This local bundle hides the field of the same name; the field is not changed by
                // a tap.
                Bundle bundle=new Bundle();
                bundle.putInt("serviceID",serviceid);
                bundle.putInt("CountryId",intAmount.getCountryId());
                // ClientID comes from the shared Constants.companyid, while country, operator and
                // amount come from the tapped item.
                bundle.putInt("ClientID", Constants.companyid);
                bundle.putInt("OperatorId",intAmount.getOperatorId());
                bundle.putDouble("TargetAmount",intAmount.getTargetAmount());
                // The new fragment, the container's shared fragmentStack and the arguments are
                // handed to BaseFragment.addFragment.
                addFragment(intValidatefragment, AppcontainerActivity.fragmentStack, getActivity(),bundle);
            }
        });
        return view;
    }
    /**
     * Takes the request XML as params[0] and returns the raw response. Only doInBackground runs
     * off the main thread, so the dialog and view changes stay on the UI thread.
     */
    public class GetamountlistAsync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog progressDialog;
        boolean parsed = false;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new AVLoadingIndicatorDialog(context);
            // Any language other than English gets the loading text from the string resources.
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Loading....");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
            }
            // The dialog cannot be dismissed by the user; onPostExecute dismisses it before
            // looking at the result, on success and failure alike.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // A null return is treated in onPostExecute as a failed call.
            return new WebServicehelper().getResponsefromurl(params[0],Globals.methodes.GetINTAmountList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null)
            {
                // The parser receives the same countryid and op_id that were sent in the request.
                parsed = new Webserviceparser(result, context).parseAmountlist(countryid,op_id);
                // On success the list is reread from the database with the same pair; on a failed
                // parse the grid is hidden instead of being left empty.
                if (parsed)
                {
                    amountlist=dataBaseHelper.getAllintamount(countryid,op_id);
                    Globals.DataList.INTAmount_info=amountlist;
                    intAmountadapter=new INTAmountadapter(context,amountlist);
                    gridView.setAdapter(intAmountadapter);
                }
                else
                    gridView.setVisibility(View.GONE);
            }
            else
            {
                // A null response shows the error dialog only if the connection check reports a
                // network; when offline, nothing is shown.
                if (Utility.CheckNetConnection(context))
                {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        }
    }
}
