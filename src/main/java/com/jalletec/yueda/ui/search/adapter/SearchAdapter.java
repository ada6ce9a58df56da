/*
 * Multi-type adapter for the search screen: an item's type selects the history row (2184), result
 * row (2457) or clear-all row (1911) layout, and convert dispatches to the matching binder. Result
 * rows load a thumbnail by URL and highlight the search term in the title. History and clear rows
 * delete entries in place, toggle the shared placeholder, and leave the remaining list, or null,
 * in the public history field, which the activity saves on destroy.
 */
package com.jalletec.yueda.ui.search.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletec.library.baselibrary.utils.glideutils.GlideImageLoader;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.search.bean.AllDataBean;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.Utils;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<AllDataBean.SearchBean, BaseViewHolder> {
    /**
     * Search offset for setColor, carried between loop steps and reset to 0 after each call.
     */
    private int start;
    private RelativeLayout no_data;
    private String searchTitle;
    public List<AllDataBean.SearchBean> history = null;

    public SearchAdapter(RelativeLayout no_data, List data) {
        super(data);
        this.no_data = no_data;
        // 2184 历史记录, 2457 搜索结果, 1911 清空历史按钮
        addItemType(2184, R.layout.search_history);
        addItemType(2457, R.layout.search_item);
        addItemType(1911, R.layout.search_delete);
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllDataBean.SearchBean item) {
        switch (helper.getItemViewType()) {
            case 1911:
                delete(helper);
                break;
            case 2457:
                item(helper, item);
                break;
            case 2184:
                historyitem(helper, item);
                break;
        }
    }

    /**
     * 搜索结果
     */
    public void item(BaseViewHolder helper, AllDataBean.SearchBean item) {
        ImageView imageView = helper.getView(R.id.search_item_image);
        TextView textview = helper.getView(R.id.search_item_title);
        Utils.setParams(mContext, imageView, 0.28, 0.75);
        GlideImageLoader.getInstance().displayImage(mContext, "http://www.media-site.example/" + item.getThumbnail(), imageView);
        helper.setText(R.id.search_item_name, item.getUserName());
        setColor(textview, "#FDA43A", item.getTitle());
    }

    /**
     * 清空历史记录
     */
    public void delete(BaseViewHolder viewHolder) {
        viewHolder.setOnClickListener(R.id.search_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all shows the placeholder and sets history to null, so the activity
                // saves its own list on destroy.
                if (no_data != null && no_data.getVisibility() == View.GONE)
                    no_data.setVisibility(View.VISIBLE);
                getData().clear();
                setNewData(null);
                history = null;
            }
        });
    }

    public void historyitem(final BaseViewHolder viewHolder, AllDataBean.SearchBean item) {
        // Binding any history row hides the placeholder.
        if (no_data != null && no_data.getVisibility() == View.VISIBLE)
            no_data.setVisibility(View.GONE);
        viewHolder.setText(R.id.search_history_title, item.getHistory());
        viewHolder.setOnClickListener(R.id.search_history_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than two rows means another history entry stays besides the clear row. With
                // [a, clear], removing a would leave only the clear row, so the whole list is
                // emptied instead.
                if (SearchAdapter.this.getData().size() > 2) {
                    remove(viewHolder.getAdapterPosition());
                    history = SearchAdapter.this.getData();
                } else {
                    if (no_data != null && no_data.getVisibility() == View.GONE)
                        no_data.setVisibility(View.VISIBLE);
                    getData().clear();
                    setNewData(null);
                    history = null;
                }

            }
        });
    }

    /**
     * Colours every case-insensitive match of the search term; with a blank term the text view is
     * left untouched. Example: term "ab" in "Abxab" finds index 0 (start becomes 2), then index 3
     * (start becomes 5), giving spans 0–2 and 3–5. The loop runs once per character, which covers
     * every match because each hit moves start forward.
     */
    public void setColor(TextView textview, String color, String text) {
        if (StringUtils.notBlank(searchTitle)) {
            // The lowered term is stored back into the field and stays lower-case for later calls.
            searchTitle = searchTitle.toLowerCase();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            String lowerText = text.toLowerCase();
            for (int i = 0; i < text.length(); i++) {
                int index = lowerText.indexOf(searchTitle, start);
                if (index != -1) {
                    start = searchTitle.length() + index;
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), index, searchTitle.length() + index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            start = 0;
            textview.setText(spannableStringBuilder);
        }
    }
}
