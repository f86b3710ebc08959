/*
 * Static and instance helpers for an Android payment app, each standing alone with no shared
 * fields. They cover a connectivity check that also records its result in Globals.NetworkStatus,
 * an email regex, fixed-decimal and zero-padded number formatting, and Roboto-styled dialogs and
 * snackbars whose button label follows Globals.AuthHeaderVariables.Language. Other helpers read
 * assets or streams, keep a notify flag in the "Paymate" preferences, share the app, play a sound
 * and tell whether the app is in the foreground. Several methods cast their Context to Activity,
 * so they must be called with an Activity.
 */
package com.almevio.paymate.Utilities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.almevio.paymate.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
	/**
	 * This Method is used to check weather network is available or not
	 * @param mContext :takes the context of an activity
	 * @return : true if network is available otherwise false.
	 */
	public static boolean CheckNetConnection(Context mContext) {
		boolean isavail = false;
		try {

			ConnectivityManager connec = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connec != null){
				// True when any network is in the CONNECTED state. Any exception, including a
				// null context, yields false.
				NetworkInfo[] info = connec.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							isavail = true;
						}
					}
				}
			}
		} catch (Exception e) {
			isavail = false;
		}
		// The state NoConnectionfragment waits on.
		Globals.NetworkStatus.NetworkStatus = isavail;
		return isavail;
	}

	public static boolean EmailValidate(String emailtext)
	{
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
		Matcher matcher = pattern.matcher(emailtext);
		return matcher.matches();
	}

	// Custom font.
	public static Typeface getRobotoFont(Context mContext){
		// A new Typeface is built from the asset on every call, and each dialog below calls this
		// twice.
		Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Light.ttf");
		return tf;
	}

	// alert dialog
	public static void showalertforclose(final Context mContext, String title, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		// The cast requires mContext to be an Activity; any other Context throws
		// ClassCastException here.
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.layout_alert, null);

		TextView tvAlertTitle = (TextView) dialoglayout.findViewById(R.id.textView_alerttitle);
		TextView tvMsg = (TextView) dialoglayout.findViewById(R.id.textView_msg);
		tvAlertTitle.setTypeface(getRobotoFont(mContext));
		tvMsg.setTypeface(getRobotoFont(mContext));

		tvAlertTitle.setText(title);
		tvMsg.setText(msg);
		builder.setView(dialoglayout);
		// Both branches differ only in the button label, chosen by a case-insensitive comparison
		// with Globals.Arabic; pressing it closes the whole calling Activity, not just the dialog.
		if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
			builder.setPositiveButton("أجل", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					((Activity) mContext).finish();
				}
			});

		}else {
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					((Activity) mContext).finish();
				}
			});

		}

		builder.create().show();

	} 
	
	public static boolean checkPermission(Context mContext,String strPermission){
		int result = ContextCompat.checkSelfPermission(mContext, strPermission);

		// Any result other than PERMISSION_GRANTED, including a denial, yields false.
		if (result == PackageManager.PERMISSION_GRANTED){
			return true;
		} else {
			return false;
		}
	}

	public static String getmonthname(int monthnumber) {
		String mnth = "";
		String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

		int[] allmnths = {1,2,3,4,5,6,7,8,9,10,11,12};
        // Create an array of integers


		for (int k = 0; k < allmnths.length; k++) {
			if(monthnumber==allmnths[k]){
				mnth = months[k];
			}
		}


		return  mnth;
	}
	
	public static void showSnackbar(Context mContext, String strMsg, String strButtonName)
	{
		// The snackbar attaches to the Activity's root content view, so mContext must be an
		// Activity; its action button does nothing beyond the snackbar's own dismissal.
		Snackbar snackbar = Snackbar.make(((Activity)mContext).findViewById(android.R.id.content), strMsg, Snackbar.LENGTH_LONG)
				.setActionTextColor(Color.RED)
				.setAction(strButtonName, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Executes when OK button for snack bar is pressed.
					}
				});
		View sbView = snackbar.getView();
		TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(getRobotoFont(mContext));
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
		// The snackbar view's layout params are treated as FrameLayout params so it can be pinned
		// to the bottom edge.
		params.gravity = Gravity.BOTTOM;
		sbView.setLayoutParams(params);
		snackbar.show();
	}

	public void alert(String msg, final Activity activityContext, DialogInterface.OnClickListener lis) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
		builder.setMessage(msg);
		// The caller's listener runs when the single neutral button is pressed; the dialog
		// dismisses itself afterwards.
		builder.setNeutralButton("OK", lis);
		builder.create().show();
	}

	public String readFromFile(String fileName, Context context) {
		try {
			// The asset is decoded as UTF-8, and its lines are concatenated with the line breaks
			// dropped, so lines "a" and "b" give "ab". An empty asset returns null, because the
			// first readLine is null and the loop never runs.
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String line = reader.readLine();
			String file = line;
			while(line != null){
				line = reader.readLine();
				if(line != null)
					file += line;
			}
			reader.close();
			return file;
		} catch (IOException e) {
			return null;
		}
	}

	public String readFile(InputStream inputStream) {
		Log.e("Robin", "Reading File");
		BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
		StringBuffer contents = new StringBuffer();
		try {
			String line = null;
			// Lines are appended without separators; a read error stops the loop silently and
			// returns whatever was read before it.
			while ((line = in.readLine()) != null) {
				contents.append(line);
			}
		} catch (Exception e) {

		}
		return contents.toString();
	}
	/**
	 * Capitalizes the first character of the string and returns the result
	 * @param line
	 * @return
	 */
	private String capitalize(final String line) {
		// Null or empty input gives "", and only the first character changes, so "abc" becomes
		// "Abc" and "Abc" comes back unchanged.
		if(line == null || line.length() == 0) {
			return "";
		}
		char first = line.charAt(0);
		if (Character.isUpperCase(first)) {
			return line;
		} else {
			return Character.toUpperCase(first) + line.substring(1);
		}
	}

	public static String FormatServicesCode()
	{
		String strCode="";
		// Globals.InitPayID is zero-padded to twelve digits, so 345 becomes "000000000345". If
		// formatting throws, for example because the value is not a number, the result is "".
		DecimalFormat dcf = new DecimalFormat("000000000000");
		try
		{
			 strCode = dcf.format(Globals.InitPayID);
		}
		catch(Exception ex)
		{

		}
		return strCode;
	}
	/**
	 * Convert byte array to lowercase hex string
	 * @param arr
	 * @return
	 */
	private static String convertToHex(byte[] arr) {
		StringBuilder sb = new StringBuilder();
		// Each byte yields two characters: the do-while runs exactly twice, first for the high
		// nibble and then for the low nibble. For (byte)0xA3 the sign-extended int shifted right
		// by 4 and masked gives 0xA, so 'a' is appended, and b & 0x0F gives 3, so '3' is appended.
		for (byte b : arr) {
			int hbyte = ( b >>> 4 ) & 0x0F;
			int cnt = 0;
			do {
				if (hbyte >= 0 && hbyte <= 9)
					sb.append((char)(hbyte + '0'));
				else sb.append((char)(hbyte - 10 + 'a'));
				hbyte = b & 0x0F;
			} while (cnt++ < 1);
		}
		return sb.toString();
	}

	public void setNotify(Activity ctx, Boolean notify) {
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, so getCachedNotify sees the new
		// value as soon as this returns.
		SharedPreferences settings = ctx.getSharedPreferences("Paymate", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("Notify", notify);
		editor.commit();
	}

	public Boolean getCachedNotify(Activity ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("Paymate", 0);
		// The default is true, so notifications count as on until setNotify(false) has been
		// stored.
		return settings.getBoolean("Notify", true);
	}

	public Boolean getCachedNotifyContext(Context ctx) {
		// The application context lets this be read from a Service or receiver, not only from an
		// Activity.
		SharedPreferences settings = ctx.getApplicationContext().getSharedPreferences("Paymate", 0);
		return settings.getBoolean("Notify", true);
	}

	public static void showAlertDialog(final Context mContext, String title, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.layout_alert, null);

		TextView tvAlertTitle = (TextView) dialoglayout.findViewById(R.id.textView_alerttitle);
		TextView tvMsg = (TextView) dialoglayout.findViewById(R.id.textView_msg);
		tvAlertTitle.setTypeface(getRobotoFont(mContext));
		tvMsg.setTypeface(getRobotoFont(mContext));

		tvAlertTitle.setText(title);
		tvMsg.setText(msg);
		builder.setView(dialoglayout);

		// Same layout and language rule as showalertforclose, but the button only dismisses the
		// dialog and leaves the Activity running.
		if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
			builder.setPositiveButton("أجل",
					new DialogInterface.OnClickListener() {

						public void onClick(final DialogInterface dialog, final int whichButton) {
							dialog.dismiss();
						}
					});

		} else {
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						public void onClick(final DialogInterface dialog, final int whichButton) {
							dialog.dismiss();
						}
					});

		}

		builder.create().show();

	}


	public static String GetEmailID(Context mContext)
	{
		String emailId="";
		try
		{
			AccountManager manager;
			Account[] accounts;

			manager = AccountManager.get(mContext);
			// Only the first Google account is used. When there is none the index throws, and any
			// exception, including a refused account query, yields "".
			accounts = manager.getAccountsByType("com.google");
			emailId= accounts[0].name;
		}
		catch(Exception e)
		{
			emailId="";
		}
		
		return emailId;
	}
	//Get the String Value according to the resource id from the string.xml
	public static String getStringVal(Context mContext,int resourceID)
	{
		return mContext.getResources().getString(resourceID);
	}
	public static int getColor(Context mContext,int colorID)
	{
		return mContext.getResources().getColor(colorID);
	}
	
	public static void CallPhone(final Activity actContext,final Context mContext,String phoneNo)
	{
		
		AlertDialog dialog=new AlertDialog.Builder(mContext).create();
		
		dialog.show();
	}

	public static String toString(Object o, String strFormatTemplate) {
		try {
			String strFormat = o.toString();
			// The template's tail, as long as the value's text, is cut off, and '#' marks are
			// removed from the remaining head, which is then prefixed. For o = 7 and "##00", the
			// head "##0" becomes "0" and the result is "07". A value longer than the template
			// makes substring throw, and the plain o.toString() is returned.
			strFormatTemplate = strFormatTemplate.substring(0, strFormatTemplate.length() - strFormat.length());
			strFormatTemplate = strFormatTemplate.replace("#", "");
			strFormat = strFormatTemplate + strFormat;
			return strFormat;
		} catch (Exception e) {
			return o.toString();
		}
	}
	
	public static String FormatAmountToString(double dblamount)
	{
		String strAmount = "";
		// "##0.000" always gives at least one integer digit and exactly three decimals, with no
		// grouping, so 5 gives "5.000" and 0.12345 gives "0.123". DecimalFormat rounds half-even
		// by default, and the decimal separator comes from the default locale; the sibling methods
		// differ only in the number of decimals.
		DecimalFormat dcf = new DecimalFormat("##0.000");
		try
		{
			strAmount = dcf.format(dblamount);
		}
		catch(Exception ex)
		{
			
		}
		return strAmount;
	}

	public static String FormatAmountTofourString(double dblamount)
	{
		String strAmount = "";
		DecimalFormat dcf = new DecimalFormat("##0.0000");
		try
		{
			strAmount = dcf.format(dblamount);
		}
		catch(Exception ex)
		{

		}
		return strAmount;
	}

	public static String FormatAmountTwodecimalString(double dblamount)
	{
		String strAmount = "";
		DecimalFormat dcf = new DecimalFormat("##0.00");
		try
		{
			strAmount = dcf.format(dblamount);
		}
		catch(Exception ex)
		{

		}
		return strAmount;
	}

	public static String FormatAmountonedecimalString(double dblamount)
	{
		String strAmount = "";
		DecimalFormat dcf = new DecimalFormat("##0.0");
		try
		{
			strAmount = dcf.format(dblamount);
		}
		catch(Exception ex)
		{

		}
		return strAmount;
	}
	
	public static String FormatString(int nNumberToFormat)
	{
		String strAmount = "";
		// The value is zero-padded to ten digits, so 42 gives "0000000042" and -5 gives
		// "-0000000005".
		DecimalFormat dcf = new DecimalFormat("0000000000");
		try
		{
			strAmount = dcf.format((long)nNumberToFormat);
		}
		catch(Exception ex)
		{
			
		}
		return strAmount;
	}

	public static void shareMyApp(Context ctx)
	{
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");

		String shareBody = " Use PayMate app for Online Payment with endless options and seamlessly secure transactions, you are bound to have an incredible experience. \n " +
				"\nتمتع باستخدام تطبيق PayMate للدفع مع خيارات لا نهاية لها من الأمان والسهولة والخبرة التي لا تصدق. " +
				"\n\n http://download.example/app";
		// The chooser is started for a result with request code 1, so the calling Activity's
		// onActivityResult receives code 1; ctx must be an Activity.
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "PayMate");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		((Activity) ctx).startActivityForResult(Intent.createChooser(sharingIntent, "Share PayMate"), 1);
	}
	
	public static void playsound(final Context ctx,int music)
	{
		AudioManager mgr = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
	    
		int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_RING);
		
		// Nothing plays when the ring stream volume is zero, so a silenced or vibrating phone
		// stays quiet.
		if(streamVolume>0)
		{
			int rate=0;
	    	float decibel = (float) (Math.log(rate) / Math.log(50));
		    
	    	MediaPlayer mp_Start=null;
			mp_Start=MediaPlayer.create(ctx, music);
			mp_Start.setVolume(0, 1 - decibel);
			
			
	    // No reference to the player is kept, so it releases itself when playback ends.
	    mp_Start.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		    
	    mp_Start.start();
		}
	}

	public static boolean checkappinBackground(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On Lollipop and later the app counts as in the background unless some process of
			// foreground importance lists this package in its pkgList.
			boolean isInBackground = true;
			List<ActivityManager.RunningAppProcessInfo> runningProcesses =
					am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
				if (processInfo.importance == ActivityManager
						.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					for (String activeProcess : processInfo.pkgList) {
						if (activeProcess.equals(context.getPackageName())) {
							isInBackground = false;
						}
					}
				}
			}
			return isInBackground;
		}
		else
		{
			ActivityManager.RunningAppProcessInfo appProcessInfo =
					new ActivityManager.RunningAppProcessInfo();
			ActivityManager.getMyMemoryState(appProcessInfo);
			// Before Lollipop, a process that is neither foreground nor visible is in the
			// background. A foreground or visible one counts as background only while the
			// keyguard restricts input.
			if (appProcessInfo.importance !=
					ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& appProcessInfo.importance !=
					ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
				return true;
			}

			KeyguardManager km = (KeyguardManager) context.getSystemService(Context
					.KEYGUARD_SERVICE);
			return km.inKeyguardRestrictedInputMode(); }

	}

	public static Object isNull(Object response, Object fallback) {
		// Returns fallback only when response is null; any non-null response, even an empty
		// string, is returned as is.
		if(response == null)
			return fallback;
		else
			return response;

	}
}
