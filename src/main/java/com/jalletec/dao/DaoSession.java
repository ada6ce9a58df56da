/*
 * Sets up a greenDAO session with a single DAO, for UpLoadBean. The constructor copies that DAO's
 * config from the map, gives the copy an identity scope of the requested type, builds the DAO on
 * it and registers it by entity class. clear() empties only that identity cache.
 */
package com.jalletec.dao;

import com.jalletec.yueda.dao.UpLoadBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig upLoadBeanDaoConfig;
    private final UpLoadBeanDao upLoadBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set next belongs to this session alone.
        upLoadBeanDaoConfig = daoConfigMap.get(UpLoadBeanDao.class).clone();
        upLoadBeanDaoConfig.initIdentityScope(type);

        upLoadBeanDao = new UpLoadBeanDao(upLoadBeanDaoConfig, this);

        registerDao(UpLoadBean.class, upLoadBeanDao);
    }

    public void clear() {
        upLoadBeanDaoConfig.clearIdentityScope();

    }

    public UpLoadBeanDao getUpLoadBeanDao() {
        return upLoadBeanDao;
    }
}
