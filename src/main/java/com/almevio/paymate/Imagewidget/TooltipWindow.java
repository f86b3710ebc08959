/*
 * Builds a padded white-on-dark TextView inside a PopupWindow and drops it below an anchor view.
 * Both public methods end in show, which sets the text and opens the window. The static field is
 * shared by every instance, so opening any tooltip first dismisses whichever one opened last, even
 * one that belongs to another instance. The type is read only by showTooltip.
 */
package com.almevio.paymate.Imagewidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.almevio.paymate.Utilities.Globals;

/**
 * A small popup shown under an anchor view. Type 0 is the home delivery tooltip (showTooltip);
 * type 1 shows a text given by the caller (showMoreContent). A tap outside closes it.
 */
public class TooltipWindow {

    /**
     * Only one tooltip is open at a time; showing another closes this one.
     */
    private static PopupWindow shown;
    private final PopupWindow tipWindow;
    private final TextView textView;
    int type;

    public TooltipWindow(Context context, int type) {
        this.type = type;
        // 8 dp converted to pixels, e.g. 16 px at a display density of 2.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.parseColor("#424242"));
        textView.setPadding(pad, pad, pad, pad);
        tipWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipWindow.setOutsideTouchable(true);
        // Being focusable lets the popup take the back key and a touch outside, either of which
        // dismisses it.
        tipWindow.setFocusable(true);
        // Outside touches reach the popup only when it has a background.
        tipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Shows the fixed text of this tooltip's type in the current language.
     */
    public void showTooltip(View anchor) {
        // Any type other than 0 leaves the text empty, so the popup opens blank.
        String text = "";
        if (type == 0) {
            if (Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.English)) {
                text = "Home delivery available";
            } else {
                text = "التوصيل إلى المنزل متاح";
            }
        }
        show(anchor, text);
    }

    public void showMoreContent(View anchor, String text) {
        show(anchor, text);
    }

    private void show(View anchor, String text) {
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        textView.setText(text);
        tipWindow.showAsDropDown(anchor);
        // Recorded after showing so that the next show call, from any instance, can close this
        // window.
        shown = tipWindow;
    }
}
