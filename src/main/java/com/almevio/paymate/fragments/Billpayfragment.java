/*
 * Runs a bill-payment screen that shows one of two layouts depending on the service id. One layout
 * takes a mobile number, an amount, an email and a Pay button; the other, used for service 15,
 * takes an account number, an amount converted by a web service, and a Continue button. A number
 * of the right length is checked through ValidateaccountAsync, which refills the static
 * CurrentServiceData from the local dashboard row for this service and unlocks the amount input.
 * Amounts in the second layout are sent to ValidateAmountasync, which fills Cashuamount. Both
 * buttons check the amount against CurrentServiceData's inclusive min/max, then replace
 * R.id.container with SummaryFragment and push it on AppcontainerActivity.fragmentStack.
 */
package com.almevio.paymate.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.Cashuamount;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.ServiceAccNumber;
import com.almevio.paymate.entities.ValidateAccountResult;
import com.almevio.paymate.inputFilter.Decimalinputfilter;
import com.almevio.paymate.preference.Paymatepreference;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;

import java.util.List;

import org.acra.ACRA;

public class Billpayfragment extends BaseFragment {
	EditText editText_mobile, editText_amount, editText_email,BalanceCheckActivity_TxtMob,txtamount;
	ImageView imgheader,imgheader_cashu;
	CardView card_view;
	TextView curr_balance,accountholder,amountindolar;
	View view;
	Button button_pay,Btn_continue;
	int c_id;
	ImageButton button_fromcontact;
	Context context;
	FragmentActivity activity;
	DataBaseHelper dataBaseHelper;
	int PERMISSION_REQUEST_CODE = 112;
	/**
	 * Amount parsed from txtamount by validateAmount. Every edit of txtamount resets it to 0, so
	 * Continue sees 0 until a later parse succeeds.
	 */
	double TranAmount=0.00;
	LinearLayout linear_background,layout_forbillpay;
	RelativeLayout layout_cashutopup;
	MobileHeader mobileHeader;
	/**
	 * Service id from the fragment arguments. It picks the layout and keys every database lookup
	 * and request payload in this fragment.
	 */
	int S_id=0;
	ServiceAccNumber serviceAccNumber;
	int status=0;
	boolean amountvalid=false;
	List<String> search_contact;
	/**
	 * Request code for the contact picker; onActivityResult only handles results that carry this
	 * code.
	 */
	int CONTACT_PICKER_RESULT = 1001;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The order below matters: context, S_id, c_id, dataBaseHelper and mobileHeader must all
		// be set before setallviews, which reads each of them while binding the views.
		view = inflater.inflate(R.layout.layout_billpayfragment, container, false);
		context = getActivity();
		this.activity=getActivity();
		Globals.SMSFlag=0;
		// Bundle.getInt returns 0 when the "Serviceid" key is absent, so a missing id falls
		// through to the bill-pay layout.
		S_id=getArguments().getInt("Serviceid");
		Log.e("Serviceid",String.valueOf(S_id));
		
		// Company id of the globally selected dashboard service; setallviews builds the header
		// image URL from it.
		c_id=Constants.selected_dashBoardService.getCompanyID();
		dataBaseHelper=new DataBaseHelper(context);
		mobileHeader=dataBaseHelper.getallheader();
		AppcontainerActivity.shownav_Drawer();
		setallviews();
		serviceAccNumber=dataBaseHelper.getServiceAccnumber(S_id);
		// Service 15 hides the mobile bill-pay layout and shows layout_cashutopup. Every other id
		// does the reverse.
		if(S_id==15){
			
			layout_forbillpay.setVisibility(View.GONE);
			layout_cashutopup.setVisibility(View.VISIBLE);
			
		}else{
			layout_forbillpay.setVisibility(View.VISIBLE);
			layout_cashutopup.setVisibility(View.GONE);
		}
		
