/*
 * A non-cancelable dialog that offers one package download: a word package when updateType is 0,
 * or an offline audio package for any other value. It then fetches, saves, extracts and records
 * that package. Pressing download swaps the message panel for a progress panel and starts a
 * request whose body is written to a zip file on an IO thread. install then unzips the file on an
 * IO thread, removes the previous package and stores the new version through PthStorage. UI
 * changes made from worker threads are posted to the main thread through small Observables.
 * Cancel, success and failure each report to the optional UpdateListener and dismiss the dialog.
 */
package com.evdanix.app.putonghua.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.app.pthcore.analytics.PthStorage;
import com.evdanix.app.pthcore.dao.LocalDBManager;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.bean.PackageBean;
import com.evdanix.app.putonghua.network.MandarinPlainApiClient;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

/**
 *升级和音频包更新弹框
 */

public class UpdateDialog extends AlertDialog implements View.OnClickListener {

    Context context;
    /**
     * Binds the download stream to the host activity's DESTROY event, so the download stops if
     * that activity is destroyed.
     */
    LifecycleProvider lifecycle;
    private PackageBean packageBean;
    private TextView downloadTitleView;
    private TextView titleView;
    private TextView sizeView;
    private TextView messageView;
    private ImageView backgroundImage;
    private TextView downloadButton;
    private TextView cancelButton;
    private ConstraintLayout downloadLayout;
    private ConstraintLayout messageLayout;
    private ProgressBar progressBar;
    /**
     * 0 selects the word package's texts, directory and file names; any other value selects the
     * audio package.
     */
    private int updateType;
    /**
     * The highest percentage already sent to the progress bar. It starts at 0 and only rises, so
     * each percent value is posted at most once.
     */
    private int lastProgress = 0;
    private UpdateListener updateListener;

