/*
 * Shows professional course items in a RecyclerView through BaseQuickAdapter, one row per
 * ProfessionalCourseItem, using the single layout given to the constructor. Each bind fills the
 * title and a price line chosen by activity status. It also sets a cover image, the student count,
 * the enrollment count with the class start date, and up to three teacher avatars. Teacher slots
 * are first hidden by the shared helper in ShareCourseAdapter and then shown only for this item's
 * teachers, so recycled rows do not keep a previous item's teachers.
 */
package com.evdanix.app.putonghua.activity.areaNew.adapter;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.util.DateUtils;
import com.evdanix.app.putonghua.activity.areaNew.util.PriceFormatter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public  class ProfessionalCourseAdapter2 extends BaseQuickAdapter<ProfessionalCourseItem, BaseViewHolder> {

    public ProfessionalCourseAdapter2(int layoutResId, @Nullable List<ProfessionalCourseItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalCourseItem itemEntity) {
        // convert is the library's per-row callback. Delegating to the protected bindCourseItem
        // lets a subclass reuse or replace the binding.
        bindCourseItem(helper, itemEntity);
    }


    protected void bindCourseItem(BaseViewHolder helper, ProfessionalCourseItem itemData) {

        helper.setText(R.id.title, itemData.getName());
        // Status 1 shows a fixed soon-on-sale string in its own color instead of a price. Statuses
        // 0 and 2 both show the cost price, formatted by PriceFormatter, in the price color. Any
        // other status leaves the price text and color from whatever row this holder showed
        // before.
        if (itemData.getActivityStatus() == 1) {
            helper.setText(R.id.price, mContext.getString(R.string.area_soon_sell));
            helper.setTextColor(R.id.price, mContext.getResources().getColor(R.color.area_soon_sell_color));
        } else if (itemData.getActivityStatus() == 2) {
            helper.setText(R.id.price,mContext.getString(R.string.area_share_price, PriceFormatter.formatPrice(String.valueOf(itemData.getCostPrice()))));
            helper.setTextColor(R.id.price, mContext.getResources().getColor(R.color.area_price_color));
        } else if (itemData.getActivityStatus() == 0) {
            helper.setText(R.id.price, mContext.getString(R.string.area_share_price,PriceFormatter.formatPrice(String.valueOf(itemData.getCostPrice()))));
            helper.setTextColor(R.id.price, mContext.getResources().getColor(R.color.area_price_color));
        }


        // The cover URI is a fixed image host prefix joined with the relative path from
        // getCoverUrl().
        SimpleDraweeView sv = ((SimpleDraweeView) helper.getView(R.id.sv_main));
        if ("release".equals("test")) {
            sv.setImageURI(Uri.parse("http://img.staging.example/" + itemData.getCoverUrl()));
        } else {
            sv.setImageURI(Uri.parse("http://img.example/" + itemData.getCoverUrl()));
        }

        TextView buyAmount =(TextView) helper.getView(R.id.buy_amount);
        // Here buy_amount shows the responding student count through area_buy_amount. In
        // ShareCourseAdapter type 1, the same id holds a struck-through price instead.
        buyAmount.setText(mContext.getString(R.string.area_buy_amount, itemData.getRespStuNum()));

        // One two-argument format string fills this line with the enrollment count and the class
        // start date, which DateUtils formats as month and day.
        helper.setText(R.id.textView, mContext.getString(R.string.area_perfession_recent_time, itemData.getEnrollNum(), DateUtils.formatMonthDay(itemData.getClassStart())));

        // Hiding all six teacher views first matters because holders are recycled. Without it, a
        // row with fewer teachers could still show avatars from an earlier item.
        ShareCourseAdapter.hideTeacherSlots(helper);
        // Exactly one, exactly two, or three or more teachers fill that many slots in order, and
        // teachers beyond the third are ignored. Each branch needs every used entry to be
        // non-null. For example, a list of two teachers whose second entry is null matches no
        // branch, so all slots stay hidden. Avatars use the image host prefix plus getSmallImg().
        if (itemData.getTeacherList().size() == 1 && itemData.getTeacherList().get(0) != null) {
            SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar_first);
            avatar.setImageURI(Uri.parse("http://img.example/" + itemData.getTeacherList().get(0).getSmallImg()));
            avatar.setVisibility(View.VISIBLE);
            TextView avatar_info = (TextView) helper.getView(R.id.avatar_info_first);
            avatar_info.setText(itemData.getTeacherList().get(0).getNickName());
            avatar_info.setVisibility(View.VISIBLE);
        } else if (itemData.getTeacherList().size() == 2 && itemData.getTeacherList().get(0) != null && itemData.getTeacherList().get(1) != null) {
            SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar_first);
            avatar.setImageURI(Uri.parse("http://img.example/" + itemData.getTeacherList().get(0).getSmallImg()));
            avatar.setVisibility(View.VISIBLE);
            TextView avatar_info = (TextView) helper.getView(R.id.avatar_info_first);
            avatar_info.setText(itemData.getTeacherList().get(0).getNickName());
            avatar_info.setVisibility(View.VISIBLE);

            SimpleDraweeView avatar_second = (SimpleDraweeView) helper.getView(R.id.avatar_second);
            avatar_second.setImageURI(Uri.parse("http://img.example/" + itemData.getTeacherList().get(1).getSmallImg()));
            avatar_second.setVisibility(View.VISIBLE);
            TextView avatar_info_second = (TextView) helper.getView(R.id.avatar_info_second);
            avatar_info_second.setText(itemData.getTeacherList().get(1).getNickName());
            avatar_info_second.setVisibility(View.VISIBLE);

        } else if (itemData.getTeacherList().size() >= 3 && itemData.getTeacherList().get(0) != null && itemData.getTeacherList().get(1) != null && itemData.getTeacherList().get(2) != null) {
            SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar_first);
            avatar.setImageURI(Uri.parse("http://img.example/" + itemData.getTeacherList().get(0).getSmallImg()));
            avatar.setVisibility(View.VISIBLE);
            TextView avatar_info = (TextView) helper.getView(R.id.avatar_info_first);
            avatar_info.setText(itemData.getTeacherList().get(0).getNickName());
            avatar_info.setVisibility(View.VISIBLE);

            SimpleDraweeView avatar_second = (SimpleDraweeView) helper.getView(R.id.avatar_second);
            avatar_second.setImageURI(Uri.parse("http://img.example/" + itemData.getTeacherList().get(1).getSmallImg()));
            avatar_second.setVisibility(View.VISIBLE);
            TextView avatar_info_second = (TextView) helper.getView(R.id.avatar_info_second);
            avatar_info_second.setText(itemData.getTeacherList().get(1).getNickName());
            avatar_info_second.setVisibility(View.VISIBLE);

            SimpleDraweeView avatar_third = (SimpleDraweeView) helper.getView(R.id.avatar_third);
            avatar_third.setImageURI(Uri.parse("http://img.example/" + itemData.getTeacherList().get(2).getSmallImg()));
            avatar_third.setVisibility(View.VISIBLE);
            TextView avatar_info_third = (TextView) helper.getView(R.id.avatar_info_third);
            avatar_info_third.setText(itemData.getTeacherList().get(2).getNickName());
            avatar_info_third.setVisibility(View.VISIBLE);

        }

    }
}
