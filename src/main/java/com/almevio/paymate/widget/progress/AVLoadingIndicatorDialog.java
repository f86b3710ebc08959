/*
 * Builds a titleless dialog in code, with no layout resource: a horizontal, vertically centred row
 * holding the three-dot indicator and then a message TextView. All padding is 16dp turned into
 * pixels by the display density, so at density 2 it is 32 pixels. The TextView exists from the
 * constructor on, so setMessage can be called at any time.
 */
package com.almevio.paymate.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Modal loading dialog: the loading indicator with a message beside it.
 */
public class AVLoadingIndicatorDialog extends Dialog {

    private final TextView textView_message;

    public AVLoadingIndicatorDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView adds content, because the
        // window refuses feature requests after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new AVLoadingIndicatorView(context));
        textView_message = new TextView(context);
        textView_message.setPadding(pad, 0, 0, 0);
        layout.addView(textView_message);
        setContentView(layout);
    }

    public void setMessage(String message) {
        textView_message.setText(message);
    }
}
