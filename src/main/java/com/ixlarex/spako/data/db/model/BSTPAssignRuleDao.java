/*
 * Maps BSTPAssignRule objects to rows of the BSTPASSIGN_RULE table, keyed by the server's rule id.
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
 * DAO for table "BSTPASSIGN_RULE".
*/
public class BSTPAssignRuleDao extends AbstractDao<BSTPAssignRule, Long> {

    /**
     * createTable and dropTable also spell this name out as a literal, so all three must agree.
     */
    public static final String TABLENAME = "BSTPASSIGN_RULE";

    /**
     * Properties of entity BSTPAssignRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's ordinal is its column's position relative to the cursor offset and its
         * bind slot minus one; Id is the only key property.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AssignRuleTypeId = new Property(2, long.class, "assignRuleTypeId", false, "ASSIGN_RULE_TYPE_ID");
        public final static Property AssignRuleTypeName = new Property(3, String.class, "assignRuleTypeName", false, "ASSIGN_RULE_TYPE_NAME");
        public final static Property DepartmentId = new Property(4, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property DepartmentName = new Property(5, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property EmployeeId = new Property(6, long.class, "employeeId", false, "EMPLOYEE_ID");
        public final static Property EmployeeName = new Property(7, String.class, "employeeName", false, "EMPLOYEE_NAME");
        public final static Property UserId = new Property(8, long.class, "userId", false, "USER_ID");
        public final static Property IsDeleted = new Property(9, boolean.class, "isDeleted", false, "IS_DELETED");
    }


    public BSTPAssignRuleDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the base class.
     */
    public BSTPAssignRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second create on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY makes it SQLite's row id; text columns may be NULL, while
        // every numeric column is NOT NULL to match the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTPASSIGN_RULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ASSIGN_RULE_TYPE_ID\" INTEGER NOT NULL ," + // 2: assignRuleTypeId
                "\"ASSIGN_RULE_TYPE_NAME\" TEXT," + // 3: assignRuleTypeName
                "\"DEPARTMENT_ID\" INTEGER NOT NULL ," + // 4: departmentId
                "\"DEPARTMENT_NAME\" TEXT," + // 5: departmentName
                "\"EMPLOYEE_ID\" INTEGER NOT NULL ," + // 6: employeeId
                "\"EMPLOYEE_NAME\" TEXT," + // 7: employeeName
                "\"USER_ID\" INTEGER NOT NULL ," + // 8: userId
                "\"IS_DELETED\" INTEGER NOT NULL );"); // 9: isDeleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTPASSIGN_RULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BSTPAssignRule entity) {
        // Statements are reused between entities; clearing first makes each skipped null string
        // end up NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Slots are 1-based: the field with ordinal k goes to slot k + 1, so name (ordinal 1) is
        // slot 2 and isDeleted (ordinal 9) is slot 10.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getAssignRuleTypeId());
 
        String assignRuleTypeName = entity.getAssignRuleTypeName();
        if (assignRuleTypeName != null) {
            stmt.bindString(4, assignRuleTypeName);
        }
        stmt.bindLong(5, entity.getDepartmentId());
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(6, departmentName);
        }
        stmt.bindLong(7, entity.getEmployeeId());
 
        String employeeName = entity.getEmployeeName();
        if (employeeName != null) {
            stmt.bindString(8, employeeName);
        }
        stmt.bindLong(9, entity.getUserId());
        // The boolean becomes 1 or 0, which readEntity turns back with getShort != 0.
        stmt.bindLong(10, entity.getIsDeleted() ? 1L: 0L);
    }

    /**
     * Same slots as the DatabaseStatement overload, for a raw SQLiteStatement; the two must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BSTPAssignRule entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getAssignRuleTypeId());
 
        String assignRuleTypeName = entity.getAssignRuleTypeName();
        if (assignRuleTypeName != null) {
            stmt.bindString(4, assignRuleTypeName);
        }
        stmt.bindLong(5, entity.getDepartmentId());
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(6, departmentName);
        }
        stmt.bindLong(7, entity.getEmployeeId());
 
        String employeeName = entity.getEmployeeName();
        if (employeeName != null) {
            stmt.bindString(8, employeeName);
        }
        stmt.bindLong(9, entity.getUserId());
        stmt.bindLong(10, entity.getIsDeleted() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the row's offset, so this table's columns can sit after another table's in
        // a joined row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BSTPAssignRule readEntity(Cursor cursor, int offset) {
        // Builds the entity in column order; text columns are tested with isNull so NULL comes
        // back as null, while the NOT NULL numeric columns are read directly.
        BSTPAssignRule entity = new BSTPAssignRule( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // assignRuleTypeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // assignRuleTypeName
            cursor.getLong(offset + 4), // departmentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // departmentName
            cursor.getLong(offset + 6), // employeeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // employeeName
            cursor.getLong(offset + 8), // userId
            cursor.getShort(offset + 9) != 0 // isDeleted
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the same columns, leaving nothing of its
     * earlier state.
     */
    @Override
    public void readEntity(Cursor cursor, BSTPAssignRule entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAssignRuleTypeId(cursor.getLong(offset + 2));
        entity.setAssignRuleTypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepartmentId(cursor.getLong(offset + 4));
        entity.setDepartmentName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmployeeId(cursor.getLong(offset + 6));
        entity.setEmployeeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.getLong(offset + 8));
        entity.setIsDeleted(cursor.getShort(offset + 9) != 0);
     }
    
    /**
     * Because _id is the row id, rowId equals the id that was bound: a rule inserted with id 42
     * gets rowId 42 and keeps id 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(BSTPAssignRule entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null only for a null entity; any real entity yields its long id, boxed.
     */
    @Override
    public Long getKey(BSTPAssignRule entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A primitive long key is always present, so there is no missing key to detect; every call
     * throws.
     */
    @Override
    public boolean hasKey(BSTPAssignRule entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * True lets the base class write the row id back through updateKeyAfterInsert after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
