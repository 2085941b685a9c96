/*
 * Turns course and SKU lists into the pieces a course area screen uses, and keeps some results in
 * a shared singleton. updateSkuList rebuilds parallel name, id and meiqia-id lists, plus a map to
 * xiaoneng values. The filter and pick methods split professional courses by course type, activity
 * type and activity status. summarizeRegularCourses stores a top price and a student total, which
 * getMaxCostPrice and getTotalStuNum read afterwards. The public-course methods pick the nearest
 * course, group courses by start day, and join two lists into one success response.
 */
package com.evdanix.app.putonghua.activity.areaNew.helper;

import android.util.SparseArray;

import com.evdanix.app.putonghua.activity.areaNew.bean.AreaListItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.putonghua.activity.areaNew.bean.LiveItemListWithDay;
import com.evdanix.app.putonghua.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.putonghua.activity.areaNew.bean.SkuItem;
import com.evdanix.app.putonghua.activity.areaNew.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseListHelper {
    
    private AreaListItem areaListItem;
    private static volatile CourseListHelper  instance;
    private List<String> names = new ArrayList<>();
    private List<Integer> ids = new ArrayList<>();
    private List<String> meiqiaIds = new ArrayList<>();
    /**
     * Each item is keyed by both its sku and its id, so a lookup by either number gives the same
     * xiaoneng value. A later item with the same key overwrites an earlier one.
     */
    private SparseArray<String> xiaonengMap = new SparseArray<>();
    /**
     * Written only by summarizeRegularCourses. It stays -1 when no course matched there.
     */
    private double maxCostPrice;
    private int totalStuNum;

    /**
     * Returns the field itself, not a copy, so callers see its contents change on the next
     * updateSkuList.
     */
    public List<String> getNames() {
        return names;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public List<String> getMeiqiaIds() {
        return  meiqiaIds;
    }

    public static CourseListHelper getInstance() {
        if (instance ==null) {
            synchronized (CourseListHelper.class) {
                if (instance==null) {
                    instance = new CourseListHelper();
                }
            }
        }
        return instance;
    }

    public CourseListHelper() {
        areaListItem = new AreaListItem();
        xiaonengMap = new SparseArray<>();
    }

    /**
     * Rebuilds all four collections from scratch, so the lists stay index-aligned: names.get(i),
     * ids.get(i) and meiqiaIds.get(i) all come from the same SkuItem. For appType 8 it uses the
     * virtual sku name and the item id; for any other type it uses the sku name and the sku. A
     * null skuList leaves everything empty.
     */
    public void updateSkuList(int appType,List<SkuItem> skuList) {
        if (names!=null) {
            names.clear();
        }
        if (ids!=null) {
            ids.clear();
        }
        if (meiqiaIds!=null) {
            meiqiaIds.clear();
        }
        if (xiaonengMap!=null) {
            xiaonengMap.clear();
        }else {
            xiaonengMap = new SparseArray<>();
        }
        if (skuList!=null) {
            for (SkuItem skuItem : skuList) {
                // Both keys are written before the appType branch, so the map holds sku keys and
                // id keys whatever the type.
                xiaonengMap.put(skuItem.getSku(),skuItem.getXiaoneng());
                xiaonengMap.put(skuItem.getId(),skuItem.getXiaoneng());
                if (appType != 8) {
                    names.add(skuItem.getSkuName());
                    ids.add(skuItem.getSku());
                    meiqiaIds.add(skuItem.getMeiQiaId());
                } else {
                    names.add(skuItem.getVirtualSkuName());
                    ids.add(skuItem.getId());
                    meiqiaIds.add(skuItem.getMeiQiaId());
                }
            }
        }
    }


    /** 筛选开课中课程 */
    public List<ProfessionalCourseItem> filterOpenCourses(List<ProfessionalCourseItem> countCourses) {
        // Null or empty input gives null. A non-empty list with no open course gives an empty
        // list, unlike the two filters below, which return null.
        if (countCourses==null || countCourses.size()==0) {
            return null;
        } else {
            List<ProfessionalCourseItem> openCourses = new ArrayList<>();
            for (ProfessionalCourseItem country : countCourses) {
                // Keeps course type 1 and drops activity status 3 or 4. Activity type is not
                // checked here.
                if (country.getCourseType() == 1 && country.getActivityStatus()!=3 && country.getActivityStatus()!=4) {
                    openCourses.add(country);
                }
            }
            return openCourses;
        }
    }

    /** 筛选优惠活动中的课程 */
    public List<ProfessionalCourseItem> filterPromotionCourses(List<ProfessionalCourseItem> countCourses) {
        if (countCourses ==null || countCourses.size()==0) {
            return null;
        } else {
            List<ProfessionalCourseItem> promotionCourses = new ArrayList<>();
            for (ProfessionalCourseItem country : countCourses) {
                // Together with filterRegularCourses, this splits the course-type-0 items whose
                // status is not 3 or 4 by whether their activity type is 4.
                if (country.getCourseType() == 0 && country.getActivityType()==4 && country.getActivityStatus()!=3 && country.getActivityStatus()!=4) {
                    // 优恵活动
                    promotionCourses.add(country);
                }
            }
            // An empty result is returned as null, the same as for empty input.
            return promotionCourses.size()==0?null:promotionCourses;
        }
    }

    /** 筛选普通课程 */
    public List<ProfessionalCourseItem> filterRegularCourses(List<ProfessionalCourseItem> countCourses) {
        if (countCourses ==null || countCourses.size()==0) {
            return null;
        } else {
            List<ProfessionalCourseItem> regularCourses = new ArrayList<>();
            for (ProfessionalCourseItem country : countCourses) {
                if (country.getCourseType() == 0 && country.getActivityType()!=4 && country.getActivityStatus()!=3 && country.getActivityStatus()!=4) {
                    regularCourses.add(country);
                }
            }
            return regularCourses.size()==0?null:regularCourses;
        }
    }

    /** 汇总普通课程列表,得到最高价格和人数总和,返回第一个普通课程 */
    public ProfessionalCourseItem summarizeRegularCourses(List<ProfessionalCourseItem> countCourses) {
        // 重置
        maxCostPrice = -1;
        totalStuNum = 0;
        // The first pass sums respStuNum and tracks the highest costPrice over course type 0 with
        // status not 3 or 4, ignoring activity type. For example, prices 99, 199 and 149 with 10,
        // 5 and 0 students give 199 and 15. Null or empty input leaves the -1 and 0 set just
        // above.
        if (countCourses != null && countCourses.size() != 0) {
            for (ProfessionalCourseItem course : countCourses) {
                if (course.getCourseType() == 0 && course.getActivityStatus()!=3 && course.getActivityStatus()!=4) {
                    totalStuNum += course.getRespStuNum();
                    if (maxCostPrice < course.getCostPrice()) {
                        maxCostPrice = course.getCostPrice();
                    }
                }
            }
        }
        // The second pass returns the first course-type-0 item whose activity type is not 4. It
        // has no status check, so the returned course can be one the totals above did not count.
        if (countCourses != null && countCourses.size() != 0) {
            for (ProfessionalCourseItem course : countCourses) {
                if (course.getActivityType() != 4 && course.getCourseType() == 0) {
                    return course;
                }
            }
        }
        return null;
    }

    public double getMaxCostPrice() {
        return maxCostPrice;
    }

    public int getTotalStuNum() {
        return totalStuNum;
    }

    /** 分离出推荐课程 */
    public List<ProfessionalCourseItem> pickRecommendedCourses(List<ProfessionalCourseItem> countCourses) {
        if (countCourses==null || countCourses.size()==0) {
            return null;
        }

        List<ProfessionalCourseItem> recommendCourses = new ArrayList<>();
        for (ProfessionalCourseItem country : countCourses) {
            // 普通课程、正常开课状态
            if (country.getActivityType() != 4 && country.getCourseType() == 0 && country.getActivityStatus()!=3 && country.getActivityStatus()!=4) {
                recommendCourses.add(country);
                // Collects at most three matching courses in list order, and then the first is
                // removed. The result therefore holds up to two courses; with a single match it is
                // an empty list, not null.
                if (recommendCourses.size()==3) {
                    break;
                }
            }
        }

        if (recommendCourses.size() == 0) {
            return null;
        }

        // 第一个课程不作为推荐课程
        recommendCourses.remove(0);
        return recommendCourses;
    }

     /** 最近开课(优先)/最晚开课的日期 */
    public PublicCourseItem findNearestPublicCourse(List<PublicCourseItem> publicCourses) {
        if (publicCourses==null || publicCourses.size()==0) {
            return null;
        }
        // A minOffset of -1 means no candidate has been chosen yet. Each later candidate needs a
        // strictly smaller absolute difference, so on a tie the earlier course stays.
        PublicCourseItem nearestCourse = null;
        long minOffset = -1;
        for (PublicCourseItem course : publicCourses) {
            // States 1 is measured from the end time and states 0 from the start time. Any other
            // states value is skipped, as is a course whose difference from now is negative. When
            // nothing qualifies, the result is null.
            if (course.getStates() == 1) {
                //最近结束
                if (DateUtils.difference(DateUtils.getEndMillis(course),DateUtils.now())>=0) {
                    if (minOffset==-1) {
                        minOffset = Math.abs(DateUtils.difference(DateUtils.getEndMillis(course),DateUtils.now()));
                        nearestCourse = course;
                    } else if (Math.abs(DateUtils.difference(DateUtils.getEndMillis(course),DateUtils.now())) < minOffset) {
                        minOffset = Math.abs(DateUtils.difference(DateUtils.getEndMillis(course),DateUtils.now()));
                        nearestCourse = course;
                    }
                }
            } else if (course.getStates()==0) {
                //最近开始
                if (DateUtils.difference(DateUtils.getStartMillis(course),DateUtils.now())>=0) {
                    if (minOffset==-1) {
                        minOffset = Math.abs(DateUtils.difference(DateUtils.getStartMillis(course),DateUtils.now()));
                        nearestCourse = course;
                    } else if (Math.abs(DateUtils.difference(DateUtils.getStartMillis(course),DateUtils.now())) < minOffset) {
                        minOffset = Math.abs(DateUtils.difference(DateUtils.getStartMillis(course),DateUtils.now()));
                        nearestCourse = course;
                    }
                }
            }
        }
        return nearestCourse;
    }

    /** 按天组织课程列表 */
    public List<LiveItemListWithDay> groupCoursesByDay(List<PublicCourseItem> list) {
        List<String> dateList = new ArrayList<>();
        List<LiveItemListWithDay> liveItemListWithDays = new ArrayList<>();
        for (PublicCourseItem item : list) {
            // Courses in a later year, or in this year from today's month-day on, get a day.
            if (DateUtils.getYear(item.getStartDate())>DateUtils.getYear(DateUtils.now())
                    || (DateUtils.getYear(item.getStartDate())>=DateUtils.getYear(DateUtils.now())
                    && DateUtils.getMonthDayIndex(item.getStartDate())>=DateUtils.getMonthDayIndex(DateUtils.now()))) {
                // dateList keeps each formatted month-day string once, in order of first
                // appearance. Day groups therefore follow the order of the input, not calendar
                // order.
                if (!dateList.contains(DateUtils.formatMonthDay(item.getStartDate()))) {
                    dateList.add(DateUtils.formatMonthDay(item.getStartDate()));
                }
            }
        }

        for (String dateStr : dateList) {
            LiveItemListWithDay liveItemListWithDay = new LiveItemListWithDay();
            liveItemListWithDay.setTime(dateStr);
            liveItemListWithDays.add(liveItemListWithDay);
        }

        // Each day gets every course whose formatted start day matches. Courses with states 2 are
        // moved after the rest, and input order is kept within each part. For example, A(states
        // 2), B(0) and C(1) on one day give B, C, A.
        for (LiveItemListWithDay liveItemListWithDay : liveItemListWithDays) {
            List<PublicCourseItem> states = new ArrayList<>();
            List<PublicCourseItem> states2 = new ArrayList<>();
            for (PublicCourseItem courseItem : list) {
                if (liveItemListWithDay.getTime().equals(DateUtils.formatMonthDay(courseItem.getStartDate())) && courseItem.getStates() != 2) {
                    states.add(courseItem);
                }

                if (liveItemListWithDay.getTime().equals(DateUtils.formatMonthDay(courseItem.getStartDate())) && courseItem.getStates() == 2) {
                    states2.add(courseItem);
                }
            }
            states.addAll(states2);
            liveItemListWithDay.setLiveItems(states);
        }

        return liveItemListWithDays;
    }

    /** 重新组织公开课对象 */
    public EnityListResponse<PublicCourseItem> mergeResponses(List<PublicCourseItem> fromGroupList, List<PublicCourseItem> fromList) {
        List<PublicCourseItem> allLives = new ArrayList<>();
        EnityListResponse<PublicCourseItem> response = new EnityListResponse<>();

        // Items from fromGroupList come first, then those from fromList; neither input list is
        // changed. State 0 and "SUCCESS" are set whatever the lists contain.
        allLives.addAll(fromGroupList);
        allLives.addAll(fromList);

        response.setResInfo(allLives);
        response.setState(0);
        response.setStateInfo("SUCCESS");

        return response;
    }

}
