/*
 * Maps each simple-back page to the fragment class that SimpleBackActivity creates. Being an enum,
 * a value can travel in an intent as a Serializable extra.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo;

import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.fragment.AboutFragment;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.fragment.ChangePasswordFragment;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.fragment.ChangePhone1Fragment;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.fragment.ChangePhoneFragment;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.fragment.XieYiFragment;

/**
 * 单页面: the fragment SimpleBackActivity shows for each page.
 */
public enum SimpleBackPage {
    //验证原手机号
    Change_Phone1(ChangePhoneFragment.class),
    //绑定新手机号
    Change_Phone2(ChangePhone1Fragment.class),
    Change_Password(ChangePasswordFragment.class),
    Change_About(AboutFragment.class),
    Change_Xieyi(XieYiFragment.class);

    /**
     * Must be a Fragment subclass with an accessible no-argument constructor, because
     * SimpleBackActivity casts the result of newInstance to Fragment.
     */
    private final Class<?> clz;

    SimpleBackPage(Class<?> clz) {
        this.clz = clz;
    }

    public Class<?> getClz() {
        return clz;
    }
}
