/*
 * Startup screen that prepares global state before the first web service call. onCreate records an
 * analytics screen view and installs a crash reporter, copies push-notification extras into
 * Constants.Constats_fornotification, handles push action 3, copies the customer row from an
 * existing database file once, fills the auth header globals and then starts the web service call
 * through Webserviceparser. The text, image and loader views are static so hideallviews can be
 * called without an instance. finish clears the global activity references that
 * Webservicecallasync checks before it navigates.
 */
package com.almevio.paymate.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevio.paymate.PaymentApp.Payapp;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webserviceasync.Webservicecallasync;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.preference.Paymatepreference;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorView;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.UUID;

public class SplashActivity extends AppCompatActivity {
	public static String act = "Splash";
	DataBaseHelper dbHelper;
	Context context;
	Paymatepreference paymatepreference;
	Webservicecallasync webservicecallasync;
	SQLiteDatabase db;
	MobileHeader mob;

	final int welcomeScreenDisplay = 5000;
	private static final int PERMISSIONS_REQUEST_location = 100;

	private static boolean checkPermission;
	public static boolean stopped = false;
	int retryCount = 0;
	static TextView splash_text;
	static ImageView splash_view;
	static AVLoadingIndicatorView avLoadingIndicatorView;
	String pendingMessage = "";
	Dialog mBottomSheetDialog;
	int index=0;

	@Override
	protected void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		setContentView(R.layout.activity_splash);
		getSupportActionBar().hide();
		context = SplashActivity.this;
		// This reference stays set until finish clears it.
		Globals.Activeactivities.activity_splash = (Activity) context;
		// Obtain the shared Tracker instance.
		try {
			// The whole analytics block sits in one try, so a failure getting the tracker skips
			// both the screen view and the crash reporter without any message; the reporter wraps
			// the previous default handler, which still runs after it.
			Payapp application = (Payapp) getApplication();
			Tracker mTracker = application.getTracker();
			mTracker.setScreenName("Start");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			// --------------------------------------Crash
			// report-------------------------------------------------

			Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(
					mTracker, // Tracker
					Thread.getDefaultUncaughtExceptionHandler(), // Current
					// default
					// uncaught
					// exception
					// handler
					this));

