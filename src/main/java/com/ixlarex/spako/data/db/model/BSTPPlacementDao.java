/*
 * Maps BSTPPlacement objects to rows of the BSTPPLACEMENT table, keyed by the server's id.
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
 * DAO for table "BSTPPLACEMENT".
*/
public class BSTPPlacementDao extends AbstractDao<BSTPPlacement, Long> {

    /**
     * Also the name the static createTable and dropTable SQL uses.
     */
    public static final String TABLENAME = "BSTPPLACEMENT";

    /**
     * Properties of entity BSTPPlacement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which readKey and readEntity add to the cursor
         * offset; Id maps to "_id", the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IsDeleted = new Property(2, boolean.class, "isDeleted", false, "IS_DELETED");
    }


    public BSTPPlacementDao(DaoConfig config) {
        super(config);
    }
    
    public BSTPPlacementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a second call does nothing instead of failing because the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BSTPPLACEMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 2: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTPPLACEMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BSTPPlacement entity) {
        // Clearing first means a null name leaves parameter 2 NULL; a reused statement would
        // otherwise keep the previous entity's name.
        stmt.clearBindings();
        // Statement parameters are 1-based, so ordinal 0 (_id) binds as parameter 1 and ordinal 2
        // as parameter 3.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(3, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BSTPPlacement entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so column k sits at offset +
        // k; with offset 3, _id is read at 3, NAME at 4 and IS_DELETED at 5.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BSTPPlacement readEntity(Cursor cursor, int offset) {
        BSTPPlacement entity = new BSTPPlacement( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0 // isDeleted
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BSTPPlacement entity, int offset) {
        // Overwrites all three fields of an existing object instead of creating a new one.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsDeleted(cursor.getShort(offset + 2) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BSTPPlacement entity, long rowId) {
        // The row id returned by the insert is written back onto the entity and returned as the
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BSTPPlacement entity) {
        // Returns null only for a null entity; an id of 0 is still returned as a key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BSTPPlacement entity) {
        // Always throws, because the long id means every entity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
