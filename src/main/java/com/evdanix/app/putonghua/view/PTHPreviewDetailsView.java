/*
 * Shows a detail panel with a title, an optional score and content that is either a grid of
 * character items (modes 1 and 2) or wrapped paragraph text (mode 3). setDetails, or setData,
 * stores the titles and the mode and builds the paragraph text for mode 3. setupLayout then either
 * wraps that text once the TextView has a width, or sets up a grid sized to the screen width and
 * plays an entry animation on it. showPlainText shows raw text without conversion or wrapping.
 */
package com.evdanix.app.putonghua.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.library.duia_utils.DimenUtils;
import com.willowtreeapps.spruce.Spruce;
import com.willowtreeapps.spruce.animation.DefaultAnimations;
import com.willowtreeapps.spruce.sort.LinearSort;

import java.util.List;

public class PTHPreviewDetailsView extends FrameLayout {

    // 展示模式：1、2为网格列表，3为文章
    private int displayMode;

    /**
     * Holds the full-width paragraph text built by setDetails; it is empty in modes 1 and 2.
     */
    private String layoutText;

    private Context context;

    private List<PTHTitle> titles;

    TextView titleView;

    TextView scoreView;

    FrameLayout contentContainer;

    RecyclerView detailsList;

    TextView contentText;

    public PTHPreviewDetailsView(Context context) {
        super(context);
        init(context);
    }

