/*
 * Holds the SDK-wide settings (API environment, app type, IMEI and the floating view click
 * callback) in one static instance. Callers configure a LivingBuilder, call build(), then pass the
 * result to init(), which stores it and runs LivingInitializer. getInstance() returns null until
 * init() has run.
 */
package duia.living.sdk.core.helper.init;

import android.app.Application;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.utils.ForegroundCallbacks;
import duia.living.sdk.core.view.control.floatview.IFloatViewClickCallback;

/**
 * 直播sdk初始化对象
 */

public class LivingCreater {
    private static LivingCreater instance;
    public String api_env = "release";
    public int appType = 1;
    public String IMEI = "";
    public IFloatViewClickCallback floatViewClickCallBack;
    private LivingCreater(LivingBuilder builder){
        // Copies every builder value, so the field defaults above are always replaced; e.g. a
        // builder with no setAppType call gives appType 0, not 1.
        this.appType = builder.appType ;
        this.api_env = builder.api_env;
        this.IMEI = builder.IMEI;
        this.floatViewClickCallBack = builder.mFloatViewClickCallBack;
    }
    public synchronized static LivingCreater getInstance(){
        return instance;
    }
    public static void init(Application context, LivingCreater livingCreater){
        // Assigned before LivingInitializer runs, so anything called from it can already read the
        // settings through getInstance().
        instance = livingCreater;
        initLiving(context);
    }

    private static void initLiving(Application context) {
        LivingInitializer.init(context);
    }


    public static class LivingBuilder extends Builder{
        public String api_env = "release";
        private int appType;
        public String IMEI = "";
        IFloatViewClickCallback mFloatViewClickCallBack;

        public Builder setApi_env(String api_env){
            this.api_env = api_env;
            return  this;
        }

        public Builder setAppType(int appType){
            this.appType = appType;
            return  this;
        }
        public  Builder setIMEI(String imei){
            this.IMEI = imei;
            return  this;
        }
        public  Builder setFloatViewClickCallBack(IFloatViewClickCallback mFloatViewClickCallBack){
            this.mFloatViewClickCallBack = mFloatViewClickCallBack;
            return  this;
        }
        public LivingCreater build(){
            //活动状态回调初始化
            ForegroundCallbacks.init(ApplicationsHelper.context());
            return  new LivingCreater(this);
        }
    }

}
