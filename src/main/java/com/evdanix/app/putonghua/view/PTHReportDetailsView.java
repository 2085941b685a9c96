/*
 * Renders one section of a test report: title, a scaled score, the tested characters, and buttons
 * to replay the user's recordings and to open an exercise. setData reads the first content bean of
 * a group and stores title, score and characters. It then picks a display mode by secondType: a
 * grid via ZiciAdapter for 1 and 2, and a single indented, full-width text for 3. Finally it calls
 * renderContent and bindClicks. In text mode, wrong characters are tracked as "start,end" offsets
 * in highlightRanges. Those offsets are shifted by wrapText when it inserts manual line breaks
 * after layout, and then coloured. Recordings are played one after another from a
 * semicolon-separated path list through the shared AudioPlayer. The static currentPlayingView
 * makes sure only one report view plays at a time.
 */
package com.evdanix.app.putonghua.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.PTHTestServerBean;
import com.evdanix.app.putonghua.utils.AudioPlayer;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.ResourceKeyUtils;
import com.evdanix.library.duia_utils.DimenUtils;
import com.evdanix.v2tongji.ActivityViewingTracker;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

public class PTHReportDetailsView extends ConstraintLayout {

    TextView titleText;
    TextView scoreText;
    FrameLayout contentFrame;
    RecyclerView characterList;
    TextView contentTv;
    ImageView recordStartIv;
    ImageView exerciseIv;
    TextView recordStartTv;
    TextView exerciseTv;

    private Context context;
    private String title;
    private double score;
    private double fullScore;
    private String audioPaths;
    /**
     * Each entry is "start,end" with an exclusive end, indexing into the displayed text. wrapText
     * rewrites and splits entries as it inserts line breaks.
     */
    private ArrayList<String> highlightRanges;
    private List<PTHTestServerBean.GroupBean.ContentBean.TitleBean> titles;
    private String layoutText;
    /**
     * Index into the semicolon-split audioPaths. It is reset to 0 after the last file finishes, or
     * when another view takes over playback.
     */
    private int playIndex;//当前播放的音频index
    private int secondType;//1单音节 2双音节 3短文
    private String reportKey;
    private ExerciseClickListener listener;
    /**
     * Shared by all instances. When a different view starts playback, it stops and rewinds the
     * view stored here.
     */
    public static PTHReportDetailsView currentPlayingView;

    public interface ExerciseClickListener {
        void onExerciseClick();
    }

    public PTHReportDetailsView(Context context) {
        super(context);
        initView(context);
    }

