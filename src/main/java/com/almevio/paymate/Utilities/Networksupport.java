/*
 * Builds and shows a full-screen dialog for a failed connection, picking its message from live
 * connectivity (via Utility.CheckNetConnection) and the language code, then offering a retry
 * button. Retry opens NoConnectionfragment, telling it which screen asked through the "Activity"
 * bundle key, and dismisses the dialog. The message is English only when
 * Globals.AuthHeaderVariables.Language equals "0" ignoring case, otherwise Arabic.
 */
package com.almevio.paymate.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.activities.SplashActivity;
import com.almevio.paymate.fragments.NoConnectionfragment;

/**
 * The class displays the no connection dialog UI when the user's device either has no internet connectivity or unable to fetch the
 * server response
 */

public class Networksupport {

    Context context;
    int i = 0;

    public Networksupport(Context context) {
        this.context = context;

    }

    /**
     * Purpose: Function to show no connection dialog
     */
    public void showConnectionerrordialog() {

        // Casting to Activity throws ClassCastException if the constructor was given any other
        // Context, such as an application context.
        final View view = ((Activity)context).getLayoutInflater().inflate(R.layout.activity_noconnection, null);
        final int[] arr_imgids = {R.drawable.no_connectionfirst, R.drawable.no_connectionsecond, R.drawable.no_connectionthree, R.drawable.no_connectionfour, R.drawable.no_connectionfive,
                R.drawable.no_connectionsix, R.drawable.no_connectionseven, R.drawable.no_connectioneight, R.drawable.no_connectionnine, R.drawable.no_connectionten};

        ImageView imageView_noconnection = (ImageView) view.findViewById(R.id.imageView_noconnect);
        CardView card_view = (CardView) view.findViewById(R.id.card_view);


        TextView textViewmsg = (TextView) view.findViewById(R.id.textviewmsg);
        Button button_retry = (Button) view.findViewById(R.id.button_retry);


        // Without a network the message is "No Connection"; with one, the fault is taken to be the
        // server.
        if (!Utility.CheckNetConnection(context)) {

            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                textViewmsg.setText("No Connection");
            } else {
                textViewmsg.setText(Utility.getStringVal(context, R.string.noconnectionAr));
            }


        }else {
            // Both branches set the same text, so a 503 and any other status, including the
            // default 0, show "Server not available" or its Arabic form.
            if(Globals.NetworkStatus.response_Status ==503){
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    textViewmsg.setText("Server not available");
                } else {
                    textViewmsg.setText("الخدمة غير متوفرة");
                }

            }else{
                if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                    textViewmsg.setText("Server not available");
                } else {
                    textViewmsg.setText("الخدمة غير متوفرة");
                }
            }


        }
        // The card is drawn at 40% opacity while the image stays fully opaque.
        card_view.setAlpha(0.40f);
        imageView_noconnection.setAlpha(1.0f);
        // The ten frames above count only toward the length, (10 + 1) × 250 = 2750 ms, with a tick
        // every 250 ms; both callbacks are empty, so the timer changes nothing on screen.
        final CountDownTimer countDownTimer = new CountDownTimer((arr_imgids.length + 1) * 250, 250) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
        // Full-screen dialog pinned to the bottom; cancelable, so the back key also closes it
        // without retrying.
        final Dialog mBottomSheetDialog = new Dialog(context,
                R.style.MaterialDialogSheet);
        mBottomSheetDialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        button_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The no-connection screen waits for the network, then starts the splash or home again.
                Bundle bundle = new Bundle();
                Fragment fragment = new NoConnectionfragment();
                // Matches the exact class, so a subclass of SplashActivity takes the else branch
                // and is cast to AppcontainerActivity; the splash path replaces R.id.container
                // with commitAllowingStateLoss so the swap still commits after state is saved.
                if (context.getClass().equals(SplashActivity.class)) {
                    bundle.putString("Activity", SplashActivity.act);
                    fragment.setArguments(bundle);
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                } else {
                    // The fragment receives the caller's simple class name under the "Activity"
                    // key, while the splash path passes SplashActivity.act instead.
                    bundle.putString("Activity", context.getClass().getSimpleName());
                    ((AppcontainerActivity) context).addFragment(fragment, bundle);
                }
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.show();
    }

}
