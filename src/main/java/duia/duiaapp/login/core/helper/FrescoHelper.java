package duia.duiaapp.login.core.helper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.facebook.c.c;
import com.facebook.common.g.a_2;
import com.facebook.drawee.backends.pipeline.e;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.f.b_2;

public class FrescoHelper {

    /**
     * 支持网络,res,本地,Integer
     * @param draweeView
     * @param uri
     */
    public static void setImageUri(SimpleDraweeView draweeView, Object uri){
        // Only String, Uri and Integer are handled. null or any other type leaves the view
        // unchanged, and parse failures are swallowed.
        if(uri != null){
            if(uri instanceof String){
                try { draweeView.setImageURI(Uri.parse((String) uri)); } catch (Exception e) { }
            }
            else if(uri instanceof Uri){
                draweeView.setImageURI((Uri) uri);
            }
            else if(uri instanceof Integer){
                try { draweeView.setImageURI(Uri.parse("res:///" + uri)); } catch (Exception e) { }
            }
        }
    }
    /**
     * 默认  支持网络,res,本地,Integer
     * @param draweeView
     * @param uri
     */
    public static void setImageUri(SimpleDraweeView draweeView, Object uri,@DrawableRes int default_res){
        // default_res is applied to the hierarchy before any image is requested, even when uri is
        // null.
        draweeView.getHierarchy().a(default_res);
        if(uri != null){
            if(uri instanceof String){
                try { draweeView.setImageURI(Uri.parse((String) uri)); } catch (Exception e) { }
            }
            else if(uri instanceof Uri){
                draweeView.setImageURI((Uri) uri);
            }
            else if(uri instanceof Integer){
                try { draweeView.setImageURI(Uri.parse("res:///" + uri)); } catch (Exception e) { }
            }
        }
    }

    /**
     * 获取 缓存里的图片
     * @param url
     * @return
     */
    public static Bitmap getBitmapFromCache(String url) {
        // url must be non-null to parse. Returns null when no image reference comes back.
        final Uri uri = Uri.parse(url);
        final c<a_2<com.facebook.imagepipeline.f.c>> dataSource = com.facebook.drawee.backends.pipeline.c.c()
                .a(com.facebook.imagepipeline.i.a_2.a(uri), com.facebook.common.b.a_2.a());
        Bitmap bitmap = null;
        try {
            a_2<com.facebook.imagepipeline.f.c> imageReference = dataSource.d();
            if (imageReference != null) {
                try {
                    b_2 image = (b_2) imageReference.a();
                    bitmap = image.e();
                } finally {
                    // Released in an inner finally so a failing cast or read still frees the
                    // reference before the data source.
                    a_2.c(imageReference);
                }
            }
        } finally {
            // Runs even when reading throws, after the inner release.
            dataSource.h();
        }
        return bitmap;
    }

    /**
     * 展示Gif
     * @param simpleDraweeView
     * @param resId
     */
    public static void setGifDrawable(SimpleDraweeView simpleDraweeView, final @DrawableRes int resId){
        Uri uri = Uri.parse("res:///" + resId);
        simpleDraweeView.setController(((e) com.facebook.drawee.backends.pipeline.c.a().a(uri).a(true)).k());
    }

    public static void downImage(Uri uri,com.facebook.imagepipeline.d.b_2 bitmapHint){
        com.facebook.imagepipeline.i.a_2 iRequest = com.facebook.imagepipeline.i.b_2.a(uri).a(true).m();
        // The request is bound to the application context, not to a caller's Activity. The result
        // is delivered to bitmapHint.
        com.facebook.drawee.backends.pipeline.c.c().b(iRequest, ApplicationsHelper.context())
                .a(bitmapHint, com.facebook.common.b.a_2.a());
    }

}
