/*
 * Binds uploads in progress to list rows, drawing name, event name, cover and a progress bar out
 * of 100. The label and color under the bar follow the bean's upload state. A finished row hands
 * its bean to the UploadListener, and one particular state calls Utils.dealTokenError. The delete
 * mode matches the other video lists, except that it selects bean objects instead of ids, and
 * setShowDelete does not redraw rows itself.
 */
package com.jalletec.yueda.ui.user.uservidoe.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.utils.Utils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpLoadingAdapter extends BaseQuickAdapter<UpLoadBean, BaseViewHolder> {
    private boolean showDelete;
    private List<UpLoadBean> data;
    /**
     * Holds the bean objects rather than ids, so subscribers to the posted list receive whole
     * beans; a LinkedList, so they reach only the subscriber for beans, not the one for ids.
     */
    private List<UpLoadBean> selects;
    private boolean isAllSelect;
    private boolean isDelete;
    /**
     * Receives finished uploads; it may be null, which the call in convert checks before use.
     */
    private UploadListener uploadListener;


    public UpLoadingAdapter(int layoutResId, @Nullable List<UpLoadBean> data,UploadListener uploadListener) {
        super(layoutResId, data);
        this.data = data;
        this.uploadListener=uploadListener;

        selects = new LinkedList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, UpLoadBean item) {

        helper.setText(R.id.item_uploading_title, item.getWorksName());
        helper.setText(R.id.item_uploading_eventName, item.getEventName());
        ImageView imageView = helper.getView(R.id.item_uploading_cover);
        GlideImageLoader.getInstance().displayImage(mContext, item.getCoverPath(), imageView);
        SeekBar seekBar = helper.getView(R.id.item_uploading_progressbar);

        // Progress values are read as percentages, so a progress of 40 fills 40% of the bar and,
        // in state 1, shows the label "40%".
        seekBar.setMax(100);

        int video_state=item.getUpload_state();
        helper.setText(R.id.item_uploading_title,item.getWorksName());
        ImageView iv_delete = helper.getView(R.id.item_uploading_select);
        LinearLayout linear_select = helper.getView(R.id.item_uploading_select_linear);
        RelativeLayout view = helper.getView(R.id.item_uploading_relative);
        if (this.showDelete) {
            linear_select.setVisibility(View.VISIBLE);
            iv_delete.setSelected(item.isSelect());
        } else {
            linear_select.setVisibility(View.GONE);
            // Hiding the selector clears the bean's flag but leaves the bean in selects.
            item.setSelect(false);
            iv_delete.setSelected(false);
        }

        linear_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean check = item.isSelect();
                iv_delete.setSelected(!check);
                item.setSelect(!check);
                if (!check) {
                    // Membership is checked on bean objects, so contains and remove go by
                    // UpLoadBean's equals.
                    if (!selects.contains(item)) {
                        selects.add(item);
                    }
                } else {
                    if (selects.contains(item)) {
                        selects.remove(item);
                    }
                }
                EventBus.getDefault().post(selects);
            }
        });

        // States 0 to 3 and 5 draw a green label; state 4, state 10009 and any other value draw a
        // red one showing the bean's own state message. Only state 0 forces the bar to zero.
        switch (video_state) {
            case 0:

                seekBar.setProgress(0);
                helper.setText(R.id.item_uploading_percentage, "正在准备上传");

                helper.setTextColor(R.id.item_uploading_percentage, Color.parseColor("#20BF63"));
                break;
            case 1:

                seekBar.setProgress(item.getUpload_progress());
                helper.setText(R.id.item_uploading_percentage, item.getUpload_progress() + "%");

                helper.setTextColor(R.id.item_uploading_percentage, Color.parseColor("#20BF63"));
                break;
            case 2:

                seekBar.setProgress(item.getUpload_progress());
                helper.setText(R.id.item_uploading_percentage, "暂停");

                helper.setTextColor(R.id.item_uploading_percentage, Color.parseColor("#20BF63"));
                break;
            case 3:
                seekBar.setProgress(item.getUpload_progress());
                helper.setText(R.id.item_uploading_percentage, "上传完成,校验文件");

                helper.setTextColor(R.id.item_uploading_percentage, Color.parseColor("#20BF63"));
                break;
            case 4:
                seekBar.setProgress(item.getUpload_progress());
                helper.setText(R.id.item_uploading_percentage, item.getUpload_stateMsg());

                helper.setTextColor(R.id.item_uploading_percentage, Color.parseColor("#F72222"));
                break;
            case 5:
                seekBar.setProgress(item.getUpload_progress());
                helper.setText(R.id.item_uploading_percentage, "上传完成");

                helper.setTextColor(R.id.item_uploading_percentage, Color.parseColor("#20BF63"));
                // This runs on every bind of a row in state 5, so the listener can receive the
                // same bean more than once as rows scroll or redraw.
                if (uploadListener!=null){
                    uploadListener.upLoadSuccess(item);
                }
                break;
            case 10009:
                seekBar.setProgress(item.getUpload_progress());
                helper.setText(R.id.item_uploading_percentage, item.getUpload_stateMsg());

                helper.setTextColor(R.id.item_uploading_percentage, Color.parseColor("#F72222"));
                // Besides the red message, this state triggers Utils.dealTokenError on each bind.
                Utils.dealTokenError();

                break;
            default:

                seekBar.setProgress(item.getUpload_progress());
                helper.setText(R.id.item_uploading_percentage, item.getUpload_stateMsg());
                helper.setTextColor(R.id.item_uploading_percentage, Color.parseColor("#F72222"));
                break;
        }

    }


    /**
     * Only stores the flag; the caller must refresh the adapter for rows to show or hide their
     * selectors.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setAllSelect(boolean allSelect) {
        isAllSelect = allSelect;
        // Iterates the constructor's list in data; deselecting clears selects on the first pass,
        // and an empty list leaves selects unchanged.
        for (UpLoadBean up : data) {
            up.setSelect(allSelect);
            if (allSelect) {
                if (!selects.contains(up)) {
                    selects.add(up);
                }
            } else {
                selects.clear();
            }
        }

        // Only posts in delete mode and never redraws rows, so ticks appear on the next refresh.
        if (showDelete){
            EventBus.getDefault().post(selects);
        }
    }

    /**
     * Callbacks to the host for upload rows; of the three, only upLoadSuccess is called from this
     * adapter.
     */
    public interface UploadListener{
        public void upLoadSuccess(UpLoadBean upLoadBean);
        public void upload(UpLoadBean upLoadBean);
        public void deleteUpLoad(UpLoadBean upLoadBean);
    }
}
