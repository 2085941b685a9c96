/*
 * Shows a list of other apps with an icon, name and short description, and opens each app's store
 * page when it is tapped. Four parallel arrays feed initResources, which builds mAppList and
 * leaves out the entry whose package matches the running app. The inner adapter renders mAppList
 * into the ListView. initView must run (through setContentLayout) before initOpration, because
 * initOpration uses the views and adapter that initView assigns.
 */
package com.evdanix.app.putonghua.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.DuiaApp;

import java.util.ArrayList;
import java.util.List;

public class ProductActivity extends BaseActivity implements View.OnClickListener{


    private TextView bar_title;
    private ImageView iv_bar_right;
    private LinearLayout action_bar_back;
    private ProductListAdapter adapter ;
    private ListView product_lv ;

    /**
     * Filled only in initResources, so the adapter's getCount would fail if the list were shown
     * before that. Positions in this list, not array indexes, are what list clicks and getView
     * use.
     */
    private List<DuiaApp> mAppList;//展示app数据集合

    /**
     * Parallel to product_names, product_introduce and product_packagename: entry i of each array
     * describes the same app. Each array needs at least as many entries as product_names, or
     * initResources throws when it indexes them.
     */
    private  int[] icons = {R.drawable.ssx_kjbicon, R.drawable.ssx_teaicon, R.drawable.ssx_jszgzssx,
            R.drawable.ssx_zcicon, R.drawable.ssx_fouricon, R.drawable.ssx_sixicon,
            R.drawable.ssx_tiku, R.drawable.olqbank_zhicheng, R.drawable.olqbank_zaizhi_tiku,
            R.drawable.ssx_duiaapp, R.drawable.zkicon,R.drawable.ssj_icon,
            R.drawable.zq_icon,R.drawable.ssx_zjicon,R.drawable.kjssx_icon,
            R.drawable.zqssx_icon, R.drawable.jjssx_icon, R.drawable.yhssx_icon,
            R.drawable.gwyssx_icon, R.drawable.xfssx_icon, R.drawable.yhcytk_icon,
            R.drawable.jjcytk_icon1, R.drawable.gktk_icon};

    private String[] product_names = {"会计帮", "教师帮", "教师资格证随身学", "职称随身学", "英语四级君",
            "英语六级君","会计从业对题库","教师资格证对题库","会计职称对题库","对啊课堂","注册会计师随身学","设计君",
            "证券从业资格对题库","建造师随身学","会计随身学","证券从业随身学","基金从业随身学","银行从业随身学","公务员考试随身学",
            "消防工程师随身学","银行从业对题库","基金从业对题库","公考对题库"};

    private  String[] product_introduce = {"方便考生学习会计证，通过会计考试的神器", "提问答疑，经验分享，做题晒证，职业沟通的交流平台",
            "教师资格证、招聘分分钟通过，直播，视频，题库，答疑全程免费。",
            "想一次通过会计初级中级职称考试？那就快点下载啊", "业界名师权威教学，轻松通过英语四级考试!",
            "海量课程，核心单词，即时互动;学六级，从此不再花钱!","零流量、永久免费的会计从业考试题库","零流量，新教材，为您全面解析真题考点、章节练习",
            "零流量的真题密卷，新大纲，全题型，快来下载吧","对啊网唯一官方直播上课平台","注册会计师CPA会计2017考试题库、视频、论坛",
            "免费学设计-UI\\平面\\视觉\\网页","免费、离线、智能题库，证券从业资格考试必备利器！","建造师资格证考试，免费视频，免费真题，赶快下载吧",
            "会计随身学，随时随地学会计!","证券从业资格证考试，免费，离线视频，可视化离线题库。","基金从业考试，教、学，练，问，一套最完整、最佳的免费学习解决方案。",
            "2017全新内容，视频、题库，真人在线解答问题。","行测、申论、面试，全新真题深度解析，专业教师面对面辅导",
            "消防考试轻松飘过，精准消防习题，互动教学辅导，考消防，用对啊就对了","银行从业历年真题模拟题一题不落，只需刷刷题，考试快速通过",
            "零流量，最新最多最全面，为您打造最全的基金题库练习","2017最新行测申论大纲来袭，对题库带你轻松上岸。"};

