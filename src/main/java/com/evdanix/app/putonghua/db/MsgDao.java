/*
 * Stores and queries message records through the DBHelper session, keyed by message id and grouped
 * by sku id. Messages are not deleted here: logicCleanBySkuId only sets a clean flag,
 * findAllBySkuId filters on that flag and returns newest first, and skuMsgAllRead sets a read flag
 * the same way.
 */
package com.evdanix.app.putonghua.db;

import android.content.Context;

import com.evdanix.app.pthcore.dao.DBHelper;
import com.evdanix.app.pthcore.dao.MsgInfo;
import com.evdanix.app.pthcore.dao.MsgInfoDao;

import java.util.List;

public class MsgDao {
    private static MsgDao instance;

    public static MsgDao getInstance() {
        if (instance == null) {
            synchronized (MsgDao.class) {
                if (instance == null)
                    instance = new MsgDao();
            }
        }
        return instance;
    }

    private MsgInfoDao getDao(Context context){
        return DBHelper.getInstance(context).getDaoSession().getMsgInfoDao();
    }

    public boolean isExist(Context context, int msgId){
        MsgInfoDao dao = getDao(context);
        // unique returns null when nothing matches and throws when more than one row has this
        // message id.
        MsgInfo info = dao.queryBuilder().where(MsgInfoDao.Properties.MsgId.eq(String.valueOf(msgId))).build().unique();
        return info != null;
    }

    public void add(Context context, MsgInfo msg) {
        MsgInfoDao dao = getDao(context);
        // Inserts, or replaces the row that has the same primary key.
        dao.insertOrReplace(msg);
    }

    public void update(Context context, MsgInfo msg){
        MsgInfoDao dao = getDao(context);
        // greenDAO update writes by primary key, so msg must come from the database or carry its
        // key.
        dao.update(msg);
    }

    public MsgInfo getMsgById(Context context, int msgId){
        MsgInfoDao dao = getDao(context);
        List<MsgInfo> msgInfoList = dao.queryBuilder().where(MsgInfoDao.Properties.MsgId.eq(String.valueOf(msgId))).list();
        // Never returns null: a missing message yields a new, empty MsgInfo.
        return msgInfoList != null && msgInfoList.size() != 0 ? msgInfoList.get(0) : new MsgInfo();

    }

    public void logicCleanBySkuId(Context context, int skuId) {
        MsgInfoDao dao = getDao(context);
        List<MsgInfo> msgInfoList = dao.queryBuilder().where(MsgInfoDao.Properties.SkuId.eq(String.valueOf(skuId))).list();
        for (int i = 0; i < msgInfoList.size(); i++) {
            msgInfoList.get(i).setHasClean(true);
        }
        // All flag changes are written in one transaction; an empty list writes nothing.
        dao.updateInTx(msgInfoList);
    }

    public List<MsgInfo> findAllBySkuId(Context context, int skuId){
        MsgInfoDao dao = getDao(context);
        //按照时间的逆序排列
        List<MsgInfo> list = dao.queryBuilder()
                .where(MsgInfoDao.Properties.SkuId.eq(String.valueOf(skuId)), MsgInfoDao.Properties.HasClean.eq(String.valueOf(false)))
                .orderDesc(MsgInfoDao.Properties.PublishTime).list();
        return list;
    }

    /**
     * 将与{@param skuId}相关的所有消息标记为已读
     * @param context
     * @param skuId
     */
    public void skuMsgAllRead(Context context, int skuId){
        MsgInfoDao dao = getDao(context);
        // Every message of the sku is marked, whether already read or not.
        List<MsgInfo> msgInfoList = dao.queryBuilder().where(MsgInfoDao.Properties.SkuId.eq(String.valueOf(skuId))).list();
        for (int i = 0; i < msgInfoList.size(); i++) {
            msgInfoList.get(i).setHasRead(true);
        }
        dao.updateInTx(msgInfoList);
    }
}
