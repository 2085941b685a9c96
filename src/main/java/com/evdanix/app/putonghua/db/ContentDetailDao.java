/*
 * Looks up the detail row of a content item through a lazily created, double-checked singleton;
 * getByContentId returns the first row whose content id matches, or null when none does.
 */
package com.evdanix.app.putonghua.db;

import android.content.Context;

import com.evdanix.app.pthcore.dao.LocalDBManager;
import com.evdanix.app.pthcore.dao.PTHContentDetail;
import com.evdanix.app.pthcore.dao.PTHContentDetailDao;

import java.util.List;

public class ContentDetailDao {
    private static ContentDetailDao instance;

    /**
     * Locking happens only until the instance exists, so later calls skip synchronization.
     */
    public static ContentDetailDao getInstance() {
        if (instance == null) {
            synchronized (ContentDetailDao.class) {
                if (instance == null)
                    instance = new ContentDetailDao();
            }
        }
        return instance;
    }

    public PTHContentDetail getByContentId(Context context, long contentId) {
        List<PTHContentDetail> contentDetails = LocalDBManager.getInstance(context).getDaoSession().getPTHContentDetailDao().queryBuilder()
                .where(PTHContentDetailDao.Properties.Content_id.eq(String.valueOf(contentId))).list();
        return contentDetails != null && contentDetails.size() > 0 ? contentDetails.get(0) : null;
    }
}
