// Stand-in for the xUtils copy bundled with the Xiaoneng SDK (com.xn.lidroid.xutils.BitmapUtils):
// downloads an image on a background thread and shows it in an ImageView, or as any other view's
// background.
package com.xn.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call starts its own thread, with no memory or disk cache and no cancelling of an
     * earlier load for the same view; xUtils caches bitmaps and binds each load to its view.
     */
    public <T extends View> void display(final T container, final String uri) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(uri).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap == null) {
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (container instanceof ImageView) {
                                ((ImageView) container).setImageBitmap(bitmap);
                            } else {
                                container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                            }
                        }
                    });
                } catch (Exception e) {
                    android.util.Log.w("BitmapUtils", "cannot load " + uri + ": " + e);
                }
            }
        }, "BitmapUtils").start();
    }
}
