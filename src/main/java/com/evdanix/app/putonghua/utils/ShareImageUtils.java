/*
 * Renders score-result layouts off screen into a PNG file and reports the file path through a
 * callback. The two share methods inflate a layout, fill in the scores and grade, and pass the
 * view to createImageAndShare. That method lays the view out at a fixed size on the calling
 * thread, then draws and writes it on a new worker thread. The worker reports back through a
 * Handler created on the caller's thread, so onSuccess and onFail run there rather than on the
 * worker. Every image goes to the same share.png in the app's external data folder, overwriting
 * the previous one.
 */
package com.evdanix.app.putonghua.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.ShareImgDataBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareImageUtils {
    /**
     * One of the two methods is called per render; onSuccess receives the full path of the written
     * PNG.
     */
    public interface ShareCallback {
        void onSuccess(String imagePath);

        void onFail();
    }

    /**
     * A defPercent of -1 hides the "defeated" row; any other value is shown as a percentage, so 85
     * becomes "85%". The grade text comes from PthUtils.getGradeLevel(userScore). Scores use
     * Java's double formatting, so 92.0 appears as "92.0".
     */
    public static void shareLevelFourResult(final Context context, final ShareCallback callback, double score1, double score2, double score3, double score4, double userScore, int defPercent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View shareView = inflater.inflate(R.layout.pth_share_layout_4, null);
        TextView score1Text = (TextView) shareView.findViewById(R.id.share_layout_4_score_1_tv);
        TextView score2Text = (TextView) shareView.findViewById(R.id.share_layout_4_score_2_tv);
        TextView score3Text = (TextView) shareView.findViewById(R.id.share_layout_4_score_3_tv);
        TextView score4Text = (TextView) shareView.findViewById(R.id.share_layout_4_score_4_tv);
        TextView levelText = (TextView) shareView.findViewById(R.id.share_layout_4_level_tv);
        TextView userScoreText = (TextView) shareView.findViewById(R.id.share_layout_4_score_tv);
        TextView defeatText = (TextView) shareView.findViewById(R.id.share_layout_4_defeated_tv);
        LinearLayout defeatedContainer = (LinearLayout) shareView.findViewById(R.id.share_layout_4_defeated_ll);

        score1Text.setText(String.valueOf(score1));
        score2Text.setText(String.valueOf(score2));
        score3Text.setText(String.valueOf(score3));
        score4Text.setText(String.valueOf(score4));
        levelText.setText(PthUtils.getGradeLevel(userScore));
        userScoreText.setText(String.valueOf(userScore));

        if (defPercent != -1) {
            defeatedContainer.setVisibility(View.VISIBLE);
            defeatText.setText(String.valueOf(defPercent) + "%");
        } else {
            defeatedContainer.setVisibility(View.GONE);
        }

        createImageAndShare(shareView, 1080, 1920, callback);
    }

    /**
     * scoreList fills up to five score and type-name slots in order, so it must hold at most five
     * entries to fit the five-element arrays. A shorter list leaves the unused slots with their
     * layout text. A null or empty list calls onFail at once on the calling thread and renders
     * nothing.
     */
    public static void shareLevelFiveResult(final Context context, final ShareCallback callback, double userScore, List<ShareImgDataBean> scoreList) {


        LayoutInflater inflater = LayoutInflater.from(context);
        View shareView = inflater.inflate(R.layout.pth_share_layout_5, null);
        TextView score1Text = (TextView) shareView.findViewById(R.id.share_layout_5_score_1_tv);
        TextView score2Text = (TextView) shareView.findViewById(R.id.share_layout_5_score_2_tv);
        TextView score3Text = (TextView) shareView.findViewById(R.id.share_layout_5_score_3_tv);
        TextView score4Text = (TextView) shareView.findViewById(R.id.share_layout_5_score_4_tv);
        TextView score5Text = (TextView) shareView.findViewById(R.id.share_layout_5_score_5_tv);

        TextView typeName1Text = (TextView) shareView.findViewById(R.id.share_layout_5_type_1_tv);
        TextView typeName2Text = (TextView) shareView.findViewById(R.id.share_layout_5_type_2_tv);
        TextView typeName3Text = (TextView) shareView.findViewById(R.id.share_layout_5_type_3_tv);
        TextView typeName4Text = (TextView) shareView.findViewById(R.id.share_layout_5_type_4_tv);
        TextView typeName5Text = (TextView) shareView.findViewById(R.id.share_layout_5_type_5_tv);

        TextView levelText = (TextView) shareView.findViewById(R.id.share_layout_5_level_tv);
        TextView userScoreText = (TextView) shareView.findViewById(R.id.share_layout_5_score_tv);

        TextView[] scoreTexts = new TextView[]{score1Text, score2Text, score3Text, score4Text, score5Text};
        TextView[] typeNameTexts = new TextView[]{typeName1Text, typeName2Text, typeName3Text, typeName4Text, typeName5Text};
        levelText.setText(PthUtils.getGradeLevel(userScore));
        userScoreText.setText(String.valueOf(userScore));
        if (scoreList == null || scoreList.size() == 0) {
            callback.onFail();
        } else {
            for (int i = 0; i < scoreList.size(); i++) {
                scoreTexts[i].setText(String.valueOf(scoreList.get(i).getScore()));
                typeNameTexts[i].setText(scoreList.get(i).getTypeName());
            }
            createImageAndShare(shareView, 1080, 1920, callback);
        }


    }

    /**
     * Must run on a thread with a Looper, such as the main thread, because the no-argument Handler
     * binds to the current thread's Looper. A message with what 1 means the file was written; any
     * other value is reported as failure.
     */
    public static void createImageAndShare(final View view, final int width, final int height, final ShareCallback callback) {
        measureView(view, width, height);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    callback.onSuccess(getShareDirectory() + "share.png");
                } else {
                    callback.onFail();
                }
            }
        };
        new Thread(new Runnable() {

            @Override
            public void run() {
                saveBitmapToFile(view, handler);
            }
        }).start();
    }

    /**
     * Runs on the worker thread. It creates the folder if missing, writes the bitmap as PNG, and
     * sends 1 only when no exception occurred and the file exists; otherwise it sends 2. The
     * quality value 90 has no effect for PNG, which is lossless.
     */
    private static void saveBitmapToFile(View view, Handler handler) {
        Bitmap bitmap = drawViewToBitmap(view);
        File path = new File(getShareDirectory());
        if (!path.exists()) {
            path.mkdirs();
        }

        File file = new File(path, "share.png");
        FileOutputStream fos = null;
        boolean failed = false;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            failed = true;
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        } finally {
            // Closing a FileOutputStream that the try block already closed does nothing. This
            // second close covers the paths where compress or flush threw before reaching close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        view.destroyDrawingCache();
        // The result is decided by whether the write completed and the file exists afterwards.
        if (!failed && file.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * The first layout gives the view bounds before measuring. EXACTLY specs size the root to the
     * requested width and height. The final layout sets the bounds that drawViewToBitmap reads
     * back through getWidth and getHeight.
     */
    private static void measureView(View view, int width, int height) {
        view.layout(0, 0, width, height);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static Bitmap drawViewToBitmap(View view) {
        int w = view.getWidth();
        int h = view.getHeight();

        // At 1080 by 1920 with ARGB_8888, four bytes per pixel, the bitmap takes 1080 × 1920 × 4 =
        // 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.layout(0, 0, w, h);
        view.draw(c);
        return bitmap;
    }

    /**
     * Builds "<external storage>/Android/data/<package name>/" ending in a separator, so callers
     * append "share.png" directly. The "/" followed by File.separator gives a doubled slash on
     * Android, which File paths accept.
     */
    private static String getShareDirectory() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append(File.separator);
        sb.append("Android/data/");
        sb.append(AppContext.getApplication().getPackageName());
        sb.append("/");
        sb.append(File.separator);
        return sb.toString();
    }
}
