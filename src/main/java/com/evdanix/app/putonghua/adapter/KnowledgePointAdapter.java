/*
 * Shows a grouped list where type 0 rows show a group name and all other rows show a content item.
 * For a content row, the user's result is found by group id plus content id. The result picks a
 * coloured or grey icon and lights three stars from the score. Clicks on a content row's
 * background go to the registered listener with the row's current layout position. setUserPoints
 * replaces the results and repaints every row.
 */
package com.evdanix.app.putonghua.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.base.BaseRecyclerAdapter;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.NanDianListItemBean;
import com.evdanix.app.putonghua.bean.UserPointResult;
import com.evdanix.library.duia_utils.UriUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class KnowledgePointAdapter extends BaseRecyclerAdapter<NanDianListItemBean, RecyclerView.ViewHolder> {

    /**
     * The results may be null until setUserPoints is called, and findUserPoint treats null the
     * same as empty.
     */
    List<UserPointResult> userPoints;
    OnItemClickListener itemClickListener;

    public KnowledgePointAdapter(Context context) {
        super(context);
    }
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {

        // The holder class follows the item's type through getItemViewType and onCreateViewHolder:
        // type 0 makes a TitleViewHolder, and every other type makes a ContentViewHolder.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).title.setText(items.get(position).getGroupBean().getGroup_name());
        } else {
            final ContentViewHolder content = (ContentViewHolder) holder;
            NanDianListItemBean nanDianListItemBean = items.get(position);
            content.title.setText(nanDianListItemBean.getContentBean().getTitle());
            UserPointResult userPoint =
                    findUserPoint(nanDianListItemBean.getContentBean().getGroup_id(), nanDianListItemBean.getContentBean().getId());

            // A new listener is set on every bind and replaces the old one. The position is read
            // when the click happens, so it stays correct after the rows move.
            content.childBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(content.itemView, content.getLayoutPosition());
                    }
                }
            });

            // the score decides how many of the three stars are lit
            if (userPoint != null) {
                content.icon.setImageURI(UriUtils.fromResource(R.drawable.listicon));
                // The bands are half-open and run upward. For example, 85 falls in 80 to below 87
                // and gives lit, half, empty. 87 gives lit, lit, empty. 97 or above gives three
                // lit stars.
                if (userPoint.getScore() < 60) {
                    content.star1.setImageURI(UriUtils.fromResource(R.drawable.star));
                    content.star2.setImageURI(UriUtils.fromResource(R.drawable.star));
                    content.star3.setImageURI(UriUtils.fromResource(R.drawable.star));
                } else if (userPoint.getScore() >= 60 && userPoint.getScore() < 70) {
                    content.star1.setImageURI(UriUtils.fromResource(R.drawable.halfstar));
                    content.star2.setImageURI(UriUtils.fromResource(R.drawable.star));
                    content.star3.setImageURI(UriUtils.fromResource(R.drawable.star));
                } else if (userPoint.getScore() >= 70 && userPoint.getScore() < 80) {
                    content.star1.setImageURI(UriUtils.fromResource(R.drawable.lightstar));
                    content.star2.setImageURI(UriUtils.fromResource(R.drawable.star));
                    content.star3.setImageURI(UriUtils.fromResource(R.drawable.star));
                } else if (userPoint.getScore() >= 80 && userPoint.getScore() < 87) {
                    content.star1.setImageURI(UriUtils.fromResource(R.drawable.lightstar));
                    content.star2.setImageURI(UriUtils.fromResource(R.drawable.halfstar));
                    content.star3.setImageURI(UriUtils.fromResource(R.drawable.star));
                } else if (userPoint.getScore() >= 87 && userPoint.getScore() < 92) {
                    content.star1.setImageURI(UriUtils.fromResource(R.drawable.lightstar));
                    content.star2.setImageURI(UriUtils.fromResource(R.drawable.lightstar));
                    content.star3.setImageURI(UriUtils.fromResource(R.drawable.star));
                } else if (userPoint.getScore() >= 92 && userPoint.getScore() < 97) {
                    content.star1.setImageURI(UriUtils.fromResource(R.drawable.lightstar));
                    content.star2.setImageURI(UriUtils.fromResource(R.drawable.lightstar));
                    content.star3.setImageURI(UriUtils.fromResource(R.drawable.halfstar));
                } else {
                    content.star1.setImageURI(UriUtils.fromResource(R.drawable.lightstar));
                    content.star2.setImageURI(UriUtils.fromResource(R.drawable.lightstar));
                    content.star3.setImageURI(UriUtils.fromResource(R.drawable.lightstar));
                }
            } else {
                // With no result, all four images are reset, because a recycled holder could still
                // show another item's stars.
                content.icon.setImageURI((UriUtils.fromResource(R.drawable.listicon_gray)));
                content.star1.setImageURI(UriUtils.fromResource(R.drawable.star));
                content.star2.setImageURI(UriUtils.fromResource(R.drawable.star));
                content.star3.setImageURI(UriUtils.fromResource(R.drawable.star));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item: 0 means a title row, and any other value means a
        // content row.
        return items.get(position).getType();
    }

    public void setUserPoints(List<UserPointResult> userPoints) {
        this.userPoints = userPoints;
        notifyDataSetChanged();
    }

    /**
     * Returns the first result that matches both group id and content id, or null when the list is
     * null, empty or has no match.
     */
    public UserPointResult findUserPoint(long groupId, long contentId) {
        if (userPoints == null || userPoints.size() == 0) return null;
        for (UserPointResult userPoint : userPoints) {
            if (userPoint.getGroupId() == groupId && userPoint.getContentId() == contentId) {
                return userPoint;
            }
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 uses the title layout, and every other type falls through to the content
        // layout.
        if (viewType == 0)
            return new TitleViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_nandiantupotitle, parent, false));
        return new ContentViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_naindiantupo, parent, false));
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        SimpleDraweeView icon;
        SimpleDraweeView star1;
        SimpleDraweeView star2;
        SimpleDraweeView star3;
        FrameLayout childBackground;

        public ContentViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_content);
            star1 = (SimpleDraweeView) itemView.findViewById(R.id.sv_star1);
            star2 = (SimpleDraweeView) itemView.findViewById(R.id.sv_star2);
            star3 = (SimpleDraweeView) itemView.findViewById(R.id.sv_star3);
            childBackground = (FrameLayout) itemView.findViewById(R.id.fl_nandian_child_bg);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_nandian_icon);
        }
    }

    /**
     * Receives the content row's root view and its layout position when the row's background is
     * clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
