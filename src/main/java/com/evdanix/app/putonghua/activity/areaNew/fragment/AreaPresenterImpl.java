/*
 * Loads the area screen's content with RxJava and feeds it to the view. loadData fires three
 * requests on the io scheduler and turns each response into a six-slot tuple whose filled slot
 * depends on the item type it carries. Each tuple reaches the view on the main thread, where
 * non-empty slots fill their modules. completedCount, itemCount and firstLoad belong to the
 * current load: loadData resets them, success() fires before the first filled module, and empty()
 * gets the module total after the third response. All subscriptions live in one
 * CompositeDisposable that release() disposes.
 */
package com.evdanix.app.putonghua.activity.areaNew.fragment;

import com.evdanix.app.putonghua.activity.areaNew.helper.CourseListHelper;
import com.evdanix.app.putonghua.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.putonghua.activity.areaNew.bean.EnityResponse;
import com.evdanix.app.putonghua.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.VideoCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.tuple.Tuple6;
import com.evdanix.app.putonghua.network.KetangApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@SuppressWarnings({ "unused","RedundantCast", })
public class AreaPresenterImpl implements AreaContract.AreaPresenter {

    // Set in the constructor, which also attaches this presenter to the view; every result handler
    // calls into it.
    AreaContract.AreaView view;
    private CompositeDisposable disposables = new CompositeDisposable();
    // Responses of the current load received so far, successes and errors alike; the third success
    // triggers empty().
    private int completedCount ;
    // Stays true until the first module of a load is set up, so success() runs at most once per
    // load.
    private boolean firstLoad;
    // Modules filled in the current load, reported through empty().
    private int itemCount ;
    // The latest load's subscription, kept so the next loadData can cancel it.
    private Disposable loadDisposable;

