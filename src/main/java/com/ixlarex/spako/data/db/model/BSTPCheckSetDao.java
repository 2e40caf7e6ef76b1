/*
 * Maps BSTPCheckSet objects to rows of the BSTPCHECK_SET table, keyed by the server's check set id;
 * BSTPMarkerDao joins this table for deep loads. Dates are stored as epoch milliseconds.
 */
package com.ixlarex.spako.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BSTPCHECK_SET".
*/
public class BSTPCheckSetDao extends AbstractDao<BSTPCheckSet, Long> {

    /**
     * Also written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "BSTPCHECK_SET";

    /**
     * Properties of entity BSTPCheckSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * A Date property backed by an INTEGER column that holds Date.getTime() milliseconds.
         */
        public final static Property BeginDT = new Property(1, Date.class, "beginDT", false, "BEGIN_DT");
        public final static Property MarkerTypeID = new Property(2, long.class, "markerTypeID", false, "MARKER_TYPE_ID");
        public final static Property IsDeleted = new Property(3, boolean.class, "isDeleted", false, "IS_DELETED");
        /**
         * The last column: ordinal 4, bind slot 5.
         */
        public final static Property Regulations = new Property(4, String.class, "regulations", false, "REGULATIONS");
    }


    public BSTPCheckSetDao(DaoConfig config) {
        super(config);
    }
    
    public BSTPCheckSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " only on request, so a repeated create does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BEGIN_DT and REGULATIONS are the nullable columns; a row without a start time keeps
        // BEGIN_DT NULL rather than 0.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTPCHECK_SET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"BEGIN_DT\" INTEGER," + // 1: beginDT
                "\"MARKER_TYPE_ID\" INTEGER NOT NULL ," + // 2: markerTypeID
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 3: isDeleted
                "\"REGULATIONS\" TEXT);"); // 4: regulations
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTPCHECK_SET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BSTPCheckSet entity) {
        // Clearing lets a null beginDT or regulations leave slot 2 or 5 NULL instead of keeping
        // the statement's previous value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        java.util.Date beginDT = entity.getBeginDT();
        if (beginDT != null) {
            // Saves epoch milliseconds: a Date one second after the epoch is stored as 1000.
            stmt.bindLong(2, beginDT.getTime());
        }
        stmt.bindLong(3, entity.getMarkerTypeID());
        // isDeleted goes to slot 4 as 1 or 0.
        stmt.bindLong(4, entity.getIsDeleted() ? 1L: 0L);
 
        String regulations = entity.getRegulations();
        if (regulations != null) {
            stmt.bindString(5, regulations);
        }
    }

    /**
     * SQLiteStatement twin of the overload above; slots must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BSTPCheckSet entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        java.util.Date beginDT = entity.getBeginDT();
        if (beginDT != null) {
            stmt.bindLong(2, beginDT.getTime());
        }
        stmt.bindLong(3, entity.getMarkerTypeID());
        stmt.bindLong(4, entity.getIsDeleted() ? 1L: 0L);
 
        String regulations = entity.getRegulations();
        if (regulations != null) {
            stmt.bindString(5, regulations);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is _id; other offsets place this table's columns inside a joined row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BSTPCheckSet readEntity(Cursor cursor, int offset) {
        // Rebuilds the Date only when BEGIN_DT is not NULL, so a saved null comes back as null
        // rather than the epoch.
        BSTPCheckSet entity = new BSTPCheckSet( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // beginDT
            cursor.getLong(offset + 2), // markerTypeID
            cursor.getShort(offset + 3) != 0, // isDeleted
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // regulations
        );
        return entity;
    }
     
    /**
     * Same conversions as above, applied to an existing instance.
     */
    @Override
    public void readEntity(Cursor cursor, BSTPCheckSet entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setBeginDT(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setMarkerTypeID(cursor.getLong(offset + 2));
        entity.setIsDeleted(cursor.getShort(offset + 3) != 0);
        entity.setRegulations(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * _id is the row id, so rowId equals the check set id that was bound.
     */
    @Override
    protected final Long updateKeyAfterInsert(BSTPCheckSet entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BSTPCheckSet entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The primitive key is always present; this check is unsupported and throws on every call.
     */
    @Override
    public boolean hasKey(BSTPCheckSet entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Lets the base class write the row id back through updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
