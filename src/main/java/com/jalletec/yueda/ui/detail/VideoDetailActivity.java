/*
 * Shows one video's details and its comments and, when opened with the isfinalist extra, a
 * single-row grid of finalist works. A logged-in user can play the video, toggle a like and post
 * comments. initData reads the videoId, isfinalist and eventId extras, builds the empty adapters
 * and calls refresh, which asks the presenter for comments, details and finalist works. The
 * presenter answers through the DetailContract.View callbacks, which refill the adapter-backed
 * lists in place. Playback lookup, likes and view counts go straight to YueDaApi. The activity is
 * registered on EventBus from initData until onDestroy so that it receives VideoDetailEvent reply
 * requests.
 */
package com.jalletec.yueda.ui.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.BizResult;
import com.jalletec.yueda.api.HttpCallBack;
import com.jalletec.yueda.api.YueDaApi;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.detail.adapter.CommentAdapter;
import com.jalletec.yueda.ui.detail.detailbean.CommentBean;
import com.jalletec.yueda.ui.detail.detailbean.CompetitionBean;
import com.jalletec.yueda.ui.detail.detailbean.DetailContract;
import com.jalletec.yueda.ui.detail.detailbean.DetailModel;
import com.jalletec.yueda.ui.detail.detailbean.DetailPresenter;
import com.jalletec.yueda.ui.detail.detailbean.VideoDetailBean;
import com.jalletec.yueda.ui.detail.detailbean.VideoDetailEvent;
import com.jalletec.yueda.ui.finalist.adapter.FinalistWorksAdapter;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksBean;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.ToastUtils;
import com.jalletec.yueda.utils.Utils;
import com.jalletec.yueda.video.VideoUtils;
import com.jalletec.yueda.widget.CircleImageView;
import com.jalletec.yueda.widget.FScrollView;
import com.jalletec.yueda.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActivity extends BasePresenterActivity<DetailPresenter, DetailModel> implements DetailContract.View, View.OnClickListener {

    @BindView(R.id.video_linear)
    LinearLayout videoLinear;
    @BindView(R.id.video_detail_title)
    TextView videoDetailTitle;
    @BindView(R.id.video_detail_name)
    TextView videoDetailName;
    @BindView(R.id.video_detail_circle)
    CircleImageView videoDetailCircle;
    @BindView(R.id.video_detail_work)
    TextView videoDetailWork;
    @BindView(R.id.video_detail_composer)
    TextView videoDetailComposer;
    @BindView(R.id.video_detail_movement)
    TextView videoDetailMovement;

    @BindView(R.id.video_detail_playcount)
    TextView videoDetailPlaycount;
    @BindView(R.id.video_detail_parsecount)
    TextView videoDetailParsecount;
    @BindView(R.id.video_detail_messagecount)
    TextView videoDetailMessagecount;
    @BindView(R.id.video_detail_parse)
    TextView videoDetailParse;

    @BindView(R.id.video_detail_input)
    EditText videoDetailInput;
    @BindView(R.id.video_detail_group)
    TextView videoDetailGroup;
    private List<CommentBean> list = new ArrayList<>();
    private CommentAdapter adapter;
    private FinalistWorksAdapter finalistadapter;
    @BindView(R.id.video_detail_comment_recycler)
    RecyclerView videoDetailCommentRecycler;
    @BindView(R.id.video_detail_comment)
    LinearLayout videoDetailComment;
    @BindView(R.id.video_detail_finalist)
    TextView videoDetailFinalist;
    @BindView(R.id.video_detail_finalistview)
    View videoDetailFinalistview;
    @BindView(R.id.video_detail_commentview)
    View videoDetailCommentview;
    @BindView(R.id.video_detail_finalist_linear)
    LinearLayout videoDetailFinalistLinear;
    @BindView(R.id.video_detail_finalist_recycler)
    RecyclerView videoDetailFinalistRecycler;
    @BindView(R.id.video_detail_return)
    ImageView videoDetailReturn;
    @BindView(R.id.video_detail_edit)
    LinearLayout videoDetailEdit;
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    @BindView(R.id.video_detail_scroll)
    FScrollView videoDetailScroll;

    private VideoUtils videoUtils;
    private List<FinalistWorksBean> finalist = new ArrayList<>();
    /**
     * Last finalist-works response. While it is still null, onRequestNoDate hides the finalist
     * section.
     */
    private FinalistWorksBean finlistData = null;
    private Integer[] integers = new Integer[]{};
    private String videoId;
    private String eventId;
    /**
     * Read from the intent and false when the extra is absent. It gates the finalist section, the
     * finalist request and the finalist badge in setData.
     */
    private Boolean isfinalist;
    /**
     * Like state as "0" or "1". It starts at "0" until setData copies the server value, and parse
     * flips it before the request is sent.
     */
    private String isLike = "0";
    /**
     * Seeded from the server's like count in setData, then counted up or down locally by parse and
     * its failure path.
     */
    private int likeNum;
    private Dialog dialog;

    private VideoDetailBean data;
    /**
     * True while a getPath request is in flight, so further taps on the player start no second
     * lookup. Both callbacks reset it.
     */
    private boolean isPlay;
    /**
     * Play address resolved by getPath. Once it is non-blank, later taps play it directly without
     * another request. A failed lookup sets it back to null.
     */
    private String path;
    private int playNum;
    private String replyHead;
    /**
     * Backing list handed to the comment adapter. commentListView clears and refills it in place
     * rather than replacing it, so the adapter keeps seeing the same list.
     */
    private List<CommentBean> commentBeans = null;
    /**
     * Backing list of the finalist adapter. It is created in initFinalist and, like commentBeans,
     * is only cleared and refilled.
     */
    private List<FinalistWorksBean.FinalistWorksData> finalistList = null;
    /**
     * Last comment list delivered by the presenter, kept even when null. onRequestNoDate reads it
     * to decide whether to show the empty view.
     */
    private List<CommentBean> commentBean = null;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_detail);

    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // This activity is passed as the View.OnClickListener argument; its onClick resolves the
        // play address and starts playback.
        videoUtils = new VideoUtils(this, "", videoLinear, this);
        videoId = getIntent().getStringExtra("videoId");
        isfinalist = getIntent().getBooleanExtra("isfinalist", false);
        eventId = getIntent().getStringExtra("eventId");

        // In finalist mode the first initFinalist call only creates the adapter, because
        // finalistList is still null and the grid layout branch is skipped.
        if (isfinalist) {
            setFinalistVisibility(View.VISIBLE);
            initFinalist();
        } else {
            setFinalistVisibility(View.GONE);
        }

        //设置软键盘不弹出
        videoDetailInput.setFocusable(false);
        // With the input non-focusable, a tap reaches onViewClicked, which opens the comment
        // dialog instead of the keyboard. Only event() makes the field focusable, for owner
        // replies.
        videoDetailInput.setFocusableInTouchMode(false);

        // commentListView ignores results while commentBeans is null, so the comment adapter is
        // set up here before refresh sends the requests.
        initComment();
        refresh();

    }

    @Override
    protected void initEvent() {
        videoDetailInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts. Any other action returns false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    // The posted text includes any replyHead prefix. The last argument is "0" here
                    // and in editComment alike.
                    mPresenter.commentPresenter(MyApplication.getInstance().getUserInfo().getId()
                            , videoId, videoDetailInput.getText().toString(), "0");
                    // replyHead must be cleared before the hint is written back. Otherwise the
                    // watcher would see a non-blank prefix that is longer than the hint and put
                    // the prefix back.
                    replyHead = "";
                    videoDetailInput.setText(getResources().getString(R.string.leave_message_hint));
                    videoDetailInput.setFocusable(false);
                    videoDetailInput.setFocusableInTouchMode(false);
                    return true;
                }
                return false;
            }
        });

        videoDetailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps a reply prefix intact. With replyHead "@Ann：" (5 chars), deleting to
                // "@Ann" (4) restores "@Ann：". Typing "x" before it gives "x@Ann：", where the
                // colon sits at index 5 rather than 4, so the text is rebuilt as "@Ann：" plus what
                // follows the colon. Each setText re-enters this method, and the rewrite stops
                // once the text starts with the prefix.
                if (StringUtils.notBlank(s.toString()) && StringUtils.notBlank(replyHead)) {

                    if (s.toString().length() < replyHead.length()) {
                        videoDetailInput.setText(replyHead);
                        videoDetailInput.setSelection(replyHead.length());
                    }

                    // Only the first full-width colon counts, so a colon inside the typed message
                    // does not affect the check.
                    int index = s.toString().indexOf("：");

                    if (index != -1) {
                        String text = s.toString().substring(s.toString().indexOf("：") + 1);
                        if (index != replyHead.length() - 1) {
                            videoDetailInput.setText(replyHead + text);
                            videoDetailInput.setSelection(videoDetailInput.getText().toString().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    public void setFinalistVisibility(int visibility) {
        videoDetailFinalistview.setVisibility(visibility);
        videoDetailFinalistLinear.setVisibility(visibility);
    }

    public void setCommentVisibility(int visibility) {
        videoDetailComment.setVisibility(visibility);
        videoDetailCommentview.setVisibility(visibility);
    }

    //评论列表
    public void initComment() {
        // The first call builds the vertical list and adapter; any later call only redraws from
        // the refilled commentBeans.
        if (adapter == null) {
            commentBeans = new ArrayList<>();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoDetailActivity.this,
                    LinearLayoutManager.VERTICAL, false);
            videoDetailCommentRecycler.setLayoutManager(linearLayoutManager);
            adapter = new CommentAdapter(R.layout.comment_item, commentBeans);
            videoDetailCommentRecycler.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }

    }

    //入围作品
    public void initFinalist() {
        // The span count equals the number of items, so all finalist works are laid out in a
        // single row with 50 px spacing.
        if(finalistList!=null&&finalistList.size()>0){
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(this,finalistList.size());
            videoDetailFinalistRecycler.setLayoutManager(gridLayoutManager);
            videoDetailFinalistRecycler.addItemDecoration(new GridSpacingItemDecoration(finalistList.size(), 50, false));
        }

        // On the first call finalistList is created together with its adapter. Later calls find
        // the adapter and just notify it of the refilled list.
        if(finalistadapter==null){
            finalistList=new ArrayList<>();
            finalistadapter = new FinalistWorksAdapter(R.layout.home_item, finalistList);
            videoDetailFinalistRecycler.setAdapter(finalistadapter);
        }else{
            finalistadapter.notifyDataSetChanged();
        }


    }


    /**
     * 视频详情
     *
     * @param videoDetailBean
     */
    @Override
    public void videoDetailView(VideoDetailBean videoDetailBean) {
        // data is read afterwards by setData, onClick and event, which all check it or assume it
        // has arrived.
        data = videoDetailBean;
        setData();
    }

    /**
     * 赛事
     *
     * @param completitionBean
     */
    @Override
    public void completitionView(CompetitionBean completitionBean) {
    }

    /**
     * 评论列表
     */
    @Override
    public void commentListView(List<CommentBean> commentBean) {
        // Stored before the null checks so that onRequestNoDate can still see a null or empty
        // result.
        this.commentBean = commentBean;

            // Results are dropped until initComment has created commentBeans.
            if(commentBean!=null&&commentBeans!=null) {
                no_data.setVisibility(View.GONE);
                // The count shown becomes the size of the delivered list. setData writes
                // messageNum into the same view, and whichever callback runs last wins.
                videoDetailMessagecount.setText("" + commentBean.size());
                if (commentBeans.size() > 0) {
                    commentBeans.clear();
                }
                commentBeans.addAll(commentBean);
                // The adapter already exists at this point, so this only notifies it of the new
                // contents.
                initComment();
            }
    }


    /**
     * 入围作品
     *
     * @param finalistWorksBean
     */
    @Override
    public void finalistWorksView(FinalistWorksBean finalistWorksBean) {
        finlistData = finalistWorksBean;
        // A finalist response shows the section again even if onRequestNoDate hid it earlier.
        // Nothing happens until initFinalist has created finalistList.
        if(finlistData!=null&&finalistList!=null){
            setFinalistVisibility(View.VISIBLE);
            if (finalistList.size() > 0) {
                finalistList.clear();
            }
            finalistList.addAll(finalistWorksBean.getData());
            // Now that finalistList is non-empty, this call also sets the grid layout sized to its
            // count.
            initFinalist();
        }

    }

    /**
     * 评论
     */
    @Override
    public void commentView(String string) {
        // The comment list is reloaded whatever the result. The success toast appears only when
        // the string parses as true, compared without regard to case.
        requestComment();
        if (Boolean.parseBoolean(string)) {
            ToastUtils.showToast(this, "发布成功");

        }
    }


    @Override
    public void onRequestNoDate() {
        super.onRequestNoDate();
        // The empty view appears only when no comments are held. The finalist section is hidden
        // only if no finalist response has arrived.
        if(commentBean==null||(commentBean!=null&&commentBean.size()==0)){
            no_data.setVisibility(View.VISIBLE);
        }
        if(finlistData==null)
        setFinalistVisibility(View.GONE);
    }


    public void setData() {
        // Blank fields leave the layout's defaults in place. Only the work number and the movement
        // fall back to the "no" string.
        if (StringUtils.notBlank(data.getCover()) && videoUtils != null) {
            videoUtils.setImage(data.getCover());
        }

        if (StringUtils.notBlank(data.getTitle())) {
            videoDetailTitle.setText(data.getTitle());
        }

        if (StringUtils.notBlank(data.getUsername())) {
            videoDetailName.setText(data.getUsername());
        }

        if (StringUtils.notBlank(data.getPic())) {
            Glide.with(this).load("http://www.media-host.example/" + data.getPic()).into(videoDetailCircle);
        }


        if (StringUtils.notBlank(data.getProductNum())) {
            videoDetailWork.setText(getResources().getString(R.string.works_number) + ": " + data.getProductNum());
        } else {
            videoDetailWork.setText(getResources().getString(R.string.works_number) + ": " + getResources().getString(R.string.no));
        }

        if (StringUtils.notBlank(data.getComposer())) {
            videoDetailComposer.setText(getResources().getString(R.string.composer) + ": " + data.getComposer());
        }

        if (StringUtils.notBlank(data.getPassage())) {
            videoDetailMovement.setText(getResources().getString(R.string.period_movement) + ": " + data.getPassage());
        } else {
            videoDetailMovement.setText(getResources().getString(R.string.period_movement) + ": " + getResources().getString(R.string.no));
        }


        if (StringUtils.notBlank(data.getViewNum())) {
            // playNum and likeNum start from the server values, so addPlay and parse count on from
            // them.
            playNum=Integer.parseInt(data.getViewNum());
            videoDetailPlaycount.setText("" + data.getViewNum());
        }

        if (StringUtils.notBlank(data.getLikeNum())) {
            likeNum=Integer.parseInt(data.getLikeNum());
           videoDetailParsecount.setText(data.getLikeNum());
        }

        if (StringUtils.notBlank(data.getMessageNum())) {
            videoDetailMessagecount.setText(data.getMessageNum());
        }

        // The finalist badge needs both finalist mode and the server flag "1".
        if (isfinalist && data.getFinalist().equals("1")) {
            videoDetailFinalist.setVisibility(View.VISIBLE);
        } else {
            videoDetailFinalist.setVisibility(View.GONE);
        }

           isLike=data.getIsLike();
            // setLikeState only reacts to "0" or "1"; any other value leaves the icon as it was.
            setLikeState(data.getIsLike());

    }

    @OnClick({R.id.video_detail_input, R.id.video_detail_parse, R.id.video_detail_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_detail_input:
                // A tap opens the comment dialog only while the field shows the hint, not during a
                // reply, and only for a logged-in user.
                if (videoDetailInput.getText().toString().
                        equals(getResources().getString(R.string.leave_message_hint))) {
                    if(Utils.isLogin(this))
                    editComment();
                }
                break;
            case R.id.video_detail_parse:
                if(Utils.isLogin(this))
                parse();
                break;
            case R.id.video_detail_return:
                finish();
                break;
        }
    }

    /**
     * Delivered on the main thread. Only the logged-in owner of the video (data.getUserId) may
     * reply; other logged-in users get a no-permission toast. The position is checked against the
     * adapter's size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(VideoDetailEvent event) {
        if(Utils.isLogin(this)){
            if (data!=null&&MyApplication.getInstance().getUserInfo().getId().equals(data.getUserId())) {
                if (adapter!=null&&adapter.getData()!=null) {
                    if (event.getPosition() < adapter.getData().size()) {
                        // Cleared first, so the text watcher does not force the previous prefix back.
                        replyHead = "";
                        videoDetailInput.setText("@" + adapter.getData().get(event.getPosition()).getRealname() + "：");
                        // The prefix is read back from the field, so it is exactly the text the
                        // watcher will compare against.
                        replyHead = videoDetailInput.getText().toString();
                        videoDetailInput.setFocusable(true);
                        videoDetailInput.setFocusableInTouchMode(true);
                        videoDetailInput.setSelection(replyHead.length());
                        // Focus is enabled and requested last, after the caret has been placed
                        // after the prefix.
                        videoDetailInput.requestFocus();
                    }
                }
            } else {
                ToastUtils.showToast(VideoDetailActivity.this, getResources().getString(R.string.no_permission));
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Nothing happens before the details arrive, and a blank FileID stops playback with an
        // error toast.
        if (data != null) {
            if (!StringUtils.notBlank(data.getFileID())) {
                ToastUtils.showToast(this, "视频资源错误");
                return;
            }

            // The isPlay guard ignores taps while a lookup is in flight.
            if (!isPlay) {
                if (StringUtils.notBlank(path)) {
                    videoUtils.setVideoPlayUrl(path, null, data.getSize());
                    addPlay();
                } else {
                    // The lookup key is the first non-empty path in the order high, medium, low,
                    // then FileID. For example, with high empty and medium "m", getPath("m") is
                    // called.
                    String tempPath = data.getCourseHighPath();
                    if (TextUtils.isEmpty(tempPath)) {
                        tempPath = data.getCourseMediumPath();
                        if (TextUtils.isEmpty(tempPath)) {
                            tempPath = data.getCourseLowPath();
                            if (TextUtils.isEmpty(tempPath)) {
                                tempPath = data.getFileID();
                            }
                        }
                    }
                    getPath(tempPath);
                }
            }
        }
    }

    /**
     * 获取FileID 资源路径
     *
     * @param fileId
     */
    public void getPath(String fileId) {
        // Set before the request so that taps during the lookup are ignored.
        isPlay = true;
        YueDaApi.getPlayUrlOfFileID(fileId, new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String playdata, BizResult body) {
                Log.i("sss", "视频。。。。。。。。。。" + body.toString());
                try {
                    // Reset before parsing, so a JSONException, such as a missing "fileID" key,
                    // still allows a new tap to retry.
                    isPlay = false;
                    JSONObject jsonObject = new JSONObject(body.getData());

                    path = jsonObject.getString("fileID");

                    if (StringUtils.notBlank(path)) {

                        // path is kept after success, so later taps in onClick play it without
                        // another lookup.
                        videoUtils.setVideoPlayUrl(path, null, data.getSize());
                        addPlay();
                    } else {
                        ToastUtils.showToast(VideoDetailActivity.this, "播放地址错误");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                Log.i("sss", "视频。。。。。。。。。。AAAAAA" + errorMsg);
                isPlay = false;
                path = null;
            }
        });
    }

    /**
     * Sends three independent requests; their callbacks may arrive in any order.
     */
    public void refresh() {
        requestComment();
        requestDetail();
        requestFinalist();
    }

    public void requestComment() {
        mPresenter.CommentListPresenter(videoId);
    }

    public void requestDetail() {
        // Logged-in users send their id, presumably so the server can report their like state;
        // anonymous users send null.
        if(MyApplication.getInstance().getUserInfo()!=null&&StringUtils.notBlank(MyApplication.getInstance().getUserInfo().getId()))
            mPresenter.videoDetailPresenter(MyApplication.getInstance().getUserInfo().getId(), videoId);
        else mPresenter.videoDetailPresenter(null,videoId);
    }

    public void requestFinalist() {
        if (isfinalist) {
            // Only sent in finalist mode, for the event given by eventId.
            mPresenter.finalistWorksPresenter("2", eventId,null,null, "1","1");
        }
    }

    public void setLikeState(String isLike) {
        if(isLike.equals("1")){
            videoDetailParse.setCompoundDrawables(null, setDrawableTop(R.mipmap.dianzan),null, null);
        }else if(isLike.equals("0")){
            videoDetailParse.setCompoundDrawables(null, setDrawableTop(R.mipmap.ic_dianzan),null, null);
        }
    }

    /**
     * setCompoundDrawables draws nothing sensible without bounds, so they are set from the minimum
     * width and intrinsic height.
     */
    public Drawable setDrawableTop(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getIntrinsicHeight());
        return drawable;
    }

    public void editComment() {
        // The click listener reads the text from the static DialogUtils.commenteditText. Blank
        // input shows a toast and leaves the dialog open.
        dialog = DialogUtils.CommentDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.notBlank(DialogUtils.commenteditText.getText().toString())) {
                    mPresenter.commentPresenter(MyApplication.getInstance().getUserInfo().getId(),
                            videoId, DialogUtils.commenteditText.getText().toString(), "0");

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    ToastUtils.showToast(VideoDetailActivity.this, "请输入评论");

                }
            }
        });
        // show is called only if the new dialog is not already showing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

    }


    /**
     * Updates the state before the request. For example, isLike "0" and likeNum 4 become "1" and
     * 5, the icon switches, and "1" is sent. The count view is updated only in the callbacks. On
     * failure the count is moved back, so 5 returns to 4, while isLike and the icon keep their new
     * state.
     */
    public void parse() {
        if(isLike.equals("0")){
            likeNum++;
            isLike="1";
        }else if(isLike.equals("1")){
            likeNum--;
            isLike="0";
        }
        setLikeState(isLike);
        YueDaApi.parse(videoId, MyApplication.getInstance().getUserInfo().getId(), isLike, new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String data, BizResult body) {
                // The toast depends on the message text matching the success string, but the count
                // is shown either way.
                if (body.getMessage().equals("请求成功")) {
                    if(isLike.equals("0")){
                        ToastUtils.showToast(VideoDetailActivity.this, "取消点赞");
                    }else if(isLike.equals("1")){
                        ToastUtils.showToast(VideoDetailActivity.this, "点赞成功");
                    }

                }
                videoDetailParsecount.setText(""+likeNum);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if(isLike.equals("0")){
                    likeNum++;
                    ToastUtils.showToast(VideoDetailActivity.this, "取消点赞失败");
                }else if(isLike.equals("1")){
                    likeNum--;
                    ToastUtils.showToast(VideoDetailActivity.this, "点赞失败");
                }
                videoDetailParsecount.setText(""+likeNum);
            }
        });
    }

    /**
     * Counts one view on the server. The local playNum and its label go up only when the response
     * code is 0, and failures are ignored.
     */
    public void addPlay() {
        YueDaApi.addVideoView(videoId, new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String data, BizResult body) {
                if(body.getCode()==0){
                   playNum++;
                    videoDetailPlaycount.setText(""+playNum);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle to the player helper, if it has been created.
        if (videoUtils != null) {
            videoUtils.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoUtils != null) {
            videoUtils.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so events stop once the activity is destroyed.
        EventBus.getDefault().unregister(this);
        if (videoUtils != null) {
            videoUtils.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape uses full screen. Portrait restores fitting to the system windows with a dark
        // status-bar font.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar.with(this)
                    .reset()
                    .fullScreen(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .reset()
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }

    }
}
