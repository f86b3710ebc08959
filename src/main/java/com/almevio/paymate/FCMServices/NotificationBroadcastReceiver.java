/*
 * Receiver for the in-app notification broadcast. It copies the tag and status extras into fields
 * and shows a custom dialog with the message text. Both buttons only dismiss the dialog. It casts
 * the context to Activity, so it must be registered by an activity. A receiver registered on any
 * other context fails the cast.
 */
package com.almevio.paymate.FCMServices;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Globals;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    private Activity act;
    private Intent activityIntent;
    String tag="";
    String status="";
    @Override
    public void onReceive(Context context, Intent intent) {

        // These fields are overwritten on every broadcast and become null when the sender leaves
        // the extras out.
        tag=intent.getStringExtra(Globals.fcm_tag);
        status=intent.getStringExtra(Globals.fcm_status);
        System.out.println("outputMsg BroadcastReciever"+tag);

        act = (Activity) context;

        final Dialog dialog = new Dialog(act, R.style.FullHeightDialog);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_ok_cancel);
        // Touching outside does not close the dialog, so one of the buttons must be pressed.
        dialog.setCanceledOnTouchOutside(false);
        TextView headertext = (TextView) dialog.findViewById(R.id.heading);
        headertext.setText(intent.getStringExtra(Globals.fcm_message));
                 Button yes = (Button) dialog.findViewById(R.id.btn_yes_one);
        Button no = (Button) dialog.findViewById(R.id.btn_no_one);
        no.setText("View");
        no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {



                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();


            }
        });

           dialog.show();

    }
}
