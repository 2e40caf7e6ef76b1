/*
 * Builds and owns one DAO per entity type over a shared Database, and is the object that entities
 * hold to resolve relations and to run delete, refresh and update. The constructor clones each
 * DaoConfig from the supplied map and gives the clone an identity scope of the requested type. It
 * then creates the DAO with that clone and this session, and registers it under its entity class.
 * The getters hand out those single instances for the session's lifetime, and clear empties every
 * identity scope at once.
 */
package com.ixlarex.spako.data.db.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; clear works on these, not on the map's entries.
     */
    private final DaoConfig bSTPAssignRuleDaoConfig;
    private final DaoConfig bSTPCheckRuleDaoConfig;
    private final DaoConfig bSTPCheckSetDaoConfig;
    private final DaoConfig bSTPMarkerDaoConfig;
    private final DaoConfig bSTPMarkerTypeDaoConfig;
    private final DaoConfig bSTPPlacementDaoConfig;
    private final DaoConfig bSTPRegulationDaoConfig;

    /**
     * Each DAO is created once in the constructor and never replaced, so every getter call returns
     * the same instance.
     */
    private final BSTPAssignRuleDao bSTPAssignRuleDao;
    private final BSTPCheckRuleDao bSTPCheckRuleDao;
    private final BSTPCheckSetDao bSTPCheckSetDao;
    private final BSTPMarkerDao bSTPMarkerDao;
    private final BSTPMarkerTypeDao bSTPMarkerTypeDao;
    private final BSTPPlacementDao bSTPPlacementDao;
    private final BSTPRegulationDao bSTPRegulationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session before any DAO is created.
        super(db);

        // The map must hold an entry for all seven DAO classes; a missing one makes get return
        // null and clone throw NullPointerException. Each session initialises its own clone rather
        // than the shared entry.
        bSTPAssignRuleDaoConfig = daoConfigMap.get(BSTPAssignRuleDao.class).clone();
        bSTPAssignRuleDaoConfig.initIdentityScope(type);

        bSTPCheckRuleDaoConfig = daoConfigMap.get(BSTPCheckRuleDao.class).clone();
        bSTPCheckRuleDaoConfig.initIdentityScope(type);

        bSTPCheckSetDaoConfig = daoConfigMap.get(BSTPCheckSetDao.class).clone();
        bSTPCheckSetDaoConfig.initIdentityScope(type);

        bSTPMarkerDaoConfig = daoConfigMap.get(BSTPMarkerDao.class).clone();
        bSTPMarkerDaoConfig.initIdentityScope(type);

        bSTPMarkerTypeDaoConfig = daoConfigMap.get(BSTPMarkerTypeDao.class).clone();
        bSTPMarkerTypeDaoConfig.initIdentityScope(type);

        bSTPPlacementDaoConfig = daoConfigMap.get(BSTPPlacementDao.class).clone();
        bSTPPlacementDaoConfig.initIdentityScope(type);

        bSTPRegulationDaoConfig = daoConfigMap.get(BSTPRegulationDao.class).clone();
        bSTPRegulationDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready. Passing this lets entities loaded
        // through them resolve relations through this session.
        bSTPAssignRuleDao = new BSTPAssignRuleDao(bSTPAssignRuleDaoConfig, this);
        bSTPCheckRuleDao = new BSTPCheckRuleDao(bSTPCheckRuleDaoConfig, this);
        bSTPCheckSetDao = new BSTPCheckSetDao(bSTPCheckSetDaoConfig, this);
        bSTPMarkerDao = new BSTPMarkerDao(bSTPMarkerDaoConfig, this);
        bSTPMarkerTypeDao = new BSTPMarkerTypeDao(bSTPMarkerTypeDaoConfig, this);
        bSTPPlacementDao = new BSTPPlacementDao(bSTPPlacementDaoConfig, this);
        bSTPRegulationDao = new BSTPRegulationDao(bSTPRegulationDaoConfig, this);

        // Links each entity class to its DAO for the base session's operations that are keyed by
        // class.
        registerDao(BSTPAssignRule.class, bSTPAssignRuleDao);
        registerDao(BSTPCheckRule.class, bSTPCheckRuleDao);
        registerDao(BSTPCheckSet.class, bSTPCheckSetDao);
        registerDao(BSTPMarker.class, bSTPMarkerDao);
        registerDao(BSTPMarkerType.class, bSTPMarkerTypeDao);
        registerDao(BSTPPlacement.class, bSTPPlacementDao);
        registerDao(BSTPRegulation.class, bSTPRegulationDao);
    }
    
    public void clear() {
        // Emptying the identity scopes makes later loads read fresh objects from the database;
        // objects handed out earlier keep their current field values.
        bSTPAssignRuleDaoConfig.clearIdentityScope();
        bSTPCheckRuleDaoConfig.clearIdentityScope();
        bSTPCheckSetDaoConfig.clearIdentityScope();
        bSTPMarkerDaoConfig.clearIdentityScope();
        bSTPMarkerTypeDaoConfig.clearIdentityScope();
        bSTPPlacementDaoConfig.clearIdentityScope();
        bSTPRegulationDaoConfig.clearIdentityScope();
    }

    public BSTPAssignRuleDao getBSTPAssignRuleDao() {
        return bSTPAssignRuleDao;
    }

    public BSTPCheckRuleDao getBSTPCheckRuleDao() {
        return bSTPCheckRuleDao;
    }

    /**
     * BSTPMarker.getCheckSet loads check sets through this DAO.
     */
    public BSTPCheckSetDao getBSTPCheckSetDao() {
        return bSTPCheckSetDao;
    }

    /**
     * BSTPMarker.__setDaoSession takes its myDao from here.
     */
    public BSTPMarkerDao getBSTPMarkerDao() {
        return bSTPMarkerDao;
    }

    public BSTPMarkerTypeDao getBSTPMarkerTypeDao() {
        return bSTPMarkerTypeDao;
    }

    public BSTPPlacementDao getBSTPPlacementDao() {
        return bSTPPlacementDao;
    }

    public BSTPRegulationDao getBSTPRegulationDao() {
        return bSTPRegulationDao;
    }

}
