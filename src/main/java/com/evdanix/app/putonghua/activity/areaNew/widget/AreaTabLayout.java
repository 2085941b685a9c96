/*
 * Turns a support-library TabLayout into tabs with custom views whose text and indicator grow,
 * darken and fade as a ViewPager scrolls. addTitles puts the custom views on tabs that must
 * already exist, and saveChildCustomWidth then records each view's laid-out width once into
 * childWidths. scrollAnimation uses those widths to blend the tab at position with the tab at
 * position + 1, and resetLayoutStatus returns every other tab to the plain state.
 * setLayoutStatusWithLastPosition applies the full selected state to a single tab.
 */
package com.evdanix.app.putonghua.activity.areaNew.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;

import java.util.ArrayList;
import java.util.List;

public class AreaTabLayout extends TabLayout {

    private static final String TAG = "AreaTabLayout";

    /**
     * Base width of each tab's custom view, indexed by tab position; each animated width is this
     * value times the current scale.
     */
    private List<Integer> childWidths = new ArrayList<>();
    /**
     * 宽度是否保存的标识
     */
    private boolean isSaved = false;
    private Context context;
    private List<String> titles;


    public AreaTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public AreaTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Requires at least titles.size() tabs to exist already, since getTabAt returns null past the
     * last tab.
     */
    public void addTitles(List<String> titles) {
        this.titles = titles;
        addViews(this.titles);
    }


    /**
     * Each tab gets the item_tab_area layout, and its tab_text shows the title in gray 102.
     */
    private void addViews(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            this.getTabAt(i).setCustomView(R.layout.item_tab_area);
            ((TextView) this.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setText(list.get(i));
            ((TextView) this.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setTextColor(Color.rgb(102, 102, 102));
        }
    }

    /**
     * Clears the TabLayout's child views, which include the strip holding every tab view.
     */
    public void recycle() {
        this.removeAllViews();
    }


    /**
     * viewpager位移时候整个TabLayout切换
     *
     * @param textViewIn  被选中状态的TextView
     * @param textViewOut 非选中状态的TextView
     */
    private void viewpagerChange(TextView textViewIn, TextView textViewOut, ImageView imageViewIn, ImageView imageViewOut, RelativeLayout layoutIn, RelativeLayout layoutOut, int childWidthIn, int childWidthOut, float positionOffset) {
        //容器的LayoutParams需为LinearLayout.LayoutParams
        LinearLayout.LayoutParams inParams = (LinearLayout.LayoutParams) layoutIn.getLayoutParams();
        // Both casts need the custom views to sit directly in a LinearLayout, as the tab views in
        // a TabLayout do.
        LinearLayout.LayoutParams outParams = (LinearLayout.LayoutParams) layoutOut.getLayoutParams();

        //textView的处理
        textViewIn.setTextColor(Color.rgb((int) (-63 * (1 - positionOffset)) + 63, (int) (-63 * (1 - positionOffset)) + 63, (int) (-63 * (1 - positionOffset)) + 63));
        // The grey level runs from 0 (black) to 63. For offset 0.25 the incoming tab gets 63 *
        // 0.25 = 15, and the outgoing tab gets 63 - 15.75 = 47.
        textViewOut.setTextColor(Color.rgb((int) (-63 * positionOffset) + 63, (int) (-63 * positionOffset) + 63, (int) (-63 * positionOffset) + 63));
        textViewIn.setScaleX(1.2f - positionOffset / 5);
        textViewIn.setScaleY(1.2f - positionOffset / 5);
        // The scale runs from 1.2 down to 1.0 as the offset goes from 0 to 1, and the width
        // follows it. For childWidthIn 100 at offset 0.5 the scale is 1.1 and the width is 110, so
        // the enlarged text is not clipped.
        inParams.width = (int) (childWidthIn * (1.2f - positionOffset / 5));
        layoutIn.setLayoutParams(inParams);
        textViewOut.setScaleX(1 + positionOffset / 5);
        textViewOut.setScaleY(1 + positionOffset / 5);
        // This scale is the mirror of the one above, from 1.0 up to 1.2, so the two tabs swap
        // sizes when the offset reaches 1.
        outParams.width = (int) (childWidthOut * (1 + positionOffset / 5));
        layoutOut.setLayoutParams(outParams);

        //indicator的处理
        imageViewIn.setScaleX(1.2f - positionOffset / 5);
        imageViewIn.setScaleY(1.2f - positionOffset / 5);
        imageViewOut.setScaleX(1 + positionOffset / 5);
        imageViewOut.setScaleY(1 + positionOffset / 5);
        // The indicator cross-fades: for offset 0.3 the alpha is 0.7 on the incoming tab and 0.3
        // on the outgoing one.
        imageViewIn.setAlpha(1 - positionOffset);
        imageViewOut.setAlpha(positionOffset);

    }

    /**
     * viewpager没有滑动只选中的时候，TabLayout的切换
     *
     * @param textView     被选中状态时的TextView
     * @param imageView    被选中的ImageView
     * @param layout       被选中状态时的容器
     * @param childWidthIn 当前状态的宽度
     **/
    private void viewpagerChangeWithSinglePosition(TextView textView, ImageView imageView, RelativeLayout layout, int childWidthIn) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        textView.setTextColor(Color.rgb(0, 0, 0));
        textView.setScaleX(1.2f);
        textView.setScaleY(1.2f);
        // Same end state as an offset of 0 in viewpagerChange. For a base width of 100 the
        // container becomes 120.
        params.width = (int) (childWidthIn * 1.2f);
        layout.setLayoutParams(params);

        imageView.setScaleX(1.2f);
        imageView.setScaleY(1.2f);
        imageView.setAlpha(1);
    }


