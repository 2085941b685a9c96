/*
 * Loads exam titles from the LocalDBManager session: all titles of a content, a random window or
 * sample of them, titles by id, and a mixed list built from simple title references.
 * getTestTitleByRandom4 counts titles through getTitleByContentId before it picks an offset.
 * getTitleBySimpleTitles combines the id query with the per-content query.
 */
package com.evdanix.app.putonghua.db;

import android.content.Context;

import com.evdanix.app.pthcore.dao.LocalDBManager;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.pthcore.dao.PTHTitleDao;
import com.evdanix.app.putonghua.bean.ExamSimpleTitle;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TitleDao {
    private static TitleDao instance;

    public static TitleDao getInstance() {
        if (instance == null) {
            synchronized (TitleDao.class) {
                if (instance == null)
                    instance = new TitleDao();
            }
        }
        return instance;
    }

    public List<PTHTitle> getTitleByContentId(Context context, long id) {
        PTHTitleDao pthTitleDao = LocalDBManager.getInstance(context).getDaoSession().getPTHTitleDao();
        // Detaching gives freshly read titles and clears the identity cache of the whole title
        // DAO, not just this content's rows.
        pthTitleDao.detachAll();
        return pthTitleDao.queryBuilder().where(PTHTitleDao.Properties.Content_id.eq(String.valueOf(id))).list();
    }

    public List<PTHTitle> getTestTitleByRandom4(Context context, long id) {
        QueryBuilder<PTHTitle> queryBuilder = LocalDBManager.getInstance(context).getDaoSession().getPTHTitleDao().queryBuilder();
        // nextInt(n) returns 0 to n-1 and needs n > 0, so the content must have at least four
        // titles. With 10 titles the offset is 0 to 6, and the four-row window always fits.
        int randomNum = Math.abs(new Random().nextInt(getTitleByContentId(context, id).size() - 3));
        // Logs the chosen offset at error level.
        Log.e("randomNum",randomNum + "");
        // With no ORDER BY, the four rows are consecutive in SQLite's natural row order from the
        // random offset; offset 2 gives the third to sixth titles.
        queryBuilder.where(new WhereCondition.StringCondition(" content_id == " + id + " LIMIT 4 OFFSET " + randomNum)).build();
        return queryBuilder.list();
    }

    public List<PTHTitle> getTestTitleByRandom(Context context, long id) {
        QueryBuilder<PTHTitle> queryBuilder = LocalDBManager.getInstance(context).getDaoSession().getPTHTitleDao().queryBuilder();
        // Random ordering with LIMIT 10 yields up to ten distinct titles; fewer come back when the
        // content has fewer.
        queryBuilder.where(new WhereCondition.StringCondition(" content_id == " + id + " " +
                " ORDER BY RANDOM() LIMIT 10 OFFSET 0 ;")).build();
        return queryBuilder.list();
    }

    public List<PTHTitle> getTitleByIds(Context context, List<Long> ids) {
        QueryBuilder<PTHTitle> queryBuilder = LocalDBManager.getInstance(context).getDaoSession().getPTHTitleDao().queryBuilder();
        queryBuilder.where(PTHTitleDao.Properties.Id.in(ids)).build();
        return queryBuilder.list();
    }

    public PTHTitle getTitleById(Context context,long id){
        QueryBuilder<PTHTitle> queryBuilder = LocalDBManager.getInstance(context).getDaoSession().getPTHTitleDao().queryBuilder();
        queryBuilder.where(PTHTitleDao.Properties.Id.eq(String.valueOf(id))).build();
        // Returns null when no title has this id.
        return queryBuilder.unique();
    }

    public ArrayList<PTHTitle> getTitleBySimpleTitles(Context context,List<ExamSimpleTitle> simpleTitles){
        ArrayList<PTHTitle> titles = new ArrayList<>();
        List<Long> titleIds = new ArrayList<>();
        List<Long> contentIds = new ArrayList<>();
        for (int i = 0; i < simpleTitles.size(); i++) {
            // Types 1 and 2 name a single title; type 3 carries a content id that expands to all
            // of its titles; other types are skipped.
            if (simpleTitles.get(i).getType() == 1 || simpleTitles.get(i).getType() == 2)
                titleIds.add(simpleTitles.get(i).getTitleId());
            else if(simpleTitles.get(i).getType() == 3)
                contentIds.add(simpleTitles.get(i).getTitleId());
        }
        // Id-based titles come first in query order, then each content's titles in input order;
        // for types [1 id 7, 3 id 2, 2 id 9], titles 7 and 9 come before all titles of content 2.
        List<PTHTitle> titleList = TitleDao.getInstance().getTitleByIds(context, titleIds);
        if (titleList != null)
            titles.addAll(titleList);
        for (int i = 0; i < contentIds.size(); i++) {
            List<PTHTitle> titleList1 = TitleDao.getInstance().getTitleByContentId(context, contentIds.get(i));
            if (titleList1 != null)
                titles.addAll(titleList1);
        }
        return titles;
    }

}
