/*
 * Binds each group entry into a list row and, when its requirement text wraps past three lines,
 * replaces that text with a collapsed or expanded version ending in a tappable toggle label.
 * convert fills the row, tags the content TextView with its adapter position, and waits for a
 * one-shot pre-draw pass, because line counts only exist after layout. setExpand reads the item's
 * isExpand flag through that tag and sends it to colose or open, which build the text and style it
 * through setSpan. Textclick flips the flag in the adapter data and calls setExpand again, so each
 * item's flag is the only record of whether it is open.
 */
package com.jalletec.yueda.ui.group.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.group.bean.GroupBean;
import com.jalletec.yueda.utils.StringUtils;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<GroupBean.GroupData, BaseViewHolder> {
    /**
     * Lines kept when collapsed; colose cuts at the end of line index mMaxCount - 1, which is the
     * third line.
     */
    private int mMaxCount = 3;
    /**
     * Scratch fields shared by every row and rebuilt on each call, so nothing in them carries over
     * between items.
     */
    private StringBuffer buffer = null;
    private String coloseContent = null;
    private String openContent = null;
    /**
     * The last four characters of this suffix are the two label characters, a space and the arrow,
     * and setSpan styles exactly those four, so the dots and padding stay plain and cannot be
     * tapped.
     */
    private String open = "..." + "   " + "展开" + " \u2228";
    /**
     * Exactly four characters, so setSpan's four-character range covers the whole collapse label.
     */
    private String colose = "收起" + " \u2227";

    public GroupAdapter(int layoutResId, @Nullable List<GroupBean.GroupData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBean.GroupData item) {
        final TextView textView = helper.getView(R.id.group_content);
        if (StringUtils.notBlank(item.getTitle()))
            helper.setText(R.id.group_name, item.getTitle());
        if (StringUtils.notBlank(item.getRange())) {
            helper.setText(R.id.group_range, item.getRange());
        } else {
            // When there is no range, the title gets a trailing tab instead.
            if (StringUtils.notBlank(item.getTitle())) {
                helper.setText(R.id.group_name, item.getTitle() + "\t");
            }
        }
        if (StringUtils.notBlank(item.getPrice())) {
            // For a price of "99" this shows the apply_price string, then ":\t¥99/", then the
            // people string.
            helper.setText(R.id.group_money, mContext.getResources().getString(R.string.apply_price) + ":" + "\t¥" + item.getPrice() + "/" + mContext.getResources().getString(R.string.people));
        }
        if (StringUtils.notBlank(item.getMark())) {
            helper.getView(R.id.group_tips_linear).setVisibility(View.VISIBLE);
            helper.setText(R.id.group_tips, item.getMark());
        } else {
            // Hidden explicitly so a recycled row does not keep the tips visibility of an item it
            // showed before.
            helper.getView(R.id.group_tips_linear).setVisibility(View.GONE);
        }
        if (StringUtils.notBlank(item.getRequire())) {
            helper.setText(R.id.group_content, item.getRequire());
            // setExpand and Textclick look the item up again through this tag, so it must hold the
            // position at bind time.
            textView.setTag(helper.getLayoutPosition());
            // A ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Only text longer than the collapsed height gets a toggle.
                    if (textView.getLineCount() > mMaxCount) {
                        setExpand(textView);
                    }
                    // The listener removes itself so it runs once per bind; returning false skips
                    // this frame, and the rewritten text is drawn on the next pass.
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);

                    return false;
                }
            });
        } else {
            // Emptied so a recycled row does not keep an earlier item's requirement.
            helper.setText(R.id.group_content, "");
        }
    }

    public void setExpand(TextView textView) {
        Integer position = (Integer) textView.getTag();
        GroupBean.GroupData item = this.getData().get(position);
        // 0 renders collapsed and 1 renders expanded; any other value leaves the plain text as set
        // in convert.
        if (item.getIsExpand() == 0) {
            colose(textView, item.getRequire());
        } else if (item.getIsExpand() == 1) {
            open(textView, item.getRequire());
        }
    }


    public void colose(TextView textView, String content) {
        coloseContent = null;
        buffer = new StringBuffer();
        Layout layout = textView.getLayout();
        int start = layout.getLineStart(0);
        // getLineEnd(2) is the offset just past the third line; for lines of 20 characters each,
        // start is 0 and end is 60.
        int end = layout.getLineEnd(mMaxCount - 1);
        String text = content.substring(start, end);
        buffer.append(text);
        // Drops the last four characters of the kept text to make room for the suffix; from 60
        // characters, the first 56 are followed by open.
        coloseContent = buffer.subSequence(0, buffer.length() - 4) + open;
        SpannableStringBuilder spannableString = setSpan(textView, coloseContent, content);
        textView.setText(spannableString);
    }


    public void open(TextView textView, String content) {
        openContent = null;
        // Shows the full text with the collapse label appended, so the toggle always sits at the
        // very end.
        openContent = content + colose;
        SpannableStringBuilder spannableString = setSpan(textView, openContent, content);
        textView.setText(spannableString);
    }


    public SpannableStringBuilder setSpan(TextView textView, String text, String content) {
        // The span range is always the final four characters, which matches the length of the
        // label that colose or open appended.
        int start = text.length() - 4;
        int end = text.length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDA43A")), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new Textclick(textView, content), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the last character, the arrow, is sized to 25 pixels, because the dip flag is
        // false.
        spannableString.setSpan(new AbsoluteSizeSpan(25, false), end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;

    }


    /**
     * Keeps the TextView so a tap can recover the position tag and redraw the same view.
     */
    public class Textclick extends ClickableSpan {
        private String content;
        private TextView textView;

        public Textclick(TextView textView, String content) {
            this.textView = textView;
            this.content = content;
        }

        @Override
        public void onClick(View widget) {
            // Reads the position tag set in convert, so the tap refers to the item this row was
            // last bound to.
            int position = (int) textView.getTag();
            GroupBean.GroupData item = getData().get(position);
            if (item.getIsExpand() == 0) {
                getData().get(position).setIsExpand(1);
            } else if (item.getIsExpand() == 1) {
                getData().get(position).setIsExpand(0);
            }
            // Redraws using the flag that was just flipped, switching the text between collapsed
            // and expanded.
            setExpand(textView);
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the inherited link drawing but turns off the underline on the toggle label.
            ds.setUnderlineText(false);
        }
    }


}
