/*
 * Shows one card page: a page-number header above either a grid of titles or a single paragraph,
 * chosen by the first title's type in the card content. The constructor inflates the layout and
 * attaches a TitleAdapter to the RecyclerView. setCardContent then picks the grid or the text
 * branch, and setPage refreshes the header. Call setCardContent only after construction, because
 * it uses the views bound in initViews.
 */
package com.evdanix.app.putonghua.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.adapter.TitleAdapter;
import com.evdanix.app.putonghua.bean.CardContent;
import com.evdanix.app.putonghua.utils.PthUtils;

/**
 * <p>子页面的UI，包括头部页码，中间根据不同的内容展示不同的list</p>
 */
public class ImmediateCardView extends FrameLayout {
    TextView indexText;
    RecyclerView contentView;
    TextView contentText;
    CardContent cardContent;
    TitleAdapter adapter;
    int pageCount = 0;
    int pageIndex = 0;
    RelativeLayout contentLayout;

    public ImmediateCardView(Context context) {
        super(context);
        initViews();
    }


    public CardContent getCardContent() {
        return cardContent;
    }

    /**
     * @param cardContent 是当前的数据源根据数据源来判断需要展示的ui布局效果
     */
    public void setCardContent(CardContent cardContent) {
        this.cardContent = cardContent;
        int type = this.cardContent.getFirstTitleType();
        // 类型1、2以网格展示，类型3展示整段文字
        if (type == 2 || type == 1) {
            GridLayoutManager gridLayoutManager
                    = new GridLayoutManager(getContext(), PthUtils.getSpanCount(getContext(), type));
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Titles of 4 or 5 characters take two grid columns and every other length
                    // takes one, so lengths 2, 4 and 6 give spans 1, 2 and 1. If the lookup
                    // throws, for example on a missing position or a null character, the span
                    // falls back to 1. The lookup keeps the content passed to this call, not
                    // whatever the field later holds.
                    int ziCount = 1;
                    try {
                        ziCount = cardContent.getTitles().get(position).getCharacter().length();
                        ziCount = ziCount > 3 && ziCount <= 5 ? 2 : 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return ziCount;
                }
            });
            contentView.setLayoutManager(gridLayoutManager);
            adapter.updateTitles(this.cardContent.getTitles());
        } else if (type == 3) {
            // Type 3 reads only the first title, so the list must hold at least one entry or
            // get(0) throws.
            String str = cardContent.getTitles().get(0).getCharacter();
            contentText.setText("\t\t\t\t" + str);
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        addView(inflate(getContext(), R.layout.page_immediate_card, null));
        indexText = (TextView) findViewById(R.id.tv_card_page_index);
        contentView = (RecyclerView) findViewById(R.id.rv_card_page_content);
        contentText = (TextView) findViewById(R.id.tv_card_page_content);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_card_content);
        adapter = new TitleAdapter(getContext());

        contentView.setAdapter(adapter);
    }

    /**
     * @param pageIndex 当前页码
     * @param pageCount 总页数
     *                  设置当前页码和总页数
     */
    public void setPage(int pageIndex, int pageCount) {
        this.pageCount = pageCount;
        this.pageIndex = pageIndex;
        updatePageText();
    }

    /**
     * set a new index text of this View
     */
    public void updatePageText() {
        // The numbers are shown exactly as setPage received them, with no 1-based adjustment:
        // pageIndex 3 and pageCount 10 give "3/10".
        indexText.setText(pageIndex + "/" + pageCount);
    }
}
