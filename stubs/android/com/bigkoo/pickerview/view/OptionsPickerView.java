// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview): one to three linked option wheels
// (NumberPickers) in a dialog; each option shows as its toString(). Submit hands the indexes to the
// OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final OnOptionsSelectChangeListener changeListener;
    private final String title;
    private final String cancelText;
    private final String submitText;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int select1;

    /**
     * The library builds this class through OptionsPickerBuilder; this public constructor has no
     * counterpart there.
     */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, OnOptionsSelectChangeListener changeListener,
                             String title, String cancelText, String submitText) {
        this.context = context;
        this.listener = listener;
        this.changeListener = changeListener;
        this.title = title;
        this.cancelText = cancelText;
        this.submitText = submitText;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    /** options2.get(i) belongs to options1's item i; options3.get(i).get(j) to options2's item j of i. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /** The first wheel's index when the picker opens. */
    public void setSelectOptions(int option1) {
        // Wheels two and three always open at index 0 in this stub; the library also has
        // setSelectOptions overloads for their start indexes.
        select1 = option1;
    }

    public void show() {
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker wheel1 = addWheel(layout);
        final NumberPicker wheel2 = options2 == null ? null : addWheel(layout);
        final NumberPicker wheel3 = options3 == null ? null : addWheel(layout);
        fill(wheel1, options1, select1);
        refill(wheel1, wheel2, wheel3, 0);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == wheel1) {
                    refill(wheel1, wheel2, wheel3, 0);
                } else if (picker == wheel2) {
                    refill(wheel1, wheel2, wheel3, 1);
                }
                if (changeListener != null) {
                    changeListener.onOptionsSelectChanged(value(wheel1), value(wheel2), value(wheel3));
                }
            }
        };
        wheel1.setOnValueChangedListener(onChange);
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(onChange);
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton(cancelText != null ? cancelText : context.getString(android.R.string.cancel), null)
                .setPositiveButton(submitText != null ? submitText : context.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                select1 = value(wheel1);
                                if (listener != null && !options1.isEmpty()) {
                                    listener.onOptionsSelect(select1, value(wheel2), value(wheel3), layout);
                                }
                            }
                        })
                .show();
    }

    /** Refills the wheels after the one at index from, starting them at 0. */
    private void refill(NumberPicker wheel1, NumberPicker wheel2, NumberPicker wheel3, int from) {
        int i = value(wheel1);
        if (wheel2 != null && from < 1) {
            fill(wheel2, i < options2.size() ? options2.get(i) : Collections.<T>emptyList(), 0);
        }
        if (wheel3 != null) {
            int j = value(wheel2);
            List<List<T>> level = i < options3.size() ? options3.get(i) : Collections.<List<T>>emptyList();
            fill(wheel3, j < level.size() ? level.get(j) : Collections.<T>emptyList(), 0);
        }
    }

    private NumberPicker addWheel(LinearLayout layout) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void fill(NumberPicker wheel, List<T> items, int selected) {
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.INVISIBLE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int k = 0; k < labels.length; k++) {
            // Labels come only from String.valueOf here; the library shows getPickerViewText() for
            // items that implement its IPickerViewData.
            labels[k] = String.valueOf(items.get(k));
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }

    private static int value(NumberPicker wheel) {
        return wheel == null ? 0 : wheel.getValue();
    }
}
