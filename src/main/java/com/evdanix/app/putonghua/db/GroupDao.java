/*
 * Reads content groups by module, plain or in display order, and builds a practice set. That set
 * holds module 1 groups, each with the random contents from ContentDao that belong to it, and
 * every content carries up to ten random titles from TitleDao. Groups that receive no content are
 * dropped, so the result lists only groups with at least one sampled item.
 */
package com.evdanix.app.putonghua.db;

import android.content.Context;
import android.util.Log;

import com.evdanix.app.pthcore.dao.LocalDBManager;
import com.evdanix.app.pthcore.dao.PTHContent;
import com.evdanix.app.pthcore.dao.PTHGroup;
import com.evdanix.app.pthcore.dao.PTHGroupDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupDao {
    private static GroupDao instance;

    public static GroupDao getInstance() {
        if (instance == null) {
            synchronized (GroupDao.class) {
                if (instance == null)
                    instance = new GroupDao();
            }
        }
        return instance;
    }

    public List<PTHGroup> getGroupIdByModule(Context context, int module) {
        PTHGroupDao pthGroupDao = LocalDBManager.getInstance(context).getDaoSession().getPTHGroupDao();
        return pthGroupDao.queryBuilder().where(PTHGroupDao.Properties.Module.eq(String.valueOf(module))).list();
    }

    public List<PTHGroup> getGroupIdByModuleSortByOrder(Context context, int module) {
        PTHGroupDao pthGroupDao = LocalDBManager.getInstance(context).getDaoSession().getPTHGroupDao();
        pthGroupDao.detachAll();
        return pthGroupDao.queryBuilder().where(PTHGroupDao.Properties.Module.eq(String.valueOf(module))).orderAsc(PTHGroupDao.Properties.Order).list();
    }

    public List<PTHGroup> getGroupByTest(Context context) {
        PTHGroupDao pthGroupDao = LocalDBManager.getInstance(context).getDaoSession().getPTHGroupDao();
        // Fresh group instances are read, so content lists attached by an earlier call are not
        // carried into this one.
        pthGroupDao.detachAll();
        List<PTHGroup> pthGroups = pthGroupDao.queryBuilder().where(PTHGroupDao.Properties.Module.eq(String.valueOf(1))).list();
        // At most five contents, each drawn from a module 1 group.
        List<PTHContent> contents = ContentDao.getInstance().getContentByRandom(context);
        for (PTHContent pthContent : contents) {
            pthContent.setPthTitles(TitleDao.getInstance().getTestTitleByRandom(context, pthContent.getId()));
            for (PTHGroup group : pthGroups) {
                if (pthContent.getGroup_id() == group.getId()) {
                    if (group.getPthContentList() == null)
                        group.setPthContentList(new ArrayList<PTHContent>());
                    group.getPthContentList().add(pthContent);
                }
            }
        }
        // Removing through the iterator avoids the ConcurrentModificationException that removal
        // inside a for-each loop would throw.
        Iterator<PTHGroup> iterator = pthGroups.iterator();
        while (iterator.hasNext()) {
            PTHGroup pthGroup = iterator.next();
            if (pthGroup.getPthContentList() == null || pthGroup.getPthContentList().size() == 0)
                iterator.remove();
        }
        // Logs the current thread name and the resulting groups at error level.
        Log.e("threadName", Thread.currentThread().getName() + "\n" + pthGroups.toString());
        return pthGroups;
    }

}
