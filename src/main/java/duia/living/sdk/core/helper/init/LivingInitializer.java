package duia.living.sdk.core.helper.init;

import android.app.Application;

import duia.living.sdk.core.helper.common.ApplicationsHelper;
import duia.living.sdk.core.helper.common.LoggerHelper;

/**
 * Starts the living module for the host application once LivingCreater holds its configuration.
 */
public class LivingInitializer {

    public static void init(Application application) {
        ApplicationsHelper.init(application);
        LivingCreater creater = LivingCreater.getInstance();
        LoggerHelper.e("LivingInitializer>>appType:" + creater.appType + " env:" + creater.api_env, "", false, "LivingInitializer");
    }
}
