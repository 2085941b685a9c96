/*
 * Initialization-chain step that refreshes the chat emoji and gift resources. intercept() starts
 * an asynchronous version check and passes control on at once, so the chain does not wait for any
 * network or file work. When the server version differs from the one stored under
 * SPKEY_EMOJIVERSION, the new version is saved first and two downloads start: the JSON description
 * list, split into emoji.json and gift.json, and the image zip, which is unpacked into an
 * imgsource folder. A failure in either download blanks the stored version so the next start tries
 * again.
 */
package duia.living.sdk.core.helper.init.chain.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.FileUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.SPUtils;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.HttpDownloader;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.net.ServiceGenerator;
import duia.living.sdk.living.play.bean.EmojiVersionEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * <p>Description:初始化时下载表情文件</p>
 */

public class ChatEmojiInterceptor implements DuiaInterceptor {
    /**
     * Directory that receives imgsource.zip, the unpacked imgsource folder and both JSON files.
     */
    private String filePath=ChatResourceManager.RESOURCE_FILE_PATH;
    private CountDownLatch countDownLatch = new CountDownLatch(2);


    @Override
    public void intercept(DuiaChain chain, StateMessage stateMessage) {
        // A null message from the previous step is replaced so the status text can still be set
        // and forwarded.
        if (stateMessage==null){
            stateMessage = new StateMessage();
        }
        stateMessage.setMessage("proceed_获取表情");
        // Returns once the request is subscribed; its result is handled in the observer callbacks,
        // independently of the proceed call below.
        checkVersion();
        // With a null chain the sequence stops here while the version check keeps running.
        if (chain != null) {
            chain.proceed(stateMessage);
        }
    }

    //check版本
    private void checkVersion() {
        ServiceGenerator.getCustomService(DevelopHelper.apiURL(), LivingRestApi.class)
                .getGiftAndEmojiVersion(1)
                .compose(RxSchedulers.<BaseModel<EmojiVersionEntity>>compose())
                .subscribe(new BaseObserver<EmojiVersionEntity>() {
                    @Override
                    protected void onSuccess(EmojiVersionEntity entity) {
                        if (entity!=null){
                            try {
                                LoggerHelper.e("onSuccess>>[entity]>>"+(entity!=null?entity.toString():"表情礼物版本获取为空"),
                                        "", false,
                                        "ChatEmojiInterceptor>>行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                                SPUtils spUtils = new SPUtils(ApplicationsHelper.context(),"SPNAME_LIVING");
                                String version = spUtils.getString("SPKEY_EMOJIVERSION");
                                Log.e("ChatEmojiInterceptor","onSuccess>>[entity]>>版本号"+version+">>表情礼物行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                                //判断之前存版本号是否一致,否就去下载文件
                                if (TextUtils.isEmpty(version)||!version.equals(entity.getVersion())){
                                    // Saved before downloading; the failure callbacks undo it
                                    // through clearVersion, otherwise the new version would stay
                                    // recorded even though the files were never fetched.
                                    spUtils.putString("SPKEY_EMOJIVERSION",entity.getVersion());
                                    //下载礼物表情json文件
                                    downInfo();
                                    downZip(entity.getUrl());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    //下载失败时清除版本号,下次启动重新下载
    private void clearVersion() {
        // Writing an empty string makes the TextUtils.isEmpty check in checkVersion true on the
        // next run, which forces a fresh download.
        new SPUtils(ApplicationsHelper.context(),"SPNAME_LIVING").putString("SPKEY_EMOJIVERSION","");
    }

    //下载图片压缩包
    private void downZip(String url) {
        final String fileName =filePath+ File.separator+"imgsource.zip";
        // The url from the version response is joined directly to DevelopHelper.fileURL() with no
        // separator added.
        String url2download=DevelopHelper.fileURL()+url;
        Log.e("ChatEmojiInterceptor","downZip>>[url]>>"+url2download+">>表情礼物行数:"+Thread.currentThread().getStackTrace()[2].getLineNumber());
        HttpDownloader.get().download(url2download,fileName,new HttpDownloader.OnDownloadListener() {
            @Override
            public void onDownload(int progress) {
            }

            // Extraction runs on a separate thread, so this callback returns before the files are
            // unpacked; an IOException while unzipping is only printed and does not clear the
            // version.
            @Override
            public void onSuccess() {
                //压缩包下载成功跳转到解压缩
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(fileName);
                        String myfileName= filePath+File.separator+"imgsource";
                        try {
                            FileUtils.upZipFile(file,myfileName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                countDownLatch.countDown();
            }

            @Override
            public void onFailed() {
                // A failed zip download blanks the version even if the JSON step succeeded, so
                // both downloads repeat on the next start.
                clearVersion();
                countDownLatch.countDown();
            }

        });
    }

    //下载配置文件
    private void downInfo() {
        ServiceGenerator.getCustomService(DevelopHelper.apiURL(), LivingRestApi.class)
                .getGiftAndEmojiInfo(1)
                .compose(RxSchedulers.<BaseModel<List<ChatResourceManager.EmojiInfoEntity>>>compose())
                .subscribe(new BaseObserver<List<ChatResourceManager.EmojiInfoEntity>>() {
                    @Override
                    protected void onSuccess(List<ChatResourceManager.EmojiInfoEntity> entities) {
                        // Entries are sorted by getType(): 1 goes to emojis, 2 to gifts, and any
                        // other type is dropped.
                        List<ChatResourceManager.EmojiInfoEntity> emojis =new ArrayList<>();
                        List<ChatResourceManager.EmojiInfoEntity> gifts =new ArrayList<>();
                        for (ChatResourceManager.EmojiInfoEntity entity : entities) {
                            if (1==entity.getType()){
                                emojis.add(entity);
                            }else if (2==entity.getType()){
                                gifts.add(entity);
                            }
                        }
                        // A list is written only when it is non-empty, so an empty category leaves
                        // any earlier JSON file for it in place.
                        if (!emojis.isEmpty()){
                            String emoStr = new Gson().toJson(emojis);
                            FileUtils.writeFileFromString(filePath+File.separator+"emoji.json",emoStr,false);
                        }
                        if (!gifts.isEmpty()){
                            String giftStr = new Gson().toJson(gifts);
                            FileUtils.writeFileFromString(filePath+File.separator+"gift.json",giftStr,false);
                        }
                        countDownLatch.countDown();
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        // A server-reported failure and a transport error both blank the version,
                        // the same as the zip download's failure path.
                        clearVersion();
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        clearVersion();
                        countDownLatch.countDown();
                    }
                });
    }
}
