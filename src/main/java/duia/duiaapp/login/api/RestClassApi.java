/*
 * Declares the Retrofit endpoints of the login module: password, SMS-code and third-party login,
 * registration, phone binding, sending and checking verification codes, logout, student and VIP
 * lookup, password and username changes, avatar upload and single-device status checks. Each
 * method returns an RxJava Observable that wraps a BaseModel envelope, so callers subscribe and
 * unpack the payload; UpdateUserState does this with getStudent and getUserVip. Most calls are
 * form-encoded POSTs whose @Field names become body keys. The two multipart calls send their
 * scalar values as URL query parameters and the picture as a single part.
 */
package duia.duiaapp.login.api;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.ui.userlogin.register.entity.ObtainVcodeBackBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve under the base URL's path, while getStudent, upLoadHeadPic
 * and updateUserPassword start with one and so resolve from the host root, following Retrofit's
 * relative-URL rule. The part name embeds a quote and a filename, so the header reads
 * name="inputStream"; filename="image.png" and the body is sent as a file upload. users/regist
 * appears twice: usersRegist sends form fields, while otherUsersRegist sends the same keys plus
 * key and keyType as queries, together with a photo. checkVcode takes a boxed Integer, and
 * Retrofit omits a null field from the body.
 */
public interface RestClassApi {

    /**
     * 账号密码登录
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<BaseModel<UserInfoEntity>> passWordLogin(
            @Field("loginAccount") String loginAccount,
            @Field("passWord") String passWord,
            @Field("appType") int appType,
            @Field("token") String token,
            @Field("type") int type
    );

    /**
     * 校验email用户名
     * 注册时验证用户名
     */
    @FormUrlEncoded
    @POST("users/checkUserName")
    Observable<BaseModel<List<String>>> checkNick(@Field("userName") String userName);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("users/regist")
    Observable<BaseModel<UserInfoEntity>> usersRegist(
            @Field("loginAccount") String loginAccount,
            @Field("passWord") String passWord,
            @Field("userName") String userName,
            @Field("loginType") String loginType,
            @Field("token") String token,
            @Field("code") String code,
            @Field("registType") int registType
    );


    /**
     * 绑定手机验证码登录
     */
    @FormUrlEncoded
    @POST("users/msgLogin")
    Observable<BaseModel<UserInfoEntity>> MessageLogin(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("appType") int appType,
            @Field("token") String token,
            @Field("type") int type
    );

    /**
     * 已绑定手机账号切换
     */
    @FormUrlEncoded
    @POST("users/changeLogin")
    Observable<BaseModel<UserInfoEntity>> changeLogin(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("appType") int appType,
            @Field("token") String token
    );

    /**
     * 绑定手机
     */
    @FormUrlEncoded
    @POST("users/bindPhone")
    Observable<BaseModel<String>> bindPhone(
            @Field("userId") int userId,
            @Field("phone") String phone,
            @Field("code") String code
    );

    /**
     * 开放平台授权后请求
     */
    @FormUrlEncoded
    @POST("users/otherLogin")
    Observable<BaseModel<UserInfoEntity>> otherLogin(
            @Field("key") String key,
            @Field("keyType") int keyType,
            @Field("appType") int appType,
            @Field("token") String token,
            @Field("type") int type
    );

    /**
     * 第三方账号注册(带头像)
     */
    @Multipart
    @POST("users/regist")
    Observable<BaseModel<UserInfoEntity>> otherUsersRegist(
            @Query("loginAccount") String loginAccount,
            @Query("passWord") String passWord,
            @Query("userName") String userName,
            @Query("loginType") String loginType,
            @Query("token") String token,
            @Query("code") String code,
            @Query("registType") int registType,
            @Query("key") String key,
            @Query("keyType") int keyType,
            @Part("inputStream\"; filename=\"image.png") RequestBody photo
    );

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Observable<BaseModel<ObtainVcodeBackBean>> obtainVerifyCode(
            @Field("phone") String phone,
            @Field("sendType") int sendType,
            @Field("verifyCodeType") int verifyCodeType
    );

    /**
     * 检验验证码
     */
    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Observable<BaseModel<String>> checkVcode(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("verifyCodeType") Integer verifyCodeType
    );

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("users/loginOut")
    Observable<BaseModel<String>> loginOut(
            @Field("userId") int userId,
            @Field("appType") int appType
    );

    /**
     * 获取学生实体(for用户VIP信息)
     */
    @FormUrlEncoded
    @POST("/classes/getStudent")
    Observable<BaseModel<StudentIEntity>> getStudent(@Field("userId") long userId);


    /**
     * 获取当前用户VIP状态
     */
    @FormUrlEncoded
    @POST("users/getUserVip")
    Observable<BaseModel<UserVipEntity>> getUserVip(
            @Field("userId") int userId,
            @Field("studentId") int studentId
    );

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("users/forgetUserPassWord")
    Observable<BaseModel<String>> forgetUserPassWord(@Field("phone") String phone, @Field("code") String code, @Field("newPassWord") String newPassWord);

    /**
     * 上传头像
     */
    @Multipart
    @POST("/users/uploadHeadPic")
    Observable<BaseModel<String>> upLoadHeadPic(
            @Query("userId") int userId,
            @Part("inputStream\"; filename=\"image.png") RequestBody file
    );

    /**
     * 修改用户名
     */
    @FormUrlEncoded
    @POST("users/updateUserName")
    Observable<BaseModel<List<String>>> updateUserName(
            @Field("userId") int userId,
            @Field("oldUserName") String oldUserName,
            @Field("newUserName") String newUserName
    );

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/users/updateUserPassWord")
    Observable<BaseModel<String>> updateUserPassword(
            @Field("userId") int userId,
            @Field("oldPassWord") String oldPassWord,
            @Field("newPassWord") String newPassWord
    );

    /**
     * 用户单设备登录状态精细化校验
     */
    @FormUrlEncoded
    @POST("users/singleKeepStatus")
    Observable<BaseModel<String>> singleKeepStatus(
            @Field("userId") long userId,
            @Field("token") String token,
            @Field("passWord") String passWord,
            @Field("appType") int appType);


}
