/*
 * Visibility helpers that change a view only when its current state differs from the target, so
 * repeated calls leave it untouched.
 */
package com.jalletec.yueda.utils;

import android.view.View;

public class ViewUtils {

    public static  void setVisible(View view){
        if (view.getVisibility()==View.GONE||view.getVisibility()==View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setGone(View view){
        if (view.getVisibility()!=View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setInVisible(View view){
        if (view.getVisibility()!=View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
