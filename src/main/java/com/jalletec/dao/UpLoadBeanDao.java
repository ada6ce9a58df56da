/*
 * Maps UpLoadBean objects to rows of one SQLite table for greenDAO. The Properties list fixes each
 * field's ordinal and column, createTable builds the matching schema, bindValues writes an entity
 * into an insert or update statement, and readEntity turns a cursor row back into an entity.
 * Ordinals, bind indexes (ordinal plus one, since SQL parameters count from 1) and cursor offsets
 * (ordinal plus the query's starting offset) must all keep the same order, so a new column has to
 * go in the same position in every method. String fields and the Long id may be null. The int
 * fields sit in NOT NULL columns and are always bound and read as numbers.
 */
package com.jalletec.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalletec.yueda.dao.UpLoadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UP_LOAD_BEAN": the persisted fields are those of UpLoadBean's full constructor.
 */
public class UpLoadBeanDao extends AbstractDao<UpLoadBean, Long> {

    /**
     * greenDAO uses this name, and it must match the table name written out literally in the
     * CREATE and DROP statements below.
     */
    public static final String TABLENAME = "UP_LOAD_BEAN";

    /**
     * Properties of entity UpLoadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column _id. Its Long type lets a new entity
         * carry no id until it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoPath = new Property(1, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property CoverPath = new Property(2, String.class, "coverPath", false, "COVER_PATH");
        public final static Property VideoFileMD5 = new Property(3, String.class, "videoFileMD5", false, "VIDEO_FILE_MD5");
        /**
         * Each int property maps to an INTEGER NOT NULL column, because the entity cannot hold
         * null for it.
         */
        public final static Property SignUpId = new Property(4, int.class, "signUpId", false, "SIGN_UP_ID");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property WorksName = new Property(6, String.class, "worksName", false, "WORKS_NAME");
        public final static Property WorksNum = new Property(7, String.class, "worksNum", false, "WORKS_NUM");
        public final static Property Maestro = new Property(8, String.class, "maestro", false, "MAESTRO");
        public final static Property Movement = new Property(9, String.class, "movement", false, "MOVEMENT");
        public final static Property VideoTime = new Property(10, int.class, "videoTime", false, "VIDEO_TIME");
        public final static Property State = new Property(11, int.class, "state", false, "STATE");
        public final static Property VideoFrom = new Property(12, int.class, "videoFrom", false, "VIDEO_FROM");
        public final static Property Name = new Property(13, String.class, "name", false, "NAME");
        public final static Property GroupId = new Property(14, int.class, "groupId", false, "GROUP_ID");
        public final static Property Time = new Property(15, String.class, "time", false, "TIME");
        public final static Property EventName = new Property(16, String.class, "eventName", false, "EVENT_NAME");
        public final static Property IsTran = new Property(17, int.class, "isTran", false, "IS_TRAN");
    }

    /**
     * Receives the config that DaoMaster registered for this class, by way of the session.
     */
    public UpLoadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op rather than an
        // SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns a new
        // one whenever an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"UP_LOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VIDEO_PATH\" TEXT," + // 1: videoPath
                "\"COVER_PATH\" TEXT," + // 2: coverPath
                "\"VIDEO_FILE_MD5\" TEXT," + // 3: videoFileMD5
                "\"SIGN_UP_ID\" INTEGER NOT NULL ," + // 4: signUpId
                "\"USER_ID\" TEXT," + // 5: userId
                "\"WORKS_NAME\" TEXT," + // 6: worksName
                "\"WORKS_NUM\" TEXT," + // 7: worksNum
                "\"MAESTRO\" TEXT," + // 8: maestro
                "\"MOVEMENT\" TEXT," + // 9: movement
                "\"VIDEO_TIME\" INTEGER NOT NULL ," + // 10: videoTime
                "\"STATE\" INTEGER NOT NULL ," + // 11: state
                "\"VIDEO_FROM\" INTEGER NOT NULL ," + // 12: videoFrom
                "\"NAME\" TEXT," + // 13: name
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 14: groupId
                "\"TIME\" TEXT," + // 15: time
                "\"EVENT_NAME\" TEXT," + // 16: eventName
                "\"IS_TRAN\" INTEGER NOT NULL );"); // 17: isTran
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Uses the same IF EXISTS choice as createTable. DevOpenHelper passes true, so an upgrade
        // still works if the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UP_LOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpLoadBean entity) {
        // A reused statement keeps its earlier bindings. Clearing them first sets every unbound
        // parameter to NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so parameter 1 is NULL and SQLite picks the next row id. An
        // entity that has an id keeps it.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The parameter index is the property ordinal plus one. For example, videoPath is ordinal
        // 1, so it binds to index 2.
        bindString(stmt, 2, entity.getVideoPath());
        bindString(stmt, 3, entity.getCoverPath());
        bindString(stmt, 4, entity.getVideoFileMD5());
        // Primitive int fields are always bound, widened to long, to match their NOT NULL columns.
        stmt.bindLong(5, entity.getSignUpId());
        bindString(stmt, 6, entity.getUserId());
        bindString(stmt, 7, entity.getWorksName());
        bindString(stmt, 8, entity.getWorksNum());
        bindString(stmt, 9, entity.getMaestro());
        bindString(stmt, 10, entity.getMovement());
        stmt.bindLong(11, entity.getVideoTime());
        stmt.bindLong(12, entity.getState());
        stmt.bindLong(13, entity.getVideoFrom());
        bindString(stmt, 14, entity.getName());
        stmt.bindLong(15, entity.getGroupId());
        bindString(stmt, 16, entity.getTime());
        bindString(stmt, 17, entity.getEventName());
        stmt.bindLong(18, entity.getIsTran());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. The two bodies must stay identical, parameter for parameter.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UpLoadBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getVideoPath());
        bindString(stmt, 3, entity.getCoverPath());
        bindString(stmt, 4, entity.getVideoFileMD5());
        stmt.bindLong(5, entity.getSignUpId());
        bindString(stmt, 6, entity.getUserId());
        bindString(stmt, 7, entity.getWorksName());
        bindString(stmt, 8, entity.getWorksNum());
        bindString(stmt, 9, entity.getMaestro());
        bindString(stmt, 10, entity.getMovement());
        stmt.bindLong(11, entity.getVideoTime());
        stmt.bindLong(12, entity.getState());
        stmt.bindLong(13, entity.getVideoFrom());
        bindString(stmt, 14, entity.getName());
        stmt.bindLong(15, entity.getGroupId());
        bindString(stmt, 16, entity.getTime());
        bindString(stmt, 17, entity.getEventName());
        stmt.bindLong(18, entity.getIsTran());
    }

    /**
     * Binds only a non-null value. A null leaves the parameter at the NULL set by clearBindings.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * The null check matters here because Android's SQLiteStatement.bindString rejects null.
     * Skipping the call leaves the column NULL instead.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so column offset+0 is _id.
        // The isNull check makes a NULL key come back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UpLoadBean readEntity(Cursor cursor, int offset) {
        // Builds the entity with the full constructor, whose argument order must follow the column
        // ordinals. Nullable columns are tested with isNull first, so a NULL id becomes null
        // rather than 0.
        UpLoadBean entity = new UpLoadBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoPath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coverPath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videoFileMD5
                cursor.getInt(offset + 4), // signUpId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // worksName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // worksNum
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // maestro
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // movement
                cursor.getInt(offset + 10), // videoTime
                cursor.getInt(offset + 11), // state
                cursor.getInt(offset + 12), // videoFrom
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // name
                cursor.getInt(offset + 14), // groupId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // time
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // eventName
                cursor.getInt(offset + 17) // isTran
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UpLoadBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same column order
        // as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoFileMD5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSignUpId(cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWorksName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWorksNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMaestro(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMovement(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVideoTime(cursor.getInt(offset + 10));
        entity.setState(cursor.getInt(offset + 11));
        entity.setVideoFrom(cursor.getInt(offset + 12));
        entity.setName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupId(cursor.getInt(offset + 14));
        entity.setTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEventName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIsTran(cursor.getInt(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(UpLoadBean entity, long rowId) {
        // Copies SQLite's row id into the entity after an insert, so a later update or delete of
        // that object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UpLoadBean entity) {
        // A null entity simply has no key here, rather than failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpLoadBean entity) {
        // Requires a non-null entity. Returns true once an id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows of this entity, matched by their key.
        return true;
    }

}
