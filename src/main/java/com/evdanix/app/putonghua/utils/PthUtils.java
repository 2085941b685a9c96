/*
 * Static helpers for the Putonghua practice screens. They map average scores to grade names, total
 * a card's maximum score, and check evaluation results for untouched phrases or sentences. They
 * also build login and user-info intents, read cloud config values with fallbacks, and keep
 * counters in preferences. Many helpers get the application context from AppContext.get(), so that
 * must be ready before they run. Each counter increment is a read through a getter followed by a
 * put of that value plus one. The exam-frequency methods tie a cloud config number to a locally
 * stored count that getExamFrequency pulls back down and decrementExamFrequency lowers.
 */
package com.evdanix.app.putonghua.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.evdanix.app.libraries.preferences.PrefsHelper;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.application.PTHAppLike;
import com.evdanix.app.putonghua.bean.CardContent;
import com.evdanix.app.putonghua.d.EvalResult;
import com.evdanix.app.putonghua.d.PhraseResult;
import com.evdanix.app.putonghua.d.SentenceResult;
import com.evdanix.app.putonghua.d.WordResult;
import com.evdanix.app.putonghua.view.LoginPromptDialog;
import com.evdanix.app.res.AppResourceConfig;
import com.evdanix.library.duia_utils.PrefsUtils;
import com.evdanix.onlineconfig.core.OnlineConfigManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 培训帮助类
 */
public class PthUtils {

    /**
     * Defaults are in milliseconds: getVadEosTimeoutSeconds divides by 1000, so "5000" becomes 5.
     */
    public static String vadBosDefault = "5000";
    public static String vadEosDefault = "5000";

    // 根据平均分判断对应的等级

    public static String getGradeLevel(double score) {
        // Bands are half-open, so 86.99 gives 二乙 and 87 gives 二甲. Any score above 100 falls
        // through to the final else and also yields 一甲.
        if (score < 60) {
            return "无等级";
        } else if (score >= 60 && score < 70) {
            return "三乙";
        } else if (score >= 70 && score < 80) {
            return "三甲";
        } else if (score >= 80 && score < 87) {
            return "二乙";
        } else if (score >= 87 && score < 92) {
            return "二甲";
        } else if (score >= 92 && score < 97) {
            return "一乙";
        } else if (score >= 97 && score <= 100) {
            return "一甲";
        } else {
            return "一甲";
        }
    }

    public static String getLevel(double score) {
        return getGradeLevel(score);
    }

    /**
     * 分数保留两位小数
     */
    public static double formatScore(double score) {
        return roundToTwoDecimals(score);
    }

    /**
     * 每张卡片每行显示的字词数（与列数一致），卡片按3行分组
     */
    public static int getMaxWordRotation(Context context, int type) {
        return getSpanCount(context, type);
    }

    /**
     * 是否标点符号
     */
    public static boolean isBiaodian(String text) {
        // True only if every character is punctuation, a symbol or whitespace. Null or empty text
        // gives false.
        return !TextUtils.isEmpty(text) && text.matches("[\\p{P}\\p{S}\\s]+");
    }

    /**
     * 去注册（登录页提供注册）
     */
    public static void goRegister(Context context, String scene, String position) {
        sendLoginAction(context, scene, position);
    }

    /**
     * 获取试卷满分
     */
    public static int getCardScore(CardContent cardContent) {
        return getTitlesScore(cardContent.getTitles());
    }

    /**
     * 按题型累加各题的分值，结果向上取整
     */
    public static int getTitlesScore(List<PTHTitle> titles) {
        // Null gives 0. Titles with empty character text are skipped, as are types other than 1, 2
        // and 3.
        if (titles == null) {
            return 0;
        }
        double ret = 0;
        String character;
        for (PTHTitle title : titles) {
            character = title.getCharacter();
            if (TextUtils.isEmpty(character)) {
                continue;
            }
            if (title.getType() == 1) {
                // Type 1 adds 2.1, type 2 adds 3, and type 3 adds 0.6 per character. For example,
                // one type 1 title plus two type 2 titles gives 8.1, which rounds up to 9.
                ret += 2.1;
            } else if (title.getType() == 2) {
                ret += 1 + 2;
            } else if (title.getType() == 3) {
                ret += character.length() * 0.6;
            }
        }
        return (int) Math.ceil(ret);
    }

