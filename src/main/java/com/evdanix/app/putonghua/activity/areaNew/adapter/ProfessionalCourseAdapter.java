/*
 * Binds a professional course row: name, two prices, enrollment count with class start date, cover
 * image, and up to three teacher avatars with nicknames. convert passes each item to bindCourse,
 * which formats prices through PriceFormatter. bindCourse then clears the teacher slots through
 * ShareCourseAdapter.hideTeacherSlots before filling the ones the teacher list allows.
 */
package com.evdanix.app.putonghua.activity.areaNew.adapter;

import android.graphics.Paint;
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

public class ProfessionalCourseAdapter extends BaseQuickAdapter<ProfessionalCourseItem, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, ProfessionalCourseItem item) {
        bindCourse(helper, item);
    }

    /**
     * data is a raw List, so its element type is not checked here; it must hold
     * ProfessionalCourseItem values for convert to receive them.
     */
    public ProfessionalCourseAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * Called for every bind of a recycled holder, so every text, the cover and the avatar slots
     * are set again from the current item.
     */
    protected void bindCourse(BaseViewHolder holder, ProfessionalCourseItem item) {
        holder.setText(R.id.title, item.getName());
        final TextView buy = holder.getView(R.id.buy_amount);
        TextView money = holder.getView(R.id.price);
        // The buy_amount view shows the real price struck through, while the price view shows the
        // cost price; both use the same area_share_price format.
        buy.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Prices are turned into strings with String.valueOf before formatting, so PriceFormatter
        // receives text whatever numeric type the getters return.
        buy.setText(mContext.getString(R.string.area_share_price, PriceFormatter.formatPrice(String.valueOf(item.getRealPrice()))));
        money.setText(mContext.getString(R.string.area_share_price,
                PriceFormatter.formatPrice(String.valueOf(item.getCostPrice()))));
        // Combines the enroll count with the class start, shown as month and day by
        // DateUtils.formatMonthDay.
        holder.setText(R.id.textView,
                mContext.getString(R.string.area_perfession_recent_time, item.getEnrollNum(), DateUtils.formatMonthDay(item.getClassStart())));
        SimpleDraweeView pic = holder.getView(R.id.sv_main);
        pic.setImageURI(Uri.parse("http://tu.media.example/" + item.getCoverUrl()));
        // A list of one, two, or three or more teachers fills that many avatar slots. All slots are
        // hidden first, so if the list is empty or any entry needed is null, none is shown.
        ShareCourseAdapter.hideTeacherSlots(holder);
        // The branches match on list size: exactly 1 fills the first slot, exactly 2 fills two,
        // and 3 or more fills three. With five teachers, the fourth and fifth are not shown. The
        // teacher list itself must not be null, since size is called on it directly.
        if (item.getTeacherList().size() == 1 && item.getTeacherList().get(0) != null) {
            // Each slot takes the teacher's small image as avatar and the nickname as caption.
            SimpleDraweeView avatarFirst = holder.getView(R.id.avatar_first);
            avatarFirst.setImageURI(Uri.parse("http://tu.media.example/" + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView avatarInfoFirst = holder.getView(R.id.avatar_info_first);
            avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
            avatarInfoFirst.setVisibility(View.VISIBLE);
        } else if (item.getTeacherList().size() == 2 && item.getTeacherList().get(0) != null && item.getTeacherList().get(1) != null) {
            SimpleDraweeView avatarFirst = holder.getView(R.id.avatar_first);
            avatarFirst.setImageURI(Uri.parse("http://tu.media.example/" + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView avatarInfoFirst = holder.getView(R.id.avatar_info_first);
            avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
            avatarInfoFirst.setVisibility(View.VISIBLE);

            SimpleDraweeView avatarSecond = holder.getView(R.id.avatar_second);
            avatarSecond.setImageURI(Uri.parse("http://tu.media.example/" + item.getTeacherList().get(1).getSmallImg()));
            avatarSecond.setVisibility(View.VISIBLE);
            TextView avatarInfoSecond = holder.getView(R.id.avatar_info_second);
            avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
            avatarInfoSecond.setVisibility(View.VISIBLE);
        } else if (item.getTeacherList().size() >= 3 && item.getTeacherList().get(0) != null && item.getTeacherList().get(1) != null && item.getTeacherList().get(2) != null) {
            SimpleDraweeView avatarFirst = holder.getView(R.id.avatar_first);
            avatarFirst.setImageURI(Uri.parse("http://tu.media.example/" + item.getTeacherList().get(0).getSmallImg()));
            avatarFirst.setVisibility(View.VISIBLE);
            TextView avatarInfoFirst = holder.getView(R.id.avatar_info_first);
            avatarInfoFirst.setText(item.getTeacherList().get(0).getNickName());
            avatarInfoFirst.setVisibility(View.VISIBLE);

            SimpleDraweeView avatarSecond = holder.getView(R.id.avatar_second);
            avatarSecond.setImageURI(Uri.parse("http://tu.media.example/" + item.getTeacherList().get(1).getSmallImg()));
            avatarSecond.setVisibility(View.VISIBLE);
            TextView avatarInfoSecond = holder.getView(R.id.avatar_info_second);
            avatarInfoSecond.setText(item.getTeacherList().get(1).getNickName());
            avatarInfoSecond.setVisibility(View.VISIBLE);

            SimpleDraweeView avatarThird = holder.getView(R.id.avatar_third);
            avatarThird.setImageURI(Uri.parse("http://tu.media.example/" + item.getTeacherList().get(2).getSmallImg()));
            avatarThird.setVisibility(View.VISIBLE);
            TextView avatarInfoThird = holder.getView(R.id.avatar_info_third);
            avatarInfoThird.setText(item.getTeacherList().get(2).getNickName());
            avatarInfoThird.setVisibility(View.VISIBLE);
        }
    }
}
