/*
 * Shows the customer's wallet balance and the list of passbook transactions. The balance comes
 * from the local database. It is formatted according to the AllowFraction setting of the active
 * dashboard services whose company ID is 30. The transactions come from a web-service call in
 * PassbookAsync. After that call's response is parsed, the static Passbook flag and code decide
 * whether the list is read from the database into the grid or the no-transactions message is shown
 * instead. The language in Globals.AuthHeaderVariables picks the English or Arabic heading, the
 * message text and which balance layout is visible. The refresh callback reapplies only that
 * language choice. Without a network, the connection error dialog appears and no request is made.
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
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.almevio.paymate.adapter.PassbookAdapter;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.Passbook;
import com.almevio.paymate.entities.WalletAmount;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.util.ArrayList;
import java.util.List;

public class PassbookFragment extends BaseFragment
{
    View view;
    Context context;
    DataBaseHelper dataBaseHelper;
    GridView grid_passbook;
    /**
     * The balance, its header and colon exist once for each language layout, and both balance
     * texts always receive the same string.
     */
    TextView txt_msg,textView_balanceheader,textView_balanceheader_ar,textView_balance,colon1,colon1_ar,textView_balance_ar;
    PassbookAdapter passbookAdapter;
    LinearLayout layoutservice_ar,layoutservice_en;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.layout_passbook,container,false);
        grid_passbook=(GridView)view.findViewById(R.id.gridView_passbook);
        txt_msg=(TextView)view.findViewById(R.id.textView_msg);
        textView_balanceheader=(TextView)view.findViewById(R.id.textView_balanceheader);
        textView_balance_ar=(TextView)view.findViewById(R.id.textView_balance_ar);
        colon1=(TextView)view.findViewById(R.id.colon1);
        textView_balance=(TextView)view.findViewById(R.id.textView_balance);
        colon1_ar=(TextView)view.findViewById(R.id.colon1_ar);
        textView_balanceheader_ar=(TextView)view.findViewById(R.id.textView_balanceheader_ar);
        layoutservice_ar=(LinearLayout)view.findViewById(R.id.layoutservice_ar);
        layoutservice_en=(LinearLayout)view.findViewById(R.id.layoutservice_en);
        context=getActivity();
        dataBaseHelper=new DataBaseHelper(context);
        // All seven labels get the same Roboto typeface, fetched from Utility once per label.
        txt_msg.setTypeface(Utility.getRobotoFont(context));
        textView_balanceheader.setTypeface(Utility.getRobotoFont(context));
        textView_balanceheader_ar.setTypeface(Utility.getRobotoFont(context));
        colon1.setTypeface(Utility.getRobotoFont(context));
        textView_balance.setTypeface(Utility.getRobotoFont(context));
        textView_balance_ar.setTypeface(Utility.getRobotoFont(context));
        colon1_ar.setTypeface(Utility.getRobotoFont(context));
        // Read once and used only inside the loop below, so it is not touched when no active
        // service matches.
        WalletAmount walletamount=dataBaseHelper.getWalletamount();
        // 30 is passed as the company ID to match, as the value stands.
        List<DashBoardService>dashBoardServices=getServicelist(30);
        // With no matching service, or none with status 1, the balance texts keep whatever the
        // layout defines.
        if (dashBoardServices.size()>0)
        {
            for (DashBoardService service:dashBoardServices)
            {
                // Only services with status 1 set the text; each active one overwrites it, so the
                // last active service in database order decides the format.
                if (service.getServiceStatus()==1)
                {
                    if (service.getAllowFraction()==0)
                    {
                        // The int cast drops the fraction rather than rounding: a balance of 12.8
                        // shows as "12 KD".
                        int balance=(int) walletamount.getBalance();
                        textView_balance.setText(balance+" KD");
                        textView_balance_ar.setText(balance+" KD");
                    }
                    else if (service.getAllowFraction()==1)
                    {
                        // AllowFraction 1 and 2 use Utility's one- and two-decimal formatters;
                        // both texts get the " KD" suffix.
                        textView_balance.setText(Utility.FormatAmountonedecimalString(walletamount.getBalance())+" KD");
                        textView_balance_ar.setText(Utility.FormatAmountonedecimalString(walletamount.getBalance())+" KD");
                    }
                    else if (service.getAllowFraction()==2)
                    {
                        textView_balance.setText(Utility.FormatAmountTwodecimalString(walletamount.getBalance())+" KD");
                        textView_balance_ar.setText(Utility.FormatAmountTwodecimalString(walletamount.getBalance())+" KD");
                    }
                    else
                    {
                        // Any other AllowFraction value, negative ones included, falls back to
                        // FormatAmountToString.
                        textView_balance.setText(Utility.FormatAmountToString(walletamount.getBalance())+" KD");
                        textView_balance_ar.setText(Utility.FormatAmountToString(walletamount.getBalance())+" KD");
                    }
                }

            }
        }
        AppcontainerActivity.shownav_Drawer();
        // Any language other than English is handled as Arabic, with the Arabic heading, message
        // and layout.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English))
        {
            AppcontainerActivity.setHeadingOntoolbar("Passbook");
            txt_msg.setText("No transactions found");
            layoutservice_en.setVisibility(View.VISIBLE);
            layoutservice_ar.setVisibility(View.GONE);
        }
        else
        {
            AppcontainerActivity.setHeadingOntoolbar("وصل الدفع");
            txt_msg.setText("  لا يوجد عمليات");
            layoutservice_en.setVisibility(View.GONE);
            layoutservice_ar.setVisibility(View.VISIBLE);

        }
        // The passbook is requested on every creation of the view; the list is not shown from the
        // database before the response arrives.
        if (Utility.CheckNetConnection(context))
        {
            // The request XML takes no parameters here and runs on the thread pool rather than the
            // serial executor.
            new PassbookAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,Xmldatas.Getpassbookdata());
        }
        else
        {
            new Networksupport(context).showConnectionerrordialog();
        }
        ((AppcontainerActivity) getActivity()).setFragmentRefreshListener(new FragmentRefreshListener() {
            @Override
            public void onrefresh() {
                // Reapplies only the language-dependent texts and layouts; the balance and the
                // transaction list are not reloaded.
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English))
                {
                    AppcontainerActivity.setHeadingOntoolbar("Passbook");
                    txt_msg.setText("No transactions found");
                    layoutservice_en.setVisibility(View.VISIBLE);
                    layoutservice_ar.setVisibility(View.GONE);
                }
                else
                {
                    AppcontainerActivity.setHeadingOntoolbar("وصل الدفع");
                    txt_msg.setText("  لا يوجد عمليات");
                    layoutservice_en.setVisibility(View.GONE);
                    layoutservice_ar.setVisibility(View.VISIBLE);
                }
            }
        });

        return view;
    }

    /**
     * Returns dashboard services whose company ID equals companyid. The result is empty when none
     * match.
     */
    public List<DashBoardService> getServicelist(int companyid)
    {
        List<DashBoardService> servicelist=new ArrayList<>();
        // Loads every dashboard row and filters in memory, keeping database order, which the
        // balance loop above relies on to pick the last active service.
        List<DashBoardService> alldatas=dataBaseHelper.setdatasToDashboard();
        for (DashBoardService dashBoardService:alldatas)
        {
            if (dashBoardService.getCompanyID()==companyid)
            {
                servicelist.add(dashBoardService);
            }
        }
        return servicelist;
    }
    /**
     * PassbookAsync is an inner class, so it holds the fragment and uses its context,
     * dataBaseHelper and views from onPostExecute; the annotation only silences the lint warning
     * about this.
     */
    @SuppressLint("StaticFieldLeak")
    public class PassbookAsync extends AsyncTask<String, String, String> {
        /**
         * Non-cancelable and dismissed at the start of onPostExecute, whatever the result.
         */
        AVLoadingIndicatorDialog progressDialog;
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
        protected String doInBackground(String... params)
        {
            // Returns the raw response for the customer passbook method; null is treated as a
            // failed call.
            return new WebServicehelper().getResponsefromurl(params[0],Globals.methodes.Wallet_CustomerPassbook);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result != null)
            {
                Webserviceparser webserviceparser=new Webserviceparser(result,context);
                // The return value is not used; the outcome is read from the static Passbook flag
                // and code that this parse is expected to set.
                webserviceparser.getPassbookData();
                // Both must equal 1 to count as success; any other combination shows the
                // no-transactions message.
                if (Passbook.getFlag()==1&&Passbook.getCode()==1)
                {
                    List<Passbook>passbookList=dataBaseHelper.getpassbook();
                    // A successful call with no stored rows also shows the message, so an empty
                    // passbook and a failed call look the same.
                    if (passbookList.size()>0)
                    {
                        grid_passbook.setVisibility(View.VISIBLE);
                        txt_msg.setVisibility(View.GONE);
                        passbookAdapter=new PassbookAdapter(context,passbookList);
                        grid_passbook.setAdapter(passbookAdapter);
                    }
                    else
                    {
                        grid_passbook.setVisibility(View.GONE);
                        txt_msg.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    grid_passbook.setVisibility(View.GONE);
                    txt_msg.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // A null response shows the error dialog only when the connection check reports a
                // network; the grid and message are left unchanged either way.
                if (Utility.CheckNetConnection(context))
                {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        }
    }
}
