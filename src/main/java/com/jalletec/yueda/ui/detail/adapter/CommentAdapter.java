/*
 * Fills one comment row for each CommentBean: avatar, name, time, text, a judge marker and a reply
 * button. A comment whose text begins with "@" and contains a full-width colon is shown with its
 * leading part colored and without a reply button. Tapping reply posts a VideoDetailEvent carrying
 * the row's position on the default EventBus, for whichever subscriber handles replies.
 */
package com.jalletec.yueda.ui.detail.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.detail.detailbean.CommentBean;
import com.jalletec.yueda.ui.detail.detailbean.VideoDetailEvent;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {


    /**
     * The layout id and the initial list pass straight to BaseQuickAdapter; the list is marked as
     * nullable.
     */
    public CommentAdapter(int layoutResId, @Nullable List<CommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {

        // The avatar is loaded when a picture path exists. Otherwise the default picture is put
        // back, so a recycled row does not keep another user's avatar.
        if (StringUtils.notBlank(item.getPic())){
            CircleImageView circle = helper.getView(R.id.comment_item_circleImageView);
            // The stored picture value is a relative path that is appended to a fixed host.
            String path = "http://www.media-host.example/" + item.getPic();
            GlideImageLoader.getInstance().displayImage(mContext, path, circle);
        } else {
            GlideImageLoader.getInstance().displayImage(mContext, R.mipmap.touxiang, helper.getView(R.id.comment_item_circleImageView));
        }

        helper.setText(R.id.comment_item_name, item.getRealname());
        helper.setText(R.id.comment_item_time, item.getCreated_at());
        TextView judge = helper.getView(R.id.comment_item_judge);
        TextView reply = helper.getView(R.id.comment_item_reply);
        // The position is stored at bind time, so the click handler below reads the position of
        // the row as it was last bound.
        reply.setTag(helper.getLayoutPosition());


        // Example: "@Li：thanks" passes all three tests. Its prefix up to and including the colon,
        // "@Li：", goes to Utils.setColor together with the whole text, and the reply button is
        // hidden. An ASCII colon does not match.
        if (StringUtils.notBlank(item.getContent()) && item.getContent().substring(0, 1).equals("@") && (item.getContent().indexOf("：") != -1)) {

            helper.setText(R.id.comment_item_text, Utils.setColor("#FDA43A", item.getContent().substring(0, item.getContent().indexOf("：") + 1), item.getContent()));
            reply.setVisibility(View.GONE);
        } else {

            helper.setText(R.id.comment_item_text, item.getContent());
            reply.setVisibility(View.VISIBLE);
        }

        // Any value other than "0" shows the judge marker.
        if (item.getIsJudge().equals("0")) {
            judge.setVisibility(View.GONE);
        } else {
            judge.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, replacing the one left by the row's previous item.
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                VideoDetailEvent event = new VideoDetailEvent();
                event.setPosition((Integer) view.getTag());
                EventBus.getDefault().post(event);
            }
        });

    }
}
