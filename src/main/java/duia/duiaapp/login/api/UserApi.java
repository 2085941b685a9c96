/*
 * Retrofit form POSTs that read the signed-in user's data after login: VIP status by user and
 * student id, a session keep-alive for the app type, and the student record.
 */
package duia.duiaapp.login.api;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录后获取用户资料的接口
 */
public interface UserApi {

    @FormUrlEncoded
    @POST("users/getUserVip")
    Observable<BaseModel<UserVipEntity>> getUserVip(@Field("userId") int userId, @Field("studentId") int studentId);

    @FormUrlEncoded
    @POST("users/keepSession")
    Observable<BaseModel<String>> getSession(@Field("userId") int userId, @Field("appType") int appType);

    @FormUrlEncoded
    @POST("users/getStudent")
    Observable<BaseModel<StudentIEntity>> getStudent(@Field("userId") int userId);
}