    /**
     * 切换的时候viewpager的position和动画的起始终止值
     */
    public void scrollAnimation(int position, float positionOffset) {
        // Needs a tab at position + 1 and saved widths, so it must not run on the last tab or
        // before saveChildCustomWidth has recorded the widths.
        viewpagerChange((TextView) this.getTabAt(position).getCustomView().findViewById(R.id.tab_text),
                (TextView) this.getTabAt(position + 1).getCustomView().findViewById(R.id.tab_text),
                (ImageView) this.getTabAt(position).getCustomView().findViewById(R.id.indicator),
                (ImageView) this.getTabAt(position + 1).getCustomView().findViewById(R.id.indicator),
                (RelativeLayout) this.getTabAt(position).getCustomView(),
                (RelativeLayout) this.getTabAt(position + 1).getCustomView(),
                childWidths.get(position),
                childWidths.get(position + 1), positionOffset);
    }

    /**
     * 保存横向TabLayout的所有childview宽度
     * <p>
     * 只执行一次
     */
    public void saveChildCustomWidth() {
        // getWidth is 0 until layout has run, so this must be called after the tabs are measured.
        // It must also run before any widening, because later scaling multiplies these values.
        if (!isSaved) {
            for (int i = 0; i < titles.size(); i++) {
                childWidths.add(this.getTabAt(i).getCustomView().getWidth());
                // The flag is set inside the loop, so an empty title list leaves it false and a
                // later call tries again.
                isSaved = true;
            }
        }
    }

    /**
     * 此处重置TabLayout中的子view的状态
     *
     * @param position 选中的标签
     **/
    public void resetLayoutStatus(int position) {
        for (int i = 0; i < titles.size(); i++) {
            // The two tabs that scrollAnimation is blending are skipped so that their in-progress
            // state is kept.
            if (i != position && i != position + 1) {
                this.getTabAt(i).getCustomView().findViewById(R.id.indicator).setAlpha(0);
                TextView textView = (TextView) this.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
                textView.setTextColor(Color.rgb(63, 63, 63));
                textView.setScaleX(1f);
                textView.setScaleY(1f);
            }
        }
    }

    /**
     * 将指定position的标签设为选中状态
     *
     * @param position 选择的position
     */
    public void setLayoutStatusWithLastPosition(int position) {
        // Reads childWidths, so it depends on saveChildCustomWidth having run.
        viewpagerChangeWithSinglePosition((TextView) this.getTabAt(position).getCustomView().findViewById(R.id.tab_text),
                (ImageView) this.getTabAt(position).getCustomView().findViewById(R.id.indicator),
                (RelativeLayout) this.getTabAt(position).getCustomView(),
                childWidths.get(position));
    }

}
