/*
 * Share panel: a bottom dialog listing the platforms; the chosen one (itemClick) gets the title,
 * text, image and link through ShareSDK, and the outcome is shown as a toast.
 */
package com.jalletec.yueda.utils.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalletec.yueda.utils.HandlerHelp;
import com.jalletec.yueda.utils.ToastUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The share content is held in fields between share and itemClick, so a second share call before a
 * click replaces both the content and the dialog reference.
 */
public class ShareUtils implements SharePannelItemClick {

    /**
     * PLATFORMS and NAMES are parallel arrays: the panel shows NAMES[i], and a click at i shares
     * through PLATFORMS[i], so the two must keep the same length and order.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, SinaWeibo.NAME};
    private static final String[] NAMES = {"微信", "新浪微博"};

    private Context context;
    private Dialog dialog;
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * Opens the panel. Only a web image (imageUrl, may be null) is shared; callers pass no local
     * image (imagePath is null).
     */
    public void share(String title, String imagePath, String text, String imageUrl, String url) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;
        LinearLayout pannel = new LinearLayout(context);
        pannel.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < NAMES.length; i++) {
            // The listener captures a final copy of i because an anonymous class cannot capture
            // the changing loop variable.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            // The 40px vertical padding is in pixels, not dp, so the row height varies with screen
            // density.
            item.setPadding(0, 40, 0, 40);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick(position);
                }
            });
            // Zero width with weight 1 splits the row evenly between the items.
            pannel.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog = new Dialog(context);
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(pannel);
        Window window = dialog.getWindow();
        // getWindow can return null, hence the check; otherwise the window is pinned to the bottom
        // at full screen width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    @Override
    public void itemClick(int position) {
        // The panel closes before sharing starts; dialog is set here because clicks come only from
        // a panel that share has shown.
        dialog.dismiss();
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        // position indexes PLATFORMS in the same order as the NAMES shown in the panel.
        Platform platform = ShareSDK.getPlatform(PLATFORMS[position]);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                toast("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                toast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                toast("分享已取消");
            }
        });
        // The outcome arrives through the listener set just above, so it has to be set before
        // share is called.
        platform.share(params);
    }

    /**
     * The platform may answer on another thread.
     */
    private void toast(final String msg) {
        // Posting through HandlerHelp.mHandler runs the toast on that handler's thread rather than
        // the thread the callback came on.
        HandlerHelp.mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(context, msg);
            }
        });
    }
}
