/*
 * Tab layout that, after every measure pass, uses reflection to write its measured width divided
 * by the tab count into TabLayout's private mTabMinWidth field. Any reflection failure, such as
 * the field not existing in the support library in use, is printed, and the normal measurement is
 * kept.
 */
package com.almevio.paymate.Customviews;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class Customtablayout extends TabLayout {
    public Customtablayout(Context context) {
        super(context);
    }

    public Customtablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Customtablayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            // With zero tabs there is nothing to divide the width among, so the field is left
            // unchanged.
            if (getTabCount() == 0) {
                return;
            }
            // Spread tabs evenly by overriding TabLayout's private minimum tab width
            Class<?> tabLayout = TabLayout.class;
            Field tabMinWidth = tabLayout.getDeclaredField("mTabMinWidth");
            tabMinWidth.setAccessible(true);
            // The division is done in float and cut to an int. For example, a width of 1000 across
            // 3 tabs gives 333.
            tabMinWidth.set(this, (int) (getMeasuredWidth() / (float) getTabCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
