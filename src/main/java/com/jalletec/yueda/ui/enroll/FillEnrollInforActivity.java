/*
 * Collects a contestant's entry form for one event group, validates it and sends it through the
 * presenter, either as a new entry or as an edit of an entry loaded from the server. initData
 * reads the intent extras and sets type to 1 for a new entry or 2 for an edit; for an edit, the
 * presenter's reply arrives in showEnrollInfo and fills both the views and the matching fields.
 * The date, sex and region pickers and the image chooser write into shared fields such as birth,
 * time, sex, areaName and the three image paths. dataFlag and pictureFlg record which field the
 * open picker or chooser is serving. submit checks every input in a fixed order, the confirmation
 * dialog then calls pushTask, and UploadResult closes the screen on success.
 */
package com.jalletec.yueda.ui.enroll;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.enroll.bean.CompetitionAreaBean;
import com.jalletec.yueda.ui.enroll.bean.EnrollInfoBean;
import com.jalletec.yueda.ui.enroll.bean.SignUpEnrollBean;
import com.jalletec.yueda.ui.enroll.bean.UpLoadedBean;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.PickerUtils;
import com.jalletec.yueda.utils.PictureUtils;
import com.jalletec.yueda.utils.RegexValidateUtil;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 报名界面->填写报名信息
 */
public class FillEnrollInforActivity extends BasePresenterActivity<EnrollPresenter, EnrollModel> implements OnTimeSelectListener, OnOptionsSelectListener, EnrollContract.View {

    /**
     * ButterKnife fills these view fields from the layout set in initContentView, so they are null
     * until that binding has run.
     */
    @BindView(R.id.act_fill_enrollinfo_head)
    CircleImageView iv_head;
    @BindView(R.id.act_fill_enrollinfo_name)
    EditText et_name;
    @BindView(R.id.act_fill_enrollinfo_phone)
    EditText et_phone;
    @BindView(R.id.act_fill_enrollinfo_email)
    EditText et_email;
    @BindView(R.id.act_fill_enrollinfo_sex)
    TextView tv_sex;
    @BindView(R.id.act_fill_enrollinfo_birthday)
    TextView tv_birthday;
    @BindView(R.id.act_fill_enrollinfo_time)
    TextView tv_time;
    @BindView(R.id.act_fill_enrollinfo_grade)
    EditText et_grade;
    @BindView(R.id.act_fill_enrollinfo_idcard)
    EditText et_Idcard;
    @BindView(R.id.act_fill_enrollinfo_teachername)
    EditText et_teachername;
    @BindView(R.id.act_fill_enrollinfo_teacherphone)
    EditText et_teacherphone;
    @BindView(R.id.act_fill_enrollinfo_address)
    TextView tv_address;
    @BindView(R.id.act_fill_enrollinfo_camera)
    ImageView iv_camera;
    @BindView(R.id.act_fill_enrollinfo_submit)
    Button bt_submit;
    @BindView(R.id.act_fill_enrollinfo_protocol)
    RadioButton rb_protocol;
    @BindView(R.id.act_fill_enrollinfo_idcardPic)
    ImageView iv_IdcardPic;
    @BindView(R.id.act_fill_enrollinfo_id_upload_mark)
    ImageView iv_mark;

    /**
     * A single time picker serves both the birthday and the study-start date; dataFlag tells
     * onTimeSelect which one the chosen date belongs to.
     */
    private TimePickerView timePic;
    private OptionsPickerView cityPickerView;
    /**
     * Built with this activity as its listener, so a sex choice arrives in this class's own
     * onOptionsSelect rather than in an anonymous listener.
     */
    private OptionsPickerView sexPickerView;
    private OptionsPickerView areasPickerView;

    private List<String> sexs;
    /**
     * These starting values are always overwritten in initData by the intent extras, which default
     * to 0 when absent.
     */
    private int eventId = 1;
    private int groupId = 1;
    /**
     * The value doubles as the sex picker's option index, so setSelectOptions(sex) reopens the
     * picker on the current choice.
     */
    private int sex = 0;//性别，0：男，1：女
    /**
     * Copied from the views by submit, or from the server by showEnrollInfo, and sent as they are
     * in pushTask.
     */
    private String phoneNum, email, idCard, level, teachName, teachPhone;
    private String areaName;

    /**
     * Set just before the chooser dialog opens and read again in dealPic when the result returns,
     * so it must still hold the slot the user tapped.
     */
    private int pictureFlg = -1;//图片标识，0：头像，1：证件，2：标记图片

