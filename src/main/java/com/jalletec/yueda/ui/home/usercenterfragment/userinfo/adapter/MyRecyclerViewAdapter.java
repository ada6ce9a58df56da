/*
 * Plain RecyclerView adapter for message rows that hands both row taps and delete taps to one
 * OnItemClickListener. onBindViewHolder writes the current position into the tags of the row body
 * and the delete button. The adapter itself is the click listener on those views; onClick reads
 * the tag back and reports the position along with a ViewName that tells which view was tapped.
 * The list is used directly and must not be null, because getItemCount calls size on it.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalletec.yueda.R;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message.MessageBean;

import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> implements View.OnClickListener {

    private List<MessageBean.Detail> list;
    private Context context;

    public MyRecyclerViewAdapter(List<MessageBean.Detail> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //实例化视图，创建ViewHolder实例
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        // The holder looks up the child views once here and attaches the click listener, so
        // binding only needs to set data.
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        //获取数据，与ViewHolder绑定
        MessageBean.Detail data = list.get(position);
        // This adapter shows new1 for isRead == 1 and new2 otherwise.
        if (data.getIsRead() == 1) {
            holder.img_xiaoxi.setImageResource(R.mipmap.new1);
        } else {
            holder.img_xiaoxi.setImageResource(R.mipmap.new2);
        }
        holder.tv_item_desc.setText(data.getCreated_at());
        holder.tv_quantity.setText(data.getContent());

        // The tags are rewritten on every bind, so a recycled holder reports its new position;
        // onClick relies on them being Integers.
        holder.content.setTag(position);
        holder.item_uploading_del.setTag(position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Inner (non-static) class so it can register the enclosing adapter as the listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_quantity;
        private TextView tv_item_desc;
        private ImageView img_xiaoxi;
        private TextView item_uploading_del;
        private RelativeLayout content;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_quantity = itemView.findViewById(R.id.tv_quantity);
            tv_item_desc = itemView.findViewById(R.id.tv_item_desc);
            img_xiaoxi = itemView.findViewById(R.id.img_xiaoxi);
            item_uploading_del = itemView.findViewById(R.id.item_uploading_del);
            content = itemView.findViewById(R.id.content);

            content.setOnClickListener(MyRecyclerViewAdapter.this);
            item_uploading_del.setOnClickListener(MyRecyclerViewAdapter.this);

        }
    }

    /**
     * Tells the listener which view was tapped: ITEM for the row body, PRACTISE for the delete
     * button.
     */
    public enum ViewName {
        ITEM,
        PRACTISE
    }

    private MyRecyclerViewAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(MyRecyclerViewAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is read before the null check, so a view without a tag fails here even when no
        // listener is set.
        int position = (int) v.getTag();
        // With no listener set, taps are ignored.
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.content:
                    mOnItemClickListener.onItemClick(v, MyRecyclerViewAdapter.ViewName.ITEM, position);
                    break;
                case R.id.item_uploading_del:
                    mOnItemClickListener.onItemClick(v, MyRecyclerViewAdapter.ViewName.PRACTISE, position);
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MyRecyclerViewAdapter.ViewName viewName, int position);
    }
}
