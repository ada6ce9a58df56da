/*
 * Binds the user's published videos to list rows, showing title, time, a cover loaded from a fixed
 * server address, and a label for the transcoding status. Tapping a row opens VideoDetailActivity
 * with the video id as a string, but only when the status is 0. The delete mode works as in the
 * draft list. The selector toggles each bean's flag and an id list, and that list is posted on
 * EventBus after every change.
 */
package com.jalletec.yueda.ui.user.uservidoe.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.user.uservidoe.PublicVideoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已发布视频adapter
 */
public class PublicVideoAdapter extends BaseQuickAdapter<PublicVideoBean.DataBean, BaseViewHolder> {
    private List<PublicVideoBean.DataBean> data;

    private boolean showDelete = false;
    private boolean isAllSelect;
    /**
     * Ids of ticked videos without duplicates; the same instance is posted on every change.
     */
    private List<Long> selects;
    public PublicVideoAdapter(int layoutResId, @Nullable List<PublicVideoBean.DataBean> data) {
        super(layoutResId, data);
        this.data = data;
        selects = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicVideoBean.DataBean item) {
        //0--发布成功  1--发布失败  2--发布中
        TextView tv_status = helper.getView(R.id.item_public_state);
        int isSuccess = item.getIsSuccess();
        // A value other than 0, 1 or 2 matches no branch, so the label keeps whatever text, color
        // and visibility the recycled row last had.
        if (isSuccess == 0) {
            tv_status.setVisibility(View.GONE);
        }else if(1==isSuccess){
            tv_status.setTextColor(Color.parseColor("#f34949"));
            tv_status.setText("视频转码失败");
            tv_status.setVisibility(View.VISIBLE);
        }else if(2==isSuccess){
            tv_status.setTextColor(Color.parseColor("#666666"));
            tv_status.setText("视频转码中");
            tv_status.setVisibility(View.VISIBLE);
        }
        ImageView iv = helper.getView(R.id.item_public_cover);
        // The cover field holds a path that is appended to a fixed server address.
        GlideImageLoader.getInstance().displayImage(mContext,"http://www.videoapp.example/"+item.getCover() , iv);
        helper.setText(R.id.item_public_title,item.getTitle());
        helper.setText(R.id.item_public_time,item.getCreated_at());

        ImageView iv_delete = helper.getView(R.id.item_public_select);
        RelativeLayout relativeLayout = helper.getView(R.id.item_public_relative);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSuccess is captured at bind time, so the tap checks the status the row was
                // drawn with.
                if(isSuccess==0){
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("videoId",""+item.getId());
                    mContext.startActivity(intent);
                }

            }
        });
        LinearLayout linear_select = helper.getView(R.id.item_public_select_linear);
        if (showDelete) {
            linear_select.setVisibility(View.VISIBLE);
            iv_delete.setSelected(item.isSelect());
        } else {
            // Hiding the selector resets the bean's flag, but it does not remove the bean's id
            // from selects.
            linear_select.setVisibility(View.GONE);
            item.setSelect(false);
            iv_delete.setSelected(false);
        }
        linear_select.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                boolean check = item.isSelect();
                iv_delete.setSelected(!check);
                item.setSelect(!check);
                // id is a primitive long, which Java will not narrow to the int of remove(int), so
                // remove boxes it and deletes the matching value rather than an index.
                long id = item.getId();
                if (!check) {
                    if (!selects.contains(id)) {
                        selects.add(id);
                    }
                } else {
                    if (selects.contains(id)) {
                        selects.remove(id);
                    }
                }
                EventBus.getDefault().post(selects);
            }
        });
    }


    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }
    public void setAllSelect(boolean allSelect) {
        isAllSelect = allSelect;
        // Iterates getData(), the list the adapter currently shows, rather than the constructor's
        // list kept in data; deselecting clears selects only when that list has rows.
        for (PublicVideoBean.DataBean up : getData()) {
            up.setSelect(allSelect);
            if (allSelect) {
                long id = up.getId();
                if (!selects.contains(id)) {
                    selects.add(id);
                }
            } else {
                selects.clear();
            }
        }

        // Rebinding and posting happen only in delete mode; otherwise only the flags and selects
        // change.
        if (showDelete) {
            notifyDataSetChanged();
            EventBus.getDefault().post(selects);
        }
    }
}
