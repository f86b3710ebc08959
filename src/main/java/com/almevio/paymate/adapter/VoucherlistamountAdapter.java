/*
 * Shows purchasable vouchers in a list and starts the purchase check for the one the user taps. In
 * grouped mode each row is one voucher type with a two-column grid of that type's vouchers; in
 * flat mode each row is a single voucher card with its price. A tap finds the voucher's dashboard
 * service in the local database and may ask the user to register first. It then either opens a
 * bottom-sheet quantity picker or goes straight to a server stock and price check with a count of
 * 1. CheckRequestedVoucherAsync reads the adapter's shared voucherList, count and total fields, so
 * a click handler must set them before it starts the task. On success the task fills
 * CurrentServiceData and replaces the container with SummaryFragment.
 */
package com.almevio.paymate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.GridView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to list vouchers, either grouped by voucher type (mode 0) or as single cards (mode 1).
 */
public class VoucherlistamountAdapter extends BaseAdapter
{
    /**
     * The voucher being bought. Click handlers assign it before showing the dialog or starting the
     * request, and onPostExecute reads it and may swap it for a copy reloaded from the database.
     * Flat-mode getView also assigns it while binding each card.
     */
    VoucherList voucherList;
    Context context;
    /**
     * 1 selects flat cards built from ChildDt. Any other value groups vouchers by the type ids in
     * voucherListstype.
     */
    int mode;
    Clicklisteners clicklisteners;
    /**
     * Voucher type ids. In grouped mode there is one row per entry, and each entry is matched
     * against getVoucherTypeID of every voucher in ChildDt.
     */
    List<Integer> voucherListstype;
    GridLayout gridlayout;
    GridView gridView_vouchers;
    /**
     * Raw list whose elements are cast to VoucherList wherever they are read.
     */
    List ChildDt;
    FragmentActivity act;
    int row;
    List<VoucherList> vlist;
    /**
     * Quantity being bought. It is shared by the quantity dialog, the direct one-voucher path and
     * the stock check in onPostExecute.
     */
    int count = 0;
    /**
     * Running price for the current purchase. It is passed to SummaryFragment as "Total" and
     * stored in Constants.tran_amount.
     */
    double total;
    /**
     * Number of units taken off by one press of the remove button; it is set to 1 before it is
     * used.
     */
    int diff;
    int mode_checkmax;
    /**
     * Replaced with a new helper on every getView call. The click listeners and the async task use
     * whichever instance was created last.
     */
    DataBaseHelper dataBaseHelper;
    static TextView textView_header,textView;
    static ImageView imageView;



    /**
     * Both lists are stored as given, so later changes to them show up the next time the list is
     * laid out.
     */
    public VoucherlistamountAdapter(Context context, List<Integer> vlistall2, List list,
                                    int mode, FragmentActivity act) {
        this.context = context;
        this.voucherListstype = vlistall2;
        this.ChildDt = list;
        this.mode = mode;
        this.clicklisteners = clicklisteners;
        this.act = act;
        // Every new adapter sets the shared Globals.SMSFlag back to 0.
        Globals.SMSFlag = 0;

    }

