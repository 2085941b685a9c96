package com.evdanix.app.putonghua;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

/**
 * The host's part for tests that need Fresco's pictures (legacy graphics): Robolectric's
 * BitmapFactory ignores Options.inBitmap and returns a new bitmap, while the platform decodes into
 * the bitmap it is given. Fresco's decoder hands it one from its pool and rejects any other
 * (IllegalStateException), so no picture ever reached a view. This fills the given bitmap, as the
 * platform does. Used with @Config(shadows = ShadowReusingBitmapFactory.class).
 */
@Implements(BitmapFactory.class)
public class ShadowReusingBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        Bitmap target = opts == null ? null : opts.inBitmap;
        if (decoded == null || target == null) {
            return decoded;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int[] pixels = new int[width * height];
        decoded.getPixels(pixels, 0, width, 0, 0, width, height);
        target.reconfigure(width, height, decoded.getConfig());
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }
}