    public PTHPreviewDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PTHPreviewDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_pth_preview_details, this, true);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.pth_tv_details_title);
        scoreView = (TextView) findViewById(R.id.pth_tv_details_score);
        contentContainer = (FrameLayout) findViewById(R.id.pth_fl_details_content);
        detailsList = (RecyclerView) findViewById(R.id.pth_rv_details_content);
        contentText = (TextView) findViewById(R.id.pth_tv_details_content);
    }

    /**
     * The mode must be 1, 2 or 3. For any other mode, setupLayout's grid branch leaves columnWidth
     * at 0 and the division throws ArithmeticException.
     */
    public void setDetails(List<PTHTitle> titles, int mode) {
        this.displayMode = mode;
        this.titles = titles;
        StringBuilder sb = new StringBuilder();
        if (displayMode == 1) {
            detailsList.setVisibility(VISIBLE);
            contentText.setVisibility(GONE);
        } else if (displayMode == 2) {
            detailsList.setVisibility(VISIBLE);
            contentText.setVisibility(GONE);
        } else if (displayMode == 3) {
            detailsList.setVisibility(GONE);
            contentText.setVisibility(VISIBLE);
            // Starting at -1 makes sure the first title always opens a paragraph, whatever its
            // part number.
            int currentPart = -1;
            // 每个段落开头缩进，非首段另起一行
            for (PTHTitle title : this.titles) {
                // Example: characters A, B and C in parts 0, 0 and 1 build two spaces, AB, a
                // newline, two spaces and C. toFullWidth then turns the spaces into ideographic
                // spaces and the letters into full-width forms.
                if(currentPart != title.getPart()){
                    currentPart = title.getPart();
                    if(currentPart == 0){
                        sb.append("  ");
                    }else{
                        sb.append("\n"+"  ");
                    }
                }
                sb.append(title.getCharacter());
            }
        }
        layoutText = toFullWidth(sb.toString());
        setupLayout();
    }

    public void showPlainText(String text) {
        detailsList.setVisibility(GONE);
        contentText.setVisibility(VISIBLE);
        // The eight plain spaces skip toFullWidth and wrapText, so the TextView wraps this text by
        // itself.
        contentText.setText("        " + text);
    }

    public void setData(List<PTHTitle> titles, int mode, String title, String score) {
        setDetails(titles, mode);
        setScoreStr(score);
        setTitle(title);
    }

    public void setScoreStr(String scoreStr) {
        // A null or empty score hides the score view.
        if (TextUtils.isEmpty(scoreStr)) {
            scoreView.setVisibility(GONE);
        } else {
            scoreView.setVisibility(VISIBLE);
            scoreView.setText(scoreStr);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void setupLayout() {
        if (displayMode == 3) {
            contentText.setText(layoutText);
            // The available width is unknown until layout, so wrapping waits for the next global
            // layout. The listener removes itself first, so it runs only once per setupLayout
            // call.
            contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    contentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    String resultText = wrapText(contentText);

                    // If wrapping returns an empty string, the unwrapped text stays in place.
                    if (!TextUtils.isEmpty(resultText)) {
                        SpannableString spannableString = new SpannableString(resultText);
                        contentText.setText(spannableString);
                    }
                }
            });

        } else {
            int columnWidth = 0;
            if (displayMode == 1) {
                // A column is 17dp plus 25dp (42dp) in mode 1 and three times 17dp plus 25dp
                // (76dp) in mode 2. On a 1080px-wide screen at density 3 this gives 1080 / 126 = 8
                // columns or 1080 / 228 = 4 columns.
                columnWidth = DimenUtils.dp2px(context, 17) + DimenUtils.dp2px(context, 25);
            } else if (displayMode == 2) {
                columnWidth = DimenUtils.dp2px(context, 17) * 3 + DimenUtils.dp2px(context, 25);
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            // The span count uses the whole display width, not this view's own width.
            wm.getDefaultDisplay().getSize(point);
            int spanCount = point.x / columnWidth;

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    // Because the animation is started after every layout pass, it replays
                    // whenever the grid lays out again, not only when it first appears.
                    super.onLayoutChildren(recycler, state);
                    playEntryAnimation();
                }
            };

            detailsList.setLayoutManager(gridLayoutManager);
            // With null or empty titles no new adapter is set, so an adapter from an earlier call
            // stays attached.
            if (titles != null && titles.size() > 0) {
                DetailsZiciAdapter adapter = new DetailsZiciAdapter(titles);
                detailsList.setAdapter(adapter);
            }
            detailsList.setNestedScrollingEnabled(false);
        }
    }

    public class DetailsZiciAdapter extends BaseQuickAdapter<PTHTitle, BaseViewHolder> {


        public DetailsZiciAdapter(@Nullable List<PTHTitle> data) {
            super(R.layout.item_details_zici, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PTHTitle item) {
            convertTitle(helper, item);
        }

        protected void convertTitle(BaseViewHolder helper, PTHTitle item) {
            helper.setText(R.id.pth_tv_details_zici_character, item.getCharacter());
            // The color is set again on every bind, so recycled holders get pthcolor6 as well.
            helper.setTextColor(R.id.pth_tv_details_zici_character, mContext.getResources().getColor(R.color.pthcolor6));
        }
    }

    /**
     * 半角字符转为全角字符
     */
    public String toFullWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // A space becomes the ideographic space, and printable ASCII from 33 to 126 shifts by
            // 65248 into the full-width forms: '!' (33) becomes 65281 and 'A' (65) becomes 65313.
            // Newlines and all other characters are left as they are.
            if (c[i] == ' ') {
                c[i] = '　';
            } else if (c[i] > ' ' && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * 按TextView可用宽度逐字手动换行
     */
    private String wrapText(TextView textView) {
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        //remove carriage returns
        String[] lines = text.replaceAll("\r", "").split("\n");
        StringBuilder resultText = new StringBuilder();
        int start = 0;
        for (String line : lines) {
            if (paint.measureText(line) <= width) {
                resultText.append(line);
            } else {
                float lineWidth = 0;
                for (int i = 0; i != line.length(); ++i) {
                    char ch = line.charAt(i);
                    lineWidth += paint.measureText(String.valueOf(ch));
                    // A character is always placed when the output is empty or a new line has just
                    // started, even if it is wider than the width, so the loop cannot repeat
                    // forever. Otherwise a character that overflows ends the line, and --i
                    // processes it again at the start of the new line.
                    if (lineWidth <= width || resultText.length() == 0 || resultText.charAt(resultText.length() - 1) == '\n') {
                        resultText.append(ch);
                    } else {
                        resultText.append("\n");
                        lineWidth = 0;
                        --i;
                    }
                }
            }
            // A newline follows every source line, and the last one is removed again unless the
            // original text ended with a newline.
            resultText.append("\n");
            start += line.length() + 1;
        }
        if (!text.endsWith("\n")) {
            resultText.deleteCharAt(resultText.length() - 1);
        }
        return resultText.toString();
    }

    private void playEntryAnimation() {

        // Two staggered runs over the grid's children, top to bottom: first a grow with zero
        // duration and no delay between children, then a 500 ms fade-in with 50 ms between
        // children.
        new Spruce.SpruceBuilder(detailsList)
                .sortWith(new LinearSort(0L, false, LinearSort.Direction.TOP_TO_BOTTOM))
                .animateWith(DefaultAnimations.growAnimator(detailsList, 0L))
                .start();
        new Spruce.SpruceBuilder(detailsList)
                .sortWith(new LinearSort(50L, false, LinearSort.Direction.TOP_TO_BOTTOM))
                .animateWith(DefaultAnimations.fadeInAnimator(detailsList, 500L))
                .start();

    }


}
