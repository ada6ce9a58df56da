/*
 * Overlay for list screens (layout_loading): a network error text, a loading spinner, a no-data
 * picture and text, or nothing.
 */
package com.jalletec.yueda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalletec.yueda.R;

public class LoadingLayout extends FrameLayout {

    /**
     * These are the four states setErrorType expects; any other value shows the frame with all its
     * children hidden.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private View progress;
    private View image;
    private TextView text;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attach set to true adds the layout's views directly under this frame, so
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true);
        progress = findViewById(R.id.loading_progress);
        image = findViewById(R.id.loading_image);
        text = findViewById(R.id.loading_text);
        // The overlay starts hidden and appears only after a caller sets a visible state.
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        progress.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        image.setVisibility(type == NODATA ? View.VISIBLE : View.GONE);
        // The text shows for both error and no-data. The next line picks the network message only
        // for NETWORK_ERROR and the no-data message for every other state, even while the text is
        // hidden.
        text.setVisibility(type == NETWORK_ERROR || type == NODATA ? View.VISIBLE : View.GONE);
        text.setText(type == NETWORK_ERROR ? R.string.detection_network : R.string.error_view_no_data);
    }
}
