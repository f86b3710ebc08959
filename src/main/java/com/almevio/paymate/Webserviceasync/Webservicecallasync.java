/*
 * Runs one web service call off the main thread and acts on the reply by method name on the main
 * thread. The constructor keeps the request body and also copies it to
 * Globals.RequestData.Current_Webservicedata. doInBackground stores the reply in the res field and
 * returns null, so onPostExecute reads res rather than its argument. appinstall replies go to the
 * parser, or a connection error dialog on null; getDash replies are parsed, may start a follow-up
 * push-action call, and may open AppcontainerActivity.
 */
package com.almevio.paymate.Webserviceasync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

public class Webservicecallasync extends AsyncTask<String, String, String> {

	 AVLoadingIndicatorDialog progressDialog;
	String data = "";
	String methode = "";
	String res = "";
	Webserviceparser webserviceparser ;
	Context context;
	Networksupport networksupport;

	public Webservicecallasync(String data, String methode, Context context) {
		
		this.data = data;
		this.methode = methode;
		this.context = context;
		networksupport = new Networksupport(context);
		Globals.RequestData.Current_Webservicedata = data;
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected String doInBackground(String... params) {

		// res is written here on the worker thread and read in onPostExecute; AsyncTask makes the
		// value visible there.
		res = new WebServicehelper().getResponsefromurl(data, methode);

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
			if (methode.equalsIgnoreCase(Globals.methodes.appinstall)) {
				
				if(res!=null){
					
					webserviceparser = new Webserviceparser(res, context);
					webserviceparser.appInstallparse();
				
				} else {
					networksupport.showConnectionerrordialog();
				}
				
			} else if (methode.equalsIgnoreCase(Globals.methodes.getDash)) {
				if ( res != null) {
					webserviceparser = new Webserviceparser(res, context);
					webserviceparser.getDashboardparse();
					
					}
					// This runs even when res is null; push action 1 fires a second call reporting
					// the action.
					if (Constants.Constats_fornotification.action == 1) {
						new Webservicecallasync(
								Xmldatas.getpushactiondata(Constants.Constats_fornotification.action),
								Globals.methodes.PushActionPerformed, context).execute();
						
					}
					
					// The global context is only checked for null, but this task's own context is
					// started from and cast to Activity, so it must be an Activity.
					if (Globals.Activeactivities.current_context != null) {
						context.startActivity(new Intent(context,AppcontainerActivity.class));
						((Activity) context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
						((Activity) context).finish();
					}
				
			}

	}

}
