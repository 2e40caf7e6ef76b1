/*
 * Maps BSTPRegulation objects to and from the BSTPREGULATION table for greenDAO's AbstractDao. The
 * five columns keep one fixed order, shared by the Properties ordinals, the CREATE TABLE text, the
 * 1-based bind indexes and the offset-based cursor reads. Adding or moving a column therefore
 * means changing all four together. Booleans are stored as INTEGER 1 or 0.
 */
package com.ixlarex.spako.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BSTPREGULATION".
*/
public class BSTPRegulationDao extends AbstractDao<BSTPRegulation, Long> {

    /**
     * The same name is also written literally inside createTable and dropTable, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "BSTPREGULATION";

    /**
     * Properties of entity BSTPRegulation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id, and each ordinal equals the cursor offset that
         * readEntity uses for that column.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * The three flags are declared as primitive boolean, so they are never null and fit the
         * NOT NULL INTEGER columns.
         */
        public final static Property Checkable = new Property(2, boolean.class, "checkable", false, "CHECKABLE");
        public final static Property Userable = new Property(3, boolean.class, "userable", false, "USERABLE");
        public final static Property IsDeleted = new Property(4, boolean.class, "isDeleted", false, "IS_DELETED");
    }


    public BSTPRegulationDao(DaoConfig config) {
        super(config);
    }
    
    public BSTPRegulationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table; with false, it
        // fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BSTPREGULATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"CHECKABLE\" INTEGER NOT NULL ," + // 2: checkable
                "\"USERABLE\" INTEGER NOT NULL ," + // 3: userable
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 4: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTPREGULATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BSTPRegulation entity) {
        // Clearing first stops values from a previously bound entity from lingering in a reused
        // statement.
        stmt.clearBindings();
        // Bind indexes start at 1, one above the Properties ordinal: id binds at 1 and name at 2.
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
        // true binds as 1L and false as 0L, which matches the != 0 test used in readEntity.
        stmt.bindLong(3, entity.getCheckable() ? 1L: 0L);
        stmt.bindLong(4, entity.getUserable() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BSTPRegulation entity) {
        // Same bindings as above, for the Android SQLiteStatement type; the two methods must stay
        // identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getCheckable() ? 1L: 0L);
        stmt.bindLong(4, entity.getUserable() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    protected final Long updateKeyAfterInsert(BSTPRegulation entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the rowid returned
        // by the insert is written back as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BSTPRegulation entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BSTPRegulation entity) {
        // Always throws, so hasKey cannot be used with this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public BSTPRegulation readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so a query with extra leading columns can pass
        // a non-zero start. For example, with offset 3, name comes from column 4.
        BSTPRegulation entity = new BSTPRegulation( //
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // checkable
            cursor.getShort(offset + 3) != 0, // userable
            cursor.getShort(offset + 4) != 0 // isDeleted
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BSTPRegulation entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
        entity.setCheckable(cursor.getShort(offset + 2) != 0);
        entity.setUserable(cursor.getShort(offset + 3) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the given offset.
        return cursor.getLong(offset + 0);
    }

}
