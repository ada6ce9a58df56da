/*
 * Shows a competition's introduction in a WebView and fetches it through DetailPresenter. initData
 * reads the event id from the arguments and asks the presenter for the competition. onResume
 * repeats that request once an event id is known. The answer arrives in completitionView, which
 * stores the bean, broadcasts it on the default EventBus and loads its intro text through
 * WebViewUtils.
 */
package com.jalletec.yueda.ui.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import com.jalletec.library.baselibrary.base.BasePresenterFragment;
import com.jalletec.yueda.R;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.detail.detailbean.CommentBean;
import com.jalletec.yueda.ui.detail.detailbean.CompetitionBean;
import com.jalletec.yueda.ui.detail.detailbean.DetailContract;
import com.jalletec.yueda.ui.detail.detailbean.DetailModel;
import com.jalletec.yueda.ui.detail.detailbean.DetailPresenter;
import com.jalletec.yueda.ui.detail.detailbean.VideoDetailBean;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksBean;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.WebViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompetitionIntroFragment extends BasePresenterFragment<DetailPresenter, DetailModel> implements DetailContract.View {

    @BindView(R.id.intro_webview)
    WebView webView;
    private CompetitionBean data;
    private String eventId;
    private WebViewUtils webUtils ;


    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.completition_text, null);
    }

    @Override
    public void initData() {
        // setData uses this helper, so it is created before the first request is sent.
        webUtils = new WebViewUtils();
        // Expects the host to supply arguments holding an "eventId" string; the value is kept for
        // the refresh in onResume.
        eventId = getArguments().getString("eventId");
        // A user id is sent only when user info exists and its id is not blank; a logged-out user
        // or an empty id sends null instead.
        if (MyApplication.getInstance().getUserInfo() != null&&StringUtils.notBlank(MyApplication.getInstance().getUserInfo().getId())) {
            mPresenter.completitionPresenter(eventId,MyApplication.getInstance().getUserInfo().getId());
        }else {
            mPresenter.completitionPresenter(eventId,null);
        }
    }

    @Override
    public void initListener() {

    }


    /**
     * The remaining DetailContract.View callbacks have no work here; only completitionView updates
     * this fragment.
     */
    @Override
    public void commentListView(List<CommentBean> commentBean) {

    }

    @Override
    public void completitionView(CompetitionBean competitionBean) {
        data = competitionBean;
        // Every EventBus subscriber for CompetitionBean receives this same object, posted before
        // the WebView is updated.
        EventBus.getDefault().post(competitionBean);
        setData();
    }

    /**
     * Needs both data and webUtils set; completitionView assigns data just before calling it.
     */
    public void setData(){
        webUtils.WebViewLoad(webView,data.getIntro());
    }

    @Override
    public void commentView(String string) {

    }

    @Override
    public void videoDetailView(VideoDetailBean videoDetailBean) {

    }

    @Override
    public void finalistWorksView(FinalistWorksBean finalistWorksBean) {

    }

    @Override
    public void onRequestNoDate() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while eventId is blank, i.e. before initData has read it or when the argument
        // was empty.
        if (StringUtils.notBlank(eventId)){
            if (MyApplication.getInstance().getUserInfo() != null&&StringUtils.notBlank(MyApplication.getInstance().getUserInfo().getId())) {
                mPresenter.completitionPresenter(eventId,MyApplication.getInstance().getUserInfo().getId());
            }else {
                mPresenter.completitionPresenter(eventId,null);
            }
        }
    }
}
