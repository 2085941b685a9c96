/*
 * Retrofit declarations for retrieving a password by phone: send a verify code, check it, then set
 * the new password with that code. Each is a form POST whose answer is a BaseModel.
 */
package duia.duiaapp.login.api;

import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.ui.userlogin.register.bean.VcodeBean;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Verify-code and password calls of the retrieve-password flow (paths as in RestClassApi).
 */
public interface LoginApi {

    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Observable<BaseModel<VcodeBean>> sendVcode(@Field("phone") String phone, @Field("sendType") int sendType,
                                               @Field("verifyCodeType") int verifyCodeType);

    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Observable<BaseModel<String>> verifyVcode(@Field("phone") String phone, @Field("code") String code,
                                              @Field("verifyCodeType") int verifyCodeType);

    /**
     * The code sent here is the one verifyVcode has checked, so the three calls run in the order
     * declared.
     */
    @FormUrlEncoded
    @POST("users/forgetUserPassWord")
    Observable<BaseModel<String>> setNewPassword(@Field("phone") String phone, @Field("code") String code,
                                                 @Field("newPassWord") String newPassWord);
}
