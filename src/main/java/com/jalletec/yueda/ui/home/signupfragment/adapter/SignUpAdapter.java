/*
 * Binds each sign-up entry to a list row: it loads the cover image, fills the title and the
 * enrol-time line, and shows a qualification-round label only when the entry has a rotation value.
 * BaseQuickAdapter calls convert once for each row it binds, passing that row's data item.
 */
package com.jalletec.yueda.ui.home.signupfragment.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.home.signupfragment.bean.SignUpBean;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.Utils;

import java.util.List;

/**
 * 报名列表的adapter
 * */
public class SignUpAdapter extends BaseQuickAdapter<SignUpBean.SignUpData,BaseViewHolder> {

    /**
     * The layout id must contain the signup_item views that convert looks up by id.
     */
    public SignUpAdapter(int layoutResId, @Nullable List<SignUpBean.SignUpData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignUpBean.SignUpData item) {
        // Rows are recycled, so every field set here must be set on each bind; a blank title or
        // time empties its view.
        ImageView imageView=helper.getView(R.id.signup_item_image);
        //重新定义控件大小
        Utils.setParams(mContext,imageView,0.93,0.56);
        //显示图片
        GlideImageLoader.getInstance().displayImage(mContext,"http://media.example/"+item.getCover(),imageView);
        //设置标题
        if (StringUtils.notBlank(item.getTitle())){
            helper.setText(R.id.signup_item_title,item.getTitle());
        }else{
            helper.setText(R.id.signup_item_title,"");
        }
        //设置报名时间
        if (StringUtils.notBlank(item.getEnrollTime())){
            // The time line is the localized apply_time label, a colon, then the raw enroll time,
            // so a label "Time" and a time "10:00" read "Time:10:00".
            helper.setText(R.id.signup_item_time,mContext.getResources().getString(R.string.apply_time)+":"+item.getEnrollTime());
        }else{
            helper.setText(R.id.signup_item_time,"");
        }
        //报名类型
        if (StringUtils.notBlank(item.getRotation())){
            helper.setVisible(R.id.signup_item_text,true);
            // The label is the qualification_trials string, a tab, then the rotation in round
            // brackets, so a rotation of "A" ends in "(A)".
            helper.setText(R.id.signup_item_text,mContext.getResources().getString(R.string.qualification_trials)+"\t("+item.getRotation()+")");
        }else{
            // GONE rather than INVISIBLE, so an absent label takes no space; the branch above must
            // make it visible again when a recycled row gets a rotation.
            helper.getView(R.id.signup_item_text).setVisibility(View.GONE);
        }
    }
}
