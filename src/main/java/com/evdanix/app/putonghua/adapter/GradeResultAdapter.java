/*
 * Shows a list whose first position uses a header layout and whose other positions use an item
 * layout. Both holders only wrap their inflated view, and bindItem sets nothing, so rows show
 * their layouts as inflated.
 */
package com.evdanix.app.putonghua.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.app.pthcore.base.BaseRecyclerAdapter;
import com.evdanix.app.putonghua.R;

public class GradeResultAdapter extends BaseRecyclerAdapter {

    private Context context2;
    /**
     * These view type values are returned by getItemViewType and compared in onCreateViewHolder,
     * so changing one means the two methods still agree.
     */
    private int headerViewType = 0;
    private int itemViewType = 1;

    /**
     * 构造方法
     */
    public GradeResultAdapter(Context context) {
        super(context);
        this.context2 = context;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 gives the header layout, and any other value gives the item layout.
        return (viewType == headerViewType) ? new GradeHeaderViewHolder(inflate2(R.layout.view_imresult_grade_header_item, parent))
                : new GradeItemViewHolder(inflate2(R.layout.view_imresult_grade_item, parent));

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so for example position 3 gets itemViewType 1.
        return (position == 0) ? headerViewType : itemViewType;
    }


    public class GradeHeaderViewHolder extends RecyclerView.ViewHolder {
        public GradeHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class GradeItemViewHolder extends RecyclerView.ViewHolder {

        public GradeItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
