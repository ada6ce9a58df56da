// Stand-in for BottomNavigationViewEx (com.ittianyu): the design BottomNavigationView with shifting and
// animation switches and a link to a ViewPager.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import java.lang.reflect.Field;

public class BottomNavigationViewEx extends BottomNavigationView {
    // Values of design's LabelVisibilityMode (a source-only annotation).
    private static final int LABEL_VISIBILITY_AUTO = -1;
    private static final int LABEL_VISIBILITY_LABELED = 1;
    private OnNavigationItemSelectedListener userListener;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** false: labels keep their size when selected (no scale or shift of the label). */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
            if (!enable) {
                // design 28 scales and shifts labels by these private factors
                setField(item, "shiftAmount", 0f);
                setField(item, "scaleUpFactor", 1f);
                setField(item, "scaleDownFactor", 1f);
            }
        }
        return this;
    }

    /** false: every label shows, whatever the item count. */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LABEL_VISIBILITY_AUTO : LABEL_VISIBILITY_LABELED);
        return this;
    }

    /** false: the selected item doesn't move sideways. */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    @Override
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        userListener = listener;
        super.setOnNavigationItemSelectedListener(listener);
    }

    /** Item i shows page i, and paging selects the item; a listener set before or after still hears selections. */
    public void setupWithViewPager(final ViewPager viewPager) {
        super.setOnNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Menu menu = getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i) == item && viewPager.getCurrentItem() != i) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
                return userListener == null || userListener.onNavigationItemSelected(item);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < getMenu().size()) {
                    setSelectedItemId(getMenu().getItem(position).getItemId());
                }
            }
        });
    }

    private static void setField(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
