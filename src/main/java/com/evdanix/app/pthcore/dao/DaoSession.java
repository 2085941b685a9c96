/*
 * Builds one DAO per entity type for a single session, each working on a private copy of the
 * master's config so that identity caches stay per session. The constructor clones and scopes
 * every config before building the DAOs. It then maps each entity class to its DAO so session-wide
 * calls can find it, and clear empties all six caches.
 */
package com.evdanix.app.pthcore.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These cloned configs each hold this session's identity cache, while the master's originals
     * stay unscoped for other sessions.
     */
    private final DaoConfig pTHTitleDaoConfig;
    private final DaoConfig pTHContentDaoConfig;
    private final DaoConfig pTHContentDetailDaoConfig;
    private final DaoConfig userSubscribeDaoConfig;
    private final DaoConfig pTHGroupDaoConfig;
    private final DaoConfig msgInfoDaoConfig;

    private final PTHTitleDao pTHTitleDao;
    private final PTHContentDao pTHContentDao;
    private final PTHContentDetailDao pTHContentDetailDao;
    private final UserSubscribeDao userSubscribeDao;
    private final PTHGroupDao pTHGroupDao;
    private final MsgInfoDao msgInfoDao;
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the cache off the shared config in DaoMaster. The
        // map returns null for an unregistered class, which would throw here.
        pTHTitleDaoConfig = daoConfigMap.get(PTHTitleDao.class).clone();
        pTHTitleDaoConfig.initIdentityScope(type);

        pTHContentDaoConfig = daoConfigMap.get(PTHContentDao.class).clone();
        pTHContentDaoConfig.initIdentityScope(type);

        pTHContentDetailDaoConfig = daoConfigMap.get(PTHContentDetailDao.class).clone();
        pTHContentDetailDaoConfig.initIdentityScope(type);

        userSubscribeDaoConfig = daoConfigMap.get(UserSubscribeDao.class).clone();
        userSubscribeDaoConfig.initIdentityScope(type);

        pTHGroupDaoConfig = daoConfigMap.get(PTHGroupDao.class).clone();
        pTHGroupDaoConfig.initIdentityScope(type);

        msgInfoDaoConfig = daoConfigMap.get(MsgInfoDao.class).clone();
        msgInfoDaoConfig.initIdentityScope(type);

        // Configs must be scoped before the DAOs are built, because each DAO takes its config's
        // identity scope at construction.
        pTHTitleDao = new PTHTitleDao(pTHTitleDaoConfig, this);
        pTHContentDao = new PTHContentDao(pTHContentDaoConfig, this);
        pTHContentDetailDao = new PTHContentDetailDao(pTHContentDetailDaoConfig, this);
        userSubscribeDao = new UserSubscribeDao(userSubscribeDaoConfig, this);
        pTHGroupDao = new PTHGroupDao(pTHGroupDaoConfig, this);
        msgInfoDao = new MsgInfoDao(msgInfoDaoConfig, this);

        // Maps entity classes to DAOs so that AbstractDaoSession methods such as insert or load,
        // given an entity or a class, reach the right DAO.
        registerDao(PTHTitle.class, pTHTitleDao);
        registerDao(PTHContent.class, pTHContentDao);
        registerDao(PTHContentDetail.class, pTHContentDetailDao);
        registerDao(UserSubscribe.class, userSubscribeDao);
        registerDao(PTHGroup.class, pTHGroupDao);
        registerDao(MsgInfo.class, msgInfoDao);
    }
    
    /**
     * Empties each identity cache, so later loads build new entity objects instead of returning
     * ones cached earlier in this session.
     */
    public void clear() {
        pTHTitleDaoConfig.clearIdentityScope();
        pTHContentDaoConfig.clearIdentityScope();
        pTHContentDetailDaoConfig.clearIdentityScope();
        userSubscribeDaoConfig.clearIdentityScope();
        pTHGroupDaoConfig.clearIdentityScope();
        msgInfoDaoConfig.clearIdentityScope();
    }

    public PTHTitleDao getPTHTitleDao() {
        return pTHTitleDao;
    }

    public PTHContentDao getPTHContentDao() {
        return pTHContentDao;
    }

    public PTHContentDetailDao getPTHContentDetailDao() {
        return pTHContentDetailDao;
    }

    public UserSubscribeDao getUserSubscribeDao() {
        return userSubscribeDao;
    }

    public PTHGroupDao getPTHGroupDao() {
        return pTHGroupDao;
    }

    public MsgInfoDao getMsgInfoDao() {
        return msgInfoDao;
    }
}
