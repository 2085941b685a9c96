/*
 * Refreshes the logged-in user's student and VIP data in two chained requests. getUpdateUserState
 * fetches the student record, stores its id and name in LoginUserInfoHelper and, if the id is
 * non-zero, calls getUserVip. getUserVip fetches the VIP entity, derives a VIP flag from its SKU
 * states, and saves the entity both as an object and as Gson JSON. Both requests go through
 * RxSchedulers.compose and BaseObserver, and their failure overrides only defer to BaseObserver.
 */
package duia.duiaapp.login.core.helper;

import com.google.gson.Gson;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;

/**
 * 更新当前登陆用户信息
 *
 */

public class UpdateUserState {
    public static void getUpdateUserState(){
        // No request is made when no user is logged in.
        if(LoginUserInfoHelper.getInstance().isLogin()){
            ServiceGenerator.getService(RestClassApi.class)
                    .getStudent(LoginUserInfoHelper.getInstance().getUserId())
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<StudentIEntity>() {
                        @Override
                        protected void onSuccess(StudentIEntity model) {
                            LoginUserInfoHelper.getInstance().setStudentId(model.getStudentId());
                            LoginUserInfoHelper.getInstance().setStudentName(model.getName());
                            // The id is read back after it is stored, so a student id of 0 ends
                            // the chain and leaves the VIP data as it was.
                            if(LoginUserInfoHelper.getInstance().getStudentId()!=0){
                                UpdateUserState.getUserVip();
                            }
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    public static void getUserVip() {
        // Because of the ||, a logged-in user passes with a student id of 0, and a stored non-zero
        // student id passes even when logged out.
        if(LoginUserInfoHelper.getInstance().getStudentId()!=0||LoginUserInfoHelper.getInstance().isLogin()) {
            ServiceGenerator.getService(RestClassApi.class)
                    .getUserVip(LoginUserInfoHelper.getInstance().getUserId(),
                            LoginUserInfoHelper.getInstance().getStudentId())
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<UserVipEntity>() {
                        @Override
                        protected void onSuccess(UserVipEntity model) {
                            try {
                                // Each SKU overwrites the flag, so only the last one decides:
                                // state 0 or 1 gives 1 and any other state gives 0. SKU states [1,
                                // 2] end with 0, and an empty list leaves the earlier flag
                                // unchanged.
                                for (UserVipEntity.SkuIdsBean skuIdsBean : model.getSkuIds()) {
                                    if (skuIdsBean.getState() == 0 || skuIdsBean.getState() == 1) {
                                        LoginUserInfoHelper.getInstance().setUserVIPState(1);
                                    } else {
                                        LoginUserInfoHelper.getInstance().setUserVIPState(0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs even when the loop throws, for example because getSkuIds
                                // returned null, so the entity is still stored as an object and as
                                // JSON through updateVipEntity.
                                LoginUserInfoHelper.getInstance().setUserVip(model);
                                Gson gson = new Gson();
                                String userVip = gson.toJson(model);
                                LoginUserInfoHelper.getInstance().updateVipEntity(userVip);
                            }
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }
}
