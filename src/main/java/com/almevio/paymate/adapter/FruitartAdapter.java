/*
 * Builds the rows of a list of purchasable items and handles what happens when a row is used. Each
 * row shows an image, a name in the current language, a price in KD, and optional home-delivery
 * and description icons. Tapping a row opens a bottom-sheet dialog where the user picks a
 * quantity. The click handlers of every row share the adapter fields count and total: each dialog
 * resets them when it opens, and its add and remove buttons then change them. On submit, the item
 * and the matching dashboard service are copied into the global Globals and CurrentServiceData
 * state, Constants.tran_amount takes the total, and a SummaryFragment that receives the total
 * replaces the container and is pushed onto AppcontainerActivity's fragment stack.
 */
package com.almevio.paymate.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevio.paymate.Imagewidget.TooltipWindow;
import com.almevio.paymate.Imagewidget.Zoomableimageview;
import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.activities.ImagezoomActivity;
import com.almevio.paymate.database.DataBaseHelper;
import com.almevio.paymate.entities.CurrentServiceData;
import com.almevio.paymate.entities.DashBoardService;
import com.almevio.paymate.entities.Fruitart;
import com.almevio.paymate.fragments.SummaryFragment;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FruitartAdapter extends BaseAdapter {

    /**
     * Used to inflate views, load fonts and build tooltips. The click handlers also cast it to
     * Activity to get a layout inflater, so it must be an Activity by the time a row is tapped.
     */
    Context context;
    List<Fruitart> fruitarts;
    /**
     * Created once per adapter. It is read only on submit, to find the dashboard service whose ID
     * matches the chosen item's service ID.
     */
    DataBaseHelper dataBaseHelper;
    /**
     * Supplies the fragment manager for the summary screen and the source activity for the
     * shared-element zoom transition.
     */
    FragmentActivity fragmentActivity;
    /**
     * Quantity chosen in the open dialog. It is one field for the whole adapter, not one per row,
     * and it is reset to 1 each time a dialog opens.
     */
    int  count;
    /**
     * total is the dialog's running price in KD. diff is the number of units a single remove press
     * takes off, and it is always 1.00 when it is used.
     */
    double total=0.00,diff=0.00;
    public FruitartAdapter(Context context, List<Fruitart> fruitarts, FragmentActivity fragmentActivity) {
        this.context=context;
        this.fruitarts=fruitarts;
        dataBaseHelper = new DataBaseHelper(context);
        this.fragmentActivity = fragmentActivity;


    }

    @Override
    public int getCount() {
        return fruitarts.size();
    }

    @Override
    public Object getItem(int position) {
        return fruitarts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Fruitart fruitart=fruitarts.get(position);
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row and binds it from scratch, so no view state from earlier
        // rows carries over.
        View view = inflater.inflate(R.layout.layout_fruitartadapter,parent,false);
        final ImageView imageView=(ImageView)view.findViewById(R.id.imageView_fruitimage);
        final ImageView img_home=(ImageView)view.findViewById(R.id.img_home);
        final ImageView img_more=(ImageView)view.findViewById(R.id.img_more);
        final TextView textView_description=(TextView)view.findViewById(R.id.textView_description);
        // The description icon and text show only when both language descriptions are non-empty.
        // If either one is empty, both views are removed from the layout.
        if(fruitart.getDescription1().equals("") || fruitart.getDescription2().equals("")){
            img_more.setVisibility(View.GONE);
            textView_description.setVisibility(View.GONE);

        }
        // A value of 0 means no home delivery. INVISIBLE keeps the icon's space, so the rest of
        // the row stays aligned whether or not the icon is shown.
        if (fruitart.getIsHomeDeliveryAvailable() == 0) {
            img_home.setVisibility(View.INVISIBLE);
        }
        else{
            img_home.setVisibility(View.VISIBLE);
        }
        // English uses description1 and any other language uses description2. Names follow the
        // same switch below, with getName and getNameAlt.
        if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
            textView_description.setText(fruitart.getDescription1());
        }
        else{
            textView_description.setText(fruitart.getDescription2());
        }
        // Returning true consumes the touch, so touching this icon shows the tooltip without
        // triggering the row's click listener. Only the press shows it, once per touch.
        img_home.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
                // The second constructor argument selects the tooltip kind: 0 for the
                // home-delivery hint, 1 for the description popup below.
                TooltipWindow homeDeliveryTooltip = new TooltipWindow(context, 0);
                homeDeliveryTooltip.showTooltip(img_home);
                return true;
            }
        });

        // Touch handling works like the home icon above, but this popup shows the full description
        // in the current language.
        img_more.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
                TooltipWindow moreTooltip = new TooltipWindow(context, 1);
                if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
                    moreTooltip.showMoreContent(img_more, fruitart.getDescription1());
                }
                else{
                    moreTooltip.showMoreContent(img_more, fruitart.getDescription2());
                }
                return true;
            }
        });


        final TextView namefruit=(TextView)view.findViewById(R.id.textView_artname);
        final TextView costfruit=(TextView)view.findViewById(R.id.textView_artamount);
        TextView placeholder=(TextView)view.findViewById(R.id.textView_amount);
        if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)){
            namefruit.setText(fruitarts.get(position).getName());
        }
        else{
            namefruit.setText(fruitarts.get(position).getNameAlt());
        }
        // placeholder shows the item name as a placeholder while the image loads. It is hidden only when
        // loading completes, so it stays visible on failure or cancel.
        placeholder.setText(fruitart.getName());
        // The cost is stored as a string and parsed here, so a non-numeric value throws
        // NumberFormatException. For example, "2.5" parses to 2.5 and is shown as the text from
        // Utility.FormatAmountToString followed by " KD".
        double fruitcost = Double.parseDouble(fruitart.getCost());
        costfruit.setText(Utility.FormatAmountToString(fruitcost)+" KD");

        // The image URL is the app image base, then "MiscServiceImages/", then the item ID, then
        // ".jpg". For ID 12 it ends in "MiscServiceImages/12.jpg". The zoom view and the quantity
        // dialog build the same URL.
        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + "MiscServiceImages/" + fruitarts.get(position).getId() + ".jpg", imageView, AppcontainerActivity.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        // Tapping the image opens a zoomed view of it. On Lollipop and later, ImagezoomActivity
        // starts with the item ID under "Fruit" and a shared-element transition named "profile".
        // Earlier versions show the image in a full-screen dialog instead.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Intent imgintent = new Intent(context, ImagezoomActivity.class);
                        imgintent.putExtra("Fruit", fruitart.getId());
                        ActivityOptionsCompat imgoptions = ActivityOptionsCompat.
                                makeSceneTransitionAnimation(fragmentActivity, imageView, "profile");
                        // start the new activity
                        context.startActivity(imgintent, imgoptions.toBundle());

                    } else {
                        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                        View zoomView = layoutInflater.inflate(R.layout.layout_imagezoom, null);
                        Zoomableimageview image = (Zoomableimageview) zoomView.findViewById(R.id.imageview);
                        AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + "MiscServiceImages/" + fruitart.getId() + ".jpg", image, AppcontainerActivity.options);

                        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
                        mBottomSheetDialog.setContentView(zoomView);
                        mBottomSheetDialog.setCancelable(true);
                        // MATCH_PARENT in both directions makes this dialog fill the screen,
                        // unlike the quantity dialog, which wraps its height.
                        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                        mBottomSheetDialog.show();
                    }
                }

        });
        // Tapping anywhere else on the row opens the quantity dialog. Its layout file is chosen by
        // language.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View innerView;
                if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                     innerView= ((Activity) context).getLayoutInflater().inflate(R.layout.layout_fruitcounter, null);
                }
                else{
                    innerView= ((Activity) context).getLayoutInflater().inflate(R.layout.layout_fruitcounter_ar, null);
                }
                // Each time the dialog opens, the shared count is reset to 1 and total to 0, and
                // Globals.Voucher_count is kept equal to count. A quantity from a previously
                // opened dialog therefore never carries over.
                count = 1;
                Globals.Voucher_count = count;
                total = 0.00;
                double fruitcost = Double.parseDouble(fruitart.getCost());
                ImageView imageView_fruitart=(ImageView)innerView.findViewById(R.id.imageView_fruitart);
                final TextView textView_servicecode = (TextView) innerView.findViewById(R.id.textView_servicecode);
                final TextView textView_vouchercount = (TextView) innerView.findViewById(R.id.txt_vouchercount);
                final Button button_remove = (Button) innerView.findViewById(R.id.button_remove);


                Button button_add = (Button) innerView.findViewById(R.id.button_add);
                TextView textView_fruitname = (TextView) innerView.findViewById(R.id.textView_fruitname);
                TextView textView_count = (TextView) innerView.findViewById(R.id.textView_count);
                final TextView textView_colon1 = (TextView) innerView.findViewById(R.id.txtcolon1);
                final TextView textView_actualcount = (TextView) innerView.findViewById(R.id.textView_actualcount);
                TextView textView_totalpricetxt = (TextView) innerView.findViewById(R.id.textView_totalpricetxt);
                final TextView textView_colon3 = (TextView) innerView.findViewById(R.id.txtcolon3);
                final TextView textView_fruitcount = (TextView) innerView.findViewById(R.id.txt_fruitcount);
                final TextView textView_totalprice = (TextView) innerView.findViewById(R.id.textView_totalprice);
                final TextView textView_warn = (TextView) innerView.findViewById(R.id.textView_warn);
                final Button button_submit = (Button) innerView.findViewById(R.id.button_submit);

                textView_servicecode.setTypeface(Utility.getRobotoFont(context));

                textView_colon3.setTypeface(Utility.getRobotoFont(context));
                textView_fruitcount.setTypeface(Utility.getRobotoFont(context));

                textView_colon1.setTypeface(Utility.getRobotoFont(context));
                button_remove.setTypeface(Utility.getRobotoFont(context));

                button_add.setTypeface(Utility.getRobotoFont(context));
                textView_fruitname.setTypeface(Utility.getRobotoFont(context));
                textView_count.setTypeface(Utility.getRobotoFont(context));
                textView_actualcount.setTypeface(Utility.getRobotoFont(context));
                textView_totalpricetxt.setTypeface(Utility.getRobotoFont(context));
                textView_totalprice.setTypeface(Utility.getRobotoFont(context));
                textView_warn.setTypeface(Utility.getRobotoFont(context));
                button_submit.setTypeface(Utility.getRobotoFont(context));

                if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    textView_servicecode.setText(fruitart.getName());
                    textView_fruitname.setText(fruitart.getName());
                }
                else{
                    textView_servicecode.setText(fruitart.getNameAlt());
                    textView_fruitname.setText(fruitart.getNameAlt());
                }
                textView_fruitcount.setText(String.valueOf(count));
                textView_actualcount.setText(String.valueOf(count));
                // With total at 0 and count at 1, this sets total to one unit's cost. For example,
                // a cost of 2.5 gives a total of 2.5.
                total = total + (fruitcost * count);
                textView_totalprice.setText(Utility.FormatAmountToString(total)+" KD");
                // Once the dialog image loads, the name text over it is removed, the same way the
                // row placeholder is.
                AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + "MiscServiceImages/" + fruitart.getId() + ".jpg", imageView_fruitart, AppcontainerActivity.options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        textView_servicecode.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

                button_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A press adds a unit only while count is below the item's maximum, and
                        // the total is recomputed from scratch as cost × count. For example, a
                        // cost of 2.5 and a count of 3 give 7.5. At the maximum, only the warning
                        // is set, in the current language.
                        if(fruitart.getMaximumpurchasecount() > count){
                            count = count + 1;
                            Globals.Voucher_count = count;
                            textView_actualcount.setText(String.valueOf(count));
                            textView_fruitcount.setText(String.valueOf(count));
                            total = (Double.parseDouble(fruitart.getCost())*count);
                            textView_totalprice.setText(Utility.FormatAmountToString(total) + " KD");
                        }
                        else {

                            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                                textView_warn.setText("Maximum purchase count reached");
                            } else {
                                textView_warn.setText(Utility.getStringVal(context, R.string.maximumcountreachedAr));
                            }
                        }
                    }

                });
                // Above a count of 1, a press removes one unit and takes one unit's cost (diff =
                // 1.00) off the running total, so 7.5 becomes 5.0, and it clears the warning. At a
                // count of 1, the count stays, the warning is cleared and the count views are
                // redrawn.
                button_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(count > 1){
                            diff = 0.00;
                            count = count - 1;
                            diff = diff + 1.00;
                            Globals.Voucher_count = count;

                            textView_actualcount.setText(String.valueOf(count));
                            textView_fruitcount.setText(String.valueOf(count));
                            total = total-(Double.parseDouble(fruitart.getCost())*diff);
                            textView_totalprice.setText(Utility.FormatAmountToString(total)+" KD");
                            textView_warn.setText("");
                        }
                        else{
                            textView_warn.setText("");
                            textView_actualcount.setText(String.valueOf(count));
                            textView_fruitcount.setText(String.valueOf(count));
                        }
                    }
                });
                // The dialog is full width with wrapped height and sits at the bottom of the
                // screen. It closes on back or outside touch.
                final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(innerView);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();
                // The listener is attached after show(). It can still dismiss this dialog because
                // it captures the final reference.
                button_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        Globals.selected_fruitart = fruitart;
                        // Every service in the dashboard list is checked. Each one whose ID
                        // matches overwrites Globals.selected_dashboardservice and
                        // CurrentServiceData. If none match, those keep whatever values they held
                        // before.
                        List<DashBoardService> dashBoardServices = dataBaseHelper.setdatasToDashboard();
                        for(DashBoardService service: dashBoardServices){
                            if(service.getServiceID() == fruitart.getServiceid()){
                                Globals.selected_dashboardservice = service;
                                CurrentServiceData.setCategoryID(service.getCategoryID());
                                CurrentServiceData.setClientID(service.getCompanyID());
                                CurrentServiceData.setDescription(fruitart.getName());
                                CurrentServiceData.setDescriptionAr(fruitart.getNameAlt());
                                CurrentServiceData.setID(service.getServiceID());
                                CurrentServiceData.setName(service.getServiceName());
                                CurrentServiceData.setNameAr(service.getServiceNameAlt());
                                CurrentServiceData.setServiceTypeID(service.getServiceTypeID());
                                CurrentServiceData.setServicesAllowCredit(service.getAllowCredit());
                                CurrentServiceData.setServicesAllowKNET(service.getAllowKNET());
                                CurrentServiceData.setServicesCode(service.getServicesCode());
                                CurrentServiceData.setServicesMinimumKNETAmt(service.getMinimumKNETAmt());
                                // The prefix, account number, email and payment type are fixed
                                // values here, not taken from the item or the service.
                                CurrentServiceData.setStartswith("965");
                                CurrentServiceData.setViewOrder(service.getServiceViewOrder());
                                CurrentServiceData.setAccountNumber("");
                                CurrentServiceData.setEmailID("");
                                CurrentServiceData.setVoucherID(fruitart.getId());
                                CurrentServiceData.setServiceURL(service.getServiceURL());
                                CurrentServiceData.setPaymentType(0);
                                // TranAmount gets the unit cost and Count gets the quantity. The
                                // quantity-adjusted total goes separately to Constants.tran_amount
                                // and the fragment bundle.
                                CurrentServiceData.setTranAmount(Double.parseDouble(fruitart.getCost()));
                                CurrentServiceData.setCount(Globals.Voucher_count);
                            }
                        }
                        Constants.tran_amount = total;
                        Fragment fragment = new SummaryFragment();
                        FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container, fragment);
                        Bundle bundle = new Bundle();
                        bundle.putDouble("Total", total);
                        fragment.setArguments(bundle);
                        // The fragment is pushed onto the shared stack before the commit.
                        // commitAllowingStateLoss lets the replace run even after the activity has
                        // saved its state.
                        AppcontainerActivity.fragmentStack.push(fragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                });

            }
        });
        return view;
    }
}