    @Override
    public int getCount() {
        // For example, in flat mode with 5 vouchers this returns 5 rows; in grouped mode with type
        // ids [3, 7] it returns 2 rows, however many vouchers each type has.
        if (mode == 1)
            return ChildDt.size();
        else
            return voucherListstype.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns a VoucherList in flat mode and an Integer type id in grouped mode, so callers
        // must know the mode before casting.
        if (mode == 1)
            return ChildDt.get(position);
        else
            return voucherListstype.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the id, so ids are not stable if the lists change.
        return id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The view passed in is never reused: every call inflates a fresh layout, so a grouped row
        // rebuilds its whole grid from ChildDt each time it is shown.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataBaseHelper=new DataBaseHelper(context);
        // Collects the vouchers that matched this row's type. Only the first one is read
        // afterwards, to label the group header.
        vlist=new ArrayList<VoucherList>();
        // Grouped mode: one header per type id, followed by a grid of cells for the matching
        // vouchers.
        if (mode == 0) {
            view = inflater.inflate(R.layout.layout_voucheramountadapter, viewGroup, false);
            textView_header = (TextView) view.findViewById(R.id.textView_header);
            textView_header.setTypeface(Utility.getRobotoFont(context));
            gridlayout = (GridLayout) view.findViewById(R.id.gridlayout);
            gridlayout.setOrientation(GridLayout.HORIZONTAL);
            // With horizontal orientation and two columns, cells fill row by row. The first and
            // second matching vouchers share the first grid row, the third starts the second, and
            // so on.
            gridlayout.setColumnCount(2);
            // Every row scans all of ChildDt, so building the list costs types times vouchers
            // comparisons.
            for (int i = 0; i < ChildDt.size(); i++) {
                final VoucherList voucherList = (VoucherList) ChildDt.get(i);

                // Only vouchers whose type id equals this row's type id get a cell. Vouchers of
                // other types are left for their own rows.
                if (voucherListstype.get(position) == voucherList.getVoucherTypeID()) {
                    View gridviewLayout = inflater.inflate(R.layout.layout_voucherinsidelayout, gridlayout, false);
                    final ImageView imageView = (ImageView) gridviewLayout.findViewById(R.id.imageView_voucherimage);
                    TextView textView = (TextView) gridviewLayout.findViewById(R.id.textView_vouchername);

                    final TextView textView_servicecode=(TextView)gridviewLayout.findViewById(R.id.textView_servicecode);
                    textView_servicecode.setText(voucherList.getVoucherCode());
                    ImageView img_cart=(ImageView)gridviewLayout.findViewById(R.id.img_cart);
                    img_cart.setVisibility(View.VISIBLE);

                    // The click listener reads the voucher back from this tag through findViewById
                    // instead of capturing it, so the tag must stay on the ImageView with id
                    // imageView_voucherimage.
                    imageView.setTag(voucherList);
                    textView.setTag(voucherList);
                    textView.setTypeface(Utility.getRobotoFont(context));
                    textView_servicecode.setTypeface(Utility.getRobotoFont(context));

                    // Any language other than English shows the alternate name.
                    if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                        textView.setText(voucherList.getVoucherName());
                    } else { textView.setText(voucherList.getVoucherNameAlt());}

                     // The image URL is the images base URL, then Globals.VoucherImageCode, then
                     // the voucher id, then ".png". For example, voucher id 42 ends in "42.png".
                     AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages+Globals.VoucherImageCode+voucherList.getVoucherID()+".png",
                            imageView, AppcontainerActivity.options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imgUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imgUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imgUri, View view, Bitmap loadedImage) {
                                    // Only a successful load clears the code text. When a load
                                    // fails or is cancelled, the code stays visible as the label.
                                    imageView.setBackgroundColor(Color.TRANSPARENT);
                                    textView_servicecode.setText("");
                                }

                                @Override
                                public void onLoadingCancelled(String imgUri, View view) {

                                }
                            });

