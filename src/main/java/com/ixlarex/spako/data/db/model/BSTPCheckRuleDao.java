/*
 * Maps BSTPCheckRule objects to rows of the BSTPCHECK_RULE table, keyed by the server's rule id.
 * Properties, createTable, the binders and the readers share one column order.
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
 * DAO for table "BSTPCHECK_RULE".
*/
public class BSTPCheckRuleDao extends AbstractDao<BSTPCheckRule, Long> {

    /**
     * Also written literally in createTable and dropTable, so all three must agree.
     */
    public static final String TABLENAME = "BSTPCHECK_RULE";

    /**
     * Properties of entity BSTPCheckRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal is both the column index relative to the cursor offset and the bind slot minus
         * one.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CheckRuleTypeId = new Property(2, long.class, "checkRuleTypeId", false, "CHECK_RULE_TYPE_ID");
        public final static Property CheckRuleTypeName = new Property(3, String.class, "checkRuleTypeName", false, "CHECK_RULE_TYPE_NAME");
        /**
         * The only int property; the others are long, String or boolean.
         */
        public final static Property CheckValue = new Property(4, int.class, "checkValue", false, "CHECK_VALUE");
        public final static Property IsDeleted = new Property(5, boolean.class, "isDeleted", false, "IS_DELETED");
    }


    public BSTPCheckRuleDao(DaoConfig config) {
        super(config);
    }
    
    public BSTPCheckRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " is added only on request, so a repeated create on an existing table
        // does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Six columns in Properties order; _id is the row id, and only the two text columns allow
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTPCHECK_RULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CHECK_RULE_TYPE_ID\" INTEGER NOT NULL ," + // 2: checkRuleTypeId
                "\"CHECK_RULE_TYPE_NAME\" TEXT," + // 3: checkRuleTypeName
                "\"CHECK_VALUE\" INTEGER NOT NULL ," + // 4: checkValue
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 5: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTPCHECK_RULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BSTPCheckRule entity) {
        // Clearing first makes a skipped null string end up NULL rather than a value from the
        // statement's last use.
        stmt.clearBindings();
        // Slot is ordinal + 1: id at 1, checkRuleTypeName at 4, isDeleted at 6.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCheckRuleTypeId());
 
        String checkRuleTypeName = entity.getCheckRuleTypeName();
        if (checkRuleTypeName != null) {
            stmt.bindString(4, checkRuleTypeName);
        }
        stmt.bindLong(5, entity.getCheckValue());
        stmt.bindLong(6, entity.getIsDeleted() ? 1L: 0L);
    }

    /**
     * Raw SQLiteStatement twin of the overload above; both must bind identical slots.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BSTPCheckRule entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCheckRuleTypeId());
 
        String checkRuleTypeName = entity.getCheckRuleTypeName();
        if (checkRuleTypeName != null) {
            stmt.bindString(4, checkRuleTypeName);
        }
        stmt.bindLong(5, entity.getCheckValue());
        stmt.bindLong(6, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A nonzero offset reads this table's key from inside a wider joined row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BSTPCheckRule readEntity(Cursor cursor, int offset) {
        // Null text columns come back as null through isNull; any nonzero IS_DELETED value reads
        // as true.
        BSTPCheckRule entity = new BSTPCheckRule( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // checkRuleTypeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // checkRuleTypeName
            cursor.getInt(offset + 4), // checkValue
            cursor.getShort(offset + 5) != 0 // isDeleted
        );
        return entity;
    }
     
    /**
     * Overwrites every field of a given instance from the row.
     */
    @Override
    public void readEntity(Cursor cursor, BSTPCheckRule entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCheckRuleTypeId(cursor.getLong(offset + 2));
        entity.setCheckRuleTypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCheckValue(cursor.getInt(offset + 4));
        entity.setIsDeleted(cursor.getShort(offset + 5) != 0);
     }
    
    /**
     * _id is SQLite's row id, so rowId matches the id bound at insert, and setting it leaves a
     * supplied id unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(BSTPCheckRule entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BSTPCheckRule entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Keys are primitive longs that are always present; this check is unsupported and throws on
     * every call.
     */
    @Override
    public boolean hasKey(BSTPCheckRule entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Lets the base class call updateKeyAfterInsert with the new row id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
