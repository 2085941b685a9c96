/*
 * Shows course items in two layouts within one RecyclerView through BaseMultiItemQuickAdapter,
 * which picks the layout registered for each item's getItemType(). Type 1 rows show a
 * struck-through real price beside the cost price, while type 2 rows show the cost price with a
 * student count. Both types fill the title, cover, enrollment count and start date. Both also show
 * up to three teacher avatars after a reset by hideTeacherSlots, which ProfessionalCourseAdapter2
 * calls as well. Covers and teacher avatars are loaded from one shared base address prefix.
 */
package com.evdanix.app.putonghua.activity.areaNew.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.util.DateUtils;
import com.evdanix.app.putonghua.activity.areaNew.util.PriceFormatter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ShareCourseAdapter extends BaseMultiItemQuickAdapter<ProfessionalCourseItem, BaseViewHolder> {

    public ShareCourseAdapter(@Nullable List<ProfessionalCourseItem> data) {
        // super keeps the data list. Layouts are then registered per type with addItemType, and
        // each row's layout comes from its item's getItemType(); only types 1 and 2 are
        // registered.
        super(data);
        // 1: 可分享课程, 2: 不可分享课程
        addItemType(1, R.layout.item_footer_share_product);
        addItemType(2, R.layout.item_footer_system_not_share);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalCourseItem item) {
            // Delegates to bindShareCourse, which is protected so that a subclass can change the
            // binding.
            bindShareCourse(helper,item);
    }

    protected void bindShareCourse(BaseViewHolder helper, ProfessionalCourseItem item) {
        // url is set once per bind and reused as the prefix for the cover and for every teacher
        // avatar, so both load from the same host.
        String url = "";
        if ("release".equals("test")) {
            url = "http://img.staging.example/";
        } else {
            url = "http://img.example/";
        }
        ((SimpleDraweeView) helper.getView(R.id.sv_main)).setImageURI(Uri.parse( url+ item.getCoverUrl()));

        // The switch reads the same getItemType() value the adapter used to choose the layout, so
        // each case writes only into ids that its own layout holds. Any other value sets nothing
        // beyond the cover.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.title, item.getName());
                    TextView buyAmount1 = (TextView) helper.getView(R.id.buy_amount);
                    // setFlags replaces the paint's whole flag set with strike-through alone.
                    // Holders are reused only within the same view type, so the flag carries over
                    // only between type-1 rows, and each of those needs it.
                    buyAmount1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // In type 1, buy_amount carries the real price and price carries the cost price.
                // getRealPrice() and getCostPrice() each go through String.valueOf before
                // PriceFormatter.formatPrice fills the area_share_price string.
                buyAmount1.setText(mContext.getString(R.string.area_share_price,PriceFormatter.formatPrice(String.valueOf(item.getRealPrice()))));
                helper.setText(R.id.textView, mContext.getString(R.string.area_perfession_recent_time, item.getEnrollNum(), DateUtils.formatMonthDay(item.getClassStart())));
                    helper.setText(R.id.price, mContext.getString(R.string.area_share_price,PriceFormatter.formatPrice(String.valueOf(item.getCostPrice()))));

                // Resets all teacher slots before showing this item's teachers, so a recycled
                // type-1 row does not keep avatars from the item it showed before.
                hideTeacherSlots(helper);
                // One, two, or three or more teachers fill that many slots in order, and teachers
                // past the third are ignored. Each branch requires every used entry to be
                // non-null. For instance, a list of two whose second entry is null matches no
                // branch and leaves all slots hidden, and an empty list likewise shows none.
                if (item.getTeacherList().size() == 1 && item.getTeacherList().get(0) != null) {
                    SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar_first);
                    avatar.setImageURI(Uri.parse( url+ item.getTeacherList().get(0).getSmallImg()));
                    avatar.setVisibility(View.VISIBLE);
                    TextView avatar_info = (TextView) helper.getView(R.id.avatar_info_first);
                    avatar_info.setText(item.getTeacherList().get(0).getNickName());
                    avatar_info.setVisibility(View.VISIBLE);
                } else if (item.getTeacherList().size() == 2 && item.getTeacherList().get(0) != null && item.getTeacherList().get(1) != null) {
                    SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar_first);
                    avatar.setImageURI(Uri.parse( url+ item.getTeacherList().get(0).getSmallImg()));
                    avatar.setVisibility(View.VISIBLE);
                    TextView avatar_info = (TextView) helper.getView(R.id.avatar_info_first);
                    avatar_info.setText(item.getTeacherList().get(0).getNickName());
                    avatar_info.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatar_second = (SimpleDraweeView) helper.getView(R.id.avatar_second);
                    avatar_second.setImageURI(Uri.parse( url+ item.getTeacherList().get(1).getSmallImg()));
                    avatar_second.setVisibility(View.VISIBLE);
                    TextView avatar_info_second = (TextView) helper.getView(R.id.avatar_info_second);
                    avatar_info_second.setText(item.getTeacherList().get(1).getNickName());
                    avatar_info_second.setVisibility(View.VISIBLE);

                } else if (item.getTeacherList().size() >= 3 && item.getTeacherList().get(0) != null && item.getTeacherList().get(1) != null && item.getTeacherList().get(2) != null) {
                    SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar_first);
                    avatar.setImageURI(Uri.parse( url+ item.getTeacherList().get(0).getSmallImg()));
                    avatar.setVisibility(View.VISIBLE);
                    TextView avatar_info = (TextView) helper.getView(R.id.avatar_info_first);
                    avatar_info.setText(item.getTeacherList().get(0).getNickName());
                    avatar_info.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatar_second = (SimpleDraweeView) helper.getView(R.id.avatar_second);
                    avatar_second.setImageURI(Uri.parse( url+ item.getTeacherList().get(1).getSmallImg()));
                    avatar_second.setVisibility(View.VISIBLE);
                    TextView avatar_info_second = (TextView) helper.getView(R.id.avatar_info_second);
                    avatar_info_second.setText(item.getTeacherList().get(1).getNickName());
                    avatar_info_second.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatar_third = (SimpleDraweeView) helper.getView(R.id.avatar_third);
                    avatar_third.setImageURI(Uri.parse( url+ item.getTeacherList().get(2).getSmallImg()));
                    avatar_third.setVisibility(View.VISIBLE);
                    TextView avatar_info_third = (TextView) helper.getView(R.id.avatar_info_third);
                    avatar_info_third.setText(item.getTeacherList().get(2).getNickName());
                    avatar_info_third.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                // Type 2 puts the cost price in price and the responding student count in
                // buy_amount, with no strike-through. This is how ProfessionalCourseAdapter2 fills
                // these fields for statuses 0 and 2.
                helper.setText(R.id.title, item.getName());
                helper.setText(R.id.price, mContext.getString(R.string.area_share_price,PriceFormatter.formatPrice(String.valueOf(item.getCostPrice()))));
                helper.setText(R.id.buy_amount, mContext.getString(R.string.area_buy_amount,item.getRespStuNum()));
                helper.setText(R.id.textView, mContext.getString(R.string.area_perfession_recent_time, item.getEnrollNum(), DateUtils.formatMonthDay(item.getClassStart())));


                // Applies the same reset-then-fill rule as type 1, here to the six teacher views
                // of the type-2 layout.
                hideTeacherSlots(helper);
                // Uses the same size and null rules as the type-1 branch: at most three teachers,
                // and every used entry must be non-null.
                if (item.getTeacherList().size() == 1 && item.getTeacherList().get(0) != null) {
                    SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar_first);
                    avatar.setImageURI(Uri.parse( url+ item.getTeacherList().get(0).getSmallImg()));
                    avatar.setVisibility(View.VISIBLE);
                    TextView avatar_info = (TextView) helper.getView(R.id.avatar_info_first);
                    avatar_info.setText(item.getTeacherList().get(0).getNickName());
                    avatar_info.setVisibility(View.VISIBLE);
                } else if (item.getTeacherList().size() == 2 && item.getTeacherList().get(0) != null && item.getTeacherList().get(1) != null) {
                    SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar_first);
                    avatar.setImageURI(Uri.parse( url+ item.getTeacherList().get(0).getSmallImg()));
                    avatar.setVisibility(View.VISIBLE);
                    TextView avatar_info = (TextView) helper.getView(R.id.avatar_info_first);
                    avatar_info.setText(item.getTeacherList().get(0).getNickName());
                    avatar_info.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatar_second = (SimpleDraweeView) helper.getView(R.id.avatar_second);
                    avatar_second.setImageURI(Uri.parse( url+ item.getTeacherList().get(1).getSmallImg()));
                    avatar_second.setVisibility(View.VISIBLE);
                    TextView avatar_info_second = (TextView) helper.getView(R.id.avatar_info_second);
                    avatar_info_second.setText(item.getTeacherList().get(1).getNickName());
                    avatar_info_second.setVisibility(View.VISIBLE);

                } else if (item.getTeacherList().size() >= 3 && item.getTeacherList().get(0) != null && item.getTeacherList().get(1) != null && item.getTeacherList().get(2) != null) {
                    SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar_first);
                    avatar.setImageURI(Uri.parse( url+ item.getTeacherList().get(0).getSmallImg()));
                    avatar.setVisibility(View.VISIBLE);
                    TextView avatar_info = (TextView) helper.getView(R.id.avatar_info_first);
                    avatar_info.setText(item.getTeacherList().get(0).getNickName());
                    avatar_info.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatar_second = (SimpleDraweeView) helper.getView(R.id.avatar_second);
                    avatar_second.setImageURI(Uri.parse( url+ item.getTeacherList().get(1).getSmallImg()));
                    avatar_second.setVisibility(View.VISIBLE);
                    TextView avatar_info_second = (TextView) helper.getView(R.id.avatar_info_second);
                    avatar_info_second.setText(item.getTeacherList().get(1).getNickName());
                    avatar_info_second.setVisibility(View.VISIBLE);

                    SimpleDraweeView avatar_third = (SimpleDraweeView) helper.getView(R.id.avatar_third);
                    avatar_third.setImageURI(Uri.parse( url+ item.getTeacherList().get(2).getSmallImg()));
                    avatar_third.setVisibility(View.VISIBLE);
                    TextView avatar_info_third = (TextView) helper.getView(R.id.avatar_info_third);
                    avatar_info_third.setText(item.getTeacherList().get(2).getNickName());
                    avatar_info_third.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /** Hides the three teacher avatar slots and their names, before a bind shows those in use. */
    static void hideTeacherSlots(BaseViewHolder helper) {
        // Lists all six teacher views, both avatars and names, so any layout passed here must
        // contain every one of these ids. The method is package-private and static so that
        // ProfessionalCourseAdapter2, in the same package, can share it.
        int[] ids = {R.id.avatar_first, R.id.avatar_info_first, R.id.avatar_second,
                R.id.avatar_info_second, R.id.avatar_third, R.id.avatar_info_third};
        for (int id : ids) {
            // GONE, rather than INVISIBLE, also releases the layout space of slots that stay
            // unused.
            helper.getView(id).setVisibility(View.GONE);
        }
    }
}
