/*
 * Fills each row of a list of uploaded videos from an UpLoadedBean: title, duration, creation
 * time, cover image, and two optional badges for review status and transcoding state. Tapping a
 * row opens PlayerActivity with the cover URL and the best available video path, but only once
 * transcoding has finished; otherwise it shows a toast. The delete button collapses the row's
 * swipe menu, then hands the item to the UploadedListener given to the constructor, unless the
 * video is under review or approved.
 */
package com.jalletec.yueda.ui.enroll;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.enroll.bean.UpLoadedBean;
import com.jalletec.yueda.ui.user.uservidoe.PlayerActivity;
import com.jalletec.yueda.utils.ToastUtils;

import java.util.List;

/**
 * Describe:已上传视频的适配器
 */
public class UpLoadedAdapter extends BaseQuickAdapter<UpLoadedBean, BaseViewHolder> {

    /**
     * Called without a null check whenever a deletable item's delete button is tapped.
     */
    private UploadedListener uploadedListener;
    private int eventId;

    /**
     * layoutResId and data go to BaseQuickAdapter, which inflates that layout for each row and
     * calls convert with the row's item.
     */
    public UpLoadedAdapter(int layoutResId, @Nullable List<UpLoadedBean> data, UploadedListener uploadedListener, int eventId) {
        super(layoutResId, data);
        this.uploadedListener = uploadedListener;
        this.eventId = eventId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UpLoadedBean item) {
        helper.setText(R.id.item_uploaded_title, item.getTitle());
        helper.setText(R.id.item_uploaded_videtime, "视频时长：" + item.getTimeLength());
        helper.setText(R.id.item_uploaded_time, item.getCreated_at());
        ImageView iv = helper.getView(R.id.item_uploaded_cover);
        // The cover URL is a fixed host prefix plus the thumbnail path; the player gets the same
        // string below.
        GlideImageLoader.getInstance().displayImage(mContext, "http://www.videosite.example/" + item.getThumbnail(), iv);
        RelativeLayout relativeLayout = helper.getView(R.id.item_uploaded_relative);
        //视频状态
        int status = item.getStatus();
        // setGone's boolean means visible: status 0 hides the badge, 1 shows "under review" in
        // red, 2 "approved" in grey, and 3 "rejected" in red.
        if (status == 0) {
            helper.setGone(R.id.item_uploaded_videstatus, false);
        } else if (status == 1) {
            helper.setText(R.id.item_uploaded_videstatus, "视频审核中");
            helper.setTextColor(R.id.item_uploaded_videstatus, Color.parseColor("#f34949"));
            helper.setGone(R.id.item_uploaded_videstatus, true);
        } else if (status == 2) {
            helper.setText(R.id.item_uploaded_videstatus, "审核成功");
            helper.setTextColor(R.id.item_uploaded_videstatus, Color.parseColor("#666666"));
            helper.setGone(R.id.item_uploaded_videstatus, true);
        } else if (status == 3) {
            helper.setText(R.id.item_uploaded_videstatus, "审核失败");
            helper.setTextColor(R.id.item_uploaded_videstatus, Color.parseColor("#f34949"));
            helper.setGone(R.id.item_uploaded_videstatus, true);
        }
        //视频是否转码
        final int isSuccess = item.getIsSuccess();
        if (isSuccess == 0) {
            helper.setGone(R.id.item_uploaded_videotranscoding, false);
        } else if (1 == isSuccess) {
            helper.setText(R.id.item_uploaded_videotranscoding, "转码失败");
            helper.setGone(R.id.item_uploaded_videotranscoding, true);
        } else if (2 == isSuccess) {
            helper.setText(R.id.item_uploaded_videotranscoding, "转码中");
            helper.setGone(R.id.item_uploaded_videotranscoding, true);
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 0 is playable; a failed or still-running transcode both end in the
                // "processing" toast.
                if (isSuccess == 0) {
                    Intent intent = new Intent(mContext, PlayerActivity.class);
                    intent.putExtra("videoCover", "http://www.videosite.example/" + item.getThumbnail());//封面
                    // 优先使用高清地址，依次退回到中、低清和文件ID
                    String fileId = item.getCourseHighPath();
                    if (TextUtils.isEmpty(fileId)) {
                        fileId = item.getCourseMediumPath();
                        if (TextUtils.isEmpty(fileId)) {
                            fileId = item.getCourseLowPath();
                            if (TextUtils.isEmpty(fileId)) {
                                fileId = item.getFileID();
                            }
                        }
                    }
                    intent.putExtra("fileId", fileId);
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext, "视频处理中");
                }
            }
        });
        //审核中或审核成功的视频不能删除
        helper.getView(R.id.item_uploaded_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is collapsed first, so it closes whether or not the deletion goes
                // ahead.
                EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.es);
                easySwipeMenuLayout.resetStatus();
                // Status is read at tap time; only items whose status is not 1 or 2 reach the
                // listener.
                if (item.getStatus() == 1) {
                    ToastUtils.showToast(mContext, "视频审核中,不能删除");
                } else if (item.getStatus() == 2) {
                    ToastUtils.showToast(mContext, "视频审核成功,不能删除");
                } else {
                    uploadedListener.deleteUpLoad(item);
                }

            }
        });
    }

    /**
     * The host implements the actual deletion; the adapter itself never removes the item from its
     * data.
     */
    public interface UploadedListener {
        void deleteUpLoad(UpLoadedBean item);
    }
}
