/*
 * Binds locally saved draft videos to list rows and runs a multi-select mode for deleting them.
 * Each row shows name, cover, time and a fixed unpublished label, and tapping it opens
 * PlayerActivity on the draft's local video and cover. After setShowDelete turns the selector on,
 * tapping a row's selector toggles the bean's select flag and adds or removes its id. The whole id
 * list is posted on EventBus after every change, so a subscriber can track what to delete.
 */
package com.jalletec.yueda.ui.user.uservidoe.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletec.library.baselibrary.log.XLog;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.ui.user.uservidoe.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 草稿adapter
 */
public class DraftsAdapter extends BaseQuickAdapter<UpLoadBean, BaseViewHolder> {
    /**
     * Whether rows show their selector; changing it through setShowDelete rebinds every row.
     */
    private boolean showDelete = false;
    private List<UpLoadBean> data;
    /**
     * Ids of the ticked drafts, kept free of duplicates; this same list instance is posted on each
     * change, so subscribers receive the live list rather than a snapshot.
     */
    private List<Long> selects;
    private boolean isAllSelect;

    public DraftsAdapter(int layoutResId, @Nullable List<UpLoadBean> data) {
        super(layoutResId, data);
        this.data = data;
        selects = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, UpLoadBean item) {
        XLog.i("item:"+item.toString());
        helper.setText(R.id.item_public_title,item.getWorksName());
        ImageView imageView = helper.getView(R.id.item_public_cover);


        GlideImageLoader.getInstance().displayImage(mContext, item.getCoverPath(), imageView);

        // Tapping the cover plays the local draft file with its cover; this works whether or not
        // delete mode is on.
        helper.getView(R.id.item_public_relative).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PlayerActivity.class);
                intent.putExtra("videoPath",item.getVideoPath());
                intent.putExtra("videoCover",item.getCoverPath());
                mContext.startActivity(intent);
            }
        });

        helper.setText(R.id.item_public_time, item.getTime());
        helper.setText(R.id.item_public_state, "未发布");
        ImageView iv_delete = helper.getView(R.id.item_public_select);
        LinearLayout linear_select = helper.getView(R.id.item_public_select_linear);
        if (showDelete) {
            linear_select.setVisibility(View.VISIBLE);
            iv_delete.setSelected(item.isSelect());
        } else {
            // Hiding the selector clears the bean's flag so a later delete mode starts unticked,
            // though ids already in selects stay there.
            linear_select.setVisibility(View.GONE);
            item.setSelect(false);
            iv_delete.setSelected(false);
        }
        linear_select.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Reads the flag before toggling: if it was off, the id is added, otherwise it is
                // removed by value, since the id is a boxed Long.
                boolean check = item.isSelect();
                iv_delete.setSelected(!check);
                item.setSelect(!check);
                Long id = item.getId();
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
                XLog.i("selects:"+selects.toString());
            }
        });
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    public void setAllSelect(boolean allSelect) {
        isAllSelect = allSelect;
        // With false, selects is cleared on each pass; an empty list skips the loop, so selects
        // keeps its ids. Rows are redrawn and the list is posted only while the selector is
        // visible.
        for (UpLoadBean up : data) {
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

        if (showDelete) {
            notifyDataSetChanged();
            EventBus.getDefault().post(selects);
        }
    }
}
