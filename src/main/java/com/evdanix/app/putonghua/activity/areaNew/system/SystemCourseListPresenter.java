/*
 * Loads an SKU's professional courses and keeps what CourseListHelper.filterRegularCourses
 * returns. On the main thread it gives the view setupView for a non-empty list, or error for a
 * null or empty list or a failure. The request is held in a CompositeDisposable.
 */
package com.evdanix.app.putonghua.activity.areaNew.system;

import com.evdanix.app.putonghua.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.putonghua.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.helper.CourseListHelper;
import com.evdanix.app.putonghua.network.KetangApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class SystemCourseListPresenter implements SystemCourseListContract.SystemCourseListPresenterContract {
    /**
     * Set once in the constructor; results are delivered to it on the main thread.
     */
    SystemCourseListContract.SystemCourseListViewContract view;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public SystemCourseListPresenter(SystemCourseListContract.SystemCourseListViewContract view) {
        this.view = view;
        // Registers with the view during construction, so the view's presenter is set once new
        // returns.
        view.setPresenter(this);
    }

    @Override
    public void execute() {

    }

    @Override
    public void loadCourseList(int skuId) {
        Disposable disposable = KetangApiClient.getApiService().getProfessionalCourses(skuId)
                .map(new Function<EnityListResponse<ProfessionalCourseItem>, List<ProfessionalCourseItem>>() {
                    @Override
                    public List<ProfessionalCourseItem> apply(
                            EnityListResponse<ProfessionalCourseItem> professionalCourseItemEnityListResponse) throws Exception {
                        // Filtering runs on the io scheduler, since observeOn comes after map.
                        return CourseListHelper.getInstance().filterRegularCourses(professionalCourseItemEnityListResponse.getResInfo());
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<ProfessionalCourseItem>>() {
                            @Override
                            public void accept(List<ProfessionalCourseItem> list) throws Exception {
                                // An empty filtered list is treated as an error so the screen
                                // shows its error text.
                                if (list == null || list.size() == 0) {
                                    view.error();
                                } else {
                                    view.setupView(list);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.error();
                            }
                        });
        compositeDisposable.add(disposable);
    }
}
