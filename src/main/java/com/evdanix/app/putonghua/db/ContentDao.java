/*
 * Reads learning content rows from the local greenDAO session that LocalDBManager provides: by
 * group, by group in display order, a random sample from module 1 groups, one item with its
 * titles, and the first item of a guide group. Most queries first call detachAll so greenDAO
 * re-reads rows instead of returning cached entity instances. getContentAndTitles fills the title
 * list through TitleDao.
 */
package com.evdanix.app.putonghua.db;

import android.content.Context;

import com.evdanix.app.pthcore.dao.LocalDBManager;
import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.pthcore.dao.PTHContentDao;
import com.evdanix.app.pthcore.dao.PTHGroup;
import com.evdanix.app.pthcore.dao.PTHGroupDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ContentDao {
    private static ContentDao instance;

    public static ContentDao getInstance() {
        if (instance == null) {
            instance = new ContentDao();
        }
        return instance;
    }

    /**
     * Drops the cached instance so the next getInstance call builds a new one.
     */
    public static void recoverInstance(){
        instance = null;
    }

    /**
     * Unlike the other readers, this does not detach cached entities, so it may return instances
     * the session already holds, ordered by primary key.
     */
    public List<PTHContent> getByGroupId(Context context, long groupId) {
        PTHContentDao pthContentDao = LocalDBManager.getInstance(context).getDaoSession().getPTHContentDao();
        return pthContentDao.queryBuilder().orderAsc(PTHContentDao.Properties.Id).where(PTHContentDao.Properties.Group_id.eq(String.valueOf(groupId))).list();
    }

    public List<PTHContent> getByModuleSortByOrder(Context context, long groupId) {
        PTHContentDao pthContentDao = LocalDBManager.getInstance(context).getDaoSession().getPTHContentDao();
        // Clears the session cache for contents so rows come back freshly read rather than as
        // previously loaded objects.
        pthContentDao.detachAll();
        return pthContentDao.queryBuilder().orderAsc(PTHContentDao.Properties.Order).where(PTHContentDao.Properties.Group_id.eq(String.valueOf(groupId))).list();
    }

    public List<PTHContent> getContentByRandom(Context context) {
        PTHGroupDao pthGroupDao = LocalDBManager.getInstance(context).getDaoSession().getPTHGroupDao();
        pthGroupDao.detachAll();
        List<PTHGroup> pthGroups = pthGroupDao.queryBuilder().where(PTHGroupDao.Properties.Module.eq(String.valueOf(1))).list();
        // The module 1 group ids collected here form the pool the random sample is drawn from.
        List<Long> gids = new ArrayList<>();
        for (PTHGroup group : pthGroups) {
            gids.add(group.getId());
        }
        PTHContentDao pthContentDao = LocalDBManager.getInstance(context).getDaoSession().getPTHContentDao();
        pthContentDao.detachAll();
        QueryBuilder<PTHContent> queryBuilder = pthContentDao.queryBuilder();
        // The raw condition follows WHERE. The list's toString, e.g. "[3, 8, 12]", loses its
        // brackets to give "group_id in(3, 8, 12)", and the tail adds random ordering and a limit,
        // so at most five contents return.
        queryBuilder.where(new WhereCondition.StringCondition(" group_id in(" + gids.toString().substring(1, gids.toString().length() - 1) + ")" + " " +
                " ORDER BY RANDOM() LIMIT 5 OFFSET 0 ;")).build();
        return queryBuilder.list();
    }



    public PTHContent getContentAndTitles(Context context, long contentId) {
        List<PTHContent> contents = LocalDBManager.getInstance(context).getDaoSession().getPTHContentDao().queryBuilder().where(PTHContentDao.Properties.Id.eq(String.valueOf(contentId))).list();
        // Returns null when no row has this id.
        if (contents != null && contents.size() > 0) {
            PTHContent content = contents.get(0);
            // Content of child type 3 gets a random run of four consecutive titles; any other type
            // gets all its titles.
            if (content.getChild_type() == 3)
                content.setPthTitles(new TitleDao().getTestTitleByRandom4(context, content.getId()));
            else
                content.setPthTitles(new TitleDao().getTitleByContentId(context, content.getId()));
            return content;
        }
        return null;
    }

    public PTHContent getContentByGuide(Context context,int module) {
        PTHGroupDao pthGroupDao = LocalDBManager.getInstance(context).getDaoSession().getPTHGroupDao();
        pthGroupDao.detachAll();
        // Guide groups are module 4 groups whose Second_type text contains the module number; for
        // module 1 the LIKE pattern is "%1%", which also matches a value such as "12".
        List<PTHGroup> pthGroups = pthGroupDao.queryBuilder().where(PTHGroupDao.Properties.Module.eq(4), PTHGroupDao.Properties.Second_type.like("%" + module + "%")).list();
        PTHContentDao pthContentDao = LocalDBManager.getInstance(context).getDaoSession().getPTHContentDao();
        pthContentDao.detachAll();
        // Takes the first matching group and its first content; if either list is empty, get(0)
        // throws IndexOutOfBoundsException.
        return pthContentDao.queryBuilder().where(PTHContentDao.Properties.Group_id.eq(String.valueOf(pthGroups.get(0).getId()))).list().get(0);
    }
}