		serviceAccNumber=dataBaseHelper.getServiceAccnumber(S_id);
		// A saved account row with a nonzero service id prefills both number fields and validates
		// straight away. The text watchers are attached further down, so these setText calls do
		// not fire them and cause no second request.
		if(serviceAccNumber.getServiceid()!=0){
			editText_mobile.setText(serviceAccNumber.getAccNumber());
			BalanceCheckActivity_TxtMob.setText(serviceAccNumber.getAccNumber());
			String datas=Xmldatas.getValidateAccountdata(S_id, serviceAccNumber.getAccNumber(), "0");
			if(Utility.CheckNetConnection(context)){
				new ValidateaccountAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,datas);
			}else{
				new Networksupport(context).showConnectionerrordialog();
			}
			
		}  

		// Each edit of txtamount clears TranAmount and the converted-amount label. Validation
		// starts only at two or more characters: typing "5" does nothing, then "50" calls
		// validateAmount, and each later keystroke sends a new request.
		txtamount.addTextChangedListener(new TextWatcher()
		{

			public void afterTextChanged(Editable s){
				amountvalid=true;
			}
		
			public void beforeTextChanged(CharSequence s,int start, int count, int after){}
			public void onTextChanged(CharSequence s, int start, int before, int count){
				int length=txtamount.getText().toString().length();


				TranAmount=0;
				amountindolar.setText("");
				if(length>=2){
					validateAmount();
				}

			}
		});
		// Touching the card hides the soft keyboard for whichever view has focus. Returning false
		// leaves the touch unconsumed so other handling still happens.
		card_view.setOnTouchListener(new View.OnTouchListener(){
        public boolean onTouch(View v, MotionEvent event){
           android.view.View currentFocus = ((AppcontainerActivity)context).getCurrentFocus();
							  if (currentFocus != null) {
								  InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
								  imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
							  }
									
            return false;
            
        }
    });
	

		// Account-number watcher. Any change clears the account holder label, and validation runs
		// only when the text is exactly 16 characters. Typing a 17th character does not start
		// another request.
		BalanceCheckActivity_TxtMob.addTextChangedListener(new TextWatcher()  {
			public void afterTextChanged(Editable s)  {
				
			}
			public void beforeTextChanged(CharSequence s,int start, int count, int after)  {
				amountvalid=false;
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)  {
				
				accountholder.setText("");
				if(BalanceCheckActivity_TxtMob.getText().toString().length() == 16){


					InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

					String mob_number=BalanceCheckActivity_TxtMob.getText().toString();
					CurrentServiceData.setAccountNumber(mob_number);
					String datas=Xmldatas.getValidateAccountdata(S_id, mob_number, "0");
					if(Utility.CheckNetConnection(context)){
						new ValidateaccountAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,datas);
					}else{
						new Networksupport(context).showConnectionerrordialog();
					}
				}
			}
		});

		// Mobile-number watcher. Any edit relocks the amount field and Pay, hides the balance and
		// clears the amount; clearing the amount fires its own watcher, which sets the transaction
		// amount to 0. A trimmed length of exactly 8 hands the number to checkNumber.
		editText_mobile.addTextChangedListener(new TextWatcher() {
           public void afterTextChanged(Editable s) {
			   
           }

           public void beforeTextChanged(CharSequence s, int start,int count, int after) {
           	
           }

           public void onTextChanged(CharSequence s, int start, int before, int count) {


				disableViews();
				curr_balance.setVisibility(View.INVISIBLE);
				editText_amount.setText("");
           		if(editText_mobile.getText().toString().trim().length()==8){
					checkNumber(editText_mobile.getText().toString());
           		}	
				
           }
       });
		
		
		
		
		// Opens the system contact picker for phone entries. The chosen number comes back through
		// onActivityResult.
		button_fromcontact.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
	
				Uri uri = Uri.parse("content://contacts");
				Intent intent = new Intent(Intent.ACTION_PICK, uri);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
				startActivityForResult(intent, CONTACT_PICKER_RESULT);
	
			}
		});

		editText_amount.addTextChangedListener(new TextWatcher() {
           public void afterTextChanged(Editable s) {
           	
           }

           public void beforeTextChanged(CharSequence s, int start,int count, int after) {
           	
           }

           // Copies the typed amount into CurrentServiceData on every change. This is the value
           // the Pay button checks against the limits.
           public void onTextChanged(CharSequence s, int start, int before, int count) {
				try{
					if (!s.toString().equalsIgnoreCase("")) {

						// Empty text, or text that is not a number, sets 0.
						CurrentServiceData.setTranAmount(Double.parseDouble(s.toString()));
					}else{
						CurrentServiceData.setTranAmount(0);
					}  } catch (Exception e) { CurrentServiceData.setTranAmount(0); }
           }
       });

		Btn_continue.setOnClickListener(new View.OnClickListener() {

			// Continue checks the amount typed in txtamount against the limits, but forwards the
			// converted Cashuamount amount as the transaction amount and as the "Total" passed to
			// SummaryFragment.
			public void onClick(View v)  {
					Globals.Amountindoolar=TranAmount;
                   // The range is inclusive at both ends: with min 5 and max 100, an amount of 5
                   // or 100 passes and 4.9 fails.
                   if (CurrentServiceData.getMinPayAmount() <= TranAmount && TranAmount <= CurrentServiceData.getMaxPayAmount()) {
					   CurrentServiceData.setTranAmount(Cashuamount.getAmount());
					   CurrentServiceData.setAccountNumber(BalanceCheckActivity_TxtMob.getText().toString());
                       Fragment fragment = new SummaryFragment();
                       FragmentManager fragmentManager = activity.getSupportFragmentManager();
                       FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                       fragmentTransaction.replace(R.id.container, fragment);
                       Bundle params = new Bundle();
                       params.putDouble("Total", CurrentServiceData.getTranAmount());
                       fragment.setArguments(params);
                       AppcontainerActivity.fragmentStack.push(fragment);
                       fragmentTransaction.commitAllowingStateLoss();

                   } else {
                       if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
                       	// Limits are shown without decimals by cutting Double.toString at the dot,
                       	// so a minimum of 5.0 prints as "5".
                       	String mesarby="المبلغ يجب ان يكون ما بين "+ (("" + CurrentServiceData.getMinPayAmount()).split("\\.")[0]) + "   و " + (("" + CurrentServiceData.getMaxPayAmount()).split("\\.")[0])+"دينار";
                           Utility.showAlertDialog(context, "Paymate", mesarby);
                       } else {
                           String mesaeng = "The amount should be in between "+(("" + CurrentServiceData.getMinPayAmount()).split("\\.")[0])+" and "+(("" + CurrentServiceData.getMaxPayAmount()).split("\\.")[0])+" KD";
						   Utility.showAlertDialog(context,"",mesaeng);
                       }
                   }
           }
       });




		button_pay.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings({"null"})
			public void onClick(View v)  {
				// Looks up this service's dashboard row. If none matches, getService returns a
				// fresh DashBoardService.
				DashBoardService service=getService(S_id);
				MobileHeader header=dataBaseHelper.getallheader();
				// Services flagged "1" need a registered header. Unregistered users get the
				// registration dialog and never reach the amount check.
				if(service.getIs_required().equalsIgnoreCase("1")){

					if(!header.is_Registered()){

						ShowAlertDialogForRegistration(context);

					}else{
						// Both limits come from the last ValidateaccountAsync refresh of
						// CurrentServiceData, so this check is only meaningful after an account
						// has been validated.
						double enter_amnt = CurrentServiceData.getTranAmount();
						double maxamount = CurrentServiceData.getMaxPayAmount();
						double minamount = CurrentServiceData.getMinPayAmount();

						if (enter_amnt <= maxamount && minamount <= enter_amnt) {
							// The email and mobile number are stored only on success, so
							// SummaryFragment reads what the user had entered at the moment Pay
							// was pressed.
							CurrentServiceData.setEmailID(editText_email.getText().toString());
							CurrentServiceData.setAccountNumber(editText_mobile.getText().toString());

							Fragment fragment = new SummaryFragment();
							// The amount is copied into Constants.tran_amount as well as passed in
							// the "Total" argument.
							Constants.tran_amount=CurrentServiceData.getTranAmount();
							FragmentManager fragmentManager = activity.getSupportFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							fragmentTransaction.replace(R.id.container, fragment);
							Bundle params = new Bundle();
							params.putDouble("Total", CurrentServiceData.getTranAmount());
							fragment.setArguments(params);
							AppcontainerActivity.fragmentStack.push(fragment);
							fragmentTransaction.commitAllowingStateLoss();

						} else {
							if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
								String mesarby="المبلغ يجب ان يكون ما بين "+ (("" + CurrentServiceData.getMinPayAmount()).split("\\.")[0]) + "   و " + (("" + CurrentServiceData.getMaxPayAmount()).split("\\.")[0])+"دينار";
								Utility.showAlertDialog(context, Utility.getStringVal(context,R.string.app_name), mesarby);
							} else {
								String mesaeng = "The amount should be in between "+(("" + CurrentServiceData.getMinPayAmount()).split("\\.")[0])+" and "+(("" + CurrentServiceData.getMaxPayAmount()).split("\\.")[0])+" KD";
								Utility.showAlertDialog(context,  Utility.getStringVal(context,R.string.app_name),mesaeng);
							}
						}
					}
				}else{

					// Same inclusive range check and navigation as the registered branch, without
					// the registration requirement.
					double enter_amnt = CurrentServiceData.getTranAmount();
					double maxamount = CurrentServiceData.getMaxPayAmount();
					double minamount = CurrentServiceData.getMinPayAmount();

					if (enter_amnt <= maxamount && minamount <= enter_amnt) {
						CurrentServiceData.setEmailID(editText_email.getText().toString());
						CurrentServiceData.setAccountNumber(editText_mobile.getText().toString());

						Fragment fragment = new SummaryFragment();
						Constants.tran_amount=CurrentServiceData.getTranAmount();

						FragmentManager fragmentManager = activity.getSupportFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						fragmentTransaction.replace(R.id.container, fragment);
						Bundle params = new Bundle();
						params.putDouble("Total", CurrentServiceData.getTranAmount());
						fragment.setArguments(params);
						AppcontainerActivity.fragmentStack.push(fragment);
						fragmentTransaction.commitAllowingStateLoss();

					} else {
						if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
							String mesarby="المبلغ يجب ان يكون ما بين "+ (("" + CurrentServiceData.getMinPayAmount()).split("\\.")[0]) + "   و " + (("" + CurrentServiceData.getMaxPayAmount()).split("\\.")[0])+"دينار";
							Utility.showAlertDialog(context, Utility.getStringVal(context,R.string.app_name), mesarby);
						} else {
							String mesaeng = "The amount should be in between "+(("" + CurrentServiceData.getMinPayAmount()).split("\\.")[0])+" and "+(("" + CurrentServiceData.getMaxPayAmount()).split("\\.")[0])+" KD";
							Utility.showAlertDialog(context,  Utility.getStringVal(context,R.string.app_name),mesaeng);
						}
					}
				}
			}
		});
		return view;
	}


	/**
	 * Hides the keyboard, then parses txtamount. If parsing fails, TranAmount keeps the 0 that the
	 * watcher just set, which fails any minimum above 0 and shows the range alert.
	 */
	private void validateAmount() {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		amountindolar.setText("");
		try {
			TranAmount = Double.parseDouble(txtamount.getText().toString().trim());
			Globals.amountindollar=TranAmount;
		} catch (Exception e){}
		// Only an in-range amount reaches the server. It is sent as Double text, e.g. 50 becomes
		// "50.0".
		if (CurrentServiceData.getMinPayAmount() <= TranAmount && TranAmount <= CurrentServiceData.getMaxPayAmount()){

			if (Utility.CheckNetConnection(context)) {
				new ValidateAmountasync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,TranAmount+"");
			} else {
				new Networksupport(context).showConnectionerrordialog();
			}



		} else {
			if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
				String mesarby="المبلغ يجب ان يكون ما بين "+ (("" + CurrentServiceData.getMinPayAmount()).split("\\.")[0]) + "   و " + (("" + CurrentServiceData.getMaxPayAmount()).split("\\.")[0])+"دينار";
				Utility.showAlertDialog(context, "Paymate", mesarby);
			} else {
				String mesaeng = "The amount should be in between "+(("" + CurrentServiceData.getMinPayAmount()).split("\\.")[0])+" and "+(("" + CurrentServiceData.getMaxPayAmount()).split("\\.")[0])+" KD";
				Utility.showAlertDialog(context,"",mesaeng);
			}
		}
	}

	public void checkNumber(String number) {
		// The first digit must be one of 9, 6 or 5
		String StartsWith = "965";
		// Looks up the first character inside "965": "51234567" gives index 2 and goes on to
		// validation, while "41234567" gives -1 and shows the alert. The only caller passes 8
		// characters, so substring(0, 1) always has a character to read.
		if (StartsWith.indexOf(number.substring(0, 1)) < 0 ){
			if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
				Utility.showAlertDialog(context, "", "الرقم غير صحيح");
			} else {
				Utility.showAlertDialog(context, "", "Invalid mobile number");
			}
		} else {
			// The account number is stored before the request, so CurrentServiceData holds it even
			// if validation fails.
			CurrentServiceData.setAccountNumber(number);
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

			String datas=Xmldatas.getValidateAccountdata(S_id, number, "0");
			if(Utility.CheckNetConnection(context)){
				new ValidateaccountAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,datas);
			}else{
				new Networksupport(context).showConnectionerrordialog();
			}
		}
	}
	
	@SuppressLint("StaticFieldLeak")
	public class ValidateaccountAsync extends AsyncTask<String,String,String>{
		AVLoadingIndicatorDialog progressDialog;
		boolean accountValid=false;
		protected void onPreExecute()  {
			super.onPreExecute();

			progressDialog=new AVLoadingIndicatorDialog(context);
			progressDialog.setCancelable(false);

			if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
				progressDialog.setMessage("Loading.....");
		    } else{
		    	progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
		    }

			progressDialog.show();
					
		}
		
		
		protected String doInBackground(String... params) {
			// params[0] is the XML payload built by Xmldatas.getValidateAccountdata for this
			// service and number.
			return new WebServicehelper().getResponsefromurl(params[0], Globals.methodes.validateaccount);
		}

		

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if(result!=null){
				// The parser returns the validity flag and fills the static ValidateAccountResult
				// that the code below reads.
				accountValid=new Webserviceparser(result, context).getValidateAccountresult();
				curr_balance.setVisibility(View.VISIBLE);
				// Rebuilds CurrentServiceData from the dashboard row matching S_id. This resets
				// the transaction amount to 0 and loads the min/max limits and fraction setting
				// used by later checks. If no row matches, the earlier values remain.
				List<DashBoardService> list=dataBaseHelper.setdatasToDashboard();
				for(DashBoardService datas:list){
					if(datas.getServiceID()==S_id) {
						Globals.selected_dashboardservice=datas;
						CurrentServiceData.setCategoryID(Globals.selected_dashboardservice.getCategoryID());
						CurrentServiceData.setClientID(Globals.selected_dashboardservice.getCompanyID());
						CurrentServiceData.setDescription("");
						CurrentServiceData.setDescriptionAr("");
						CurrentServiceData.setID(S_id);
						CurrentServiceData.setName(Globals.selected_dashboardservice.getServiceDesc());
						CurrentServiceData.setNameAr(Globals.selected_dashboardservice.getServiceDescAlt());
						CurrentServiceData.setServiceTypeID(Globals.selected_dashboardservice.getServiceTypeID());
						CurrentServiceData.setServicesAllowCredit(Globals.selected_dashboardservice.getAllowCredit());
						CurrentServiceData.setServicesAllowKNET(Globals.selected_dashboardservice.getAllowKNET());
						CurrentServiceData.setServicesCode(Globals.selected_dashboardservice.getServicesCode());
						CurrentServiceData.setServicesMinimumKNETAmt(Globals.selected_dashboardservice.getMinimumKNETAmt());
						CurrentServiceData.setStartswith("965");
						CurrentServiceData.setViewOrder(Globals.selected_dashboardservice.getServiceViewOrder());
						CurrentServiceData.setEmailID("");
						CurrentServiceData.setServiceCharge(0);
						CurrentServiceData.setPaymentType(0);
						CurrentServiceData.setTranAmount(0.00);
						CurrentServiceData.setMaxPayAmount(Globals.selected_dashboardservice.getMaxPayAmount());
						CurrentServiceData.setMinPayAmount(Globals.selected_dashboardservice.getMinPayAmount());
						CurrentServiceData.setServiceURL(Globals.selected_dashboardservice.getServiceURL());
						CurrentServiceData.setAllowFraction(Globals.selected_dashboardservice.getAllowFraction());
						CurrentServiceData.setCount(1);
						CurrentServiceData.setVoucherID(0);
					}
				}

				// The decimal filter is built after the refresh so it uses this service's allowed
				// fraction digits.
				editText_amount.setFilters(new InputFilter[] { new Decimalinputfilter(CurrentServiceData.getAllowFraction()) });

				if(accountValid){


					// Only service 15 shows the account holder name and unlocks txtamount. For
					// other services, enableViews unlocks editText_amount and Pay.
					if(S_id==15){
						if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)){
							accountholder.setText("صاحب الحساب : "+ValidateAccountResult.getAcc_holder());
						}else{
							accountholder.setText("Account Holder : "+ValidateAccountResult.getAcc_holder());
						}


						txtamount.setEnabled(true);
					}
					
					enableViews();
					editText_amount.requestFocus();

					// The subscriber id from the validation response is stored as text for later
					// steps.
					CurrentServiceData.setSubscriberid(String.valueOf(ValidateAccountResult.getSubscriberID()));

					// A zero balance formats as "0.000". The label then shows zero with as many
					// decimals as the fraction setting allows: 0 or less gives "0", 1 gives "0.0",
					// 2 gives "0.00", anything else "0.000".
					if (Utility.FormatAmountToString(ValidateAccountResult.getCurrentBalance()).equalsIgnoreCase("0.000")) {
						if (CurrentServiceData.getAllowFraction() <= 0) {
							if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
								curr_balance.setText(" Your due amount : 0");
							}else{
								curr_balance.setText("المبلغ المستحق:0");
							}
							curr_balance.setTextColor(Color.RED);
						}else if(CurrentServiceData.getAllowFraction()==1){
							if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
								curr_balance.setText(" Your due amount : 0.0");
							}else{
								curr_balance.setText("المبلغ المستحق:0.0");
							}
							curr_balance.setTextColor(Color.RED);
						}else if(CurrentServiceData.getAllowFraction()==2){
							if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
								curr_balance.setText(" Your due amount : 0.00");
							}else{
								curr_balance.setText("المبلغ المستحق:0.00");
							}
							curr_balance.setTextColor(Color.RED);
						}
						else{

							if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
								curr_balance.setText(" Your due amount : 0.000");
							}else{
								curr_balance.setText("المبلغ المستحق:0.000");
							}
							curr_balance.setTextColor(Color.RED);
						}
					} else{
						// A positive balance is an amount due and is shown in red. With no
						// fraction digits the int cast truncates, so 12.7 displays as "12".
						if (ValidateAccountResult.getCurrentBalance() > 0) {
							if(CurrentServiceData.getAllowFraction()<=0){
								int intcurr_bal=(int)ValidateAccountResult.getCurrentBalance();
								if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
									curr_balance.setText("Your due amount : "+String.valueOf(intcurr_bal));
								}else{
									curr_balance.setText("المبلغ المستحق:"+String.valueOf(intcurr_bal));
								}
								curr_balance.setTextColor(Color.RED);
								
							}else if(CurrentServiceData.getAllowFraction()==1){
								if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
									curr_balance.setText("Your due amount : "+Utility.FormatAmountonedecimalString(ValidateAccountResult.getCurrentBalance()));
								}else{
									curr_balance.setText("المبلغ المستحق:"+Utility.FormatAmountonedecimalString(ValidateAccountResult.getCurrentBalance()));
								}
								curr_balance.setTextColor(Color.RED);
							}else if(CurrentServiceData.getAllowFraction()==2){
								if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
									curr_balance.setText("Your due amount  : "+ Utility.FormatAmountTwodecimalString(ValidateAccountResult.getCurrentBalance()));     
								}else{
									curr_balance.setText("المبلغ المستحق:"+Utility.FormatAmountTwodecimalString(ValidateAccountResult.getCurrentBalance()));	   
								}
								curr_balance.setTextColor(Color.RED);
								
							}else{
								curr_balance.setTextColor(Color.RED);
								if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
									curr_balance.setText("Your due amount  : "+ Utility.FormatAmountToString(ValidateAccountResult.getCurrentBalance()));
								}else{
									curr_balance.setText("المبلغ المستحق:"+Utility.FormatAmountToString (ValidateAccountResult.getCurrentBalance()));
								}
							}
						} else {
							
							// A negative balance is shown negated as credit in green. With no
							// fraction digits, -3.5 casts to -3 and shows "3".
							if(CurrentServiceData.getAllowFraction()<=0){
								int intcurr_bal=(int)ValidateAccountResult.getCurrentBalance();
								intcurr_bal =intcurr_bal*-1;
								if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
									curr_balance.setText("Your Balance : "+String.valueOf(intcurr_bal));
								}else{
									curr_balance.setText("الرصيد:"+String.valueOf(intcurr_bal));
								}
								curr_balance.setTextColor(Color.parseColor("#1B5E20"));
							}else if(CurrentServiceData.getAllowFraction()==1){
								double curr_balance_d = ValidateAccountResult.getCurrentBalance()*-1;
								if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
									curr_balance.setText("Your Balance : "+Utility.FormatAmountonedecimalString(curr_balance_d));
								}else{
								curr_balance.setText("الرصيد:"+ Utility.FormatAmountonedecimalString(curr_balance_d));
								}
								curr_balance.setTextColor(Color.parseColor("#1B5E20"));
							}else if(CurrentServiceData.getAllowFraction()==2){
								double curr_balance_db = ValidateAccountResult.getCurrentBalance()*-1;
								if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
									curr_balance.setText("Your Balance : "+Utility.FormatAmountTwodecimalString(curr_balance_db));
								}else{
								curr_balance.setText("الرصيد:"+Utility.FormatAmountTwodecimalString(curr_balance_db));
								}
								curr_balance.setTextColor(Color.parseColor("#1B5E20"));
							}else{
								double curr_balance_d = ValidateAccountResult.getCurrentBalance()*-1;
								if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
									curr_balance.setText("Your Balance : "+ Utility.FormatAmountToString(curr_balance_d));
								}else{
								curr_balance.setText("الرصيد:"+Utility.FormatAmountToString(curr_balance_d));
								}
								curr_balance.setTextColor(Color.parseColor("#1B5E20"));
							}

							
						}
					}
					
								
				}else{
					
					// For an invalid account, txtamount is locked and the server description is
					// shown in both labels and in a dialog. editText_amount and Pay stay disabled
					// from the last disableViews call.
					txtamount.setEnabled(false);
					curr_balance.setTextColor(Color.parseColor("#ff0000"));
					
					accountholder.setTextColor(Color.parseColor("#ff0000"));
					accountholder.setText(ValidateAccountResult.getDescription());
					curr_balance.setText(ValidateAccountResult.getDescription());
					Utility.showAlertDialog(context,Utility.getStringVal(context, R.string.app_name),  ValidateAccountResult.getDescription());
					
				}
				
				
			}else{
				// A null response shows the connection dialog only when CheckNetConnection reports
				// a connection.
				if(Utility.CheckNetConnection(context)){
					new Networksupport(context).showConnectionerrordialog();
				}

			}
			
		}
		
	}
	 @SuppressLint("StaticFieldLeak")
	 private class ValidateAmountasync extends  AsyncTask<String, Void, Boolean> {
		 AVLoadingIndicatorDialog progressDialog;
		 boolean status=false;
		 String s=null;
		 protected void onPreExecute() {
			 super.onPreExecute();
			 progressDialog=new AVLoadingIndicatorDialog(context);
			 progressDialog.setCancelable(false);

			 if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
				 progressDialog.setMessage("Loading.....");
			 } else{
				 progressDialog.setMessage(Utility.getStringVal(context, R.string.loadingar));
			 }
			 progressDialog.show();
		 }
		 @Override
		protected  Boolean doInBackground(String... params) {

			// The amount passed to execute(), as it was when the request started.
			String data= Xmldatas.GetRefillcashamountdata(Double.parseDouble(params[0]));

			 // The response is kept in a field because the Boolean result type is not used to
			 // carry it.
			 s=new WebServicehelper().getResponsefromurl(data, Globals.methodes.GetRefillCashUAmount);


			return null;
		 }

		@Override
		protected void onPostExecute(Boolean aBoolean) {

			super.onPostExecute(aBoolean);
			progressDialog.dismiss();



			if(s!=null){
				// Parsing fills the static Cashuamount, which the Continue button reads for the
				// amount it forwards.
				new Webserviceparser(s,context ).GetRefillCashUAmountResponse();
				// Code 1 is treated as success. Continue is shown only here, so it stays hidden
				// until a conversion has succeeded.
				if(Cashuamount.getCode()==1){

					CurrentServiceData.setAccountNumber(BalanceCheckActivity_TxtMob.getText().toString());
					Btn_continue.setVisibility(View.VISIBLE);
					if(Globals.AuthHeaderVariables.Language.equals(Globals.Arabic)){
					amountindolar.setText("المبلغ (دينار) : "+Utility.FormatAmountToString(Cashuamount.amount));
					}else{
						amountindolar.setText(" Amount (KD) : "+Utility.FormatAmountToString(Cashuamount.amount));
					}
				}else{

					Utility.showAlertDialog(context, "Paymate", Cashuamount.getDescription());
				}

			}else{
				if (Utility.CheckNetConnection(context)) {
					new Networksupport(context).showConnectionerrordialog();
				}
			}
		}
	}



	/**
	 * Binds every view field, sets fonts, hints and header images, and picks the input type of the
	 * amount field. All listeners in onCreateView rely on the fields assigned here.
	 */
	public void setallviews(){
		Paymatepreference paymatepreference=new Paymatepreference(context);
		imgheader=(ImageView) view.findViewById(R.id.imgheader);
		imgheader_cashu=(ImageView) view.findViewById(R.id.imgheader_cashu);
		card_view=(CardView) view.findViewById(R.id.card_view);
		editText_mobile=(EditText) view.findViewById(R.id.editText_mobile);
		editText_amount=(EditText) view.findViewById(R.id.editText_amount);
		editText_email=(EditText) view.findViewById(R.id.editText_email);
		curr_balance=(TextView) view.findViewById(R.id.curr_balance);
		curr_balance.setTypeface(Utility.getRobotoFont(context));
		button_fromcontact=(ImageButton) view.findViewById(R.id.button_fromcontact);
		editText_mobile.setTypeface(Utility.getRobotoFont(context));
		editText_amount.setTypeface(Utility.getRobotoFont(context));
		editText_email.setTypeface(Utility.getRobotoFont(context));
		button_pay=(Button) view.findViewById(R.id.button_pay);
		button_pay.setTypeface(Utility.getRobotoFont(context));
		// A registered header supplies the email. Otherwise a device account email is used only
		// when GET_ACCOUNTS is granted and the contacts preference flag is set.
		if(mobileHeader.is_Registered()){
			editText_email.setText(mobileHeader.getEmail());
		}else{
			if(Utility.checkPermission(context, android.Manifest.permission.GET_ACCOUNTS) && paymatepreference.getBoolean(Globals.Permissionkeys.permissionkeycontacts)){
				editText_email.setText(Utility.GetEmailID(context));
			}
		}
		
		linear_background=(LinearLayout) view.findViewById(R.id.linear_background);
		layout_forbillpay=(LinearLayout) view.findViewById(R.id.layout_forbillpay);

		layout_cashutopup=(RelativeLayout) view.findViewById(R.id.layout_cashutopup);
		BalanceCheckActivity_TxtMob=(EditText) view.findViewById(R.id.BalanceCheckActivity_TxtMob);
		txtamount=(EditText) view.findViewById(R.id.txtamount);
		amountindolar=(TextView) view.findViewById(R.id.amountindolar);
		accountholder=(TextView) view.findViewById(R.id.accountholder);
		Btn_continue=(Button) view.findViewById(R.id.Btn_continue);
		BalanceCheckActivity_TxtMob.setTypeface(Utility.getRobotoFont(context));
		txtamount.setTypeface(Utility.getRobotoFont(context));

		amountindolar.setTypeface(Utility.getRobotoFont(context));
		accountholder.setTypeface(Utility.getRobotoFont(context));
		Btn_continue.setTypeface(Utility.getRobotoFont(context));

		// Both amount entry and Pay start locked until an account validates.
		disableViews();


		if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
			editText_mobile.setHint(R.string.phonenumberAr);
			editText_email.setHint(R.string.emailar);
			editText_amount.setHint(R.string.amountar);
			button_pay.setText(R.string.payar);
			BalanceCheckActivity_TxtMob.setHint("رقم الحساب");
			txtamount.setHint("المبلغ ($)");
			Btn_continue.setText(R.string.continuear);
		} else {
			txtamount.setHint("Amount ($)");
			BalanceCheckActivity_TxtMob.setHint("Account Number");
			editText_mobile.setHint("Mobile Number");
			editText_email.setHint("Email Id");
			editText_amount.setHint("Amount");
			button_pay.setText("Pay");
			Btn_continue.setText("Continue");
		}



		// Both header images load from the base URL plus the client image code, the company id and
		// ".png"; for company 7 the path ends in ClientImageCode followed by "7.png".
		AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages+Globals.ClientImageCode+c_id+".png", imgheader_cashu, AppcontainerActivity.options);
		AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages+Globals.ClientImageCode+c_id+".png", imgheader, AppcontainerActivity.options);

		// Services that allow fraction digits get a decimal keyboard; others get digits only.
		List<DashBoardService> services= dataBaseHelper.setdatasToDashboard();
		for(DashBoardService datas:services){
			if(datas.getServiceID()==S_id){
				if(datas.getAllowFraction()>0){
					editText_amount.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

				}else{
					editText_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
				}

			}
		}
		// These locals shadow the fields. For unregistered users, any saved account number is
		// prefilled into the mobile field before its watcher is attached.
		MobileHeader mobileHeader=dataBaseHelper.getallheader();
		if(!mobileHeader.is_Registered()){
			ServiceAccNumber serviceAccNumber=dataBaseHelper.getServiceAccnumber(S_id);
			if(serviceAccNumber.getServiceid()!=0){
				editText_mobile.setText(serviceAccNumber.getAccNumber());
			}
		}
		
	}

	/**
	 * Amount entry and Pay are always locked together. enableViews undoes this after a successful
	 * validation.
	 */
	public void disableViews(){
		editText_amount.setEnabled(false);
		button_pay.setEnabled(false);
		
	}

	public void enableViews(){

		editText_amount.setEnabled(true);
		button_pay.setEnabled(true);

	}


	/**
	 * Linear search of the dashboard rows; the first matching service id wins. With no match, it
	 * returns a fresh DashBoardService and never null.
	 */
	public DashBoardService getService(int serviceID){

		List<DashBoardService> list=dataBaseHelper.setdatasToDashboard();
		dataBaseHelper.getallheader();
		DashBoardService service=new DashBoardService();
		for(DashBoardService datas:list){
			if(serviceID==datas.getServiceID()){
				service=datas;
				break;
			}
		}

		return service;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Only picker results with RESULT_OK are handled; a cancelled pick leaves the mobile field
		// unchanged.
		if (reqCode == CONTACT_PICKER_RESULT)
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME};
				Cursor cursor = context.getContentResolver().query(contactData, projection, null, null, null);
				cursor.moveToFirst();
				String contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				cursor.close();
				// Strips whitespace, then the characters - + . ^ : and comma. For example "+1
				// 555-123-4567" becomes "15551234567".
				contactNumber = contactNumber.replaceAll("\\s+", "");
				contactNumber = contactNumber.replaceAll("[\\-\\+\\.\\^:,]","");
				int len = contactNumber.trim().length();
				ACRA.log.e("length", len + "");
				// Keep only the last 8 digits of the picked number
				if (len > 7) {
					// With 11 characters, start is 3, so "15551234567" becomes "51234567". Setting
					// 8 characters fires the mobile watcher, which calls checkNumber.
					int start = len - 8;
					int end = len;
					contactNumber = contactNumber.substring(start, end);
					editText_mobile.setText(contactNumber);
				}

				else{
					// Numbers shorter than 8 characters clear the field instead of being used.
					editText_mobile.setText("");
				}
			}
	}
}