    public UpdateDialog(LifecycleProvider lifecycle, Context context, PackageBean packageBean,int updateType) {
        super(context);
        this.lifecycle = lifecycle;
        this.context = context;
        this.packageBean = packageBean;
        this.updateType = updateType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pth_update_dialog);
        // The back key and outside touches cannot close the dialog; it closes only through dismiss
        // calls.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        initViews();
    }

    private void initViews() {
        downloadTitleView = findViewById(R.id.pth_tv_download_title);
        titleView = findViewById(R.id.pth_tv_title);
        sizeView = findViewById(R.id.pth_tv_size);
        messageView = findViewById(R.id.pth_tv_message);
        cancelButton = findViewById(R.id.pth_tv_cancel);
        downloadButton = findViewById(R.id.pth_tv_download);
        backgroundImage = findViewById(R.id.pth_update_msg_bg);
        downloadLayout = findViewById(R.id.pth_update_download);
        messageLayout = findViewById(R.id.pth_update_msg);
        progressBar = findViewById(R.id.online_pb_loading);
        // Progress is set as a whole percentage, so the bar's range is 0 to 100.
        progressBar.setMax(100);

        backgroundImage.setImageResource(R.drawable.pth_update_msg_bg);
        cancelButton.setBackgroundResource(R.drawable.pth_update_audio_gray_button_bg);
        downloadButton.setBackgroundResource(R.drawable.pth_update_audio_button_bg);

        // The word package dialog has no cancel button, so the only choice is to download.
        if (updateType == 0){
            titleView.setText("检测到考题内容更改");
            messageView.setText("不更新会崩溃的\nps：放心，更新不会清除历史成绩");
            cancelButton.setVisibility(View.GONE);
        }else {
            titleView.setText("下载范读语音离线包?");
            messageView.setText("语音专家带你飞速学普通话！");
        }

        // Integer division truncates at both steps, so sizes under 1 MiB are shown in KB. For
        // example, 512000 bytes gives 500KB, and 3145728 bytes gives 3M.
        if (packageBean.getSize()/1024/1024 ==0){
            sizeView.setText("共:" + packageBean.getSize()/1024 + "KB");
        }else {
            sizeView.setText("共:" + packageBean.getSize()/1024/1024 + "M");
        }

        cancelButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Download leaves the dialog open and shows the progress panel; only cancel dismisses it
        // at once.
        switch (v.getId()){
            case R.id.pth_tv_download:
                messageLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                download();
                break;
            case R.id.pth_tv_cancel:
                if (updateListener != null){
                    updateListener.onResult(false);
                }
                dismiss();
                break;
        }
    }

    /**
     * 下载
     */
    private void download() {
        // Both the request and its observation run on IO threads, so onNext reads the body and
        // writes the file off the main thread.
        MandarinPlainApiClient.getApiService().downloadFile(packageBean.getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(lifecycle.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        saveResponseBody((ResponseBody) o);
                    }

                    // Writes the body to a versioned zip file in the package directory, updating
                    // progress after each 1024-byte chunk, then calls install. Any exception
                    // reports failure. A null body does nothing: no file is written and no
                    // callback is made.
                    public void saveResponseBody(@NonNull ResponseBody responseBody) {
                        File downloadDir = null;
                        //存放目录
                        if (updateType == 0){
                            downloadDir = new File(PthStorage.getWordPackageDir(context));
                        }else {
                            downloadDir = new File(PthStorage.getAudioPackageDir(context));
                        }
                        InputStream is = null;
                        byte[] buf = new byte[1024];
                        int len = 0;
                        FileOutputStream fos = null;
                        BufferedInputStream bis = null;
                        long downloadSize = 0;
                        try {
                            if (responseBody != null) {
                                is = responseBody.byteStream();
                                if (!downloadDir.exists())
                                    downloadDir.mkdirs();

                                File file = null;//存放文件
                                if (updateType == 0){
                                    file = new File(downloadDir, "pth_" + packageBean.getVersion() + ".zip");
                                }else {
                                    file = new File(downloadDir, "audio_" + packageBean.getVersion() + ".zip");
                                }
                                // Any existing file with the same name is deleted first, so the
                                // stream writes a fresh copy instead of appending.
                                if (file.exists()) {
                                    file.delete();
                                }
                                fos = new FileOutputStream(file);
                                bis = new BufferedInputStream(is);
                                while ((len = bis.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    downloadSize += len;
                                    //按百分比计算进度,只在进度增加时刷新
                                    int progress = (int) (downloadSize / (responseBody.contentLength() / 100.0));
                                    if (progress > lastProgress){
                                        lastProgress = progress;
                                        // setProgress is posted to the main thread because this
                                        // loop runs on an IO thread.
                                        Observable.just(progress).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(@NonNull Integer progress) throws Exception {
                                                progressBar.setProgress(progress);
                                            }
                                        });
                                    }
                                }
                                fos.flush();

                                //下载成功后安装
                                install(file.getPath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyUpdateFailed();
                        } finally {
                            // The streams are closed in finally, so they are released on both
                            // success and failure. A failure while closing is only printed.
                            try {
                                if (fos != null)
                                    fos.close();
                                if (bis != null)
                                    bis.close();
                                if (is != null)
                                    is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        //下载失败
                        notifyUpdateFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 解压并安装下载的包
     */
    public void install(String zipPath) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                // Sets the status text on the main thread, while extraction runs separately on an
                // IO thread.
                downloadTitleView.setText("正在解压...");
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();

        Observable.just(zipPath).observeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                extract((String) o);
            }

            public void extract(String s) throws Exception {
                try {
                    // The word package is extracted straight into the word directory. The old
                    // version's database file is then deleted and the new version is saved.
                    if (updateType == 0){
                        //解压缩下载的单词包
                        String nowPackage = PthStorage.getSavedWordPackage(context);
                        net.lingala.zip4j.core.ZipFile zipArchive = new net.lingala.zip4j.core.ZipFile(s);
                        // Failure is reported without extracting when zipArchive.isEncrypted() returns true,
                        // this version is already saved, or any entry would land outside the word
                        // directory.
                        if (zipArchive.isEncrypted() || packageBean.getVersion().equals(nowPackage)
                                || !entriesStayInside(s, PthStorage.getWordPackageDir(context))) {
                            notifyUpdateFailed();
                            return;
                        }
                        zipArchive.extractAll(PthStorage.getWordPackageDir(context));
                        //删除之前的db文件
                        String dbName = PthStorage.getWordPackageDir(context) + "pth_" + PthStorage.getSavedWordPackage(context) + ".db";
                        new File(dbName).delete();
                        PthStorage.setSavedWordPackage(context, packageBean.getVersion());
                    }else {
                        //解压缩下载的音频包
                        String audioVersion = PthStorage.getSavedAudioPackage(context);
                        net.lingala.zip4j.core.ZipFile zipArchive = new net.lingala.zip4j.core.ZipFile(s);
                        if (zipArchive.isEncrypted() || packageBean.getVersion().equals(audioVersion)
                                || !entriesStayInside(s, PthStorage.getAudioPackageDir(context) + packageBean.getVersion())) {
                            notifyUpdateFailed();
                            return;
                        }
                        // Audio packages extract into a folder named after the new version. The
                        // new folder is complete before the previous version's folder is removed.
                        zipArchive.extractAll(PthStorage.getAudioPackageDir(context) + packageBean.getVersion());
                        // An empty saved version means there is no earlier audio folder to remove.
                        if (! TextUtils.isEmpty(PthStorage.getSavedAudioPackage(context)))//如果有之前的音频包,删除
                            deleteFile(new File(PthStorage.getAudioPackageDir(context)+PthStorage.getSavedAudioPackage(context)));
                        PthStorage.setSavedAudioPackage(context, packageBean.getVersion());
                    }
                    // The downloaded zip is deleted only after a successful extraction. On refusal
                    // or an exception it stays on disk.
                    new File(s).delete();
                    notifyUpdateSuccess();
                } catch (Exception e) {
                    notifyUpdateFailed();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查压缩包内所有条目解压后都位于目标目录内
     */
    private boolean entriesStayInside(String zipPath, String destDir) throws IOException {
        // Canonical paths resolve .. and symbolic links, so an entry such as ../x ends up outside
        // base and fails the prefix test below.
        File base = new File(destDir).getCanonicalFile();
        // The trailing separator stops a sibling folder such as words2 from matching a base named
        // words.
        String basePath = base.getPath() + File.separator;
        // Entry names are listed with java.util.zip, apart from zip4j. The file is closed in
        // finally, even when the method returns early.
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                File target = new File(base, entries.nextElement().getName()).getCanonicalFile();
                // An entry that resolves to the base directory itself is accepted.
                if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
                    return false;
                }
            }
        } finally {
            zip.close();
        }
        return true;
    }

    /**
     * 删除文件,带重命名功能
     */
    public boolean deleteFile(File file){
        //删除前给文件改名
        File to = new File(file.getAbsolutePath()+System.currentTimeMillis());
        // Renaming first, to the path plus the current milliseconds, frees the original name
        // before the contents are deleted.
        file.renameTo(to);
        boolean isDelete = true;
        if (to.isDirectory()) {
            String[] children = to.list();
            //递归删除目录中的子目录下
            for (int i=0; i<children.length; i++) {
                isDelete = deleteFile(new File(to, children[i]));
                if (!isDelete) {
                    return false;
                }
            }
        }
        // A directory is deleted last, after its children are gone. A plain file is deleted
        // directly.
        isDelete = to.delete();//删除
        return isDelete;
    }

    /**
     * 更新成功
     */
    public void notifyUpdateSuccess() {
        // Callers run on IO threads, so dismiss and the toast are posted to the main thread. The
        // listener hears the result before the dialog is dismissed.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                //清空LocalDbManager
                if (updateType == 0){
                    LocalDBManager.setManagerIsNull();
                }
                if (updateListener != null){
                    updateListener.onResult(true);
                }
                dismiss();
                Toast.makeText(context, "更新完毕", Toast.LENGTH_SHORT).show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 更新失败
     */
    public void notifyUpdateFailed() {
        // Called on write, extraction or refusal errors and from onError. Each case shows the same
        // network-failure toast, then reports false and dismisses.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> e) throws Exception {
                Toast.makeText(context, "网络不稳定,下载失败", Toast.LENGTH_SHORT).show();
                if (updateListener != null){
                    updateListener.onResult(false);
                }
                dismiss();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 设置弹框操作回调
     */
    public void setUpdateListener(UpdateListener listener){
        // Every call site checks for null, so a dialog without a listener still shows toasts and
        // dismisses.
        this.updateListener = listener;
    }

    /**
     * 弹框操作回调
     */
    public interface UpdateListener{

        /**
         * @param isSuccess 是否成功
         */
        void onResult(boolean isSuccess);
    }
}
