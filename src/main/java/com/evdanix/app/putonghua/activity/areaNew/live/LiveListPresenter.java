/*
 * Loads the live courses of an SKU by firing two public course requests at once, merging their
 * results with CourseListHelper and grouping them by day off the main thread. The view then gets
 * setupViewByLiveList for a non-empty list, or error for a null or empty list or any failure.
 * reportItemClick sends a subscription request whose outcome is ignored. Every request goes into
 * one CompositeDisposable; once unsubscribe disposes it, any request added later is disposed right
 * away, so the presenter cannot be reused.
 */
package com.evdanix.app.putonghua.activity.areaNew.live;

import com.evdanix.app.putonghua.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.putonghua.activity.areaNew.bean.EnityResponse;
import com.evdanix.app.putonghua.activity.areaNew.bean.LiveItemListWithDay;
import com.evdanix.app.putonghua.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.helper.CourseListHelper;
import com.evdanix.app.putonghua.network.KetangApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class LiveListPresenter implements LiveListContract.LiveListPresenterContract {
    /**
     * Set once in the constructor; results are delivered to it on the main thread.
     */
    LiveListContract.LiveListViewContract view;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public LiveListPresenter(LiveListContract.LiveListViewContract view) {
        this.view = view;
        // Registers with the view during construction, so the view holds its presenter as soon as
        // new returns.
        view.setPresenter(this);
    }

    @Override
    public void execute() {

    }

    @Override
    public void loadLiveList(int skuId) {
        // merges both public course lists, then groups the result by day
        Disposable disposable = Observable.zip(
                KetangApiClient.getApiService().getPublicCourses(skuId),
                KetangApiClient.getApiService().getPublicCoursesForDays(skuId, 7),
                new BiFunction<EnityListResponse<PublicCourseItem>, EnityListResponse<PublicCourseItem>, EnityListResponse<PublicCourseItem>>() {
                    @Override
                    public EnityListResponse<PublicCourseItem> apply(
                            EnityListResponse<PublicCourseItem> publicCourseItemEnityListResponse,
                            EnityListResponse<PublicCourseItem> publicCourseItemEnityListResponse2) throws Exception {
                        return CourseListHelper.getInstance().mergeResponses(
                                publicCourseItemEnityListResponse.getResInfo(),
                                publicCourseItemEnityListResponse2.getResInfo());
                    }
                }
        ).map(new Function<EnityListResponse<PublicCourseItem>, List<LiveItemListWithDay>>() {
            @Override
            public List<LiveItemListWithDay> apply(EnityListResponse<PublicCourseItem> publicCourseItemEnityListResponse) throws Exception {
                // Grouping also runs on the io scheduler, since no observeOn comes before map.
                return CourseListHelper.getInstance()
                        .groupCoursesByDay(publicCourseItemEnityListResponse.getResInfo());
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<List<LiveItemListWithDay>>() {
                            @Override
                            public void accept(List<LiveItemListWithDay> list) throws Exception {
                                // An empty result is treated like a failure so the screen shows
                                // its error text instead of a blank list.
                                if (list == null || list.size() == 0) {
                                    view.error();
                                } else {
                                    view.setupViewByLiveList(list);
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

    @Override
    public void reportItemClick(int courseId) {
        // Fire-and-forget: both the response and any error are ignored, and the view is not told.
        Disposable disposable = KetangApiClient.getApiService()
                .subscribeCourse(courseId, 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<EnityResponse<String>>() {
                            @Override
                            public void accept(EnityResponse<String> stringEnityResponse) throws Exception {

                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    @Override
    public void unsubscribe() {
        // Disposal is final: requests still in flight stop delivering, and CompositeDisposable
        // disposes anything added afterwards at once.
        compositeDisposable.dispose();
    }
}
