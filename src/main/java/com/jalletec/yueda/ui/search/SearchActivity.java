/*
 * Search screen that shows saved search history, runs searches through the presenter, and lists
 * results, all in one multi-type adapter. History is a list of SearchBeans stored as Gson JSON in
 * the "history" SharedPreferences under the key "search". It is loaded in initData, tagged as
 * history rows (2184) with a trailing clear-all row (1911), and written back in onDestroy. The
 * keyboard search action calls refresh, which puts the query at the top of history, empties the
 * list and asks the presenter. Results arrive in searchView, are retagged as 2457, and a click on
 * one opens VideoDetailActivity.
 */
package com.jalletec.yueda.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletec.library.baselibrary.base.BasePresenterActivity;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.detail.VideoDetailActivity;
import com.jalletec.yueda.ui.search.adapter.SearchAdapter;
import com.jalletec.yueda.ui.search.bean.AllDataBean;
import com.jalletec.yueda.ui.search.bean.SearchContract;
import com.jalletec.yueda.ui.search.bean.SearchModel;
import com.jalletec.yueda.ui.search.bean.SearchPresenter;
import com.jalletec.yueda.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BasePresenterActivity<SearchPresenter, SearchModel> implements SearchContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_recyclerView)
    RecyclerView searchRecyclerView;
    private SearchAdapter adapter;
    private List<AllDataBean.SearchBean> list;
    private List<AllDataBean.SearchBean> history = null;
    private AllDataBean dataBean;
    private AllDataBean.SearchBean searchBean;
    @BindView(R.id.no_data_image)
    ImageView no_data_image;
    @BindView(R.id.no_data_text)
    TextView no_data_text;
    @BindView(R.id.no_data)
    RelativeLayout no_data;
    /**
     * Starts true, so item clicks are ignored while history is shown; only searchView changes it,
     * setting it to false for the rest of this activity's life.
     */
    private boolean ishistory = true;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initData() {
        sharedPreferences = getSharedPreferences("history", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // getDataList returns an empty list when nothing is stored; the null check below covers a
        // null result from parsing.
        history = getDataList("search");
        list = new ArrayList<>();
        if (history == null) {
            history = new ArrayList<>();
        }
        // Shows the generic placeholder at first; the adapter hides it as soon as it binds a
        // history row.
        setNo_data_result(false);
        initAdapter();
        showHistory();
    }

    /**
     * issearch picks the search-empty image and text, otherwise the generic ones. The text is
     * compared first so both are only reset when they differ, and the container is made visible
     * whenever the views are bound.
     */
    public void setNo_data_result(boolean issearch) {
        if (no_data_text != null && no_data_image != null) {
            if (issearch) {
                if (!no_data_text.getText().equals(getResources().getString(R.string.search_no_data))) {
                    no_data_image.setImageResource(R.mipmap.nodata_search);
                    no_data_text.setText(getResources().getString(R.string.search_no_data));
                }
            } else {
                if (!no_data_text.getText().equals(getResources().getString(R.string.error_view_no_data))) {
                    no_data_image.setImageResource(R.mipmap.no_data);
                    no_data_text.setText(getResources().getString(R.string.error_view_no_data));
                }
            }
            if (no_data != null) {
                no_data.setVisibility(View.VISIBLE);

            }
        }

    }

    @Override
    protected void initEvent() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled: hide the keyboard, search, and
                // return true to consume it; other actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    }
                    refresh();
                    return true;
                }
                return false;
            }

        });

    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        // The first call builds the layout manager and the adapter over the shared list; later
        // calls (from searchView) only pass the current query for highlighting and redraw.
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            searchRecyclerView.setLayoutManager(linearLayoutManager);
            adapter = new SearchAdapter(no_data, list);
            adapter.setOnItemClickListener(this);
            searchRecyclerView.setAdapter(adapter);
        } else {
            // A blank query leaves the previous highlight term in place.
            if (StringUtils.notBlank(searchEdit.getText().toString()))
                adapter.setSearchTitle(searchEdit.getText().toString());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tags every entry as a history row and, when the last entry is not already a clear row,
     * retags it and appends one. Example: stored [a, b] becomes [a, b, clear]; stored [a, b,
     * clear] only has a and b retagged.
     */
    public void showHistory() {
        if (history != null && history.size() > 0) {
            int size = history.size();
            for (int i = 0; i < size; i++) {
                // 2184 历史记录, 1911 清空历史按钮
                if (i == size - 1) {
                    if (history.get(i).getItemType() != 1911) {
                        history.get(i).setItemType(2184);
                        AllDataBean.SearchBean searchBean = new AllDataBean().new SearchBean();
                        searchBean.setItemType(1911);
                        history.add(searchBean);
                    }
                } else {
                    history.get(i).setItemType(2184);
                }

            }
            adapter.setNewData(history);
        }
    }

    @OnClick(R.id.search_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:
                SearchActivity.this.finish();
                break;
        }
    }

    @Override
    public void searchView(AllDataBean dataBean) {
        // Kept so onItemClick can map a clicked position back to a video id.
        this.dataBean = dataBean;
        no_data.setVisibility(View.GONE);
        ishistory = false;
        // Tagging each result 2457 makes the adapter use the search_item layout.
        for (int i = 0; i < dataBean.getList().size(); i++)
            dataBean.getList().get(i).setItemType(2457);
        adapter.setNewData(dataBean.getList());
        // The adapter already exists here, so this only applies the query highlight and redraws.
        initAdapter();
    }

    /**
     * 搜索方法
     */
    public void refresh() {
        // A blank query does nothing: no history entry, no request.
        if (StringUtils.notBlank(searchEdit.getText().toString())) {
            addHistory();
            // Empties the list before the request so old rows don't stay while results load.
            adapter.setNewData(null);
            mPresenter.searchPresenter(searchEdit.getText().toString(), 1, "1");
        }
    }

    /**
     * 添加历史记录
     */
    public void addHistory() {
        // Shifts entries down one place with a copy, puts the new query first, caps real entries
        // at ten and re-appends the clear row. Example: [a, b, clear] shifts to [a, a, b] (the old
        // clear row falls off), becomes [q, a, b], then [q, a, b, clear]. With 10 entries plus
        // clear, the shift keeps size 11, so the oldest query is removed before clear is added. A
        // repeated query is added again rather than moved.
        List<AllDataBean.SearchBean> tlist = new ArrayList<AllDataBean.SearchBean>();
        AllDataBean.SearchBean tsearchBean;
        // With empty history a blank placeholder makes room for index 0; the result is [q, clear].
        if (history.size() == 0) {
            history.add(new AllDataBean().new SearchBean());
        }
        tlist.addAll(history);
        for (int i = 0; i < history.size(); i++) {

            if (i < history.size() - 1) {
                history.set(i + 1, tlist.get(i));
            }
        }
        tlist.clear();
        tsearchBean = new AllDataBean().new SearchBean(searchEdit.getText().toString());
        tsearchBean.setItemType(2184);
        history.set(0, tsearchBean);
        if (history.size() == 11) {
            history.remove(history.size() - 1);
        }
        AllDataBean.SearchBean clearAllRow = new AllDataBean().new SearchBean();
        clearAllRow.setItemType(1911);
        history.add(clearAllRow);
    }

    /**
     * item点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Indexes dataBean's list, which is the list searchView gave the adapter, so positions
        // match.
        if (!ishistory) {
            Intent intent = new Intent(this, VideoDetailActivity.class);
            intent.putExtra("videoId", dataBean.getList().get(position).getId() + "");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestNoDate() {
        // On an empty response, shows the search-specific placeholder and clears the list.
        super.onRequestNoDate();
        setNo_data_result(true);
        if (adapter != null)
            adapter.setNewData(null);
    }

    @Override
    protected void onDestroy() {
        // The adapter's history is set when a single row was deleted there; otherwise the
        // activity's own list is saved.
        if (adapter != null && adapter.history != null) {
            setDataList("search", adapter.history);
        } else
            setDataList("search", history);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A null list writes nothing. editor.clear() wipes every key in this preferences file before
     * the new JSON is written, and commit saves it synchronously.
     */
    public void setDataList(String tag, List<AllDataBean.SearchBean> datalist) {
        if (null == datalist)
            return;
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    public List<AllDataBean.SearchBean> getDataList(String tag) {
        List<AllDataBean.SearchBean> datalist = new ArrayList<AllDataBean.SearchBean>();
        String strJson = sharedPreferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the element type so Gson builds SearchBean objects rather than
        // generic maps.
        datalist = gson.fromJson(strJson, new TypeToken<List<AllDataBean.SearchBean>>() {
        }.getType());
        return datalist;
    }
}
