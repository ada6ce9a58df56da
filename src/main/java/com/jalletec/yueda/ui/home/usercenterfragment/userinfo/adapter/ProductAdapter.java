/*
 * Binds one row of the user's product list: course title, group name, cover image, a finalist
 * badge and, for status 3, a failure note with an upload button. The upload button is registered
 * as a child click target, so the owner handles its taps through BaseQuickAdapter's child-click
 * callback. Image loading goes through the shared GlideImageLoader singleton instead of calling
 * Glide directly.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.producte.ProductBean;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.utils.ViewUtils;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductBean.Product, BaseViewHolder> {

  public Context mContext;

  public ProductAdapter(int layoutResId, @Nullable List<ProductBean.Product> data, Context context) {
    super(layoutResId, data);
    this.mContext = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, ProductBean.Product item) {
    if (item != null) {
      RoundedImageView product_pic = helper.getView(R.id.product_item_image);
      // Uses a wider factor (0.45) than the order and contest lists.
      Utils.setParams(mContext, product_pic, 0.45, 0.75);
      ImageView view = helper.getView(R.id.product_item_play);
      TextView product_finalist = helper.getView(R.id.product_item_finalist);
      TextView text_fail = helper.getView(R.id.text_fail);
      Button btn_shangchuan = helper.getView(R.id.btn_shangchuan);
      helper.setText(R.id.product_item_title, item.getCourseName());
      helper.setText(R.id.product_item_group, item.getGroudName());
      // A blank coursePic skips loading and leaves whatever image the view already shows.
      if (StringUtils.notBlank(item.getCoursePic())) {
        GlideImageLoader.getInstance().displayImage(mContext, "http://www.media-host.example/" + item.getCoursePic(), product_pic);
      }
      // Finalist 0 hides the badge and 1 shows it; any other value leaves its visibility
      // unchanged.
      if (item.getFinalist() == 0) {
        ViewUtils.setGone(product_finalist);
      } else if (item.getFinalist() == 1) {
        ViewUtils.setVisible(product_finalist);
      }
      // The listener is registered whether or not the button is visible, but taps can only happen
      // when status 3 shows it.
      helper.addOnClickListener(R.id.btn_shangchuan);
      // Status 3 shows the failure note and the upload button together, and every other status
      // hides both.
      if (item.getStatus() == 3) {
        ViewUtils.setVisible(text_fail);
        ViewUtils.setVisible(btn_shangchuan);
      } else {
        ViewUtils.setGone(text_fail);
        ViewUtils.setGone(btn_shangchuan);
      }
    }
  }
}
