/*
 * Binds two study-area cards onto views that are already inflated: a mini-program entry and an ad
 * banner for exam material. Each static method finds child views under root by id, fills text and
 * images from its arguments and fixed resources, and sets a click listener. grade_type chooses the
 * description, analytics event, teacher caption and original price. attr_id and product_id choose
 * the mini-program icon and page path. A tap records analytics, including a view-tracking click
 * keyed by AreaFragment and target, before opening the mini-program or the consultation screen,
 * and no state is kept between calls.
 */
package com.evdanix.app.putonghua.activity.areaNew.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.app.Putonghua.wxapi.MiniProgramHelper;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.areaNew.fragment.AreaFragment;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.app.putonghua.utils.XnNotifier;
import com.evdanix.app.putonghua.c.ConsultTracker;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 教育专区的入口处代码
 */
public class AreaEntryBinder {

    /**
     * 绑定小程序入口
     *
     * @param context    上下文
     * @param root       根
     * @param attr_id    类型id
     * @param target     目标
     * @param grade_type 类别，8 为教师、35 为学历提升
     * @param product_id 初高中productId
     */
    public static void bindMiniProgramEntry(final Context context, View root, int attr_id, final String target, int grade_type, int product_id) {
        // Views are cast without checks, so root must come from a layout that holds these ids as
        // well as layout_mini.
        ImageView ivType = (ImageView) root.findViewById(R.id.iv_type);
        TextView tvTypeName = (TextView) root.findViewById(R.id.tv_type_name);
        TextView tvTypeDesc = (TextView) root.findViewById(R.id.tv_type_desc);
        TextView tvMiniEntry = (TextView) root.findViewById(R.id.tv_entry_mini);

        String desc = "";
        String event = "";
        // Both numbers are turned into decimal strings before comparing, so this is an exact match
        // on 8. Grades other than 8 and 35 leave desc and event at their initial values.
        if (("" + grade_type).equalsIgnoreCase("" + 8)) {
            desc = "教师资格考试、资格招聘集中营";
            event = "teacher_Smallprogram";
        } else if (("" + grade_type).equalsIgnoreCase("" + 35)) {
            desc = "提升学历专科、本科，最新考试大纲";
            event = "exam_Smallprogram";
        }

        int iconResourceId = 0;
        String path = "";

        // attr_id picks both the icon and the page path, whose query names a classify_id and a
        // display title. An attr_id not listed below leaves iconResourceId at 0 and path empty.
        switch (attr_id) {
            case 200://小学
                iconResourceId = R.drawable.xiaoxue;
                path = "pages/index/index?classify_id=68&classify_name=小学教师资格证";
                break;
            case 201://初高中
                // product_id 17 selects the senior-school icon and any other value the
                // junior-school one; the path is the same either way.
                if (product_id == 17) { //高中
                    iconResourceId = R.drawable.gaozhong;
                } else {//初中
                    iconResourceId = R.drawable.chuzhong;
                }
                path = "pages/index/index?classify_id=75&classify_name=中学教师资格证";
                break;
            case 118: //幼儿教师资格证
                iconResourceId = R.drawable.youer;
                path = "pages/index/index?classify_id=70&classify_name=幼儿教师资格证";
                break;
            case 648:
                iconResourceId = R.drawable.kuaiji;
                path = "pages/index/index?classify_id=74&classify_name=会计本科";
                break;
            case 369:
                iconResourceId = R.drawable.kuaiji;
                path = "pages/index/index?classify_id=73&classify_name=会计专科";
                break;
            case 563:
                iconResourceId = R.drawable.xingzheng;
                path = "pages/index/index?classify_id=83&classify_name=国家公务员考试";
                break;
            case 564:
                iconResourceId = R.drawable.xingzheng;
                path = "pages/index/index?classify_id=84&classify_name=地方公务员考试";
                break;
            case 703:
                iconResourceId = R.drawable.xingzheng;
                path = "pages/index/index?classify_id=95&classify_name=行政管理专科";
                break;
            case 736:
                iconResourceId = R.drawable.xingzheng;
                path = "pages/index/index?classify_id=96&classify_name=行政管理本科";
                break;
            case 757:
                iconResourceId = R.drawable.hanyuyan;
                path = "pages/index/index?classify_id=105&classify_name=汉语言文学专科";
                break;
            case 758:
                iconResourceId = R.drawable.hanyuyan;
                path = "pages/index/index?classify_id=107&classify_name=汉语言文学本科";
                break;
            case 522://幼儿教师招聘
                iconResourceId = R.drawable.youer;
                path = "pages/index/index?classify_id=76&classify_name=幼儿教师招聘";
                break;
            case 523://小学教师招聘
                iconResourceId = R.drawable.xiaoxue;
                path = "pages/index/index?classify_id=77&classify_name=小学教师招聘";
                break;
            case 524://初高中教师招聘
                // This case is keyed on product_id 21 instead of 17, so attr_id 524 with
                // product_id 17 shows the junior-school icon.
                if (product_id == 21) { //高中
                    iconResourceId = R.drawable.gaozhong;
                } else {//初中
                    iconResourceId = R.drawable.chuzhong;
                }
                path = "pages/index/index?classify_id=78&classify_name=中学教师招聘";
                break;
        }
        // These final copies let the anonymous listener below capture the values chosen above.
        final String finalEvent = event;
        final String finalPath = path;
        root.findViewById(R.id.layout_mini).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On tap, the grade event is logged first, then a view-tracking click keyed by
                // AreaFragment plus "xiaochengxu_" and target, and only then does the configured
                // mini-program open at finalPath.
                StatsTracker.onEvent(context, finalEvent);
                new ActivityViewingTracker().statisticsClickInOtherScene(
                        ResourceKeyUtils.buildCacheKey(AreaFragment.class, "xiaochengxu_" + target)
                );
                MiniProgramHelper.launchMiniProgram(context, AppResourceConfig.MINI_PROGRAM_ID, finalPath);
            }
        });
        ivType.setImageResource(iconResourceId);
        tvTypeName.setText(target + "小程序");
        tvTypeDesc.setText(desc);
    }

    /**
     * 绑定广告栏
     *
     * @param context    上下文
     * @param root       根
     * @param attr_id    类型id
     * @param target     目标
     * @param grade_type 类别，8 为教师、35 为学历提升
     * @param product_id 初高中productId
     */
    public static void bindAdBanner(final Context context, View root, int attr_id, final String target, int grade_type, int product_id) {
        TextView title = (TextView) root.findViewById(R.id.title_ad);
        TextView tv_title = (TextView) root.findViewById(R.id.title);
        title.setText(target);
        tv_title.setText("考试资料大礼包");

            // The first teacher slot is made visible on every call, but only grades 8 and 35 fill
            // its image and caption.
            SimpleDraweeView avatar = (SimpleDraweeView) root.findViewById(R.id.avatar_first);
            avatar.setVisibility(View.VISIBLE);

            TextView avatar_info = (TextView) root.findViewById(R.id.avatar_info_first);
            avatar_info.setVisibility(View.VISIBLE);
            TextView original_cost_value = (TextView) root.findViewById(R.id.original_cost_value);
            SimpleDraweeView sv_main = (SimpleDraweeView) root.findViewById(R.id.sv_main);
            sv_main.setImageURI(Uri.parse("res:///" + R.drawable.ic_kuaiji));
        // Grades 8 and 35 each supply a caption, an avatar and an original price; for example,
        // grade 8 shows 588. Other grades leave these views as inflated.
        if (("" + grade_type).equalsIgnoreCase("" + 8)) {
            avatar_info.setText(context.getString(R.string.erjie_jiaoxue));
            original_cost_value.setText("" + "588");
            avatar.setImageResource(R.drawable.erjie_teacher);
        } else if (("" + grade_type).equalsIgnoreCase("" + 35)) {
            avatar_info.setText(context.getString(R.string.shiyi_jiaoxue));
            avatar.setImageResource(R.drawable.shiyi_teacher);
            original_cost_value.setText("" + "799");
        }
        // 购买人数按起始日期之后经过的天数递增
        long time = System.currentTimeMillis();
        // The product 1000*60*60*24 is 86,400,000 ms per day, which fits in int before widening to
        // long. daysLong counts whole days since the fixed start instant.
        long oneDay = 1000 * 60 * 60 * 24;
        long daysLong = (time - 1540224000000L)/oneDay;
        TextView free_limit = (TextView) root.findViewById(R.id.price);
        TextView free_desc = (TextView) root.findViewById(R.id.textView);


        TextView bought_amount = (TextView) root.findViewById(R.id.buy_amount);
        free_limit.setText(context.getString(R.string.area_free_limit));
        free_desc.setText(context.getString(R.string.yiduiyi));
        // For 30 elapsed days this shows 5162 + 348 x 30 = 15602.
        bought_amount.setText(context.getString(R.string.area_buy_amount, 5162 + 348 * daysLong));

        // setFlags replaces the paint's whole flag set with strike-through and anti-alias, so the
        // original price appears crossed out.
        original_cost_value.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        original_cost_value.getPaint().setAntiAlias(true);//抗锯齿
        root.findViewById(R.id.ad_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new ActivityViewingTracker().statisticsClickInOtherScene(
                        ResourceKeyUtils.buildCacheKey(AreaFragment.class, "liuweixi_" + target)
                );



                // After the tracking click keyed by "liuweixi_" and target, a ConsultTracker is
                // built with fixed labels and the current time in ms as a string. It calls
                // trackWxTeacher and then trackConsult, and then the consultation screen opens
                // with the application context.
                final ConsultTracker wxConsultTracker = new ConsultTracker("home_page", "c_xmsylwx_homeconsult", "consult", String.valueOf(System.currentTimeMillis()));
                wxConsultTracker.trackWxTeacher();
                wxConsultTracker.trackConsult();
                XnNotifier.startConsultation(context.getApplicationContext(), "home_page");
            }
        });
    }

}
