/*
 * Fills one row of a contest list from a ContestBean.Contest: the title, the registration period,
 * the cover image and a colored status line. The status line is registered as a child click
 * target, so the adapter's owner gets taps on it through BaseQuickAdapter's child-click callback.
 * Rows are recycled, so each bind sets every view it touches again.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest.ContestBean;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.Utils;

import java.util.List;

public class ContestAdapter extends BaseQuickAdapter<ContestBean.Contest, BaseViewHolder> {

    public Context mContext;

    /**
     * The context is kept for reading colors, loading images and sizing views; data may be null.
     */
    public ContestAdapter(int layoutResId, @Nullable List<ContestBean.Contest> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContestBean.Contest item) {
        if (item != null) {
            ImageView contest_pic = helper.getView(R.id.contest_pic);
            TextView contest_content = helper.getView(R.id.contest_content);
            // Sizes the picture with the same factors OrderAdapter uses, so the images in both
            // lists match.
            Utils.setParams(mContext, contest_pic, 0.3, 0.75);
            // Status 4 shows "registration incomplete" in orange, 1 "under review", 2 "review
            // failed" and 3 "approved, registration successful"; any other code leaves the text
            // and color the view had before.
            if (item.getStatus() == 4) {
                contest_content.setTextColor(mContext.getResources().getColor(R.color.orange_sh));
                contest_content.setText("报名未完成");
            } else if (item.getStatus() == 1) {
                contest_content.setTextColor(mContext.getResources().getColor(R.color.textcolor_two));
                contest_content.setText("审核中");
            } else if (item.getStatus() == 2) {
                contest_content.setTextColor(mContext.getResources().getColor(R.color.peach));
                contest_content.setText("审核失败");
            } else if (item.getStatus() == 3) {
                contest_content.setTextColor(mContext.getResources().getColor(R.color.textcolor_two));
                contest_content.setText("审核通过，报名成功");
            }
            // Taps on the status text go to the adapter's child-click listener.
            helper.addOnClickListener(R.id.contest_content);
            if (StringUtils.notBlank(item.getPic())) {
                // The picture path is appended to a fixed host, so getPic() is a relative path. A
                // blank path clears the recycled row's image.
                Glide.with(mContext).load("http://www.media-host.example/" + item.getPic()).into(contest_pic);
            } else {
                Glide.with(mContext).clear(contest_pic);
            }
            helper.setText(R.id.contest_title, item.getTitle());
            // For example, start "2020-01-01" and end "2020-02-01" give
            // "报名时间：2020-01-01至2020-02-01"; the two values are joined as they are, with no
            // formatting.
            helper.setText(R.id.contest_time, "报名时间：" + item.getStartTime() + "至" + item.getEndTime());
        }
    }
}