    public AreaPresenterImpl(AreaContract.AreaView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadData(int skuId,int classId,int subId) {
        // CompositeDisposable.remove also disposes the old subscription, so its late responses
        // cannot reach the counters reset below.
        if (loadDisposable != null) {
            disposables.remove(loadDisposable);
        }
        completedCount = 0;
        itemCount = 0 ;
        firstLoad = true;
        // Merges three sources: the video request, the two public-course requests zipped into one,
        // and the professional request. Results arrive in whatever order the requests finish.
        // Merge ends the stream on the first error, so after a failing request no later response
        // of the load reaches the view.
        Disposable disposable = Observable.merge(
                KetangApiClient.getApiService().getVideoCourses(classId),
                Observable.zip(
                        KetangApiClient.getApiService().getPublicCourses(classId),
                        KetangApiClient.getApiService().getPublicCoursesByDays(classId,7),
                        new BiFunction<EnityListResponse<PublicCourseItem>, EnityListResponse<PublicCourseItem>, EnityListResponse<PublicCourseItem>>() {
                            @Override
                            public EnityListResponse<PublicCourseItem> apply(EnityListResponse<PublicCourseItem> t1, EnityListResponse<PublicCourseItem> t2) throws Exception {
                                // zip waits for both public responses and combines their lists
                                // into one response, so the public module is chosen from both
                                // lists together.
                                return CourseListHelper.getInstance().mergeResponses(t1.getResInfo(),t2.getResInfo());
                            }
                        }),
                KetangApiClient.getApiService().getProfessionalCourses(skuId,subId)
        )
                .map(new Function<EnityListResponse<?>, Tuple6<List<VideoCourseItem>, PublicCourseItem, List<ProfessionalCourseItem>, List<ProfessionalCourseItem>, ProfessionalCourseItem, List<ProfessionalCourseItem>>>() {
                    @Override
                    public Tuple6<List<VideoCourseItem>, PublicCourseItem, List<ProfessionalCourseItem>, List<ProfessionalCourseItem>, ProfessionalCourseItem, List<ProfessionalCourseItem>> apply(EnityListResponse<?> listEnityListResponse) throws Exception {
                        // A null or empty list gives an all-null tuple, which still counts as a
                        // completed response but fills no module.
                        if(listEnityListResponse.resInfo!=null&&listEnityListResponse.resInfo.size()!=0){
                            //免费视频
                            if(listEnityListResponse.resInfo.get(0) instanceof VideoCourseItem){
                                List<VideoCourseItem> result = (List<VideoCourseItem>)(List<?>) listEnityListResponse.resInfo;
                                return Tuple6.of(result,null,null,null,null,null);
                            }
                            //公开课
                            if(listEnityListResponse.resInfo.get(0) instanceof PublicCourseItem){
                                PublicCourseItem result =  CourseListHelper.getInstance().findNearestPublicCourse((List<PublicCourseItem>)(List<?>)listEnityListResponse.resInfo);
                                return Tuple6.of(null,result,null,null,null,null);
                            }
                            //专业课
                            if(listEnityListResponse.resInfo.get(0) instanceof ProfessionalCourseItem){
                                List<ProfessionalCourseItem> source = (List<ProfessionalCourseItem>)(List<?>) listEnityListResponse.resInfo;

                                // One professional list is split four ways to fill slots three to
                                // six: open courses, promotion courses, the regular courses
                                // summarized into a single item, and recommended courses.
                                List<ProfessionalCourseItem> openCourses = CourseListHelper.getInstance().filterOpenCourses(source);
                                List<ProfessionalCourseItem> promotionCourses = CourseListHelper.getInstance().filterPromotionCourses(source);
                                ProfessionalCourseItem moreRegularCourses = CourseListHelper.getInstance().summarizeRegularCourses(CourseListHelper.getInstance().filterRegularCourses(source));
                                List<ProfessionalCourseItem> recommendCourses = CourseListHelper.getInstance().pickRecommendedCourses(source);
                                return Tuple6.of(null,null,openCourses,promotionCourses,moreRegularCourses,recommendCourses);
                            }
                        }
                        return Tuple6.of(null,null,null,null,null,null);
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Tuple6<List<VideoCourseItem>, PublicCourseItem, List<ProfessionalCourseItem>, List<ProfessionalCourseItem>, ProfessionalCourseItem, List<ProfessionalCourseItem>>>() {
                    @Override
                    public void accept(Tuple6<List<VideoCourseItem>, PublicCourseItem, List<ProfessionalCourseItem>, List<ProfessionalCourseItem>, ProfessionalCourseItem, List<ProfessionalCourseItem>> tuple6) throws Exception {
                        // Counted before the modules so that on the third response empty() below
                        // sees the full total. For example, a video list plus two filled
                        // professional slots gives empty(3), and three empty responses give
                        // empty(0).
                        completedCount++;
                        //后台返回数据时，要隐藏刷新状态
                        view.onHideLoading();
                        if(tuple6.first!=null&&tuple6.first.size()!=0){
                            // Every module block repeats this check, so whichever response first
                            // brings data calls success(), and it does so once.
                            if(firstLoad){
                                view.success();
                                firstLoad = false;
                            }
                            view.setupModuleFirst(tuple6.first);
                            itemCount++;
                        }
                        // The bottom and ad modules are set up on every response, so three times
                        // per load, and are not counted.
                        view.setupVideoBottom();

                        if(tuple6.second!=null){
                            if(firstLoad){
                                view.success();
                                firstLoad = false;
                            }
                            view.setupModuleSecond(tuple6.second);
                            itemCount++;
                        }
                        view.setupModuleAd();

                        if(tuple6.third!=null&&tuple6.third.size()!=0){
                            if(firstLoad){
                                view.success();
                                firstLoad = false;
                            }
                            view.setupModuleThird(tuple6.third);
                            itemCount++;
                        }
                        if(tuple6.fourth!=null&&tuple6.fourth.size()!=0){
                            if(firstLoad){
                                view.success();
                                firstLoad = false;
                            }
                            view.setupModuleFourth(tuple6.fourth);
                            itemCount++;
                        }
                        if(tuple6.fifth!=null){
                            if(firstLoad){
                                view.success();
                                firstLoad = false;
                            }
                            view.setupModuleFifth(tuple6.fifth);
                            itemCount++;
                        }
                        if(tuple6.sixth!=null&&tuple6.sixth.size()!=0){
                            if(firstLoad){
                                view.success();
                                firstLoad = false;
                            }
                            view.setupModuleSixth(tuple6.sixth);
                            itemCount++;
                        }
                        //所有接口返回后（完成），如果没有数据要显示空状态
                        if(completedCount==3){
                            // Called on the third response after that response's modules are
                            // counted, so the count covers all responses.
                            view.empty(itemCount);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error is counted too, but only error() runs; empty() is reached only
                        // from the success handler.
                        completedCount++;
                        view.error();
                    }
                });
        loadDisposable = disposable;
        disposables.add(disposable);
    }

    @Override
    public void release() {
        // Disposes every subscription, including pending loads. A CompositeDisposable disposed
        // this way also disposes anything added to it later, so loadData or loadLiveStatus calls
        // made afterwards deliver nothing.
        disposables.dispose();
    }

    // Required by Callback2; it does nothing here.
    @Override
    public void execute() {

    }


    @Override
    public void loadLiveStatus(int teacherId) {
        // The request is sent and tracked so release() can cancel it, but both its result and its
        // error are ignored.
        Disposable disposable = KetangApiClient.getApiService().getLiveStatus(teacherId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EnityResponse<String>>() {
                    @Override
                    public void accept(EnityResponse<String> stringEnityResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);
    }
}