    private String[] product_packagename = {"com.evdanix.duiba", "com.evdanix.duiba.teacherCard",
            "com.evdanix.jsssx", "com.onesoft.app.Tiiku.Duia.KJZC", "com.evdanix.cet4", "com.evdanix.cet6",
            "com.evdanix.offlineqbank", "com.evdanix.offline_tc_qbank","com.evdanix.offline_zc_qbank"
            ,"com.evdanix.duiaapp","com.onesoft.app.Tiiku.Duia.ZKSSX","duia.com.shejijun",
                "com.evdanix.offline_zq_qbank","com.onesoft.app.Tiiku.Duia.JZSSX","com.onesoft.app.Tiiku.Duia.KJZ",
            "com.onesoft.app.Tiiku.Duia.ZQSSX","com.onesoft.app.Tiiku.Duia.JJSSX",
            "com.onesoft.app.Tiiku.Duia.YHSSX","com.onesoft.app.Tiiku.Duia.GWYSSX",
                "com.onesoft.app.Tiiku.Duia.XFSSX","com.evdanix.offline_yh_qbank"
                ,"com.evdanix.offline_jijin_qbank","com.evdanix.offline_gk_qbank"};

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_product);
        initView();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initResources() {

        //app本地数据初始化
        mAppList = new ArrayList<>();
        String packageName = getPackageName();
        // The loop is bounded by product_names.length, so the other three arrays are indexed with
        // the same i.
        for (int i = 0; i < product_names.length ; i++) {
            // Skips the app that is currently running. If getPackageName returned null, every
            // entry would be skipped and the list would be empty. Because of this skip, list
            // positions shift: if the running package equals product_packagename[2], list position
            // 2 holds array entry 3.
            if (packageName!=null && !packageName.equals(product_packagename[i])) {
                mAppList.add(new DuiaApp(product_packagename[i],icons[i],product_names[i],product_introduce[i]));
            }
        }

        // Runs after the list is built, so the adapter is attached to a populated mAppList.
        initOpration();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the StatsTracker.onPause call in onPause, so the two always go through the
        // same lifecycle steps.
        StatsTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsTracker.onPause(this);
    }

    public void initView() {
        bar_title = (TextView)findViewById(R.id.bar_title);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        action_bar_back = (LinearLayout)findViewById(R.id.action_bar_back);
        product_lv = (ListView)findViewById(R.id.product_lv);
        // Only created here. It is attached to the ListView later in initOpration, once mAppList
        // exists.
        adapter = new ProductListAdapter();
    }

    /**
     * 初始化操作
     */
    public void initOpration() {
        bar_title.setText("对啊精品推荐");
        // INVISIBLE rather than GONE, so the right icon still takes up its space in the bar
        // layout.
        iv_bar_right.setVisibility(View.INVISIBLE);
        product_lv.setAdapter(adapter);
        product_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position indexes the filtered mAppList, so it gives the package of the
                    // row the user actually tapped.
                    Uri uri = Uri.parse("market://details?id="+mAppList.get(position).getAppPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Starts the store page in its own task, outside this activity's back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initListener() {
        action_bar_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled. Clicks from any other view fall through and are
        // ignored.
        switch (v.getId()) {
            case R.id.action_bar_back:
                finish();
                break;
        }
    }


    private class ProductListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAppList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycles rows: a null convertView is inflated once and its child views are cached in a
         * ViewHolder stored as the tag. A reused row reads the holder back from its tag and skips
         * findViewById.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            if (convertView==null) {
                holder = new ViewHolder();
                convertView = View.inflate(ProductActivity.this,R.layout.product_lv_item,null);
                holder.icon = (ImageView)convertView.findViewById(R.id.iv_icon);
                holder.name = (TextView)convertView.findViewById(R.id.tv_name);
                holder.introduce = (TextView)convertView.findViewById(R.id.tv_introduce);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            DuiaApp app = mAppList.get(position);
            // The icon is set as the background, not the image source, so it scales to the
            // ImageView's bounds.
            holder.icon.setBackgroundResource(app.getAppIcon());
            holder.name.setText(app.getAppName());
            holder.introduce.setText(app.getAppIntroduce());
            return convertView;
        }
    }


    //用于listview局部刷新优化
    private static class ViewHolder{
        ImageView icon ;
        TextView name ;
        TextView introduce ;
    }
}
