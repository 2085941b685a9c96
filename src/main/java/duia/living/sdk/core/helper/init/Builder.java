/*
 * Abstract fluent builder: each setter returns the builder for chaining, and build() yields the
 * configured LivingCreater.
 */
package duia.living.sdk.core.helper.init;

import duia.living.sdk.core.view.control.floatview.IFloatViewClickCallback;

public abstract class Builder {
    public abstract Builder setApi_env(String api_env);

    public abstract Builder setAppType(int appType);

    public abstract Builder setIMEI(String imei);

    public abstract Builder setFloatViewClickCallBack(IFloatViewClickCallback mFloatViewClickCallBack);

    public abstract LivingCreater build();
}
