/*
 * Drives one row of filter chips, where each chip's look comes from the selected flag of its
 * ScreenGroup. The constructor preselects the first entry. A tap on an unselected chip posts a
 * ScreenEvent on the default EventBus, carrying this adapter's tag and the tapped position. The
 * tap then flips that chip's flag and redraws the whole row, so a single subscriber can use the
 * tag to tell which filter row fired.
 */
package com.jalletec.yueda.ui.finalist.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.finalist.bean.ScreenEvent;
import com.jalletec.yueda.ui.finalist.bean.ScreenGroup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选适配器
 */

public class ScreenAdapter extends BaseQuickAdapter<ScreenGroup, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * This tag is copied into every posted ScreenEvent so that subscribers can tell apart adapters
     * that share one event type.
     */
    private int tag;

    public ScreenAdapter(int layoutResId, @Nullable List<ScreenGroup> data, int tag) {
        super(layoutResId, data);
        // The adapter registers itself as its own click listener, so callers need no extra wiring
        // for the event to be posted.
        setOnItemClickListener(this);
        this.tag = tag;
        // A null or empty list skips the preselection and leaves nothing selected.
        if(getData()!=null&&getData().size()>0){
            getData().get(0).setSelected(true);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenGroup item) {
        TextView text = helper.getView(R.id.screen_text);
        helper.setText(R.id.screen_text, item.getName());
        setSelected(item.isSelected(), text);
    }

    /**
     * Inverts the selected flag of the item at position and leaves every other item as it is. A
     * position out of range changes nothing but still triggers a full redraw.
     */
    public void setState(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (i == position) {
                if (getData().get(i).isSelected()) {
                    getData().get(i).setSelected(false);
                } else {
                    getData().get(i).setSelected(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A selected chip gets the orange background and white text, and an unselected one gets the
     * black border and the unchecked tab colour.
     */
    public void setSelected(boolean isSelected, TextView item) {
        if (isSelected) {
            item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_3));
            item.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_border_black));
            item.setTextColor(mContext.getResources().getColor(R.color.tab_unchecked));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ScreenGroup screenGroup = (ScreenGroup) (adapter.getData()).get(position);
        // An event is posted only when a chip goes from unselected to selected. Tapping a chip
        // that is already selected just clears its flag. For example, with tag 2 a tap at position
        // 3 posts an event with tag 2 and id 3.
        if(!screenGroup.isSelected()){
            ScreenEvent screenEvent = new ScreenEvent();
            screenEvent.setTag(tag);
            screenEvent.setId(position);
            EventBus.getDefault().post(screenEvent);
        }
        setState(position);

    }
}
