/*
 * Lists purchasable vouchers as cards and walks the user from a tap on a card to the summary
 * screen for buying it. A tap finds the voucher's dashboard service in the local database and, if
 * that service requires it, asks an unregistered user to register. Otherwise the voucher is
 * checked with the server straight away for a count of 1, or after a bottom-sheet dialog where the
 * user picks a count. The click handler, the count dialog and the background check share the
 * selected voucher, count and total through adapter fields and several static globals. A
 * successful check fills CurrentServiceData and opens SummaryFragment.
 */
package com.almevio.paymate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Responseparser.Webserviceparser;
import com.almevio.paymate.Services.Clicklisteners;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Networksupport;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.Utilities.Xmldatas;
import com.almevio.paymate.Webhelper.WebServicehelper;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.CheckRequestedResponseData;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.MobileHeader;
import com.almevio.paymate.entities.VoucherList;
import com.almevio.paymate.fragments.SummaryFragment;
import com.almevio.paymate.fragments.UserFragment;
import com.almevio.paymate.widget.progress.AVLoadingIndicatorDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class VoucherlistHomeAmountadapter   extends BaseAdapter {
    Context context;
    /**
     * The voucher currently being bought; it is set by the card click or by showDialog and read
     * later by the background check in onPostExecute.
     */
    VoucherList voucher;
    /**
     * Number of vouchers chosen; it is reset to 1 on each card tap or dialog open and read by both
     * the dialog buttons and onPostExecute's stock check.
     */
    int count;
    /**
     * Recreated on every getView call, so the click handlers and the background task use whichever
     * helper the most recent row created.
     */
    DataBaseHelper dataBaseHelper;
    /**
     * Step size used by the remove button when lowering the total; it is always set to 1 before
     * use.
     */
    int diff = 0;
    int mode_checkmax=0;
    List<VoucherList> voucherLists;
    /**
     * Running price for the chosen count (unit price times count), shown in the dialog and handed
     * to the background check.
     */
    double   total=0;

    Clicklisteners clicklisteners;
    FragmentActivity act;
    /**
     * Resets the global SMSFlag to 0 whenever an adapter is built; act is kept for fragment
     * transactions started by dialogs and the background check.
     */
    public VoucherlistHomeAmountadapter(Context paramContext, List<VoucherList> paramvouchers, Clicklisteners paramClicklisteners, FragmentActivity paramacitivit) {
        context = paramContext;
        voucherLists = paramvouchers;
        clicklisteners = paramClicklisteners;
        act = paramacitivit;
        Globals.SMSFlag = 0;
    }
    @Override
    public int getCount() {
        // The row count is read straight from the list passed in, so changes to that list show up
        // on the next refresh.
        return voucherLists.size();
    }
    @Override
    public Object getItem(int position) {
        return voucherLists.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }
    @Override
    public View getView(final int position, View paramView, ViewGroup paramViewGroup) {
        // A fresh card is inflated on every call rather than reusing paramView, so no view-holder
        // state carries over between rows.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataBaseHelper = new DataBaseHelper(context);
        View view = inflater.inflate(R.layout.layout_vouchercard, paramViewGroup, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.imageView_voucherimage);
        TextView name = (TextView) view.findViewById(R.id.textView_vouchername);
        final TextView textView_amount = (TextView) view.findViewById(R.id.textView_amount);
        final TextView textView_voucheramount = (TextView) view.findViewById(R.id.textView_voucheramount);
        final VoucherList voucherList = voucherLists.get(position);
        ImageView img_cart = (ImageView) view.findViewById(R.id.img_cart);
        img_cart.setVisibility(View.VISIBLE);
        name.setTypeface(Utility.getRobotoFont(context));
        // The voucher name goes into the amount text first as a fallback label; it stays visible
        // only until the voucher image loads.
        textView_amount.setText(voucherList.getVoucherName());
        textView_voucheramount.setTypeface(Utility.getRobotoFont(context));
        // The displayed name follows the current language: English uses getVoucherName and any
        // other language uses getVoucherNameAlt.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            name.setText(voucherList.getVoucherName());
        } else {
            name.setText(voucherList.getVoucherNameAlt());
        }
        textView_amount.setTypeface(Utility.getRobotoFont(context));
        // The price is formatted by Utility.FormatAmountToString and suffixed with " KD", the same
        // format the dialog uses for totals.
        textView_voucheramount.setText(Utility.FormatAmountToString(voucherList.getActualPrice()) + " KD");
        // The image URL is AppImages + VoucherImageCode + voucher id + ".png"; only a successful
        // load changes the card.
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.VoucherImageCode + voucherLists.get(position).getVoucherID() + ".png", imageView, AppcontainerActivity.options,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Once the picture is present the fallback name text is hidden and the image
                // background is cleared to transparent.
                textView_amount.setVisibility(View.GONE);
                imageView.setBackgroundColor(0);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
        // Card click: look up the voucher's dashboard service, enforce registration if needed,
        // then either start the server check for one voucher or open the count dialog.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both the service list and the header are read from the database on every tap, so
                // registration changes take effect without rebuilding the adapter.
                List<DashBoardService> dashBoardServices = dataBaseHelper.setdatasToDashboard();
                MobileHeader mobileHeader = dataBaseHelper.getallheader();
                for (DashBoardService db : dashBoardServices) {
                    // Only the first dashboard service whose id matches the voucher's service id
                    // is used; if none matches, the tap does nothing.
                    if (voucherList.getServiceID() == db.getServiceID()) {
                        // A required flag of "1" means the service needs a registered user; any
                        // other value skips the registration check and goes to the same purchase
                        // logic below.
                        if (db.getIs_required().equalsIgnoreCase("1")) {
                            // Unregistered users only get the registration prompt; no purchase
                            // starts.
                            if (!mobileHeader.is_Registered()) {
                                ShowAlertDialogForRegistration(context);
                            } else {
                                // Vouchers with a maximum purchase count of 0 or less ignore the
                                // tap entirely.
                                if (voucherList.getMaximumPurchaseCount() > 0) {
                                    // Target type 2 or a maximum of 1 leaves nothing to choose, so
                                    // the count dialog is skipped and a single voucher is checked
                                    // directly.
                                    if((voucherList.getTargetType()==2) || (voucherList.getMaximumPurchaseCount()==1)){
                                        if (Utility.CheckNetConnection(context)) {
                                            // Integer.parseInt throws NumberFormatException if the
                                            // stored customer id is not numeric.
                                            int customerID = Integer.parseInt(mobileHeader.getHeadercustomerid());
                                            Globals.selected_voucherList = voucherList;
                                            // Count 1 and total = price * 1 are stored in the
                                            // fields and in Globals.Voucher_count because
                                            // onPostExecute reads them from there, not from the
                                            // task's own copies.
                                            count=1;
                                            String requestxml= Xmldatas.checkrequestedCards(customerID, Globals.selected_voucherList.getVoucherID(), count, voucherList.getActualPrice());
                                            voucher = voucherList;
                                            total = voucher.getActualPrice()*1;
                                            Globals.Voucher_count = count;
                                            // THREAD_POOL_EXECUTOR lets this check run in parallel
                                            // with other AsyncTasks instead of waiting in the
                                            // default serial queue.
                                            new CheckRequestedVoucherAsync(count,total).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{requestxml});
                                        } else {
                                            new Networksupport(context).showConnectionerrordialog();
                                        }
                                    }else {
                                        // Otherwise (maximum above 1 and target type not 2) the
                                        // user picks a count in the bottom-sheet dialog.
                                        showDialog(position);
                                    }
                                }
                            }
                        }else{
                            // The path for services that do not require registration; it follows
                            // the same count rules as the registered branch above.
                            if (voucherList.getMaximumPurchaseCount() > 0) {
                                if((voucherList.getTargetType()==2) || (voucherList.getMaximumPurchaseCount()==1)) {
                                    if (Utility.CheckNetConnection(context)) {
                                        int customerID = Integer.parseInt(mobileHeader.getHeadercustomerid());
                                        Globals.selected_voucherList = voucherList;
                                        count=1;
                                        String requestxml = Xmldatas.checkrequestedCards(customerID, Globals.selected_voucherList.getVoucherID(), count, voucherList.getActualPrice());

                                        voucher = voucherList;
                                        Globals.Voucher_count = count;
                                        // Example: price 3.5 with count 1 gives total 3.5, which
                                        // is passed to the task and later used for the summary
                                        // unless the server reports a new price.
                                        total = voucherList.getActualPrice() * count;
                                        new CheckRequestedVoucherAsync(count,total).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{requestxml});
                                    } else {
                                        new Networksupport(context).showConnectionerrordialog();
                                    }
                                }else{
                                    showDialog(position);
                                }
                            }
                        }
                        // Stops scanning once the matching service has been handled, so duplicate
                        // service ids cannot start a second check.
                        break;
                    }
                }
            }
        });
        return view;
    }
    /**
     * Builds and shows a bottom-sheet dialog that lets the user change the count between 1 and the
     * voucher's maximum, keeps the total in step, and submits the server check.
     */
    public void showDialog(int positions) {
        voucher = voucherLists.get(positions);
        // The shared count and total are reset here, so leftover values from an earlier dialog or
        // card tap do not leak into this one.
        count=1;
        total=0;
        diff=0;
        mode_checkmax=0;
        // The context is cast to Activity to get a layout inflater, so the adapter must be built
        // with an Activity context or this throws ClassCastException.
        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_vouchercount, null);
        final ImageView imageView_voucherimage = (ImageView) view.findViewById(R.id.imageView_voucherimage);
        final TextView textView_servic = (TextView) view.findViewById(R.id.textView_servicecode);
        textView_servic.setText(voucher.getVoucherName());
        textView_servic.setTypeface(Utility.getRobotoFont(context));
        // The image is hidden until it loads; until then the voucher name in textView_servic acts
        // as the header.
        imageView_voucherimage.setVisibility(View.GONE);
        imageView_voucherimage.setBackgroundColor(0);
        LinearLayout layout_showCount = (LinearLayout) view.findViewById(R.id.layout_showCount);
        LinearLayout layout_showCount_ar = (LinearLayout) view.findViewById(R.id.layout_showCount_ar);
        LinearLayout layout_price_en = (LinearLayout) view.findViewById(R.id.layout_price_en);
        LinearLayout layout_price_ar = (LinearLayout) view.findViewById(R.id.layout_price_ar);
        TextView txtcolon1 = (TextView) view.findViewById(R.id.txtcolon1);
        TextView txtcolon2 = (TextView) view.findViewById(R.id.txtcolon3);
        TextView txtcolon3 = (TextView) view.findViewById(R.id.txtcolon3);
        TextView txtcolon4 = (TextView) view.findViewById(R.id.txtcolon4);
        txtcolon4.setTypeface(Utility.getRobotoFont(context));
        txtcolon3.setTypeface(Utility.getRobotoFont(context));
        txtcolon2.setTypeface(Utility.getRobotoFont(context));
        txtcolon1.setTypeface(Utility.getRobotoFont(context));
        final TextView textView_actualcount_ar = (TextView) view.findViewById(R.id.textView_actualcount_ar);
        final TextView textView_totalprice_ar = (TextView) view.findViewById(R.id.textView_totalprice_ar);
        TextView textView_count_ar = (TextView) view.findViewById(R.id.textView_count_ar);
        TextView textView_totalpricetxt_ar = (TextView) view.findViewById(R.id.textView_totalpricetxt_ar);
        textView_count_ar.setTypeface(Utility.getRobotoFont(context));
        textView_totalpricetxt_ar.setTypeface(Utility.getRobotoFont(context));
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + Globals.VoucherImageCode + voucher.getVoucherID() + ".png", imageView_voucherimage, AppcontainerActivity.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // On a successful load the name header is swapped for the image.
                textView_servic.setVisibility(View.GONE);
                imageView_voucherimage.setBackgroundColor(0);
                imageView_voucherimage.setVisibility(View.VISIBLE);
                imageView_voucherimage.setBackgroundColor(0);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        TextView textView_vouchername = (TextView) view.findViewById(R.id.textView_vouchername);
        final TextView textView_actualcount = (TextView) view.findViewById(R.id.textView_actualcount);
        textView_actualcount.setTypeface(Utility.getRobotoFont(context));
        textView_vouchername.setTypeface(Utility.getRobotoFont(context));
        final TextView txt_vouchercount = (TextView) view.findViewById(R.id.txt_vouchercount);
        // All three count labels (the main one plus the English and Arabic rows) start at 1 and
        // are updated together by the buttons below.
        txt_vouchercount.setText(String.valueOf(count));
        textView_actualcount.setText(String.valueOf(count));
        textView_actualcount_ar.setText(String.valueOf(count));
        textView_vouchername.setText(voucher.getVoucherDesc());
        LinearLayout layout_increment = (LinearLayout) view.findViewById(R.id.layout_increment);
        // The +/- controls are hidden only for target type 2 with a maximum of 1 or less; when
        // opened from a card tap that case never reaches here, so they show.
        if((voucher.getTargetType()==2) && (voucher.getMaximumPurchaseCount()<=1)){
            layout_increment.setVisibility(View.GONE);
        }
        else{
            layout_increment.setVisibility(View.VISIBLE);
        }
        Button button_add = (Button) view.findViewById(R.id.button_add);
        Button button_remove = (Button) view.findViewById(R.id.button_remove);
        TextView textView_count = (TextView) view.findViewById(R.id.textView_count);
        final TextView textView_warn = (TextView) view.findViewById(R.id.textView_warn);
        Button button_submit = (Button) view.findViewById(R.id.button_submit);
        TextView textView_totalpricetxt = (TextView) view.findViewById(R.id.textView_totalpricetxt);
        final TextView textView_totalprice = (TextView) view.findViewById(R.id.textView_totalprice);
        textView_count.setTypeface(Utility.getRobotoFont(context));
        textView_warn.setTypeface(Utility.getRobotoFont(context));
        textView_totalpricetxt.setTypeface(Utility.getRobotoFont(context));
        textView_totalprice.setTypeface(Utility.getRobotoFont(context));
        button_submit.setTypeface(Utility.getRobotoFont(context));
        // A plain Dialog styled as a sheet, stretched to full width and pinned to the bottom of
        // the screen; tapping outside or back cancels it.
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // English shows the English count and price rows with literal labels; any other language
        // shows the Arabic rows with string resources.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            textView_count.setText("Count");
            textView_totalpricetxt.setText("Total Price");
            button_submit.setText(R.string.submit);
            layout_showCount_ar.setVisibility(View.GONE);
            layout_showCount.setVisibility(View.VISIBLE);
            layout_price_en.setVisibility(View.VISIBLE);
            layout_price_ar.setVisibility(View.GONE);
        } else {
            textView_count.setText(R.string.countar);
            textView_totalpricetxt.setText(R.string.totalpriceAr);
            button_submit.setText(R.string.submitar);
            layout_showCount_ar.setVisibility(View.VISIBLE);
            layout_showCount.setVisibility(View.GONE);
            layout_price_en.setVisibility(View.GONE);
            layout_price_ar.setVisibility(View.VISIBLE);
        }
        // Total was reset to 0 above, so this yields price * 1; for a price of 2.5 the dialog
        // opens showing "2.500 KD"-style output from FormatAmountToString.
        total = total + (voucher.getActualPrice() * count);
        textView_totalprice.setText(Utility.FormatAmountToString(total) + " KD");
        textView_totalprice_ar.setText(Utility.FormatAmountToString(total) + " KD");
        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Count may rise only while it is below the maximum, so it never exceeds
                // getMaximumPurchaseCount.
                if (voucher.getMaximumPurchaseCount() > count) {
                    count++;
                    txt_vouchercount.setText(String.valueOf(count));
                    textView_actualcount.setText(String.valueOf(count));
                    textView_actualcount_ar.setText(String.valueOf(count));
                    // Total is recomputed from scratch rather than added to; with price 2.5 and
                    // maximum 3, the counts 1, 2, 3 give 2.5, 5.0, 7.5 and a fourth tap shows the
                    // warning.
                    total = voucher.getActualPrice() * count;

                    textView_totalprice.setText(Utility.FormatAmountToString(total) + " KD");
                    textView_totalprice_ar.setText(Utility.FormatAmountToString(total) + " KD");
                } else {
                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        textView_warn.setText("Maximum purchase count reached");
                    } else {
                        textView_warn.setText(Utility.getStringVal(context,R.string.maximumcountreachedAr));
                    }
                }
            }
        });
        button_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Count never drops below 1; at 1 the labels are simply re-set.
                if (count > 1) {
                    diff = 0;
                    count--;
                    diff = diff + 1;

                    txt_vouchercount.setText(String.valueOf(count));
                    textView_actualcount.setText(String.valueOf(count));
                    textView_actualcount_ar.setText(String.valueOf(count));
                    // Total is lowered by one unit price per tap; with price 2.5, going from count
                    // 3 (7.5) to 2 gives 5.0, matching price * count.
                    total = total -(voucher.getActualPrice() * diff);
                    textView_totalprice.setText(Utility.FormatAmountToString(total) + " KD");
                    textView_totalprice_ar.setText(Utility.FormatAmountToString(total) + " KD");
                    // The max-count warning is cleared only by a successful decrement.
                    textView_warn.setText("");
                } else {
                    textView_actualcount.setText(String.valueOf(count));
                    textView_actualcount_ar.setText(String.valueOf(count));
                    txt_vouchercount.setText(String.valueOf(count));
                }
            }
        });
        // Submit closes the sheet first, then checks the chosen count and total with the server,
        // or shows the connection error dialog when offline.
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                if (Utility.CheckNetConnection(context)) {
                    MobileHeader mobileHeader = dataBaseHelper.getallheader();
                    // The customer id comes from the stored header and must parse as an int, or
                    // this throws.
                    int customerID = Integer.parseInt(mobileHeader.getHeadercustomerid());
                    Globals.selected_voucherList = voucher;
                    // The request carries the unit price and the chosen count, not the total; the
                    // total goes only into the task.
                    String requestxml= Xmldatas.checkrequestedCards(customerID, Globals.selected_voucherList.getVoucherID(), count, voucher.getActualPrice());
                    Globals.Voucher_count = count;
                    // Globals.Voucher_count was set just above because onPostExecute uses it to
                    // recompute the total if the server changes the price.
                    new CheckRequestedVoucherAsync(count,total).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{requestxml});
                } else {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        });

    }

    /**
     * Asks the user to register; "Yes" navigates to UserFragment and "No" just closes the prompt.
     */
    public void ShowAlertDialogForRegistration(Context paramcontext) {

        final AlertDialog.Builder alBuilder = new AlertDialog.Builder(paramcontext);
        // The Arabic branch runs only when the language matches Globals.Arabic; every other
        // language gets the English text.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)) {
            TextView myMsg = new TextView(paramcontext);
            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
            myMsg.setTextSize(25);
            myMsg.setText("تنبيه");
            alBuilder.setCustomTitle(myMsg);
            alBuilder.setMessage("عذرا ، يرجى التسجيل لاستخدام هذه الخدمة. هل تريد التسجيل الأن ؟");
            alBuilder.setPositiveButton(Html.fromHtml("<font color='#1587ff'><b>"+Utility.getStringVal(paramcontext,R.string.yesarabic)+"</b></font>"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    // Opens UserFragment in the container with an empty argument bundle.
                    Fragment fragment = null;
                    fragment = new UserFragment();

                    final Bundle bundle = new Bundle();
                    final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.container, fragment);
                    fragment.setArguments(bundle);
                    // The fragment is pushed onto the activity's static fragmentStack, so back
                    // navigation handled there can find it.
                    AppcontainerActivity.fragmentStack.push(fragment);
                    // commitAllowingStateLoss commits even if the activity has already saved its
                    // state, at the cost of possibly losing the transaction on restore.
                    ft.commitAllowingStateLoss();
                }
            });
            alBuilder.setNegativeButton(Html.fromHtml("<font color='#1587ff'><b>"+Utility.getStringVal(paramcontext,R.string.noarabic)+"</b></font>"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    // Declining only closes the prompt and leaves the voucher list as it was.
                    paramDialogInterface.dismiss();
                }
            });
            alBuilder.show();
        }else{

            TextView myMsg = new TextView(paramcontext);
            myMsg.setText("Alert");
            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
            myMsg.setTextSize(25);
            alBuilder.setCustomTitle(myMsg);
            alBuilder.setMessage("Sorry,Registration is required to use this service.Do you want to register now ?");
            alBuilder.setPositiveButton(Html.fromHtml("<font color='#1587ff'><b>YES</b></font>"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    Fragment fragment = null;
                    fragment = new UserFragment();

                    final Bundle bundle = new Bundle();
                    final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.container, fragment);
                    fragment.setArguments(bundle);
                    AppcontainerActivity.fragmentStack.push(fragment);
                    ft.commitAllowingStateLoss();
                }
            });
            alBuilder.setNegativeButton(Html.fromHtml("<font color='#1587ff'><b>NO</b></font>"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    paramDialogInterface.dismiss();
                }
            });
            alBuilder.show();
        }
    }
    /**
     * Sends the check-requested-cards XML to the server, then shows a stock or error message, or
     * records the service data and opens SummaryFragment with the total to pay.
     */
    @SuppressLint("StaticFieldLeak")
    private class CheckRequestedVoucherAsync extends AsyncTask<String, String, String> {
        AVLoadingIndicatorDialog progressDialog;
        /**
         * A copy of the total taken at launch; onPostExecute may replace it with a server-priced
         * total and uses this value, not the adapter field, for the summary.
         */
        double total;
        /**
         * The count passed at launch; the stock check below reads the adapter's count field
         * instead.
         */
        int c;
        CheckRequestedVoucherAsync(int c,double total) {
            this.c = c;
            this.total = total;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable loading dialog blocks the screen while the request runs and is
            // dismissed first thing in onPostExecute.
            progressDialog = new AVLoadingIndicatorDialog(context);
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                progressDialog.setMessage("Checking....");
            } else {
                progressDialog.setMessage(Utility.getStringVal(context, R.string.checkingar));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... datas) {
            // The single argument is the XML request body built by Xmldatas.checkrequestedCards,
            // despite its variable name.
            String stringurl = datas[0];
            WebServicehelper webServicehelper = new WebServicehelper();
            // Runs on a pool thread; a null result is treated as a network failure in
            // onPostExecute.
            return webServicehelper.getResponsefromurl(stringurl, Globals.methodes.checkrequest);
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A null response shows the connection error dialog only if the device still reports a
            // connection; otherwise nothing is shown.
            if (s != null) {
                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                CheckRequestedResponseData checkRequestedResponseData = webserviceparser.CheckRequestedVoucherparse();
                // Both flag and code must equal 1 for success; anything else shows the server's
                // description in an alert.
                if ((checkRequestedResponseData.getFlag() == 1) && (checkRequestedResponseData.getCode() == 1)) {
                    // Vouchers of target type 2 skip the stock check; for others, asking for more
                    // than the current stock shows the server's stock description and stops.
                    if ((count > checkRequestedResponseData.getCurrentStock()) && (voucher.getTargetType() != 2)) {
                        Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), checkRequestedResponseData.getStockDesc());
                    } else {
                        // Price status 0 means the server's online price replaces the local one:
                        // the voucher is updated in the database, reloaded by id, and made the
                        // selected voucher.
                        if (checkRequestedResponseData.getActualOnlinePriceStatus() == 0) {
                            voucher.setActualPrice(checkRequestedResponseData.getActualOnlinePrice());
                            int vid = voucher.getVoucherID();
                            dataBaseHelper.updateVouchers(voucher);
                            voucher = dataBaseHelper.getVoucherbyid(vid);
                            // Total is recomputed with the new price; for example, a new price of
                            // 1.5 with Globals.Voucher_count 4 gives 6.0.
                            total = voucher.getActualPrice() * Globals.Voucher_count;
                            Globals.selected_voucherList = voucher;
                        }
                        // The voucher's dashboard service is found again to fill the static
                        // CurrentServiceData that the summary screen reads.
                        DashBoardService temp = new DashBoardService();
                        List<DashBoardService> dashBoardServices = dataBaseHelper.setdatasToDashboard();
                        // If no service matches, CurrentServiceData keeps its earlier values but
                        // the summary still opens below.
                        for (DashBoardService db : dashBoardServices) {
                            if (db.getServiceID() == voucher.getServiceID()) {
                                temp = db;
                                Globals.selected_dashboardservice = temp;
                                CurrentServiceData.setCategoryID(temp.getCategoryID());
                                CurrentServiceData.setClientID(temp.getCompanyID());
                                CurrentServiceData.setDescription(voucher.getVoucherName());
                                CurrentServiceData.setDescriptionAr(voucher.getVoucherNameAlt());
                                CurrentServiceData.setID(temp.getServiceID());
                                CurrentServiceData.setName(temp.getServiceDesc());
                                CurrentServiceData.setNameAr(temp.getServiceDescAlt());
                                CurrentServiceData.setServiceTypeID(temp.getServiceTypeID());
                                CurrentServiceData.setServicesAllowCredit(temp.getAllowCredit());
                                CurrentServiceData.setServicesAllowKNET(temp.getAllowKNET());
                                CurrentServiceData.setServicesCode(temp.getServicesCode());
                                CurrentServiceData.setServicesMinimumKNETAmt(temp.getMinimumKNETAmt());
                                CurrentServiceData.setStartswith("965");
                                CurrentServiceData.setViewOrder(temp.getServiceViewOrder());
                                CurrentServiceData.setAccountNumber("");
                                CurrentServiceData.setEmailID("");
                                CurrentServiceData.setVoucherID(voucher.getVoucherID());
                                CurrentServiceData.setServiceURL(temp.getServiceURL());
                                CurrentServiceData.setPaymentType(0);
                                // TranAmount holds the unit price and Count holds the quantity;
                                // the multiplied total goes separately into Constants.tran_amount
                                // and the "Total" argument.
                                CurrentServiceData.setTranAmount(voucher.getActualPrice());
                                CurrentServiceData.setCount(Globals.Voucher_count);
                            }
                        }
                        // The global transaction amount and the bundle both take this task's
                        // total, which includes any server price change.
                        Constants.tran_amount = total;
                        Fragment mFragment = new SummaryFragment();
                        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.container, mFragment);
                        Bundle bundle = new Bundle();
                        bundle.putDouble("Total", total);
                        mFragment.setArguments(bundle);
                        // SummaryFragment is pushed onto the static fragmentStack and committed
                        // allowing state loss, so the commit succeeds even after the activity has
                        // saved its state.
                        AppcontainerActivity.fragmentStack.push(mFragment);
                        ft.commitAllowingStateLoss();
                    }
                } else {
                    // The server's own description is shown when flag or code is not 1.
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name), checkRequestedResponseData.getDescription());
                }
            } else {
                if (Utility.CheckNetConnection(context)) {
                    new Networksupport(context).showConnectionerrordialog();
                }
            }
        }
    }
}
