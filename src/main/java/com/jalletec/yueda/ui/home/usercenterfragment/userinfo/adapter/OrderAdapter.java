/*
 * Binds one order row from an OrderBean.ordersModel: order number, title, price, creation time,
 * picture and a payment-status label. Each bind sets every view, including clearing the image and
 * the status text, so recycled rows do not show values from an earlier order.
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
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.order.OrderBean;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.Utils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.ordersModel, BaseViewHolder> {

    private Context mContext;

    public OrderAdapter(int layoutResId, @Nullable List<OrderBean.ordersModel> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.ordersModel item) {
        if (item != null) {
            // The order number is appended to a title prefix taken from a string resource; for
            // example, prefix "Order No.: " and sn "123" give "Order No.: 123".
            helper.setText(R.id.order_num, mContext.getResources().getString(R.string.item_order_title) + item.getOrderSn());
            helper.setText(R.id.order_title, item.getTitle());
            // The price is shown after a full-width yuan sign, exactly as getPayPrice returns it,
            // with no rounding or formatting.
            helper.setText(R.id.order_price, "￥" + item.getPayPrice());
            helper.setText(R.id.order_time, item.getCreated_at());

            ImageView imageVie = helper.getView(R.id.order_pic);
            // Same sizing factors as the contest list.
            Utils.setParams(mContext, imageVie, 0.3, 0.75);
            if (StringUtils.notBlank(item.getPic())) {
                // The picture path is relative to a fixed host; a blank path loads nothing and
                // clears the recycled image.
                Glide.with(mContext).load("http://www.media-host.example/" + item.getPic()).into(imageVie);
            } else {
                Glide.with(mContext).clear(imageVie);
            }

            TextView tv_stu = helper.getView(R.id.order_stu);
            // Status 5 means awaiting payment and 0 means trade complete. Other codes show no
            // payment state.
            if (item.getStatus() == 5) {
                tv_stu.setText("待支付");
            } else if (item.getStatus() == 0) {
                tv_stu.setText("交易成功");
            } else {
                // Setting the empty string clears any status text left on a recycled row.
                tv_stu.setText("");
            }
        }
    }

}