    private String name;
    private String time;
    private String birth;
    /**
     * Local paths of newly chosen images; submit accepts either one of these or the matching
     * server image in NetPic or NetIDpic.
     */
    private String headPath, idCardPic, markPic;    //拍照图片路径
    private String NetPic, NetIDpic, NetMarkPic;    //个人信息获取到的图片url
    private int dataFlag = -1;//日期标识，0：生日；1：学习时间

    /**
     * Parallel lists: mListCity.get(i) holds the cities of province i, and mListArea.get(i).get(j)
     * holds the areas of city j in that province.
     */
    private ArrayList<String> mListProvince = new ArrayList<>();
    private ArrayList<List<String>> mListCity = new ArrayList<>();
    private ArrayList<List<List<String>>> mListArea = new ArrayList<>();

    private boolean isCheck = false;

    private String userId;
    /**
     * info is the raw intent flag; type is what pushTask receives: 1 for a new entry, 2 for an
     * edit.
     */
    private int info, type = 1;
    /**
     * Only ever appended to by showCompetitionArea, never cleared.
     */
    private List<CompetitionAreaBean> areas = new ArrayList<>();
    /**
     * Set only by showEnrollInfo; when it is null, the confirm handler sends player id 0.
     */
    EnrollInfoBean enrollInfoBean;
    Dialog exitDialig;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.act_fill_enrollinfo);
    }

    @Override
    protected void initData() {
        mToolbar.setToolbarTitleContent("填写报名信息");
        sexs = new ArrayList<>();
        sexs.add("男");
        sexs.add("女");
        // Both pickers use this activity as their listener, which is why onTimeSelect and
        // onOptionsSelect below must tell their callers apart by flags.
        timePic = new TimePickerBuilder(this, this).build();
        sexPickerView = new OptionsPickerBuilder(this, this).build();
        sexPickerView.setPicker(sexs);
        /**
         *  参数传递
         */
        info = getIntent().getIntExtra("info", 0);
        eventId = getIntent().getIntExtra("eventId", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        userId = MyApplication.getInstance().getUserInfo().getId();
        if (info == 1) { // 修改报名信息
            type = 2;
            // The load is asynchronous; the form stays empty until showEnrollInfo receives the
            // data.
            mPresenter.getEnrollInfo(eventId, groupId, userId);
        } else {   //填写报名信息
            type = 1;
        }
        // The region picker is built from a bundled file on every creation, independently of the
        // server data.
        goGetAreasData();
        // Keeps spaces out of the player and teacher name fields as they are typed.
        RegexValidateUtil.setEditTextInhibitInputSpace(et_name);
        RegexValidateUtil.setEditTextInhibitInputSpace(et_teachername);
    }


    private void goGetAreasData() {
        // getJson reads the named file, and parseJson fills the three parallel region lists in
        // place.
        String areaJson = PickerUtils.getJson("province.json", this);//获取省市区json数据
        PickerUtils.parseJson(areaJson, mListProvince, mListCity, mListArea);

        //选项选择器
        cityPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Joins the three chosen levels with hyphens; for example, options 2, 0, 3 give
                // province 2, then city 0 of that province, then area 3 of that city.
                areaName = mListProvince.get(options1)
                        + "-" + mListCity.get(options1).get(options2)
                        + "-" + mListArea.get(options1).get(options2).get(options3);
                tv_address.setText(areaName);
            }
        }).setTitleText("选择城市")
                .setCancelText("取消")
                .setSubmitText("确定")
                .build();

        cityPickerView.setPicker(mListProvince, mListCity, mListArea);//三级选择器

    }

    @Override
    protected void initEvent() {

        // isCheck mirrors the agreement button, and submit refuses to continue while it is false.
        rb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });

    }

    @OnClick({R.id.act_fill_enrollinfo_address, R.id.act_fill_enrollinfo_birthday, R.id.act_fill_enrollinfo_head, R.id.act_fill_enrollinfo_sex,
            R.id.act_fill_enrollinfo_submit, R.id.act_fill_enrollinfo_time, R.id.act_fill_enrollinfo_idcardPic, R.id.act_fill_enrollinfo_id_upload_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_fill_enrollinfo_address:
                // Guards against the region picker not having been built yet.
                if (cityPickerView == null) {
                    ToastUtils.showToast(this, "数据错误");
                    return;
                }
                cityPickerView.show();
                break;
            case R.id.act_fill_enrollinfo_birthday:
                // The flag is set before the picker opens; if a birthday is already filled in, the
                // picker starts on it, and when parsing fails it keeps its previous date.
                dataFlag = 0;
                if (!TextUtils.isEmpty(birth)) {
                    Calendar calendar = Utils.StringToCalendar(birth);
                    if (calendar != null) {
                        timePic.setDate(calendar);
                    }
                }
                timePic.show();
                break;
            case R.id.act_fill_enrollinfo_head:
                // Each image slot records its number and then opens the same chooser dialog.
                pictureFlg = 0;
                DialogUtils.choosePicDialog(this, headOnclick);
                break;
            case R.id.act_fill_enrollinfo_idcardPic:
                pictureFlg = 1;
                DialogUtils.choosePicDialog(this, headOnclick);
                break;
            case R.id.act_fill_enrollinfo_id_upload_mark:
                pictureFlg = 2;
                DialogUtils.choosePicDialog(this, headOnclick);
                break;
            case R.id.act_fill_enrollinfo_sex:
                // Hides the keyboard so it does not cover the picker.
                Utils.hideInput(this, et_name);
                sexPickerView.setSelectOptions(sex);
                sexPickerView.show();
                break;
            case R.id.act_fill_enrollinfo_submit://提交
                submit();
                break;
            case R.id.act_fill_enrollinfo_time:
                dataFlag = 1;
                if (!TextUtils.isEmpty(time)) {
                    Calendar calendar = Utils.StringToCalendar(time);
                    if (calendar != null) {
                        timePic.setDate(calendar);
                    }
                }
                timePic.show();
                break;
            default:
                break;
        }
    }

    /**
     * One listener serves all three image slots. Passing pictureFlg == 0 sets the boolean option
     * only for the head image, and dealPic correspondingly reads a cut path only for that slot.
     * The dialog is dismissed after any button, including unknown ids.
     */
    private View.OnClickListener headOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_camera:
                    PictureUtils.takeCameraPicture(FillEnrollInforActivity.this, pictureFlg == 0);
                    break;
                case R.id.btn_photo:
                    PictureUtils.takeGallryPicture(FillEnrollInforActivity.this, 1, null,
                            pictureFlg == 0);
                    break;
                default:
                    break;
            }
            DialogUtils.dismiss();
        }
    };

    /**
     * Returns 0 after showing the hint when the text is empty, and 1 otherwise; every caller in
     * submit stops on 0.
     */
    private int checkIsEmpty(String data, String tips) {
        if (TextUtils.isEmpty(data)) {
            ToastUtils.showToast(this, tips);
            return 0;
        }
        return 1;
    }

    /**
     * Checks stop at the first failure, so exactly one hint is shown. All presence checks come
     * before the format checks for phone numbers and email, and the agreement check comes last.
     * Values are read back from the views, so both typed edits and server-filled values count.
     * Nothing is sent here; only the confirmation dialog calls pushTask.
     */
    private void submit() {
        // An edit with an existing server image passes without a new photo.
        if (TextUtils.isEmpty(headPath) && TextUtils.isEmpty(NetPic)) {
            ToastUtils.showToast(this, "请选择头像");
            return;
        }
        name = getViewText(et_name);
        if (checkIsEmpty(name, "请输入您的真实姓名") == 0)
            return;
        String sexStr = getViewText(tv_sex);
        if (checkIsEmpty(sexStr, "请选择性别") == 0)
            return;
        birth = getViewText(tv_birthday);
        if (checkIsEmpty(birth, "请选择出生日期") == 0)
            return;
        areaName = getViewText(tv_address);
        if (checkIsEmpty(areaName, "请选择居住地") == 0)
            return;
        time = getViewText(tv_time);
        if (checkIsEmpty(time, "请选择学琴时间") == 0)
            return;
        teachName = getViewText(et_teachername);
        if (checkIsEmpty(teachName, "请输入推荐老师姓名") == 0)
            return;
        teachPhone = getViewText(et_teacherphone);
        if (checkIsEmpty(teachPhone, "请输入推荐老师联系方式") == 0)
            return;
        // The grade is read but never checked, so it may be sent empty.
        level = getViewText(et_grade);
        idCard = getViewText(et_Idcard);
        if (checkIsEmpty(idCard, "请输入身份证件号(X大写)") == 0)
            return;
        if (TextUtils.isEmpty(idCardPic) && TextUtils.isEmpty(NetIDpic)) {
            ToastUtils.showToast(this, "请拍摄证件图片");
            return;
        }

        phoneNum = getViewText(et_phone);
        if (checkIsEmpty(phoneNum, "请输入手机号") == 0)
            return;
        email = getViewText(et_email);
        if (checkIsEmpty(email, "请输入邮箱号") == 0)
            return;
        // The teacher's number is checked with the same cellphone rule as the player's own number.
        if (!RegexValidateUtil.checkCellphone(teachPhone)) {
            ToastUtils.showToast(this, "请输入正确的老师联系方式");
            return;
        }
        if (!RegexValidateUtil.checkCellphone(phoneNum)) {
            ToastUtils.showToast(this, "请输入正确的手机号");
            return;
        }
        if (!RegexValidateUtil.isEmail(email)) {
            ToastUtils.showToast(this, "请输入正确的邮箱号");
            return;
        }
        if (!isCheck) {
            ToastUtils.showToast(this, "请确认协议");
            return;
        }
        showDialog();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Formats the date as yyyy-MM-dd, for example 2010-03-05, and stores it in whichever field
        // dataFlag names; with flag -1, nothing is stored.
        String strTime = Utils.dateToString(date, "yyyy-MM-dd");
        if (date != null) {
            switch (dataFlag) {
                case 0:
                    birth = strTime;
                    tv_birthday.setText(birth);
                    break;
                case 1:
                    time = strTime;
                    tv_time.setText(time);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Option 0 means male, and any other index means female.
        if (options1 == 0) {
            sex = 0;
            tv_sex.setText("男");
        } else {
            sex = 1;
            tv_sex.setText("女");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; both request codes are read the same way through
        // PictureSelector.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://相册选择
                    selectList = PictureSelector.obtainMultipleResult(data);
                    dealPic(selectList);
                    break;
                case PictureConfig.REQUEST_CAMERA://拍照
                    selectList = PictureSelector.obtainMultipleResult(data);
                    dealPic(selectList);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the first selected item is used. The head image takes its cut path, while the ID and
     * mark images take the plain path. Each image is previewed immediately in its view.
     */
    private void dealPic(List<LocalMedia> selectList) {
        if (selectList == null) {
            return;
        }
        switch (pictureFlg) {
            case 0:
                headPath = selectList.get(0).getCutPath();
                Glide.with(this).load(headPath).into(iv_head);
                break;
            case 1:
                idCardPic = selectList.get(0).getPath();
                Glide.with(this).load(idCardPic).into(iv_IdcardPic);
                break;
            case 2:
                markPic = selectList.get(0).getPath();
                Glide.with(this).load(markPic).into(iv_mark);
                break;
        }

    }

    /**
     * 显示报名确认框
     */
    public void showDialog() {
        // The 0.3 argument is passed through to DialogUtils unchanged.
        exitDialig = DialogUtils.showDeleteDialog(this, getResources().getString(R.string.text_user_info), getResources().getString(R.string.cancel), getResources().getString(R.string.sure_publish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iknow_alert_dialog_button1://取消
                        exitDialig.dismiss();
                        break;
                    case R.id.iknow_alert_dialog_button2://确定发布
                        // A new entry has no loaded bean, so it is sent with player id 0; an edit
                        // reuses the loaded player's id.
                        int playId = 0;
                        if (enrollInfoBean != null) {
                            playId = enrollInfoBean.getPlayerId();
                        }
                        exitDialig.dismiss();
                        // The progress dialog stays up until UploadResult, onRequestError or
                        // onRequestEnd dismisses it.
                        DialogUtils.showProgressDialogWithMessage(FillEnrollInforActivity.this, "报名信息提交中...");
                        //提交报名信息
                        mPresenter.pushTask(
                                type, userId, String.valueOf(eventId), String.valueOf(groupId), name,
                                sex, birth, areaName, time, teachName, idCard, email, level, String.valueOf(playId),
                                phoneNum, headPath, idCardPic, markPic, NetPic, NetIDpic, NetMarkPic, teachPhone);
                        break;
                    default:
                        break;
                }
            }
        }, 0.3);
        exitDialig.show();
    }

    @Override
    public void showCompetitionArea(List<CompetitionAreaBean> newAreas) {
        // New areas are appended to the existing list, and the area picker is rebuilt over the
        // whole list each time.
        if (newAreas != null) {
            areas.addAll(newAreas);
            areaOption();
        }
    }

    @Override
    public void showEnrollInfo(EnrollInfoBean newEnrollInfoBean) {
        // Filling both the fields and the views lets submit pass without retyping. Keeping the
        // server image names in NetPic, NetIDpic and NetMarkPic lets the head and ID checks pass
        // without new photos.
        if (newEnrollInfoBean != null) {
            enrollInfoBean = newEnrollInfoBean;
            NetPic = newEnrollInfoBean.getPic();
            Glide.with(this).load("http://www.example-host.example/" + NetPic).into(iv_head);

            name = newEnrollInfoBean.getPlayerName();
            et_name.setText(name);
            sex = newEnrollInfoBean.getSex();
            // An unknown sex value falls back to 0 but leaves the text empty, so submit still asks
            // the user to choose a sex.
            if (sex == 0) {
                tv_sex.setText("男");
            } else if (sex == 1) {
                tv_sex.setText("女");
            } else {
                sex = 0;
            }
            birth = newEnrollInfoBean.getBirth();
            tv_birthday.setText(birth);

            teachName = newEnrollInfoBean.getMentor();
            et_teachername.setText(teachName);

            teachPhone = newEnrollInfoBean.getTeacherPhone();
            et_teacherphone.setText(teachPhone);

            level = newEnrollInfoBean.getLevel();
            et_grade.setText(level);

            idCard = newEnrollInfoBean.getIdentity();
            et_Idcard.setText(idCard);


            NetIDpic = newEnrollInfoBean.getIdPic();
            GlideImageLoader.getInstance().displayImage(this, "http://www.example-host.example/" + NetIDpic, iv_IdcardPic);

            NetMarkPic = newEnrollInfoBean.getMarkpic();
            // The mark image is optional: a blank name shows the local upload placeholder instead.
            if (StringUtils.notBlank(NetMarkPic)) {
                GlideImageLoader.getInstance().displayImage(this, "http://www.example-host.example/" + NetMarkPic, iv_mark);
            } else {
                GlideImageLoader.getInstance().displayImage(this, R.mipmap.upload1, iv_mark);
            }

            phoneNum = newEnrollInfoBean.getPhone();
            et_phone.setText(phoneNum);

            email = newEnrollInfoBean.getEmail();
            et_email.setText(email);


            time = newEnrollInfoBean.getStartTime();
            tv_time.setText(time);

            areaName = newEnrollInfoBean.getAddress();
            tv_address.setText(areaName);
        }

    }

    @Override
    public void UploadResult(Boolean success) {
        // On failure the screen stays open for another try; the progress dialog is dismissed in
        // either case.
        if (success) {
            ToastUtils.showToast(this, "报名成功");
            finish();
        }
        DialogUtils.dismiss();
    }

    @Override
    public void commitEnroll(Boolean result) {

    }

    @Override
    public void showEnrollStatus(SignUpEnrollBean signUpEnrollBean) {

    }

    @Override
    public void showDeleteResult(Boolean unused, UpLoadedBean upLoadedBean) {

    }

    /**
     * Builds a single-level picker over areas, whose selection writes the area's name into
     * areaName and the address view.
     */
    private void areaOption() {
        areasPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                areaName = areas.get(options1).getName();
                tv_address.setText(areaName);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                //选项改变回调
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("城市选择")
                .build();
        areasPickerView.setPicker(areas, null, null);
    }

    /**
     * Linear search that returns the list index of the area with this id. When there is no match,
     * the id is -1, or the list is empty, it returns the id itself; for example, with ids [5, 9],
     * id 9 gives 1 and id 7 gives 7.
     */
    private int getAddressId(int id) {//根据地点id获取下标
        int index = id;
        if (id != -1 && areas.size() != 0) {
            int n = areas.size();
            for (int i = 0; i < n; i++) {
                if (id == areas.get(i).getId()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    protected void onDestroy() {
        // Closes any open confirmation dialog before the window goes away.
        if (exitDialig != null && exitDialig.isShowing()) {
            exitDialig.dismiss();
        }
        DialogUtils.dismiss();
        super.onDestroy();
    }

    @Override
    public void onRequestError(String msg) {
        // Clears the progress dialog so a failed request does not leave it blocking the form.
        DialogUtils.dismiss();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        DialogUtils.dismiss();
    }
}
