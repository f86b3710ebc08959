/*
 * Activity whose only setup is to show the splash layout when it is created.
 */
package com.almevio.paymate.BaseFragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.almevio.paymate.R;

public class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
