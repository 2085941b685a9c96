/*
 * Wraps four RestClassApi requests: VIP data, logout, single-keep status and student. Each request
 * gets its service from ServiceGenerator, applies RxSchedulers.compose and subscribes a
 * BaseObserver. The observer passes success, server exception and error on to the caller's
 * MVPModelCallbacks. Results arrive only through these callbacks. The two methods with a return
 * type return null as soon as they subscribe, before any response.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast.model;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.core.net.BaseObserver;
import duia.duiaapp.login.core.net.MVPModelCallbacks;
import duia.duiaapp.login.core.net.RxSchedulers;
import duia.duiaapp.login.core.net.ServiceGenerator;
import duia.duiaapp.login.ui.userlogin.login.model.ILoginModel;

public class GetUserVipModel implements ILoginModel.ILoginGetUserVip{

    @Override
    public UserVipEntity getUserVip(int userId, int studentId, final MVPModelCallbacks<UserVipEntity> mvpModelCallbacks) {
        ServiceGenerator.getService(RestClassApi.class).getUserVip(userId,studentId)
                .compose(RxSchedulers.<UserVipEntity>compose())
                .subscribe(new BaseObserver<UserVipEntity>() {
        @Override
        protected void onSuccess(UserVipEntity o) {
            mvpModelCallbacks.onSuccess(o);
        }

        @Override
        protected void onException(BaseModel baseModel) {
            // BaseObserver's own handling runs before the callback, both here and in every other
            // observer in this class.
            super.onException(baseModel);
            mvpModelCallbacks.onException(baseModel);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            mvpModelCallbacks.onError(e);
        }
    });
        // Always null, because the request is asynchronous; callers must use the callback.
        return null;
    }

    @Override
    public void loginOut(int userId, int terminalType, final MVPModelCallbacks<String> mvpModelCallbacks) {
        ServiceGenerator.getService(RestClassApi.class).loginOut(userId,terminalType)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        mvpModelCallbacks.onSuccess(o);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
    }

    @Override
    public void singleKeepStatus(long id, String username, String password, int keepStatus, final MVPModelCallbacks<String> mvpModelCallbacks) {
        ServiceGenerator.getService(RestClassApi.class).singleKeepStatus(id,username,password,keepStatus)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        mvpModelCallbacks.onSuccess(o);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
    }

    @Override
    public StudentIEntity getStudent(int userId, final MVPModelCallbacks<StudentIEntity> mvpModelCallbacks) {
        ServiceGenerator.getService(RestClassApi.class).getStudent(userId)
                .compose(RxSchedulers.<StudentIEntity>compose())
                .subscribe(new BaseObserver<StudentIEntity>() {
                    @Override
                    protected void onSuccess(StudentIEntity o) {
                        mvpModelCallbacks.onSuccess(o);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        mvpModelCallbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mvpModelCallbacks.onError(e);
                    }
                });
        // Like getUserVip, this returns null at once; the StudentIEntity comes only through the
        // callback.
        return null;
    }
}
