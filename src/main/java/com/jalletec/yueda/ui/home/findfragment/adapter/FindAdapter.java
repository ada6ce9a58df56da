/*
 * Drives a two-row list: row 0 is an image carousel and row 1 is a two-column grid of hot videos,
 * each filled from the FindBean at that position. getItemCount fixes the row count at two, and
 * getItemViewType maps the position to a type that convert uses to choose banner or hot_video. The
 * grid methods build a nested RecyclerView with its own adapter on the first bind and only pass in
 * a new list afterwards. Taps start web, competition, video-detail or hot-list activities through
 * mContext. latest_works applies the same pattern to the latest list.
 */
package com.jalletec.yueda.ui.home.findfragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.detail.CompetitionDetailActivity;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.home.WebViewActivity;
import com.jalletec.yueda.ui.home.findfragment.bean.FindBean;
import com.jalletec.yueda.ui.hot.HotVideoActivity;
import com.jalletec.yueda.utils.GlideImageLoader;
import com.jalletec.yueda.widget.GridSpacingItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends BaseMultiItemQuickAdapter<FindBean, BaseViewHolder> {


    /**
     * Both inner adapters are created lazily on the first bind and then reused, so their lists are
     * swapped in rather than rebuilt.
     */
    private FindHotAdapter findHotAdapter;
    private FindLatestAdapter findLatestAdapter;


    /**
     * Both constants act only as distinct view-type keys; they link addItemType, getItemViewType
     * and the switch in convert.
     */
    private static final int TYPE_BANNER = 1911;
    private static final int TYPE_HOT = 2457;

    /**
     * The image list is rebuilt on every banner bind and holds full URLs in the same order as
     * item.getBanner().
     */
    private List<String> images = null;
    /**
     * These fields hold the last list passed to each inner adapter.
     */
    private List<FindBean.FindHotBean> hotList;
    private List<FindBean.FindLatestBean> latestList;

    public FindAdapter(List<FindBean> data) {
        super(data);
        //item的type与固定的布局想关联
        addItemType(TYPE_BANNER, R.layout.home_banner);
        // Each layout must contain the ids looked up later: R.id.banner in the banner layout, and
        // hot_recycler and hot_relative in the hot layout.
        addItemType(TYPE_HOT, R.layout.home_hot);
    }

    /**
     * 告诉recyclerview有多少条Item
     */
    @Override
    public int getItemCount() {
        // The count is always two, whatever the size of the data list.
        return 2;//设定两个位置分别是不同的显示内容
    }

    /**
     * 根据相应的位置name不同的item数据
     */

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position == 1) {
            return TYPE_HOT;
        }
        // Any other position falls back to the library's own type lookup; with a count of two, no
        // such position is requested.
        return super.getItemViewType(position);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final FindBean item) {
        // Row types other than these two are left unbound.
        switch (helper.getItemViewType()) {
            case TYPE_BANNER:
                banner(helper, item);
                break;
            case TYPE_HOT:
                hot_video(helper, item);
                break;
        }
    }


    public void banner(final BaseViewHolder helper, final FindBean item) {
        // A null item leaves the carousel as it was. Banners with a null list produce an empty
        // image list.
        if(item != null) {
            // A new list is created on each bind so URLs from an earlier bind do not pile up.
            images = new ArrayList<>();
            if(item.getBanner() != null) {
                for (int i = 0; i < item.getBanner().size(); i++) {
                    // Each banner's relative path is appended as is to the fixed media-host
                    // prefix.
                    images.add("http://www.media-host.example/" + item.getBanner().get(i).getPath());
                }
            }


            Banner banner = helper.getView(R.id.banner);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            // The carousel takes the full screen width and half of it as height; for example, 1080
            // px becomes 540 px. This cast requires mContext to be an Activity.
            layoutParams.width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
            layoutParams.height = (int) (layoutParams.width * 0.5);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(images);
            banner.start();
            banner.setDelayTime(3000);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The click position indexes item.getBanner(), which lines up with images
                    // because that list was built in the same order. Type 1 opens a web page, type
                    // 2 opens competition details, and any other type does nothing.
                    FindBean.BannerBean bannerBean = item.getBanner().get(position);
                    if(bannerBean != null) {
                        if(bannerBean.getType() == 1) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("url", bannerBean.getUrl());
                            mContext.startActivity(intent);
                        } else if(bannerBean.getType() == 2) {
                            Intent intent = new Intent(mContext, CompetitionDetailActivity.class);
                            intent.putExtra("eventId", bannerBean.getEventId());
                            intent.putExtra("title", bannerBean.getEventName());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    /**
     * The inner adapter is built once; later binds hand it the item's current hotList, so a new
     * list object from the server is shown.
     */
    public void hot_video(final BaseViewHolder helper, final FindBean item) {
        if(item != null) {
            hotList = item.getHot();
            if(findHotAdapter == null) {
                // Grid setup runs only on the first bind. Adding the spacing decoration on every
                // bind would stack the spacing again each time.
                RecyclerView recyclerView = helper.itemView.findViewById(R.id.hot_recycler);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 50, false));
                recyclerView.setLayoutManager(gridLayoutManager);
                findHotAdapter = new FindHotAdapter(R.layout.home_item, hotList);
                recyclerView.setAdapter(findHotAdapter);
            } else {
                // Later binds only replace the inner adapter's data, so a new list object from the
                // server is shown.
                findHotAdapter.setNewData(hotList);
            }

            // Tapping the hot header opens the full hot-video list.
            helper.setOnClickListener(R.id.hot_relative, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, HotVideoActivity.class));
                }
            });

            // The item-click listener is set again on each bind so that its position indexes the
            // hot list of the most recently bound item.
            findHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    // Concatenating with an empty string makes the id a String extra, which is how
                    // VideoDetailActivity receives it here.
                    intent.putExtra("videoId", "" + item.getHot().get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Works like hot_video, but for item.getNewList(): it uses R.id.new_recycler and
     * findLatestAdapter, and it sets no header click.
     */
    public void latest_works(final BaseViewHolder helper, final FindBean item) {
        if(item != null) {
            latestList = item.getNewList();
            if(findLatestAdapter == null) {
                RecyclerView recyclerView = helper.itemView.findViewById(R.id.new_recycler);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 50, false));
                recyclerView.setLayoutManager(gridLayoutManager);
                findLatestAdapter = new FindLatestAdapter(R.layout.home_item, latestList);
                recyclerView.setAdapter(findLatestAdapter);
            } else {
                findLatestAdapter.setNewData(latestList);
            }
            findLatestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    // The position indexes the latest list of the bound item, which matches the
                    // data the inner adapter is showing.
                    intent.putExtra("videoId", "" + item.getNewList().get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
