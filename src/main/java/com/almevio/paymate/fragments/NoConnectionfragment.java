/*
 * Shows an animated no-connection screen, then waits in the background until
 * Globals.NetworkStatus.NetworkStatus becomes true and sends the user back to a working screen.
 * The "Activity" argument decides both what is hidden on entry and where the user goes next.
 * SplashActivity.act restarts SplashActivity; any other value rebuilds the container on
 * Homefragment, but only when Constants.getActive is set. The CountDownTimer plays the frames and
 * starts CheckConnectivity in onFinish. onDetach cancels the timer and clears the fragment's child
 * fragment manager through reflection.
 */
package com.almevio.paymate.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.almevio.paymate.BaseFragment.BaseFragment;
import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Constants;
import com.almevio.paymate.Utilities.Globals;
import com.almevio.paymate.Utilities.Utility;
import com.almevio.paymate.activities.AppcontainerActivity;
import com.almevio.paymate.activities.SplashActivity;

import java.lang.reflect.Field;
import java.util.Stack;

public class NoConnectionfragment extends BaseFragment
{
    Context context;
    ImageView imageView_noconnect;
    /**
     * Counts timer ticks and selects the frame; it is never reset, and the onTick clamp keeps it
     * in range of img.
     */
    int tickIndex =0;
    CountDownTimer countDownTimer;
    public static boolean backpressed=false;
    public static int n_status=0;
    /**
     * Holds the "Activity" argument, which is read both on entry and when connectivity returns.
     */
    String activityName="";
    /**
     * Frames shown in array order; the array length also sets the timer's total duration.
     */
    static final int[] img={R.drawable.no_connectionfirst,R.drawable.no_connectionsecond,R.drawable.no_connectionthree,R.drawable.no_connectionfour,R.drawable.no_connectionfive,R.drawable.no_connectionsix,R.drawable.no_connectionseven,R.drawable.no_connectioneight,R.drawable.no_connectionnine,R.drawable.no_connectionten};
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_noconnection,container,false);
        context=getActivity();
        // The arguments must hold a non-null "Activity" string, or the comparison below throws.
        activityName=getArguments().getString("Activity");
        // The comparison ignores case; any other value, including an empty one, is treated as the
        // container activity and hides its static toolbar.
        if (activityName.equalsIgnoreCase(SplashActivity.act))
            SplashActivity.hideallviews();
        else
            AppcontainerActivity.toolbar.setVisibility(View.GONE);
        imageView_noconnect=(ImageView)view.findViewById(R.id.imageView_noconnect);
        // Runs for (10 + 1) * 250 = 2750 ms with a 250 ms tick, and each tick shows the next
        // frame; the timer can tick once more than there are frames, which keeps the last one.
        // The connectivity wait starts only after the timer finishes; leaving the screen cancels it.
        countDownTimer=new CountDownTimer((img.length+1)*250,250) {

            @Override
            public void onTick(long millisUntilFinished) {
                imageView_noconnect.setImageResource(img[Math.min(tickIndex, img.length - 1)]);
                tickIndex++;
            }

            @Override
            public void onFinish()  {
                // execute runs the task on AsyncTask's default serial executor, and the
                // empty-string argument is never read.
                new CheckConnectivity().execute("");
            }
        }.start();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null only if onDetach runs before onCreateView has created the timer.
        if (countDownTimer != null)
            countDownTimer.cancel();
        try {
            // Looks up the support Fragment's private mChildFragmentManager field and sets it to
            // null on this instance; if the field is absent or inaccessible, onDetach throws a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(NoConnectionfragment.this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private class CheckConnectivity extends AsyncTask<String,String,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Wait until the network comes back
            while (!Globals.NetworkStatus.NetworkStatus)
            {
                // The loop ends only when the global flag becomes true; the CheckNetConnection
                // call each second is the only thing here that may change it, and an interrupted
                // sleep is swallowed, so polling goes on.
                try
                {
                    Thread.sleep(1000);
                }catch (Exception e){}
                Utility.CheckNetConnection(context);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Once the screen has been left, the network's return neither starts nor resets anything.
            if (!isAdded())
                return;
            // Returning to the splash screen starts a fresh SplashActivity instead of restoring
            // fragments.
            if (activityName.equalsIgnoreCase(SplashActivity.act))
            {
                context.startActivity(new Intent(context,SplashActivity.class));
                cancel(true);
            }
            else
            {
                // When getActive is false, nothing happens after the network returns, and this
                // screen stays in place.
                if (Constants.getActive)
                {
                    // A new stack drops the earlier back history, and the toolbar hidden on entry
                    // is shown again.
                    AppcontainerActivity.fragmentStack=new Stack<>();
                    AppcontainerActivity.toolbar.setVisibility(View.VISIBLE);
                    Fragment dashboardfragment=new Homefragment();
                    FragmentTransaction transaction=((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    // The fragment shown is a new instance created from the class name; the
                    // dashboardfragment instance given empty arguments and pushed on fragmentStack
                    // is a separate object.
                    transaction.replace(R.id.container,  Fragment.instantiate(context, dashboardfragment.getClass().getName()));
                    dashboardfragment.setArguments(new Bundle());
                    AppcontainerActivity.fragmentStack.push(dashboardfragment);
                    // Commits even after the activity's state has been saved; such a change is not
                    // kept if the activity is later restored from that state.
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }
}
