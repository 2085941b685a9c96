/*
 * Shows the result page of the timed test as two lists, one for grades and one for radar charts.
 * setContentLayout binds the views. onResume, which needs those views, builds both adapters each
 * time it runs and feeds them the same fixed list of four items, 0 to 3. The other lifecycle
 * overrides only pass through to BaseActivity.
 */
package com.evdanix.app.putonghua.activity.immediate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evdanix.app.pthcore.base.BaseActivity;
import com.evdanix.app.pthcore.base.BundleSaver;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.adapter.GradeResultAdapter;
import com.evdanix.app.putonghua.adapter.RadarChartAdapter;
import com.evdanix.app.putonghua.view.FullLinearLayoutManager;
import com.evdanix.video.utils.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通话即时测试评测结果
 */
public class ImmediateResultActivity extends BaseActivity {

    TextView tv_imresult_score;     //测试的分数
    RecyclerView rcy_imresult_grade;    //测试的四个项目
    TextView tv_imresult_11;        // 标题11
    TextView tv_imresult_22;        // 标题22
    RecyclerView rcy_imresult_radarchart;   // 测试的四个项目雷达图
    /**
     * addItemDecoration adds another divider on every call, and onResume runs on every return to
     * the screen, so this flag limits it to one divider.
     */
    private boolean dividerAdded;   // 分隔线只添加一次

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseActivityEx(BundleSaver bundleSaver) {
        super.setBaseActivityEx(bundleSaver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is made on each resume and replaces the one from any earlier resume.
        GradeResultAdapter gradeResultAdapter = new GradeResultAdapter(this);
        rcy_imresult_grade.setNestedScrollingEnabled(false);
        rcy_imresult_radarchart.setNestedScrollingEnabled(false);
        rcy_imresult_grade.setLayoutManager(new FullLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 添加分隔线
        if (!dividerAdded) {
            rcy_imresult_grade.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            dividerAdded = true;
        }
        rcy_imresult_grade.setAdapter(gradeResultAdapter);
        List<Integer> intList = new ArrayList<>();
        // Builds four entries, 0 to 3, and both adapters receive this same list.
        for (int intc = 0; intc < 4; intc++) {
            intList.add(intc);
        }
        gradeResultAdapter.setData(intList);

        // The radar list gets no divider, unlike the grade list above.
        RadarChartAdapter radarChartAdapter = new RadarChartAdapter(this);
        rcy_imresult_radarchart.setLayoutManager(new FullLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcy_imresult_radarchart.setAdapter(radarChartAdapter);
        radarChartAdapter.setData(intList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_imresult);
        tv_imresult_score = (TextView) this.findViewById(R.id.tv_imresult_score);
        rcy_imresult_grade = (RecyclerView) this.findViewById(R.id.rcy_imresult_grade);
        tv_imresult_11 = (TextView) this.findViewById(R.id.tv_imresult_11);
        tv_imresult_22 = (TextView) this.findViewById(R.id.tv_imresult_22);
        rcy_imresult_radarchart = (RecyclerView) this.findViewById(R.id.rcy_imresult_radarchart);

    }

    @Override
    protected void initPresenter() {
    }

    @Override
    public void initResources() {
    }

    @Override
    public void initListener() {

    }
}
