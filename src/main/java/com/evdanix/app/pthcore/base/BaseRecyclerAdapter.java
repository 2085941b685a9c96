/*
 * Base RecyclerView adapter that holds the item list and sends binding to the subclass's bindItem.
 * Subclasses create their view holders and can use inflate2 to inflate a row.
 */
package com.evdanix.app.pthcore.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表，子类只需创建 ViewHolder 并在 bindItem 中绑定。
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;

    protected List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        // A null list becomes an empty one, so getItemCount returns 0. The given list itself is
        // stored rather than copied, and the whole list is redrawn.
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    protected View inflate2(@LayoutRes int layoutId, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    protected abstract void bindItem(VH holder, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
