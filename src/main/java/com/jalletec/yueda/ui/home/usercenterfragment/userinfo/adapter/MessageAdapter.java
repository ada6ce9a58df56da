/*
 * Binds message list rows with a swipe-to-reveal delete action. Each row shows the message
 * content, its creation time and an icon chosen by the read flag. Taps on the row body go to
 * BaseQuickAdapter's child-click callback. The delete button closes the swipe menu and hands the
 * item to the MessageDeleteListener given in the constructor.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.Detail, BaseViewHolder> {

    public Context mContext;
    /**
     * Stored by setState, but the binding code shown never reads it.
     */
    public int messageState;
    /**
     * Called on every delete tap with no null check, so callers must pass a listener.
     */
    public MessageDeleteListener messageDeleteListener;

    public MessageAdapter(int layoutResId, @Nullable List<MessageBean.Detail> data, Context context, MessageDeleteListener messageDeleteListener) {
        super(layoutResId, data);
        this.mContext = context;
        this.messageDeleteListener = messageDeleteListener;
    }

    public void setState(int state) {
        messageState = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.Detail item) {
        if (item != null) {
            helper.setText(R.id.tv_quantity, item.getContent());
            helper.setText(R.id.tv_item_desc, item.getCreated_at());
            ImageView imageVie = helper.getView(R.id.img_xiaoxi);
            // An isRead value of 1 shows new2, and any other value shows new1.
            if (item.getIsRead() == 1) {
                imageVie.setImageResource(R.mipmap.new2);
            } else {
                imageVie.setImageResource(R.mipmap.new1);
            }
            helper.addOnClickListener(R.id.content);

            // A fresh listener is set on every bind, so a recycled row always deletes the item it
            // currently shows and not an earlier one.
            helper.getView(R.id.item_uploading_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.es);
                    // Closes the open swipe menu first so the recycled row is not left showing the
                    // delete button.
                    easySwipeMenuLayout.resetStatus();
                    messageDeleteListener.deleteMessage(item);
                }
            });
        }
    }

    public interface MessageDeleteListener {
        void deleteMessage(MessageBean.Detail item);
    }
}