    public PTHReportDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PTHReportDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_pth_report_details, this, true);
        bindViews();
    }

    private void bindViews() {
        titleText = findViewById(R.id.pth_tv_details_title);
        scoreText = findViewById(R.id.pth_tv_details_score);
        contentFrame = findViewById(R.id.pth_fl_details_content);
        characterList = findViewById(R.id.pth_rv_details_content);
        contentTv = findViewById(R.id.pth_tv_details_content);
        recordStartIv = findViewById(R.id.pth_iv_details_record_start);
        exerciseIv = findViewById(R.id.pth_iv_details_exercise);
        recordStartTv = findViewById(R.id.pth_tv_details_record_start);
        exerciseTv = findViewById(R.id.pth_tv_details_exercise);
        characterList.setFocusable(false);
        characterList.setFocusableInTouchMode(false);
    }

    public void setData(PTHTestServerBean.GroupBean target, double fullScore, String audioPaths, ExerciseClickListener listener) {
        setData(target, fullScore, audioPaths, false, true, listener);
    }

    /**
     * Only the first element of getContents() is used, so the list must not be empty.
     */
    public void setData(PTHTestServerBean.GroupBean groupBean, double fullScore, String audioPaths, boolean needHideView, boolean percentScore, ExerciseClickListener listener) {
        this.listener = listener;
        PTHTestServerBean.GroupBean.ContentBean contentBean = groupBean.getContents().get(0);
        this.audioPaths = audioPaths;
        title = contentBean.getTitle();
        if (percentScore) {
            //按满分换算得分，保留两位小数（舍去）
            score = BigDecimal.valueOf(contentBean.getScore() * (fullScore / 5)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        } else {
            score = PthUtils.roundToTwoDecimals(contentBean.getScore());
        }
        // Only hides the buttons. Nothing here shows them again if the view is reused with
        // needHideView false.
        if (needHideView) {
            recordStartIv.setVisibility(GONE);
            recordStartTv.setVisibility(GONE);

            exerciseIv.setVisibility(GONE);
            exerciseTv.setVisibility(GONE);
        }
        secondType = groupBean.getSecondType();
        this.fullScore = fullScore;
        highlightRanges = new ArrayList<>();
        titles = contentBean.getTitles();
        Log.e("PTHReportDetailsView", new Gson().toJson(titles));
        StringBuilder wordBuilder = new StringBuilder();
        if (secondType == 1) {
            //单音节用列表逐字展示
            characterList.setVisibility(VISIBLE);
            contentTv.setVisibility(GONE);
            reportKey = "danyinjie_baogao";
        } else if (groupBean.getSecondType() == 2) {
            characterList.setVisibility(VISIBLE);
            contentTv.setVisibility(GONE);
            reportKey = "doubleyinjie_baogao";
        } else if (groupBean.getSecondType() == 3) {
            characterList.setVisibility(GONE);
            contentTv.setVisibility(VISIBLE);
            reportKey = "duanwen_baogao";
            // Starts at -1 so that the first title always opens a paragraph, whatever its part
            // number.
            int currentPart = -1;
            for (PTHTestServerBean.GroupBean.ContentBean.TitleBean titleBean : titles) {
                // A new part starts a new paragraph. Part 0 gets only the indent, while later
                // parts first get a line break. For example, parts 0,0,1 give "  AB\n  C".
                if (currentPart != titleBean.getPart()) {
                    currentPart = titleBean.getPart();
                    if (currentPart == 0) {
                        wordBuilder.append("  ");
                    } else {
                        wordBuilder.append("\n").append("  ");
                    }
                }
                if (titleBean.getIsRight() == 0) {
                    //记录错字的起止位置，之后标色
                    highlightRanges.add(wordBuilder.length() + "," + (wordBuilder.length() + titleBean.getCharacter().length()));
                }
                wordBuilder.append(titleBean.getCharacter());
            }
        }
        //全角转换字符串
        layoutText = toFullWidth(wordBuilder.toString());
        renderContent();
        // Each call subscribes new click streams. The 2-second throttleFirst drops repeat taps
        // inside that window.
        bindClicks();
    }

    public void stopPlayback() {
        // playIndex is left unchanged, so the next play tap starts again from the same file in the
        // list.
        AudioPlayer.getInstance().pause();
        recordStartIv.setImageResource(R.drawable.pth_details_record_start);
    }

    private void bindClicks() {
        //播放录音， onProgress中当播放progress为-1说明当前文件播放完成，播放题目的下一个音频文件
        RxView.clicks(recordStartIv).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                // Hands playback over between report views. The previous view gets its start icon
                // back and restarts from its first file next time.
                if (currentPlayingView != null && currentPlayingView != PTHReportDetailsView.this) {
                    currentPlayingView.stopPlayback();
                    currentPlayingView.playIndex = 0;
                }
                currentPlayingView = PTHReportDetailsView.this;
                // Checks the shared player rather than this view's state. A tap while anything is
                // playing pauses it instead of starting new audio.
                if (AudioPlayer.getInstance().getPlayer().isPlaying()) {
                    stopPlayback();
                } else {
                    new ActivityViewingTracker().statisticsClickInOtherScene(ResourceKeyUtils.buildCacheKey(context.getClass(), reportKey + "_go_listen_tape"));
                    playAudio();
                }
            }
        });

        RxView.clicks(exerciseIv).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (listener != null) {
                    listener.onExerciseClick();
                }
            }
        });
    }

    private void renderContent() {
        titleText.setText(title);

        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.pthcolor1));
        ForegroundColorSpan greySpan = new ForegroundColorSpan(context.getResources().getColor(R.color.pthcolor8));
        RelativeSizeSpan largeSizeSpan = new RelativeSizeSpan(1.0f);
        RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan(0.8f);

        //拼接字符分数 例如：30/
        String src = score + "/" + fullScore + "分";
        SpannableString spannableString = new SpannableString(src);
        spannableString.setSpan(largeSizeSpan, 0, src.indexOf('/'), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(smallSizeSpan, src.indexOf('/'), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(orangeSpan, 0, src.indexOf('/'), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(greySpan, src.indexOf('/'), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreText.setText(spannableString);

        if (secondType == 3) {
            contentTv.setText(layoutText);
            // Wrapping needs the measured width of the text view, which is only known after
            // layout, so the work waits for the first global layout.
            contentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the setText below, which triggers another layout, does not
                    // wrap again and shift highlightRanges a second time.
                    contentTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    String wrapedText = wrapText(contentTv);
                    if (!TextUtils.isEmpty(wrapedText)) {
                        SpannableString contentSpan = new SpannableString(wrapedText);
                        // Runs after wrapText has adjusted the ranges, so the offsets match the
                        // text with inserted line breaks.
                        for (String range : highlightRanges) {
                            ForegroundColorSpan wordSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.pthcolor1));
                            String[] rangeSpilt = range.split(",");
                            contentSpan.setSpan(wordSpan, Integer.parseInt(rangeSpilt[0]), Integer.parseInt(rangeSpilt[1]), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        contentTv.setText(contentSpan);
                    }
                }
            });
        } else {
            //单音节和双音节用网格列表展示
            int haveSpacing = 0;
            if (secondType == 1) {
                //单音节每列宽度 17dp+25dp
                haveSpacing = DimenUtils.dp2px(context, 17f) + DimenUtils.dp2px(context, 25f);
            } else if (secondType == 2) {
                //双音节每列宽度 17dp*3+25dp
                haveSpacing = DimenUtils.dp2px(context, 17f) * 3 + DimenUtils.dp2px(context, 25f);
            }

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            // The number of columns is the screen width divided by the width of one cell. For
            // example, if the two dp2px values sum to 126 px on a 1080 px wide screen, 1080 / 126
            // gives 8 columns, with the remainder dropped.
            int column = point.x / haveSpacing;
            characterList.setLayoutManager(new GridLayoutManager(context, column));
            ZiciAdapter adapter = new ZiciAdapter(titles);
            characterList.setAdapter(adapter);
            // The grid does not take part in nested scrolling with an enclosing scrolling parent.
            characterList.setNestedScrollingEnabled(false);
        }
    }

    //按顺序播放audioPaths中的音频文件
    private void playAudio() {
        // Paths are separated by ';' and read as local files, so playIndex must be below the
        // number of entries.
        String url = audioPaths.split(";")[playIndex];
        File file = new File(url);
        if (!file.exists()) {
            Toast.makeText(context, "没有找到这个音频文件", Toast.LENGTH_SHORT).show();
            // Returns with playIndex unchanged, so the next tap tries the same missing file again.
            return;
        }
        AudioPlayer.getInstance().play(url, new AudioPlayer.ProgressListener() {
            @Override
            public void onProgress(int progress, int remaining) {
                // After a file ends, the next one is started from inside this callback, which
                // chains all files of the section in order.
                if (progress == -1) {
                    //播放这章节下一个音频文件
                    playIndex++;
                    // For example, with "a;b" a second end brings playIndex to 2, so it is reset
                    // to 0 and the start icon is restored.
                    if (playIndex >= audioPaths.split(";").length) {
                        //全部播放完，初始化播放对象属性
                        playIndex = 0;
                        recordStartIv.setImageResource(R.drawable.pth_details_record_start);
                    } else {
                        playAudio();
                    }
                }
            }
        }, new AudioPlayer.PreparedListener() {
            @Override
            public void onPrepared2(MediaPlayer mp, boolean mIsPlaying) {
                if (!mIsPlaying) {
                    recordStartIv.setImageResource(R.drawable.pth_details_record_pause);
                }
            }
        }, new AudioPlayer.CompletionListener() {
            @Override
            public void onCompletion2(MediaPlayer mp) {

            }
        }, new AudioPlayer.ErrorListener() {
            @Override
            public void onError2(MediaPlayer mp, int what, int extra) {
                // Error code -1000 is reported as a missing file, and any other code as a general
                // playback error.
                if (what == -1000) {
                    Toast.makeText(context, "没有找到这个音频文件", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "播放异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("QBank", "MediaPlayerUtilError: what: " + what + "  extra: " + extra);
            }
        });
    }

    /**
     * @desc 半角转全角
     */
    public String toFullWidth(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            if (chars[i] == ' ') chars[i] = '\u3000';//半角的空格直接转全角。  \u3000是全角的空格
            else if (chars[i] > ' ' && chars[i] < 127) chars[i] += 65248;//非空格的其余ASCII码字符
        }
        return new String(chars);
    }

    /**
     * @param textView 要配置的 textview
     * @return 手动换行后的文字
     * @desc 文字换行
     */
    private String wrapText(TextView textView) {
        // Index in fixedText where the current paragraph starts, including every line break
        // inserted so far. nowPosition + i is therefore where an inserted '\n' lands.
        int nowPosition = 0;
        String body = textView.getText().toString();
        Paint textPaint = textView.getPaint();
        // The content width excluding padding. It is only non-zero after layout.
        float paintWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        String[] paragraphs = body.replaceAll("\r", "").split("\n");
        StringBuilder fixedText = new StringBuilder();

        //为每个字符分配宽度
        //如果大于textview的宽度 手动换行 添加换行符
        //遍历段落
        for (String paragraph : paragraphs) {
            float textLineWidth = textPaint.measureText(paragraph);
            // A paragraph that fits is copied unchanged and needs no range adjustment.
            if (textLineWidth <= paintWidth) {
                fixedText.append(paragraph);
            } else {
                //遍历段落里的字符，一行填完一行画
                float width = 0;
                int i = 0;
                while (i != paragraph.length()) {
                    char word = paragraph.charAt(i);
                    width += textPaint.measureText(String.valueOf(word));
                    // A character is always placed at the start of a line, even if it is wider
                    // than the line. This keeps the loop from breaking before the same character
                    // forever.
                    if (width <= paintWidth || fixedText.length() == 0 || fixedText.charAt(fixedText.length() - 1) == '\n') {
                        fixedText.append(word);
                    } else {
                        //大于宽度了 换行, 这里的nowPosition+i的大小就是换行字符的下标
                        fixedText.append("\n");
                        int breakPosition = nowPosition + i;
                        //遍历每个起始结束字符，看错字位置起始的坐标有没有大于i的，有，就都加1
                        for (int highlightIndex = 0; highlightIndex < highlightRanges.size(); highlightIndex++) {
                            String[] rangeSplit = highlightRanges.get(highlightIndex).split(",");
                            // Ranges at or after the break shift by one. For example, with a break
                            // at 10, "12,13" becomes "13,14".
                            if (Integer.parseInt(rangeSplit[0]) >= breakPosition) {
                                //大于i的直接+1
                                highlightRanges.set(highlightIndex, Integer.parseInt(rangeSplit[0]) + 1 + "," + (Integer.parseInt(rangeSplit[1]) + 1));
                            } else {
                                // A range that spans the break is split. The first part is cut to
                                // end at the break, and a new entry from the break to the old end
                                // plus one covers the rest.
                                if (Integer.parseInt(rangeSplit[1]) > breakPosition) {
                                    highlightRanges.set(highlightIndex, Integer.parseInt(rangeSplit[0]) + "," + breakPosition);
                                    // Inserting at highlightIndex moves the trimmed entry to the
                                    // next index. The loop revisits it there and leaves it alone,
                                    // because its end now equals breakPosition.
                                    highlightRanges.add(highlightIndex, breakPosition + "," + (Integer.parseInt(rangeSplit[1]) + 1));
                                }
                            }
                        }
                        // Steps back so the same character is measured again at the start of the
                        // new line, with width reset to 0.
                        i--;
                        nowPosition += 1;
                        width = 0;
                    }
                    i++;
                }
            }
            fixedText.append("\n");
            // Moves past the paragraph plus the '\n' appended for it.
            nowPosition += paragraph.length() + 1;
        }
        //去掉最后一个换行符
        if (!body.endsWith("\n")) {
            fixedText.deleteCharAt(fixedText.length() - 1);
        }
        return fixedText.toString();
    }

    /**
     * @desc 单音节，双音节列表adapter
     */
    public class ZiciAdapter extends BaseQuickAdapter<PTHTestServerBean.GroupBean.ContentBean.TitleBean, BaseViewHolder> {

        public ZiciAdapter(@Nullable List<PTHTestServerBean.GroupBean.ContentBean.TitleBean> data) {
            super(R.layout.item_details_zici, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PTHTestServerBean.GroupBean.ContentBean.TitleBean item) {
            convertCharacter(helper, item);
        }

        /**
         * Both branches set a colour because the view holders are recycled. Without the else
         * branch, a correct item could keep the wrong-answer colour from a previous item.
         */
        protected void convertCharacter(BaseViewHolder helper, PTHTestServerBean.GroupBean.ContentBean.TitleBean item) {
            helper.setText(R.id.pth_tv_details_zici_character, item.getCharacter());
            if (item.getIsRight() == 0) {
                helper.setTextColor(R.id.pth_tv_details_zici_character, mContext.getResources().getColor(R.color.pthcolor1));
            }else {
                helper.setTextColor(R.id.pth_tv_details_zici_character, mContext.getResources().getColor(R.color.pthcolor6));
            }
        }
    }

}
