/*
 * Connects the fields of FillEnrollInforActivity to the views in its layout, sends clicks on eight
 * of those views to its onViewClicked, and undoes all of this in unbind. The constructor looks up
 * each view in source by resource id through the ButterKnife Finder and stores it on the target.
 * For each clickable view it also keeps the View in a field of its own and attaches a debouncing
 * listener. unbind may run only once after construction: it clears the target's fields, removes
 * the listeners from the kept views and drops the target.
 */
package com.jalletec.yueda.ui.enroll;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalletec.yueda.R;
import com.jalletec.yueda.widget.CircleImageView;

public class FillEnrollInforActivity_ViewBinding<T extends FillEnrollInforActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    protected T target;
    /**
     * headView and the seven fields below hold only the views that got a click listener, so that
     * unbind can remove those listeners. Views bound only as plain fields need no such reference.
     */
    private View headView;
    private View sexView;
    private View birthdayView;
    private View addressView;
    private View timeView;
    private View idcardPicView;
    private View submitView;
    private View markView;

    public FillEnrollInforActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming this description, when source has no view with the id. A
        // layout that lacks any of these ids therefore makes the constructor fail rather than
        // leave a field null. castView then checks the view's type, here CircleImageView.
        view = finder.findRequiredView(source, R.id.act_fill_enrollinfo_head, "field 'iv_head' and method 'onViewClicked'");
        target.iv_head = finder.castView(view, R.id.act_fill_enrollinfo_head, "field 'iv_head'", CircleImageView.class);
        headView = view;
        // DebouncingOnClickListener passes a click to doClick but drops further clicks that arrive
        // before it has been handled, so a fast double tap reaches onViewClicked once. All eight
        // listeners call the same onViewClicked, which must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound with findRequiredViewAsType get no listener, so no View field is kept for
        // them.
        target.iv_camera = finder.findRequiredViewAsType(source, R.id.act_fill_enrollinfo_camera, "field 'iv_camera'", ImageView.class);
        target.et_name = finder.findRequiredViewAsType(source, R.id.act_fill_enrollinfo_name, "field 'et_name'", EditText.class);
        view = finder.findRequiredView(source, R.id.act_fill_enrollinfo_sex, "field 'tv_sex' and method 'onViewClicked'");
        target.tv_sex = finder.castView(view, R.id.act_fill_enrollinfo_sex, "field 'tv_sex'", TextView.class);
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_fill_enrollinfo_birthday, "field 'tv_birthday' and method 'onViewClicked'");
        target.tv_birthday = finder.castView(view, R.id.act_fill_enrollinfo_birthday, "field 'tv_birthday'", TextView.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_fill_enrollinfo_address, "field 'tv_address' and method 'onViewClicked'");
        target.tv_address = finder.castView(view, R.id.act_fill_enrollinfo_address, "field 'tv_address'", TextView.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_fill_enrollinfo_time, "field 'tv_time' and method 'onViewClicked'");
        target.tv_time = finder.castView(view, R.id.act_fill_enrollinfo_time, "field 'tv_time'", TextView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_teachername = finder.findRequiredViewAsType(source, R.id.act_fill_enrollinfo_teachername, "field 'et_teachername'", EditText.class);
        target.et_teacherphone = finder.findRequiredViewAsType(source, R.id.act_fill_enrollinfo_teacherphone, "field 'et_teacherphone'", EditText.class);
        target.et_grade = finder.findRequiredViewAsType(source, R.id.act_fill_enrollinfo_grade, "field 'et_grade'", EditText.class);
        target.et_Idcard = finder.findRequiredViewAsType(source, R.id.act_fill_enrollinfo_idcard, "field 'et_Idcard'", EditText.class);
        view = finder.findRequiredView(source, R.id.act_fill_enrollinfo_idcardPic, "field 'iv_IdcardPic' and method 'onViewClicked'");
        target.iv_IdcardPic = finder.castView(view, R.id.act_fill_enrollinfo_idcardPic, "field 'iv_IdcardPic'", ImageView.class);
        idcardPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_email = finder.findRequiredViewAsType(source, R.id.act_fill_enrollinfo_email, "field 'et_email'", EditText.class);
        // rb_protocol is typed RadioButton, so any other widget at this id makes the cast fail at
        // bind time.
        target.rb_protocol = finder.findRequiredViewAsType(source, R.id.act_fill_enrollinfo_protocol, "field 'rb_protocol'", RadioButton.class);
        view = finder.findRequiredView(source, R.id.act_fill_enrollinfo_submit, "field 'bt_submit' and method 'onViewClicked'");
        target.bt_submit = finder.castView(view, R.id.act_fill_enrollinfo_submit, "field 'bt_submit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.act_fill_enrollinfo_id_upload_mark, "field 'iv_mark' and method 'onViewClicked'");
        target.iv_mark = finder.castView(view, R.id.act_fill_enrollinfo_id_upload_mark, "field 'iv_mark'", ImageView.class);
        markView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_phone = finder.findRequiredViewAsType(source, R.id.act_fill_enrollinfo_phone, "field 'et_phone'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // this.target becomes null only at the end of unbind, so a second call fails here before
        // it touches any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the target's view fields stops the activity from holding the views after
        // unbinding.
        target.iv_head = null;
        target.iv_camera = null;
        target.et_name = null;
        target.tv_sex = null;
        target.tv_birthday = null;
        target.tv_address = null;
        target.tv_time = null;
        target.et_teachername = null;
        target.et_teacherphone = null;
        target.et_grade = null;
        target.et_Idcard = null;
        target.iv_IdcardPic = null;
        target.et_email = null;
        target.rb_protocol = null;
        target.bt_submit = null;
        target.iv_mark = null;
        target.et_phone = null;

        // Each anonymous listener captures target, so it is removed before the view reference is
        // dropped. Otherwise the activity would stay reachable from the views.
        headView.setOnClickListener(null);
        headView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        idcardPicView.setOnClickListener(null);
        idcardPicView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        markView.setOnClickListener(null);
        markView = null;

        // This is done last so the null check above only trips once every other reference has been
        // released.
        this.target = null;
    }
}
