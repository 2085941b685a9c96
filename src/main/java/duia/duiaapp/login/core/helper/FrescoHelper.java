/*
 * Static helpers around Fresco. setImageUri loads a String, Uri or drawable id into a
 * SimpleDraweeView, optionally with a placeholder. getBitmapFromCache reads a decoded bitmap from
 * memory only, and setGifDrawable plays an animated resource. downImage fetches and decodes an
 * image and hands it to a subscriber supplied by the caller. Fresco must be initialized before any
 * of these run.
 */
package duia.duiaapp.login.core.helper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoHelper {

    /**
     * 支持网络,res,本地,Integer
     * @param draweeView
     * @param uri
     */
    public static void setImageUri(SimpleDraweeView draweeView, Object uri){
        if(uri != null){
            if(uri instanceof String){
                // Any exception from parsing or setting is swallowed, so a bad string leaves the
                // view as it was; a null uri or an unsupported type also does nothing.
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
        // The placeholder is set before the type checks, so it stays visible even when uri is null
        // or of an unsupported type.
        draweeView.getHierarchy().setPlaceholderImage(default_res);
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
        final Uri uri = Uri.parse(url);
        // fetchImageFromBitmapCache looks only at the in-memory bitmap cache, and
        // CallerThreadExecutor runs it synchronously. The result is therefore ready at once, and a
        // miss returns null instead of starting a download.
        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchImageFromBitmapCache(ImageRequest.fromUri(uri), CallerThreadExecutor.getInstance());
        Bitmap bitmap = null;
        try {
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();
            if (imageReference != null) {
                try {
                    CloseableBitmap image = (CloseableBitmap) imageReference.get();
                    bitmap = image.getUnderlyingBitmap();
                } finally {
                    // The reference is closed here and the data source in the outer finally, so
                    // both are released whether or not reading the bitmap succeeds.
                    CloseableReference.closeSafely(imageReference);
                }
            }
        } finally {
            dataSource.close();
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
        // Autoplay starts the animation as soon as the frames are decoded, with no extra start
        // call.
        simpleDraweeView.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true)).build());
    }

    public static void downImage(Uri uri,BaseBitmapDataSubscriber bitmapHint){
        ImageRequest iRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
        // Progressive rendering lets the pipeline deliver partial frames of progressive JPEGs.
        // CallerThreadExecutor adds no thread hop, so the subscriber's callbacks run on whatever
        // thread the pipeline finishes on.
        Fresco.getImagePipeline().fetchDecodedImage(iRequest, ApplicationsHelper.context())
                .subscribe(bitmapHint, CallerThreadExecutor.getInstance());
    }

}
