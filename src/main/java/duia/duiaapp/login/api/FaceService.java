/*
 * Sends face-recognition calls to the login server: a liveness check with up to three JPEG
 * captures, a query of the check count, and enrolment of one best capture. Each public method
 * builds multipart or form parts and gets a fresh Retrofit api from ApiFactory. It then hands the
 * Observable to run, which makes the call on the io scheduler and reports to the HttpCallback on
 * the main thread.
 */
package duia.duiaapp.login.api;

import java.io.File;

import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.net.ApiFactory;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.HttpCallback;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 人脸录入与检测：把活体检测的截图上传到登录服务器
 */
public class FaceService {

    /**
     * The paths have no leading slash, so Retrofit resolves them against the base URL of the
     * Retrofit instance ApiFactory builds.
     */
    interface Api {
        @Multipart
        @POST("face/check")
        Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFace(@Part("userId") RequestBody userId,
                                                                    @Part("status") RequestBody status,
                                                                    @Part("delta") RequestBody delta,
                                                                    @Part MultipartBody.Part best,
                                                                    @Part MultipartBody.Part env,
                                                                    @Part MultipartBody.Part action);

        @FormUrlEncoded
        @POST("face/getCheckNum")
        Observable<BaseModel<FaceEntity.checkNumEntity>> fetchCheckNum(@Field("userId") long userId);

        @Multipart
        @POST("face/register")
        Observable<BaseModel<String>> registerFace(@Part("userId") RequestBody userId,
                                                   @Part MultipartBody.Part best);
    }

    private static RequestBody text(String value) {
        // A null value is sent as an empty text part rather than failing, so a null delta still
        // yields a delta field.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    private static MultipartBody.Part image(String name, File file) {
        // A null or missing file gives a null part, which Retrofit leaves out of the request, so
        // checkFace works with fewer than three images.
        if (file == null || !file.exists()) {
            return null;
        }
        return MultipartBody.Part.createFormData(name, file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    public static void checkFace(long userId, int status, String delta, File bestImg, File envImg, File actionImg,
                                 HttpCallback<FaceEntity.checkFaceEntity> callback) {
        // userId and status go as plain-text parts; for example, userId 42 is sent as the text
        // "42".
        run(ApiFactory.create(Api.class).checkFace(text(String.valueOf(userId)), text(String.valueOf(status)),
                text(delta), image("image_best", bestImg), image("image_env", envImg), image("image_action1", actionImg)),
                callback);
    }

    public static void fetchCheckNum(long userId, HttpCallback<FaceEntity.checkNumEntity> callback) {
        // Form-encoded rather than multipart, since only the user id is sent.
        run(ApiFactory.create(Api.class).fetchCheckNum(userId), callback);
    }

    public static void registerFace(long userId, File bestImg, HttpCallback<String> callback) {
        run(ApiFactory.create(Api.class).registerFace(text(String.valueOf(userId)), image("image_best", bestImg)), callback);
    }

    private static <T> void run(Observable<BaseModel<T>> observable, final HttpCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<T> model) {
                        // State 0 is success and passes only resInfo on; any other state hands the
                        // whole model to onException, so the caller can read its state.
                        if (model.getState() == 0) {
                            callback.onSuccess(model.getResInfo());
                        } else {
                            callback.onException(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures come here instead of onNext, so a caller
                        // sees a refusal as onException and a call with no usable answer as
                        // onError.
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
