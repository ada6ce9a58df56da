/*
 * Reads and writes UpLoadBean upload records through greenDAO, and every call fetches a DAO
 * session from DbManager with the given context. The query overloads filter by user and state, and
 * optionally by sign-up id, returning the newest Time first. Insert, delete and update go straight
 * to the UpLoadBeanDao.
 */
package com.jalletec.yueda.db;

import android.content.Context;
import android.text.TextUtils;

import com.jalletec.dao.UpLoadBeanDao;
import com.jalletec.yueda.dao.UpLoadBean;

import java.util.List;

/**
 * 作品上传记录
 */

public class UpLoadBeanUtils {
    /**
     * 按报名id、用户和状态查询视频，按时间倒序
     *
     * @param context
     * @param state
     * @return 用户id为空时返回null
     */
    public static List<UpLoadBean> queryUpLoadBean(Context context, int signUpId, String userId, int state) {
        // A null or empty userId returns before any database access, so callers must check for
        // null rather than expect an empty list.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // The three conditions are combined with AND: for example, signUpId 7, userId "u1" and
        // state 2 return only rows matching all three, with the latest Time first.
        return DbManager.getDaoSession(context).queryBuilder(UpLoadBean.class).where(UpLoadBeanDao.Properties.SignUpId.eq(signUpId), UpLoadBeanDao.Properties.UserId.eq(userId), UpLoadBeanDao.Properties.State.eq(state)).orderDesc(UpLoadBeanDao.Properties.Time).list();
    }

    /**
     * 是否缓存的数据
     *
     * @param context
     * @return
     */
    public static List<UpLoadBean> queryIsUpLoadBean(Context context, Long id) {
        // Matches on the primary key, so the list holds at most one record and is empty when no
        // row has this id.
        return DbManager.getDaoSession(context).queryBuilder(UpLoadBean.class).where(UpLoadBeanDao.Properties.Id.eq(id)).list();
    }

    /**
     * 查询
     *
     * @param context
     * @param userId
     * @param state
     * @return 用户id为空时返回null
     */
    public static List<UpLoadBean> queryUpLoadBean(Context context, String userId, int state) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        // The same query as the overload above but with no sign-up filter, so it spans every
        // sign-up for that user and state.
        return DbManager.getDaoSession(context).queryBuilder(UpLoadBean.class).where(UpLoadBeanDao.Properties.UserId.eq(userId), UpLoadBeanDao.Properties.State.eq(state)).orderDesc(UpLoadBeanDao.Properties.Time).list();
    }

    /**
     * 全部查询出来
     *
     * @param context
     * @return
     */
    public static List<UpLoadBean> queryUpLoadBean(Context context) {
        // No filter and no ordering, so rows from all users and states come back in the order the
        // database gives them.
        return DbManager.getDaoSession(context).queryBuilder(UpLoadBean.class).list();
    }

    /**
     * 插入
     *
     * @param context
     */
    public static void insertUpLoadBean(Context context, UpLoadBean upLoadBean) {
        DbManager.getDaoSession(context).getUpLoadBeanDao().insert(upLoadBean);
    }

    /**
     * 删除数据
     *
     * @param context
     * @param upLoadBean
     */
    public static void deleteUpLoadBean(Context context, UpLoadBean upLoadBean) {
        DbManager.getDaoSession(context).getUpLoadBeanDao().delete(upLoadBean);
    }

    /**
     * 删除数据
     *
     * @param context
     * @param id
     */
    public static void deleteUpLoadBean(Context context, Long id) {
        // Deletes by primary key alone, so the caller does not need to load the bean first.
        DbManager.getDaoSession(context).getUpLoadBeanDao().deleteByKey(id);
    }

    /**
     * 更新数据库
     *
     * @param context
     * @param upLoadBean
     */
    public static void updateUpLoadBean(Context context, UpLoadBean upLoadBean) {
        // Writes the bean back by its key, so its id must point to a row that already exists.
        DbManager.getDaoSession(context).getUpLoadBeanDao().update(upLoadBean);
    }
}
