/*
 * Base fragment with two navigation helpers that both swap a fragment into R.id.container and push
 * it onto a fragment stack. addFragment uses a stack the caller passes in. The registration prompt
 * always uses AppcontainerActivity's shared static fragmentStack. The prompt's wording comes from
 * the language held in Globals, and both language branches wire the same yes and no actions.
 */
package com.almevio.paymate.BaseFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.fragments.UserFragment;

import java.util.Stack;

public class BaseFragment extends Fragment {
    public static final String TRANSITION_NAME = "fragment_image";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces whatever fragment currently sits in R.id.container with frag, attaches data as its
     * arguments, and records frag on the given stack so back navigation can find it later.
     */
    public void addFragment(Fragment frag, Stack<Fragment> stack,
                            FragmentActivity cxt, Bundle data) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, frag);
        // The transaction only runs after commit is scheduled, so the arguments are in place
        // before frag is attached and reads them.
        frag.setArguments(data);
        stack.push(frag);
        // Unlike commit, this does not throw if the activity has already saved its state, but the
        // change can then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows a dialog asking the user to register. "Yes" opens UserFragment, and "No" only closes
     * the dialog.
     */
    public void ShowAlertDialogForRegistration(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The case-insensitive match on Globals.Arabic picks the Arabic text; any other language
        // value falls through to the English branch.
        if(Globals.AuthHeaderVariables.Language.equalsIgnoreCase(Globals.Arabic)){
            // A plain TextView, centred and sized 25, replaces the default dialog title so it can
            // be styled.
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTextSize(25.0f);
            tv.setText("تنبيه");
            builder.setCustomTitle(tv);
            builder.setMessage("عذرا ، يرجى التسجيل لاستخدام هذه الخدمة. هل تريد التسجيل الأن ؟");
            // Button labels are wrapped in bold, coloured HTML and rendered by Html.fromHtml. The
            // Arabic labels come from string resources.
            builder.setPositiveButton(Html.fromHtml("<font color='#1587ff'><b>" + Utility.getStringVal(context, R.string.yesarabic) + "</b></font>"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Opens UserFragment with an empty bundle in the same way as addFragment, but
                    // it records the fragment on the activity's static stack instead of a
                    // passed-in one.
                    Fragment frag=new UserFragment();
                    Bundle bundle=new Bundle();
                    FragmentManager manager = getFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.container, frag);
                    frag.setArguments(bundle);
                    AppcontainerActivity.fragmentStack.push(frag);
                    transaction.commitAllowingStateLoss();
                }
            });
            builder.setNegativeButton(Html.fromHtml("<font color='#1587ff'><b>" + Utility.getStringVal(context, R.string.noarabic) + "</b></font>"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        }else {
            TextView tv = new TextView(context);
            tv.setText("Alert");
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTextSize(25.0f);
            builder.setCustomTitle(tv);
            builder.setMessage("Sorry,Registration is required to use this service.Do you want to register now ?");
            // The English labels are fixed text, not string resources.
            builder.setPositiveButton(Html.fromHtml("<font color='#1587ff'><b>YES</b></font>"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Fragment frag=new UserFragment();
                    Bundle bundle=new Bundle();
                    FragmentManager manager = getFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.container, frag);
                    frag.setArguments(bundle);
                    AppcontainerActivity.fragmentStack.push(frag);
                    transaction.commitAllowingStateLoss();
                }
            });
            builder.setNegativeButton(Html.fromHtml("<font color='#1587ff'><b>NO</b></font>"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }
}
