// Stand-in for ImmersionBar 2.3.x (com.gyf.barlibrary): status bar colour, dark font, full screen and
// fitsSystemWindows set through the Activity's Window; one setup per activity or fragment.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * This stub handles only the status bar; the library's navigation-bar settings and hideBar have no
 * counterpart here.
 */
public class ImmersionBar {
    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();

    // Weak: the map's keys are the owners, which its values must not hold.
    private final WeakReference<Activity> activity;
    private final WeakReference<Object> owner;
    private int statusBarColor;
    private boolean darkFont;
    private float darkFontAlpha;
    private boolean fits;
    private boolean fullScreen;

    private ImmersionBar(Activity activity, Object owner) {
        this.activity = new WeakReference<>(activity);
        this.owner = new WeakReference<>(owner);
        reset();
    }

    public static ImmersionBar with(Activity activity) {
        return get(activity, activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return get(fragment.getActivity(), fragment);
    }

    private static synchronized ImmersionBar get(Activity activity, Object owner) {
        ImmersionBar bar = BARS.get(owner);
        if (bar == null) {
            bar = new ImmersionBar(activity, owner);
            BARS.put(owner, bar);
        }
        return bar;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Back to the defaults: transparent bar, light font, content under the bar, not full screen. */
    public ImmersionBar reset() {
        statusBarColor = Color.TRANSPARENT;
        darkFont = false;
        darkFontAlpha = 0f;
        fits = false;
        fullScreen = false;
        return this;
    }

    /** Dark icons; where the system can't draw them (before API 23) the bar is darkened by alpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkFontAlpha = alpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    /**
     * In this stub the flag hides the status bar; in the library it lets content run under the
     * navigation bar, and hideBar is what hides bars.
     */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity.get(), colorRes);
        return this;
    }

    public void init() {
        Window window = activity.get().getWindow();
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            ui |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            int color = statusBarColor;
            if (darkFont && Build.VERSION.SDK_INT >= 23) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (darkFont) {
                color = blendBlack(color, darkFontAlpha);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        window.getDecorView().setSystemUiVisibility(ui);
        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
            ViewCompat.requestApplyInsets(root);
        }
    }

    public void destroy() {
        synchronized (ImmersionBar.class) {
            BARS.remove(owner.get());
        }
    }

    private static int blendBlack(int color, float alpha) {
        float keep = 1f - alpha;
        return Color.argb(Math.max(Color.alpha(color), (int) (alpha * 255)),
                (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