                    // Each tap loads the dashboard services and the stored header from the
                    // database. The services decide whether registration is needed, and the header
                    // supplies the customer id.
                    gridviewLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView imageView = (ImageView) view.findViewById(R.id.imageView_voucherimage);
                            VoucherList voucherList = (VoucherList) imageView.getTag();
                            List<DashBoardService> dashboarditems = dataBaseHelper.setdatasToDashboard();
                            MobileHeader mobileHeader= dataBaseHelper.getallheader();
                            // The first dashboard service whose id matches the voucher's service
                            // id decides what happens; the break statements end the scan there.
                            for (DashBoardService dashboardItem : dashboarditems) {

                                if (voucherList.getServiceID() == dashboardItem.getServiceID()) {
                                    // A service whose Is_required is not "1" can be bought without
                                    // registering.
                                    if(!dashboardItem.getIs_required().equalsIgnoreCase("1")) {
                                        // Stored on the adapter before either path, because the
                                        // dialog's submit handler and onPostExecute work from this
                                        // shared field.
                                        VoucherlistamountAdapter.this.voucherList = voucherList;
                                        // A maximum purchase count of 0 or less makes the tap do
                                        // nothing, but the loop still ends at the break below.
                                        if(voucherList.getMaximumPurchaseCount()>0) {
                                            // Vouchers that allow more than one unit and whose
                                            // target type is not 2 open the quantity picker. Every
                                            // other voucher goes straight to the check with a
                                            // count of 1.
                                            if (voucherList.getTargetType() != 2 && voucherList.getMaximumPurchaseCount() > 1) {
                                                showDialog(voucherList);
                                            } else if (Utility.CheckNetConnection(context)) {
                                                // The direct path buys exactly one unit, so the
                                                // total is just the unit price.
                                                total = voucherList.getActualPrice() * 1.0;
                                                // The header's customer id must be numeric text,
                                                // because parseInt throws otherwise.
                                                int customerid = Integer.parseInt(mobileHeader.getHeadercustomerid());
                                                Globals.selected_voucherList=voucherList;
                                                // onPostExecute multiplies any refreshed price by
                                                // Globals.Voucher_count, so it must be set before
                                                // the task starts.
                                                Globals.Voucher_count = 1;
                                                count = 1;
                                                String requestxml = Xmldatas.checkrequestedCards(customerid, voucherList.getVoucherID(),count,voucherList.getActualPrice());
                                                // The thread pool executor lets this request run
                                                // alongside other AsyncTasks instead of waiting
                                                // behind them in the serial queue.
                                                new CheckRequestedVoucherAsync(count).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{requestxml});

                                            } else {
                                                Networksupport networksupport = new Networksupport(context);
                                                networksupport.showConnectionerrordialog();
                                            }
                                        }
                                        break;
                                    }
                                    else if(dashboardItem.getIs_required().equalsIgnoreCase("1")){
                                        if (!  mobileHeader.is_Registered()){
                                            // An unregistered user gets the registration prompt,
                                            // and the break below ends the scan.
                                            ShowAlertDialogForRegistration(context);
                                        } else {
                                            VoucherlistamountAdapter.this.voucherList = voucherList;
                                            // Unlike the branch above, a voucher with no purchase
                                            // allowance moves on to the next dashboard service. A
                                            // later service with the same id could then handle it.
                                            if(voucherList.getMaximumPurchaseCount()<=0) {
                                                continue;
                                            }
                                            if (voucherList.getTargetType() != 2 && voucherList.getMaximumPurchaseCount() > 1) {
                                                showDialog(voucherList);
                                            } else if (Utility.CheckNetConnection(context)) {
                                                total = voucherList.getActualPrice() * 1.0;
                                                int customerid = Integer.parseInt( mobileHeader.getHeadercustomerid());
                                                Globals.selected_voucherList = voucherList;
                                                Globals.Voucher_count = 1;
                                                count = 1;
                                                String requestxml = Xmldatas.checkrequestedCards(customerid, voucherList.getVoucherID(),count,voucherList.getActualPrice());
                                                new CheckRequestedVoucherAsync(count).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{requestxml});
                                            } else {
                                                Networksupport networksupport = new Networksupport(context);
                                                networksupport.showConnectionerrordialog();
                                            }
                                        }break;
                                    }
                                }
                            }
                        }
                    });

                    // The cell is added to this row's grid.
                    gridlayout.addView(gridviewLayout);
                    vlist.add(voucherList);
                }
            }
            // The header shows the type name of the first voucher that matched, in English or the
            // alternate language.
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                textView_header.setText(vlist.get(0).getVoucherTypeName());
            } else {
                textView_header.setText(vlist.get(0).getVoucherTypeNameAlt());
            }
        } else {


            // Flat mode: one card per voucher, showing its name, image and price.
            view = inflater.inflate(R.layout.layout_vouchercard, viewGroup, false);


            final ImageView imageView = (ImageView) view.findViewById(R.id.imageView_voucherimage);
            TextView textView = (TextView) view.findViewById(R.id.textView_vouchername);
            TextView textView_amount = (TextView) view.findViewById(R.id.textView_voucheramount);
            final TextView textView_amount2 = (TextView) view.findViewById(R.id.textView_amount);
            textView.setTypeface(Utility.getRobotoFont(context));
            textView_amount.setTypeface(Utility.getRobotoFont(context));

            // Binding a card also writes the shared voucherList field. The click handler
            // overwrites it again with the tapped card's own voucher.
            voucherList = (VoucherList) ChildDt.get(position);
            // The plain name fills the image area until the image loads, and is cleared in
            // onLoadingComplete.
            textView_amount2.setText(voucherList.getVoucherName());
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                textView.setText(voucherList.getVoucherName());
            } else {
                textView.setText(voucherList.getVoucherNameAlt());
            }

            textView_amount2.setTypeface(Utility.getRobotoFont(context));
            ImageView img_cart = (ImageView) view.findViewById(R.id.img_cart);
            img_cart.setVisibility(View.VISIBLE);
            // The amount text is the formatted actual price followed by " KD".
            textView_amount.setText(Utility.FormatAmountToString(voucherList.getActualPrice()) + " KD");
            textView_amount.setTypeface(Utility.getRobotoFont(context));

            imageView.setTag(voucherList);

            AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages+Globals.VoucherImageCode+voucherList.getVoucherID()+".png",
                    imageView, AppcontainerActivity.options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imgUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imgUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imgUri, View view, Bitmap loadedImage) {
                            textView_amount2.setText("");
                            imageView.setBackgroundColor(Color.TRANSPARENT);
                        }

                        @Override
                        public void onLoadingCancelled(String imgUri, View view) {

                        }
                    });



            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageView_voucherimage);
                    VoucherList voucherList = (VoucherList) imageView.getTag();
                    // Here the shared field is set before any check, so it holds the tapped
                    // voucher even when the registration prompt is shown instead.
                    VoucherlistamountAdapter.this.voucherList = voucherList;
                    List<DashBoardService> dashboarditems = dataBaseHelper.setdatasToDashboard();
                    MobileHeader mobileHeader= dataBaseHelper.getallheader();
                    for (DashBoardService dashboardItem : dashboarditems) {

                        // Only the first matching dashboard service is used, because of the break
                        // after the checks.
                        if (voucherList.getServiceID() == dashboardItem.getServiceID())
                        {
                            // Is_required equal to "1" means the user must be registered before
                            // the purchase rules below apply.
                            if(dashboardItem.getIs_required().equalsIgnoreCase("1")) {
                                if (!  mobileHeader.is_Registered()){
                                    ShowAlertDialogForRegistration(context);
                                }else{
                                    // The same rules as in grouped mode apply: no allowance does
                                    // nothing, multi-unit vouchers whose target type is not 2 open
                                    // the picker, and all others go straight to a one-unit check.
                                    if(voucherList.getMaximumPurchaseCount()>0) {
                                        if (voucherList.getTargetType() != 2 && voucherList.getMaximumPurchaseCount() > 1) {
                                            showDialog(voucherList);
                                        } else if (Utility.CheckNetConnection(context)) {
                                            total = voucherList.getActualPrice() * 1.0;
                                            int customerid = Integer.parseInt( mobileHeader.getHeadercustomerid());
                                            Globals.selected_voucherList = voucherList;
                                            Globals.Voucher_count = 1;
                                            count = 1;
                                            String requestxml = Xmldatas.checkrequestedCards(customerid, voucherList.getVoucherID(),count,voucherList.getActualPrice());
                                            new CheckRequestedVoucherAsync(count).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{requestxml});
                                        } else {
                                            Networksupport networksupport = new Networksupport(context);
                                            networksupport.showConnectionerrordialog();
                                        }
                                    }
                                }
                            }
                            else{
                                // Services that need no registration go straight to the purchase
                                // rules.
                                if(voucherList.getMaximumPurchaseCount()>0) {
                                    if (voucherList.getTargetType() != 2 && voucherList.getMaximumPurchaseCount() > 1) {
                                        showDialog(voucherList);
                                    } else if (Utility.CheckNetConnection(context)) {
                                        total = voucherList.getActualPrice() * 1.0;
                                        int customerid = Integer.parseInt( mobileHeader.getHeadercustomerid());
                                        Globals.selected_voucherList = voucherList;
                                        Globals.Voucher_count = 1;
                                        count = 1;
                                        String requestxml = Xmldatas.checkrequestedCards(customerid, voucherList.getVoucherID(),count,voucherList.getActualPrice());
                                        new CheckRequestedVoucherAsync(count).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{requestxml});
                                    } else {
                                        Networksupport networksupport = new Networksupport(context);
                                        networksupport.showConnectionerrordialog();
                                    }
                                }
                            }
                            // Ends the scan after the first service that matches, whatever branch
                            // was taken.
                            break;
                        }

                    }

                }
            });
        }
        // Returns the freshly inflated row. The view passed in is never returned.
        return view;
    }

    /**
     * Opens a bottom-sheet quantity picker for one voucher. It starts at a count of 1 and the unit
     * price, and the add and remove buttons change count and total between 1 and the voucher's
     * maximum purchase count. Submit closes the sheet and starts the stock check with the chosen
     * count.
     */
    public void showDialog(final VoucherList voucherList) {
        // Resets the shared purchase state so nothing left from an earlier dialog or tap carries
        // over.
        count = 1;
        total = 0;
        diff = 0;
        mode_checkmax = 0;

        LayoutInflater layoutInflater = ((Activity)context).getLayoutInflater();
        // Inflated without a parent because the dialog supplies the window it is shown in.
        final View view = layoutInflater.inflate(R.layout.layout_vouchercount, null);
        final ImageView imageView_voucherimage = (ImageView) view.findViewById(R.id.imageView_voucherimage);
        final TextView textView_servic=(TextView)view.findViewById(R.id.textView_servicecode);
        textView_servic.setText(voucherList.getVoucherName());
        textView_servic.setTypeface(Utility.getRobotoFont(context));
        // The image is hidden and the voucher name stands in for it until the image loads;
        // onLoadingComplete swaps them.
        imageView_voucherimage.setVisibility(View.GONE);
                imageView_voucherimage.setBackgroundColor(Color.TRANSPARENT);
        final LinearLayout layout_showCount=(LinearLayout)view.findViewById(R.id.layout_showCount);
        final LinearLayout layout_showCount_ar=(LinearLayout)view.findViewById(R.id.layout_showCount_ar);
        final LinearLayout layout_price_en=(LinearLayout)view.findViewById(R.id.layout_price_en);
        final LinearLayout layout_price_ar=(LinearLayout)view.findViewById(R.id.layout_price_ar);
        final TextView txtcolon1=(TextView)view.findViewById(R.id.txtcolon1);
        final TextView txtcolon3=(TextView)view.findViewById(R.id.txtcolon3);
        final TextView txtcolon4=(TextView)view.findViewById(R.id.txtcolon4);
        txtcolon4.setTypeface(Utility.getRobotoFont(context));
        txtcolon3.setTypeface(Utility.getRobotoFont(context));
        txtcolon1.setTypeface(Utility.getRobotoFont(context));

        final TextView textView_actualcount_ar=(TextView)view.findViewById(R.id.textView_actualcount_ar);
        final TextView textView_totalprice_ar=(TextView)view.findViewById(R.id.textView_totalprice_ar);
        final TextView txt_countar=(TextView)view.findViewById(R.id.textView_count_ar);
        final TextView txt_countprice=(TextView)view.findViewById(R.id.textView_totalpricetxt_ar);
        txt_countar.setTypeface(Utility.getRobotoFont(context));
        txt_countprice.setTypeface(Utility.getRobotoFont(context));

         AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages+Globals.VoucherImageCode+voucherList.getVoucherID()+".png",
                imageView_voucherimage, AppcontainerActivity.options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        textView_servic.setVisibility(View.GONE);
                        imageView_voucherimage.setBackgroundColor(Color.TRANSPARENT);
                        imageView_voucherimage.setVisibility(View.VISIBLE);
                        imageView_voucherimage.setBackgroundColor(Color.TRANSPARENT);
                    }


                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

        final TextView textView_vouchername = (TextView) view.findViewById(R.id.textView_vouchername);
        final TextView textView_actualcount = (TextView) view.findViewById(R.id.textView_actualcount);
        textView_actualcount.setTypeface(Utility.getRobotoFont(context));
        textView_vouchername.setTypeface(Utility.getRobotoFont(context));


        final TextView txt_vouchercount = (TextView) view.findViewById(R.id.txt_vouchercount);
        txt_vouchercount.setText(String.valueOf(count));
        textView_actualcount.setText(String.valueOf(count));
        textView_actualcount_ar.setText(String.valueOf(count));
        // The voucher description is shown in the name field, not the voucher name.
        textView_vouchername.setText(voucherList.getVoucherDesc());

        LinearLayout layout_increment=(LinearLayout)view.findViewById(R.id.layout_increment);
        // Target type 2 hides the add and remove controls. Callers in this class only open the
        // dialog when the target type is not 2, so for them the controls stay visible.
        if(voucherList.getTargetType()==2){
            layout_increment.setVisibility(View.GONE);
        }else{
            layout_increment.setVisibility(View.VISIBLE);
        }

        Button button_add = (Button) view.findViewById(R.id.button_add);
        Button button_remove = (Button) view.findViewById(R.id.button_remove);
        TextView textView_count = (TextView) view.findViewById(R.id.textView_count);
        final TextView textView_warn=(TextView)view.findViewById(R.id.textView_warn);

        final Button button_submit = (Button) view.findViewById(R.id.button_submit);
        final TextView txt_pricetxt=(TextView)view.findViewById(R.id.textView_totalpricetxt);
        final TextView txt_totalprice=(TextView)view.findViewById(R.id.textView_totalprice);
        textView_count.setTypeface(Utility.getRobotoFont(context));
        textView_warn.setTypeface(Utility.getRobotoFont(context));
        txt_pricetxt.setTypeface(Utility.getRobotoFont(context));
        txt_totalprice.setTypeface(Utility.getRobotoFont(context));
        button_submit.setTypeface(Utility.getRobotoFont(context));


        // Full width and bottom gravity make the dialog look like a bottom sheet. It is shown
        // before its texts are set, and those texts are filled in just after.
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // English shows the English count and price rows and hides the alternate-language ones.
        // Any other language does the opposite.
        if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
            textView_count.setText("Count");
            txt_pricetxt.setText("Total Price");
            button_submit.setText(R.string.submit);

            layout_showCount_ar .setVisibility(View.GONE);
            layout_showCount .setVisibility(View.VISIBLE);
            layout_price_en.setVisibility(View.VISIBLE);
            layout_price_ar.setVisibility(View.GONE);

        }else{
            textView_count.setText(R.string.countar);
            txt_pricetxt.setText(R.string.totalpriceAr);
            button_submit.setText(R.string.submitar);

            layout_showCount_ar .setVisibility(View.VISIBLE);
            layout_showCount .setVisibility(View.GONE);
            layout_price_en.setVisibility(View.GONE);
            layout_price_ar.setVisibility(View.VISIBLE);
        }
        // total was just reset to 0 and count to 1, so this is the unit price. For example, a
        // price of 2.5 gives a total of 2.5.
        total = total + voucherList.getActualPrice() * count;
        txt_totalprice.setText(Utility.FormatAmountToString(total) + " KD");
        textView_totalprice_ar.setText(Utility.FormatAmountToString(total) + " KD");


        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add stops at the maximum purchase count. With a maximum of 3, two presses take
                // the count from 1 to 3, and a third press only shows the warning.
                if (voucherList.getMaximumPurchaseCount() > count) {
                    count++;
                    txt_vouchercount.setText(String.valueOf(count));
                    textView_actualcount.setText(String.valueOf(count));
                    textView_actualcount_ar.setText(String.valueOf(count));

                    // The total is recomputed from scratch after an add. For example, a price of
                    // 2.5 and a count of 3 gives 7.5.
                    total = voucherList.getActualPrice() * count;
                    txt_totalprice.setText(Utility.FormatAmountToString(total) + " KD");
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
            public void onClick(View view) {
                // Remove never goes below 1. At 1 it only redraws the current count.
                if (count > 1) {
                    diff = 0;
                    count--;
                    diff++;
                    txt_vouchercount.setText(String.valueOf(count));
                    textView_actualcount.setText(String.valueOf(count));
                    textView_actualcount_ar.setText(String.valueOf(count));
                    // One unit price is subtracted. For example, a count of 3 and a total of 7.5
                    // at a price of 2.5 becomes a count of 2 and a total of 5.0.
                    total = total - diff * voucherList.getActualPrice();
                    txt_totalprice.setText(Utility.FormatAmountToString(total) + " KD");
                    textView_totalprice_ar.setText(Utility.FormatAmountToString(total) + " KD");
                    // Clears any maximum-count warning, since the count is now below the maximum.
                    textView_warn.setText("");
                } else {
                    textView_actualcount.setText(String.valueOf(count));
                    textView_actualcount_ar.setText(String.valueOf(count));
                    txt_vouchercount.setText(String.valueOf(count));

                }

            }

        });


        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed first, so the user sees the progress dialog or the
                // connection error instead.
                mBottomSheetDialog.dismiss();

                if (Utility.CheckNetConnection(context)) {

                    // The customer id is read from the stored header at submit time and must be
                    // numeric text.
                    int customerid = Integer.parseInt(dataBaseHelper.getallheader().getHeadercustomerid());
                    Globals.selected_voucherList = voucherList;
                    String requestxml = Xmldatas.checkrequestedCards(customerid, voucherList.getVoucherID(),count,voucherList.getActualPrice());
                    // Sets the chosen count for onPostExecute, which uses it to recompute the
                    // total when the server sends a new price.
                    Globals.Voucher_count = count;
                    new CheckRequestedVoucherAsync(count).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{requestxml});

                } else {
                    Networksupport networksupport = new Networksupport(context);
                    networksupport.showConnectionerrordialog();
                }

            }
        });

    }
    /**
     * Shows a Yes/No prompt asking the user to register. Yes replaces the main container with
     * UserFragment, and No just closes the prompt.
     */
    public void ShowAlertDialogForRegistration(final Context context){
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        // Takes the language from Globals.SelectedLanguage, while the rest of this class checks
        // Globals.AuthHeaderVariables.Language.
        if (Globals.SelectedLanguage == Globals.Languages.Arabic) {
            TextView myMsg = new TextView(context);
            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
            myMsg.setTextSize(25);
            myMsg.setText("تنبيه");

            adb.setCustomTitle(myMsg);
            adb.setMessage("عذرا، يرجى التسجيل لإستخدام هذه الخدمة. هل تريد التسجيل الأن ؟");
            // The button labels are built as HTML so they are drawn bold in a fixed blue.
            adb.setPositiveButton(Html.fromHtml("<font color='#1587ff'><b>" + Utility.getStringVal(context, R.string.yesarabic) + "</b></font>"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Fragment fragment = new UserFragment();

                            Bundle b = new Bundle();

                            // Uses the activity passed to the constructor, not the context,
                            // because a fragment transaction needs the FragmentActivity's manager.
                            FragmentTransaction fragmentTransaction = act.getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.container, fragment);
                            fragment.setArguments(b);
                            // The fragment is pushed onto the activity's shared fragmentStack in
                            // the same step as the transaction, so the stack and the container
                            // stay in step.
                            AppcontainerActivity.fragmentStack.push(fragment);
                            // commitAllowingStateLoss lets the switch go ahead even after the
                            // activity has saved its state, though the change can then be lost if
                            // that state is restored.
                            fragmentTransaction.commitAllowingStateLoss();

                        }
                    });
            adb.setNegativeButton(Html.fromHtml("<font color='#1587ff'><b>" + Utility.getStringVal(context, R.string.noarabic) + "</b></font>"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No just closes the prompt and leaves the voucher list as it was.
                            dialog.dismiss();
                        }
                    });

            adb.show();

        } else {
            // The English branch builds the same prompt with English text and goes to the same
            // UserFragment.
            TextView myMsg = new TextView(context);
            myMsg.setText("Alert");
            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
            myMsg.setTextSize(25);
            adb.setCustomTitle(myMsg);
            adb.setMessage("Sorry,Registration is required to use this service.Do you want to register now ?");
            adb.setPositiveButton(Html.fromHtml("<font color='#1587ff'><b>" + "YES" + "</b></font>"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Fragment fragment = new UserFragment();

                            Bundle b = new Bundle();

                            FragmentTransaction fragmentTransaction = act.getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.container, fragment);
                            fragment.setArguments(b);
                            AppcontainerActivity.fragmentStack.push(fragment);
                            fragmentTransaction.commitAllowingStateLoss();

                        }
                    });
            adb.setNegativeButton(Html.fromHtml("<font color='#1587ff'><b>" + "NO" + "</b></font>"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            adb.show();
        }
    }

    /**
     * Sends the request built by Xmldatas.checkrequestedCards in the background and handles the
     * reply on the UI thread. It reads and updates the outer adapter's voucherList, count and
     * total. The inner class holds a reference to the adapter, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private class CheckRequestedVoucherAsync extends AsyncTask<String, String, String> {

        AVLoadingIndicatorDialog progressDialog;

        /**
         * The count given at launch. onPostExecute compares the adapter's count field against
         * stock instead.
         */
        int cnt;

        CheckRequestedVoucherAsync(int cnt) {
            this.cnt = cnt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {

                progressDialog = new AVLoadingIndicatorDialog(context);

                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {

                    progressDialog.setMessage("Checking....");
                } else {
                    progressDialog.setMessage(Utility.getStringVal(context,R.string.checkingar));
                }
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {

            String myresponse = null;
            try {
                WebServicehelper webServicehelper = new WebServicehelper();

                myresponse = webServicehelper.getResponsefromurl(params[0], Globals.methodes.checkrequest);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return myresponse;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is closed before anything else, whether the request worked or
            // not.
            progressDialog.dismiss();
            if (s != null) {
                Webserviceparser webserviceparser = new Webserviceparser(s, context);
                CheckRequestedResponseData crd = webserviceparser.CheckRequestedVoucherparse();


                // Only a flag of 1 and a code of 1 together count as success. Anything else shows
                // the server's description in an alert.
                if (crd.getFlag() == 1 && crd.getCode() == 1) {

                    // Target type 2 skips the stock check. Otherwise, for example, a count of 4
                    // against a current stock of 3 shows the server's stock message and stops
                    // there.
                    if (count> crd.getCurrentStock()&& voucherList.getTargetType()!=2) {
                        String stockmsg = crd.getStockDesc();
                        Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name),stockmsg);
                    } else {
                        // A price status of 0 means the server's online price replaces the local
                        // one before the summary is shown.
                        if (crd.getActualOnlinePriceStatus() == 0) {
                            voucherList.setActualPrice(crd.getActualOnlinePrice());
                            int voucherid = voucherList.getVoucherID();
                         // The new price is saved, and the voucher is reloaded by id so the shared
                         // field and Globals.selected_voucherList hold the stored copy.
                         dataBaseHelper.updateVouchers(voucherList);
                            voucherList = dataBaseHelper.getVoucherbyid(voucherid);
                            // The total is recomputed from the refreshed price. For example, 2
                            // vouchers at a new price of 5 give 10.
                            total = voucherList.getActualPrice() * Globals.Voucher_count;
                            Globals.selected_voucherList = voucherList;
                        }
                        // Stays an empty DashBoardService when no dashboard service matches. In
                        // that case CurrentServiceData is left unchanged, but the summary still
                        // opens.
                        DashBoardService dashBoardService=new DashBoardService();
                        List<DashBoardService> dashboarditems = dataBaseHelper.setdatasToDashboard();
                        // There is no break, so if several dashboard services share the voucher's
                        // service id, the last one's values are kept.
                        for (DashBoardService dashboardItem : dashboarditems)
                        {
                            if(dashboardItem.getServiceID()==voucherList.getServiceID())
                            {
                                dashBoardService=dashboardItem;
                                Globals.selected_dashboardservice=dashboardItem;

                                CurrentServiceData.setCategoryID(dashboardItem.getCategoryID());
                                CurrentServiceData.setClientID(dashboardItem.getCompanyID());
                                CurrentServiceData.setDescription(voucherList.getVoucherName());
                                CurrentServiceData.setDescriptionAr(voucherList.getVoucherNameAlt());
                                CurrentServiceData.setID(dashboardItem.getServiceID());
                                CurrentServiceData.setName(dashboardItem.getServiceDesc());
                                CurrentServiceData.setNameAr(dashboardItem.getServiceDescAlt());
                                CurrentServiceData.setServiceTypeID(dashboardItem.getServiceTypeID());
                                CurrentServiceData.setServicesAllowCredit(dashboardItem.getAllowCredit());
                                CurrentServiceData.setServicesAllowKNET(dashboardItem.getAllowKNET());
                                CurrentServiceData.setServicesCode(dashboardItem.getServicesCode());
                                CurrentServiceData.setServicesMinimumKNETAmt(dashboardItem.getMinimumKNETAmt());
                                CurrentServiceData.setStartswith("965");
                                CurrentServiceData.setViewOrder(dashboardItem.getServiceViewOrder());

                                CurrentServiceData.setAccountNumber("");
                                CurrentServiceData.setEmailID("");
                                CurrentServiceData.setVoucherID(voucherList.getVoucherID());
                                CurrentServiceData.setVouchertypeid(voucherList.getVoucherTypeID());
                                // dashBoardService was just set to dashboardItem, so this is the
                                // URL of the matching service.
                                CurrentServiceData.setServiceURL(dashBoardService.getServiceURL());

                                CurrentServiceData.setPaymentType(0);
                                // The transaction amount is the unit price, and the quantity is
                                // stored separately as the count.
                                CurrentServiceData.setTranAmount(voucherList.getActualPrice());

                                CurrentServiceData.setCount(Globals.Voucher_count);

                            }
                        }


                        // The total passed on is price times count. It comes from the click path,
                        // the dialog, or the recompute above after a price change.
                        Constants.tran_amount=total;
                        // The summary replaces the container and is pushed onto the shared
                        // fragment stack, with the total passed as the "Total" argument.
                        Fragment fragment = new SummaryFragment();
                        FragmentTransaction fragmentTransaction = act.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, fragment);
                        Bundle bundle = new Bundle();
                        bundle.putDouble("Total", total);
                        fragment.setArguments(bundle);
                        AppcontainerActivity.fragmentStack.push(fragment);
                        fragmentTransaction.commitAllowingStateLoss();

                    }

                } else {
                    // A failed check shows the server's description under the app name.
                    Utility.showAlertDialog(context, Utility.getStringVal(context, R.string.app_name),crd.getDescription() );

                }


            } else {
                // A null response shows the connection error only if the device reports a
                // connection; otherwise nothing is shown.
                if (Utility.CheckNetConnection(context)) {
                    Networksupport networksupport = new Networksupport(context);
                    networksupport.showConnectionerrordialog();

                }
            }
        }

    }
}