    /**
     * 返回key_section_item列表显示的列数
     */
    public static int getSpanCount(Context context, int viewType) {
        // The context is not used. View type 1 gives seven columns and any other type gives five.
        return viewType == 1 ? 7 : 5;
    }

    public static int getCardResultByIndex(int sectionIndex,
            EvalResult result) {
        // Returns 1 when isSectionFinished is true, else 0.
        return isSectionFinished(sectionIndex, result) ? 1 : 0;
    }

    public static boolean isSectionFinished(int sectionIndex, EvalResult result) {
        // Null sentences count as finished.
        if (result.sentences != null) {
            List<PhraseResult> phraseResults = new ArrayList<PhraseResult>();
            // Phrases from each sentence are appended in order, so sectionIndex counts across all
            // sentences. Once the index is within the list, that same phrase is checked again for
            // each later sentence.
            for (SentenceResult sentence : result.sentences) {
                phraseResults.addAll(sentence.phrases);
                // Returns false as soon as any word of the indexed phrase has a nonzero score. An
                // index past every phrase leaves the method returning true.
                if (sectionIndex < phraseResults.size()) {
                    PhraseResult phraseResult = phraseResults.get(sectionIndex);
                    for (WordResult wordResult : phraseResult.words) {
                        if (!isNoAnswer(wordResult.score)) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public static boolean isNoAnswer(int score) {
        // A score of exactly 0 is treated as no answer.
        return score == 0;
    }

    public static int getCardResultByCharacter(String sentence, EvalResult result) {
        return isUnitFinished(sentence, result) ? 1 : 0;
    }

    public static boolean isUnitFinished(String sentence, EvalResult result) {
        if (result.sentences != null) {
            // An empty sentence counts as finished without searching.
            if (TextUtils.isEmpty(sentence)) {
                return true;
            }

            for (SentenceResult sentenceResult : result.sentences) {
                // Only the first sentence whose text matches is checked. It is finished only if
                // every word in all its phrases scored 0.
                if (sentence.equals(sentenceResult.text)) {
                    for (PhraseResult phraseResult : sentenceResult.phrases) {
                        for (WordResult wordResult : phraseResult.words) {
                            if (!isNoAnswer(wordResult.score)) {
                                return false;
                            }
                        }
                    }
                    return true;
                }
            }
            // No matching sentence also counts as finished.
            return true;
        } else {
            return true;
        }
    }

    /**
     * 启动页面，失败时改用备用Intent
     */
    public static void openSettingsSafely(Context context) {
        Intent intent;
        try {
            // Any exception from building or starting the primary intent switches to the fallback.
            // An exception from the fallback is not caught.
            intent = SystemIntents.getPrimaryIntent(context);
            context.startActivity(intent);
        } catch (Exception e) {
            intent = SystemIntents.getFallbackIntent(context);
            context.startActivity(intent);
        }
    }

    /**
     * 是否所有权限都需要显示申请说明
     */
    public static boolean shouldShowAllRationale(Activity activity,
            String... permissions) {
        // With no permissions given, the loop is skipped and the result is true.
        for (int i = 0; i < permissions.length; i++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permissions[i])) {
                // 有一个权限已经准许或者已经选择过不再提醒，就不弹出
                return false;
            }
        }
        return true;
    }

    /**
     * 统计考点练习次数
     */
    public static void incrementNanDianTestNum() {
        // The key joins user id, "_", the current test key and a suffix, so counts are kept per
        // user and per test key.
        PrefsUtils.putInt(AppContext.get(), String.valueOf(AppHelper.getUserId()) + "_"
                + TestKeys.getCurrentKey() + "NanDianTEST_NUM_KEY", getNanDianTestNum() + 1);
    }

    public static int getNanDianTestNum() {
        return PrefsUtils.getInt(
                AppContext.get(),
                String.valueOf(AppHelper.getUserId()) + "_" + TestKeys.getCurrentKey() + "NanDianTEST_NUM_KEY",
                0);
    }

    /**
     * 统计考前冲刺练习次数
     */
    public static void incrementKaoTiTestNum() {
        PrefsUtils.putInt(AppContext.get(), String.valueOf(AppHelper.getUserId()) + "_"
                + TestKeys.getCurrentKey() + "KaoTiTEST_NUM_KEY", getKaoTiTestNum() + 1);
    }

    public static int getKaoTiTestNum() {
        return PrefsUtils.getInt(
                AppContext.get(),
                String.valueOf(AppHelper.getUserId()) + "_" + TestKeys.getCurrentKey()
                        + "KaoTiTEST_NUM_KEY", 0);
    }

    /**
     * 统计全真模拟练习次数
     */
    public static void incrementQuanZhenTestNum() {
        PrefsUtils.putInt(AppContext.get(), String.valueOf(AppHelper.getUserId()) + "_"
                + TestKeys.getCurrentKey() + "QuanZhenTEST_NUM_KEY", getQuanZhenTestNum() + 1);
    }

    public static int getQuanZhenTestNum() {
        return PrefsUtils.getInt(
                AppContext.get(),
                String.valueOf(AppHelper.getUserId()) + "_" + TestKeys.getCurrentKey()
                        + "QuanZhenTEST_NUM_KEY", 0);
    }

    public static void sendLoginAction(String scene, String position) {
        sendLoginAction(AppContext.get(), scene, position);
    }

    public static void sendLoginAction(Context context, String scene,
            String position) {
        // The deep-link URI comes from a string resource filled in with the package name.
        String action = context.getString(R.string.pth_login_action,
                context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
        Bundle bundle = new Bundle();
        bundle.putString("task", "finish");
        bundle.putInt("sku", getSelectedSku());
        bundle.putString("scene", scene);
        bundle.putString("position", position);
        intent.putExtra("scheme", bundle);
        // This replaces ACTION_VIEW with the package name as the intent action, while the URI
        // stays as the data.
        intent.setAction(context.getPackageName());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void sendUserInfoAction(Context context) {
        String action = context.getString(R.string.pth_userinfo_action,
                context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
        intent.setAction(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * 根据cardContent列表计算平均得分
     */
    public static double getAverageScore(List<CardContent> cardContents) {
        double ret = 0;
        // Null or empty input returns 0. Otherwise the result is the mean, e.g. scores 80 and 90
        // give 85.
        if (cardContents != null && !cardContents.isEmpty()) {
            for (int i = 0; i < cardContents.size(); ++i) {
                ret += cardContents.get(i).getResult().score;
            }
            ret /= cardContents.size();
        }
        return ret;
    }

    /**
     * 判断是否空文本
     */
    public static boolean isBlankText(String text) {
        // Text must not be null. After punctuation is removed, only an empty string or a single
        // space counts as blank. For example, " , " leaves two spaces and returns false.
        String content = text.replaceAll("[\\p{P}\\p{Punct}]", "");
        return " ".equals(content) || TextUtils.isEmpty(content);
    }

    /**
     * 保留两位小数点(四舍五入)
     */
    public static double roundToTwoDecimals(double value) {
        return roundTo(value, 2);
    }

    public static double roundTo(double value, int newScale) {
        BigDecimal b = BigDecimal.valueOf(value);
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 2.675 rounds
        // half-up to 2.68.
        return b.setScale(newScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getCacheFilePath() {
        return getExternalRootDir() + AppResourceConfig.audioCacheDir;
    }

    public static String getExternalRootDir() {
        // Separators between the parts come only from the AppResourceConfig strings.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + AppResourceConfig.pathSuffix;
    }

    public static void incrementLaunchCount(Context context) {
        // The launch count key is not per user, unlike the test counters.
        PrefsUtils.putInt(context, "LAUNCH_COUNT", getLaunchCount(context) + 1);
    }

    public static int getLaunchCount(Context context) {
        return PrefsUtils.getInt(context, "LAUNCH_COUNT", 0);
    }

    public static int getAppLaunchCount() {
        return getLaunchCount(AppContext.get());
    }

    public static String formatPathSize(String path) {
        return formatFileSize(com.blankj.utilcode.util.FileUtils.getFileByPath(path));
    }

    public static String formatFileSize(File file) {
        long size = com.blankj.utilcode.util.FileUtils.getLength(file);
        // A length of -1 from getLength becomes an empty string.
        return size == -1 ? "" : formatFileSize(size);
    }

    @SuppressLint("DefaultLocale")
    private static String formatFileSize(long size) {
        if (size < 0) {
            return "shouldn't be less than zero!";
        }
        // Formats in the default locale, so 1572864 bytes gives "1.50MB", and some locales use a
        // comma instead of the point.
        return String.format("%.2fMB", (double) size / (1024 * 1024));
    }

    /**
     * 获取云端配置的静默时间
     * 如果没有云端配置或配置无效，则返回默认值5000
     */
    public static String getVadBosTimeout(){
        String bosTime = OnlineConfigManager.getInstance().getConfig(AppContext.get(), "ONLINE_CONFIG_VAD_BOS_KEY");
        // A missing value or one that does not parse as a long falls back to "5000". A valid
        // value, negative ones included, is returned unchanged.
        if(TextUtils.isEmpty(bosTime)){
            bosTime = vadBosDefault;
        }else{
            try{
                Long.parseLong(bosTime);
            }catch (Exception e){
                bosTime = vadBosDefault;
            }
        }
        return bosTime;
    }
    public static int getVadEosTimeoutSeconds(){
        String timeout = getVadEosTimeout();
        // The value is parsed as an int and divided with integer division, e.g. "5500" gives 5.
        return Integer.parseInt(timeout)/1000;
    }

    /**
     * 获取云端配置的断句时间
     * 如果没有云端配置或配置无效，则返回默认值5000
     */
    public static String getVadEosTimeout(){
        String eosTime = OnlineConfigManager.getInstance().getConfig(AppContext.get(), "ONLINE_CONFIG_VAD_EOS_KEY");
        // Uses the same validation as the start-of-speech timeout, with the end-of-speech config
        // key.
        if(TextUtils.isEmpty(eosTime)){
            eosTime = vadEosDefault;
        }else{
            try{
                Long.parseLong(eosTime);
            }catch (Exception e){
                eosTime = vadEosDefault;
            }
        }
        return eosTime;
    }

    public static void showCustomDialog(Context context,String title,String content){
        LoginPromptDialog dialog = new LoginPromptDialog(context,title,content);
        dialog.show();
    }

    /**
     * 考试频次计数减1
     */
    public  static void decrementExamFrequency() {
        // Reads through getExamFrequency, which may first reset the stored value to the cloud
        // number, then stores one less.
        int num = getExamFrequency()-1;
        PrefsHelper.setInt(AppContext.get(),"ONLINE_CONFIG_EXAM_FREQUENCY",num);
    }

    public static int getExamFrequency(){
        String value = "ONLINE_CONFIG_EXAM_FREQUENCY";
        int num = 0;
        try {
            String exam_num = OnlineConfigManager.getInstance().getConfig(AppContext.get(), value);
            // A missing or unparsable config leaves num at 0.
            num = Integer.parseInt(exam_num);

        } catch (Exception e) {

        }
        int dialogTimes = PrefsHelper.getInt(AppContext.get(),"ONLINE_CONFIG_EXAM_FREQUENCY",1);

        // A stored count above a nonzero cloud number is pulled back to that number. For example,
        // cloud "3" with stored 5 resets to 3.
        if(dialogTimes>num){
            if(num!=0){
                resetExamFrequency();
            }
        }

        // If nothing is stored, the default is the cloud number, or 1 when that is 0.
        return PrefsHelper.getInt(AppContext.get(),"ONLINE_CONFIG_EXAM_FREQUENCY",num==0?1:num);
    }
    public static void resetExamFrequency(){
        int num = 1;
        try {
            String exam_num = OnlineConfigManager.getInstance().getConfig(AppContext.get(), "ONLINE_CONFIG_EXAM_FREQUENCY");
            num = Integer.parseInt(exam_num);
        } catch (Exception e) {

        }
        // A failed parse keeps 1, and a cloud value of 0 is also stored as 1.
        PrefsHelper.setInt(AppContext.get(),"ONLINE_CONFIG_EXAM_FREQUENCY",num==0?1:num);
    }

    public static String getChannel() {
        String channel = getChannelWithDefault(null);
        return channel;
    }

    public static String getChannelWithDefault(String defaultChannel) {
        // Reads the channel written into the APK by the channel reader library. defaultChannel is
        // returned when none is found.
        final String channel = com.meituan.android.walle.WalleChannelReader.getChannel(AppContext.get(), defaultChannel);
        return channel;
    }

    public static boolean isXnSwitchOn() {
        final String value = OnlineConfigManager.getInstance().getConfig(AppContext.get(), "XN_SWITCH");
        // Only the exact value "close" turns this off, so a missing value counts as on.
        return !"close".equals(value);
    }

    public static boolean isXnShowSwitchOn() {
        final String value = OnlineConfigManager.getInstance().getConfig(AppContext.get(), "xnshowSwitch");
        // Only the exact value "false" turns this off.
        return !"false".equals(value);
    }


    public static void setSelectedSku(int sku) {
        PrefsHelper.setInt(AppContext.get(), "SHARE_SELECTED_SKU", sku);
    }

    public static void setMeiqiaId(String meiqiaId) {
        PrefsHelper.setString(AppContext.get(), "meiqiaId", meiqiaId);
    }

    public static String getMeiqiaId() {
        return PrefsHelper.getString(AppContext.get(), "meiqiaId", "");
    }

    public static int getSelectedSku() {
        int ret = PrefsHelper.getInt(AppContext.get(), "SHARE_SELECTED_SKU", 0);
        // An unset or zero SKU falls back to AppResourceConfig.timeoutMillis.
        return (ret == 0) ? AppResourceConfig.timeoutMillis : ret;
    }

    /**
     * 用户名检测
     */
    public static boolean isValidAccount(String userName) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName)) {
            return false;
        }
        // Input containing "@" is checked only against the email pattern.
        if (userName.contains("@")) {
            Pattern pattern = Pattern
                    .compile("^([a-z0-9A-Z]+[-|.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?.)+[a-zA-Z]{2,}$");
            Matcher matcher = pattern.matcher(userName);
            return matcher.matches();
        } else if (userName.matches("[1-9]\\d{5,19}")
                || userName.matches("1[3-9]\\d{9}")
                || userName.matches("[a-zA-Z][-_a-zA-Z0-9]{5,19}")) {
            // Reached for a number of 6 to 20 digits not starting with 0, for 1[3-9] plus nine
            // digits, or for a letter followed by 5 to 19 letters, digits, '-' or '_'. For
            // example, "abc12" fails and "abc123" passes.
            return true;
        } else {
            return false;
        }
    }



    public static String getAppVersionName() {
        String version = "";
        // Returns an empty string if the package lookup fails.
        PackageManager packageManager = PTHAppLike.getInstance()
                .getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    PTHAppLike.getInstance().getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }
    public static boolean isWeChatInstalled(Context context){
        // Scans every installed package for one fixed package name and stops at the first match.
        final List<PackageInfo> pkginfo = context.getPackageManager().getInstalledPackages(0);
        if (pkginfo != null) {
            for (int i = 0; i < pkginfo.size(); ++i) {
                String pn = pkginfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
