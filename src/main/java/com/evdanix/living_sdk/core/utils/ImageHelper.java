package com.evdanix.living_sdk.core.utils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows a drawable of the app in a Fresco view (through its res:/// address).
 */
public class ImageHelper {

    public static void setImage(SimpleDraweeView view, int resId) {
        view.setImageURI(UriUtil.getUriForResourceId(resId));
    }
}