			// -------------------------------------------------------------------------------------------

		} catch (Exception e) {
		}

		// =================== retrieve intent datas ===========

		Intent intent = getIntent();
		Constants.getActive = false;
		// Webservicecallasync starts AppcontainerActivity after the dashboard reply only while
		// this is non-null.
		Globals.Activeactivities.current_context = this;

		// Missing extras read as 0, and EndDate as null.
		int vouchercount = intent.getIntExtra("Vouchercount", 0);
		double total = intent.getDoubleExtra("Total", 0);
		int voucherid = intent.getIntExtra("voucherid", 0);
		double voucherprice = intent.getDoubleExtra("VoucherPrice", 0);
		int companyid = intent.getIntExtra("Clientid", 0);
		int serviceid = intent.getIntExtra("Serviceid", 0);
		int pushaction = intent.getIntExtra("Action", 0);
		int servicetypeid = intent.getIntExtra("Servicetypeid", 0);
		int vouchertypeid = intent.getIntExtra("vouchertypeid", 0);
		String end_date = intent.getStringExtra("EndDate");
		// These static fields outlive this activity; after the dashboard reply,
		// Webservicecallasync checks the action and sends a push-action call when it is 1.
		Constants.Constats_fornotification.action = pushaction;
		Constants.Constats_fornotification.vouchercount = vouchercount;
		Constants.Constats_fornotification.companyid = companyid;
		Constants.Constats_fornotification.serviceid = serviceid;
		Constants.Constats_fornotification.total = total;
		Constants.Constats_fornotification.voucherid = voucherid;
		Constants.Constats_fornotification.voucherprice = voucherprice;
		Constants.Constats_fornotification.servicetypeid = servicetypeid;
		Constants.Constats_fornotification.vouchertypeid = vouchertypeid;
		Constants.Constats_fornotification.endDate = end_date;

		paymatepreference = new Paymatepreference(SplashActivity.this);
		splash_text = (TextView) findViewById(R.id.splash_text);
		splash_view = (ImageView) findViewById(R.id.splash_view);
		avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avd);


		splash_text.setTypeface(Utility.getRobotoFont(this));

		// =================== db initialization ========================
		dbHelper = new DataBaseHelper(context);

		// --------- push action 3: mark the customer as not registered --------------

		if (Constants.Constats_fornotification.action == 3) {
			// The header is written back keyed by its MAC even when it was already unregistered.
			MobileHeader mobileheader = dbHelper.getallheader();
			if (mobileheader.is_Registered()) {
				mobileheader.setIs_Registered(false);
			}
			dbHelper.upDatecustomer(mobileheader.getHeadermac(), mobileheader);
			Globals.AuthHeaderVariables.CustomerID = mobileheader.getHeadercustomerid();
			Globals.AuthHeaderVariables.MacAddress = mobileheader.getHeadermac();
			new Webservicecallasync(Xmldatas.getpushactiondata(pushaction), Globals.methodes.PushActionPerformed, this).execute();
			// Resetting to 0 keeps the stored action from reading as 3 afterwards.
			Constants.Constats_fornotification.action = 0;
		}
		// ------------------------copy data from old app ------------------------
		try {
			File file = getDatabasePath(Globals.DataBase.DATABASE_NAME);
			// The copy runs only while the Checkdbatfirst flag is false and the file exists; both
			// flags are set after the row is added, so a successful copy happens once.
			if (!paymatepreference.getBoolean(Globals.Checkdbatfirst)) {
				if (file.exists()) {
					SQLiteDatabase oldDb = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);

					// Distinct query over all columns of the Config table.
					Cursor mCursor = oldDb.query(true, "Config", null, null, null, null, null, null, null);

					mob = new MobileHeader();

					if (mCursor != null) {
						// Each row overwrites the same MobileHeader, so only the last row's values
						// are kept; with no rows, an empty header is added.
						while (mCursor.moveToNext()) {

							mob.setId(mCursor.getString(mCursor.getColumnIndex("id")));
							mob.setHeadercustomerid(mCursor.getString(mCursor.getColumnIndex("customerid")));
							mob.setHeaderapptypeid(Globals.AuthHeaderVariables.AppTypeID);
							mob.setHeaderchannelid(Globals.AuthHeaderVariables.ChannelID);
							mob.setHeaderdeviceid(Globals.AuthHeaderVariables.DeviceID);
							mob.setHeaderdevicetype(Globals.AuthHeaderVariables.DeviceType);
							mob.setHeaderlanguage(Globals.AuthHeaderVariables.Language);
							mob.setHeaderwsdlkey(Globals.AuthHeaderVariables.WSDLKey);
							mob.setHeadermac(mCursor.getString(mCursor.getColumnIndex("macaddress")));
							mob.setHeaderversion(Globals.AuthHeaderVariables.Version);
							mob.setHeadermobile(mCursor.getString(mCursor.getColumnIndex("mobileno")));
							mob.setLastdate("");
							mob.setEmail(mCursor.getString(mCursor.getColumnIndex("email")));
							mob.setName(mCursor.getString(mCursor.getColumnIndex("name")));

						}
						mCursor.close();
					}
					oldDb.close();

					dbHelper.addintoCustomer(mob);

					paymatepreference.setboolean(Globals.updatedkey, true);
					paymatepreference.setboolean(Globals.Checkdbatfirst, true);
				}
			}
		} catch (Exception e) {
			// An exception before the flags are set leaves Checkdbatfirst false, so the copy is
			// tried again on the next launch.
			Log.e("Error", e.toString());
		}

		// ------------read and set common variables -------------------
		ReadAndSetPublicVariables();

		changeColour();

		new Webserviceparser("", this);
		Webserviceparser.Callwebservicefromurl();

	}
	private void start_activity() {
		// Opens the main container and finishes the splash, which also clears its global
		// references.
		Intent i = new Intent(SplashActivity.this, AppcontainerActivity.class);

		SplashActivity.this.startActivity(i);
		SplashActivity.this.finish();

	}

	// =========================== Google Analytics
	// ==================================
	@Override
	public void onStart() {
		super.onStart();
		// Get an Analytics tracker to report app starts & uncaught exceptions

		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking

		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {

		super.finish();
		// Clearing current_context stops a pending dashboard reply from launching the container
		// out of a finished splash.
		Globals.Activeactivities.activity_splash = null;
		Globals.Activeactivities.current_context = null;
	}

	// =============================================================================

	/*
	 * Read and Set Public static variables
	 */

	private void ReadAndSetPublicVariables() {
		// A null customer id becomes "0"; parseInt below throws on any non-numeric id.
		Globals.AuthHeaderVariables.CustomerID = (String) Utility.isNull(dbHelper.getallheader().getHeadercustomerid(), "0");
		if (Integer.parseInt(Globals.AuthHeaderVariables.CustomerID) <= 0) {
			// With no customer id, one random UUID serves as both mobile number and MAC, and the
			// language falls back to English.
			Globals.AuthHeaderVariables.MobileNumber = Globals.AuthHeaderVariables.MacAddress = getRandomnum();
			Globals.AuthHeaderVariables.Language = Globals.English;

		} else {

			// The header row is read again here, and every stored header field replaces its
			// global.
			MobileHeader mobileheader = dbHelper.getallheader();
			Globals.AuthHeaderVariables.AppTypeID = mobileheader.getHeaderapptypeid();
			Globals.AuthHeaderVariables.DeviceID = mobileheader.getHeaderdeviceid();
			Globals.AuthHeaderVariables.Version = mobileheader.getHeaderversion();
			Globals.AuthHeaderVariables.WSDLKey = mobileheader.getHeaderwsdlkey();
			Globals.AuthHeaderVariables.DeviceType = mobileheader.getHeaderdevicetype();
			Globals.AuthHeaderVariables.ChannelID = mobileheader.getHeaderchannelid();
			Globals.AuthHeaderVariables.MobileNumber = mobileheader.getHeadermobile();
			Globals.AuthHeaderVariables.Language = mobileheader.getHeaderlanguage();
			Globals.AuthHeaderVariables.CustomerID = mobileheader.getHeadercustomerid();
			Globals.AuthHeaderVariables.MacAddress = mobileheader.getHeadermac();

		}

	}

	public void changeColour() {
		// The stored colour goes through Color.parseColor, which throws IllegalArgumentException
		// if the text is not a colour such as "#RRGGBB".
		String colour = paymatepreference.getcolour(Constants.Colour_key);
		// setStatusBarColor exists only from API 21, and it needs
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = ((Activity) context).getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor(colour));
			
		}
		splash_text.setTextColor(Color.parseColor(colour));
		// SRC_ATOP paints the colour only over the image's non-transparent pixels, tinting its
		// shape.
		splash_view.setColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_ATOP);

	}

	private String getRandomnum() {
		return UUID.randomUUID().toString();
	}

	@Override
	public void onBackPressed() {
		// Going back ends the splash through finish, which also clears the globals.
		finish();

	}

	public static void hideallviews() {
		// The static views belong to the last created splash; calling this before any onCreate
		// throws NullPointerException.
		splash_text.setVisibility(View.GONE);
		splash_view.setVisibility(View.GONE);
		avLoadingIndicatorView.setVisibility(View.GONE);

	}

}
