/*
 * The app's dialogs. The progress, choose-picture and choose-upload dialogs share one slot that
 * dismiss() closes; the others are returned to the caller, who shows and closes them.
 */
package com.jalletec.yueda.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.finalist.adapter.ScreenAdapter;
import com.jalletec.yueda.ui.finalist.bean.ScreenGroup;

import java.util.List;

public class DialogUtils {

    /**
     * The one dialog that dismiss() closes. Each show call dismisses the current one first, so at
     * most one of these is open, and a later dialog replaces an earlier one. For example, the
     * login progress dialog closes when the profile-loading one opens. Because the field is
     * static, it keeps its activity's context until dismiss runs.
     */
    private static Dialog mDialog;

    /**
     * 评论输入框, read by the caller when its send listener runs.
     */
    public static EditText commenteditText;

    public static void showProgressDialogWithMessage(Context context, String message) {
        // Dismissing first keeps a dialog that is still on screen from being lost when the slot is
        // overwritten.
        dismiss();
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so Back cannot close it, and the caller must call dismiss when the work
        // ends.
        progressDialog.setCancelable(false);
        mDialog = progressDialog;
        mDialog.show();
    }

    public static void dismiss() {
        // The isShowing check skips a dialog that was already closed another way, and the slot is
        // cleared in both cases.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    public static DeleteDialog showDeleteDialog(Context context, String message, String cancelText, String sureText,
                                                View.OnClickListener listener, double dimAmount) {
        // Not stored in the slot, so dismiss() does not close it, and the caller must show it.
        return new DeleteDialog(context, message, cancelText, sureText, listener, dimAmount);
    }

    /**
     * 确认框: cancel closes it, the confirm button (labelled sureText) goes to the listener.
     */
    public static Dialog saveDialog(Context context, String title, String sureText, View.OnClickListener listener) {
        final Dialog dialog = createDialog(context, R.layout.dialog_save, Gravity.CENTER);
        ((TextView) dialog.findViewById(R.id.dialog_save_title)).setText(title);
        Button sure = dialog.findViewById(R.id.dialog_save_sure);
        sure.setText(sureText);
        // The listener gets the click, but the dialog is not closed for it, so the listener must
        // dismiss the returned dialog itself.
        sure.setOnClickListener(listener);
        dialog.findViewById(R.id.dialog_save_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Returned unshown, unlike the bottom pickers, which show themselves.
        return dialog;
    }

    /**
     * 拍照 / 相册: both buttons go to the listener, which closes it with dismiss().
     */
    public static void choosePicDialog(Context context, View.OnClickListener listener) {
        showBottomDialog(context, R.layout.dialog_choose_pic, listener, R.id.btn_camera, R.id.btn_photo);
    }

    /**
     * 马上拍摄 / 本地视频 / 草稿箱: every button goes to the listener, which closes it with dismiss().
     */
    public static void chooseUpLoadDialog(Context context, View.OnClickListener listener) {
        showBottomDialog(context, R.layout.dialog_choose_upload, listener,
                R.id.dialog_mashang, R.id.dialog_bendi, R.id.dialog_caogao);
    }

    /**
     * Shared by the two bottom pickers. It replaces the slot's dialog, sends every listed id to
     * the one listener, which tells the buttons apart by view id, and shows the dialog.
     */
    private static void showBottomDialog(Context context, int layout, View.OnClickListener listener, int... ids) {
        dismiss();
        mDialog = createDialog(context, layout, Gravity.BOTTOM);
        for (int id : ids) {
            // Each id must exist in the layout; findViewById returns null for a missing id, and
            // the call then throws.
            mDialog.findViewById(id).setOnClickListener(listener);
        }
        mDialog.show();
    }

    public static Dialog CommentDialog(Context context, View.OnClickListener listener) {
        Dialog dialog = createDialog(context, R.layout.dialog_comment, Gravity.BOTTOM);
        // Each new comment dialog overwrites this static field, so it points at the last dialog
        // built.
        commenteditText = dialog.findViewById(R.id.dialog_comment_edit);
        // Only the send button is wired; the caller closes the dialog through the returned
        // reference.
        dialog.findViewById(R.id.dialog_comment_send).setOnClickListener(listener);
        return dialog;
    }

    /**
     * 筛选: regions (tag 1) and groups (tag 2); screen_cancel and screen_sure go to the listener.
     */
    public static Dialog screenDialog(Context context, List<ScreenGroup> groups, List<ScreenGroup> regions,
                                      View.OnClickListener listener) {
        Dialog dialog = createDialog(context, R.layout.dialog_screen, Gravity.BOTTOM);
        RecyclerView regionList = dialog.findViewById(R.id.screen_region_recycler);
        // Both lists show four items per row.
        regionList.setLayoutManager(new GridLayoutManager(context, 4));
        regionList.setAdapter(new ScreenAdapter(R.layout.item_screen, regions, 1));
        RecyclerView groupList = dialog.findViewById(R.id.screen_group_recycler);
        groupList.setLayoutManager(new GridLayoutManager(context, 4));
        groupList.setAdapter(new ScreenAdapter(R.layout.item_screen, groups, 2));
        // Cancel and confirm share the listener, which must check the view id to tell them apart
        // and must close the dialog itself.
        dialog.findViewById(R.id.screen_cancel).setOnClickListener(listener);
        dialog.findViewById(R.id.screen_sure).setOnClickListener(listener);
        return dialog;
    }

    private static Dialog createDialog(Context context, int layout, int gravity) {
        Dialog dialog = new Dialog(context);
        // The title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            // Full width with height from the content; with BOTTOM gravity this gives a sheet
            // along the lower edge of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
