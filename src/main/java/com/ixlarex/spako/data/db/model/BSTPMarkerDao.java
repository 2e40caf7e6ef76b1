/*
 * Maps BSTPMarker objects to rows of the BSTPMARKER SQLite table and back, using greenDAO's
 * AbstractDao, keyed by the nullable Long in the _id column. Writes go through the two bindValues
 * methods, which copy fields into 1-based statement parameters. Reads go through readKey and the
 * two readEntity methods, which pull the same 28 columns from a cursor at a caller-given offset.
 * Properties, createTable, both binders and both readers must therefore keep one column order.
 * Inserts report the new row id back through updateKeyAfterInsert. The rest looks up markers by
 * check set id and does "deep" loads that left-join BSTPCHECK_SET and fill each marker's check set
 * in one pass; these need the DaoSession given to the two-argument constructor.
 */
package com.ixlarex.spako.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "BSTPMARKER".
*/
public class BSTPMarkerDao extends AbstractDao<BSTPMarker, Long> {

    /**
     * Must match the table name that createTable, dropTable and the FROM clause of getSelectDeep
     * each spell out separately.
     */
    public static final String TABLENAME = "BSTPMARKER";

    /**
     * Properties of entity BSTPMarker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, used as the cursor offset in readEntity and,
         * plus one, as the bind index in bindValues. So Id at 0 binds to parameter 1 and
         * ErrorMessage at 27 binds to parameter 28. The fourth argument marks the primary key, and
         * the last is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Sn is the only non-key column declared NOT NULL in createTable, which is why bindValues
         * always binds it and readEntity reads it without a null check.
         */
        public final static Property Sn = new Property(1, Long.class, "sn", false, "SN");
        public final static Property MarkerID = new Property(2, Long.class, "markerID", false, "MARKER_ID");
        public final static Property DocId = new Property(3, Long.class, "docId", false, "DOC_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property MarkerTypeID = new Property(5, Long.class, "markerTypeID", false, "MARKER_TYPE_ID");
        public final static Property PlacementID = new Property(6, Long.class, "placementID", false, "PLACEMENT_ID");
        public final static Property CheckRuleID = new Property(7, Long.class, "checkRuleID", false, "CHECK_RULE_ID");
        public final static Property AssignRuleID = new Property(8, Long.class, "assignRuleID", false, "ASSIGN_RULE_ID");
        public final static Property Latitude = new Property(9, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(10, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Address = new Property(11, String.class, "address", false, "ADDRESS");
        /**
         * The four Date properties are stored as INTEGER millisecond counts taken from
         * Date.getTime and are rebuilt with new Date(long) on read.
         */
        public final static Property InitDT = new Property(12, Date.class, "initDT", false, "INIT_DT");
        public final static Property SetDT = new Property(13, Date.class, "setDT", false, "SET_DT");
        public final static Property AdvancedDT = new Property(14, Date.class, "advancedDT", false, "ADVANCED_DT");
        public final static Property CheckDT = new Property(15, Date.class, "checkDT", false, "CHECK_DT");
        public final static Property Comment = new Property(16, String.class, "comment", false, "COMMENT");
        public final static Property PlaceComment = new Property(17, String.class, "placeComment", false, "PLACE_COMMENT");
        /**
         * CheckSetID is both the filter of _queryBSTPCheckSet_Markers and the column joined to
         * BSTPCHECK_SET._id in getSelectDeep.
         */
        public final static Property CheckSetID = new Property(18, Long.class, "checkSetID", false, "CHECK_SET_ID");
        public final static Property Regulations = new Property(19, String.class, "regulations", false, "REGULATIONS");
        public final static Property Photos = new Property(20, String.class, "photos", false, "PHOTOS");
        public final static Property CheckResults = new Property(21, String.class, "checkResults", false, "CHECK_RESULTS");
        /**
         * The Integer properties live in INTEGER columns, are bound as long and are read back with
         * getInt.
         */
        public final static Property CheckState = new Property(22, Integer.class, "checkState", false, "CHECK_STATE");
        public final static Property SyncState = new Property(23, Integer.class, "syncState", false, "SYNC_STATE");
        public final static Property OperationType = new Property(24, Integer.class, "operationType", false, "OPERATION_TYPE");
        public final static Property AssignedEmployeeID = new Property(25, Long.class, "assignedEmployeeID", false, "ASSIGNED_EMPLOYEE_ID");
        public final static Property AssignedDepartmentID = new Property(26, Long.class, "assignedDepartmentID", false, "ASSIGNED_DEPARTMENT_ID");
        public final static Property ErrorMessage = new Property(27, String.class, "errorMessage", false, "ERROR_MESSAGE");
    }

    /**
     * Set only by the two-argument constructor. attachEntity hands it to entities, and
     * getSelectDeep and loadCurrentDeep use it to reach the BSTPCheckSet DAO.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and then shared; each call works on a per-thread copy so that the
     * parameter set on it stays local to one thread.
     */
    private Query<BSTPMarker> bSTPCheckSet_MarkersQuery;
    /**
     * Cached SELECT text for deep loads, assembled on the first getSelectDeep call and reused
     * afterwards.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so attachEntity passes null to entities and the deep-load methods
     * cannot reach the check set DAO.
     */
    public BSTPMarkerDao(DaoConfig config) {
        super(config);
    }
    
    public BSTPMarkerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BSTPMARKER"
        // (...), so running it against an existing table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the column SQLite's rowid alias. Inserting with a null id
        // therefore lets SQLite assign one, which updateKeyAfterInsert copies back. The column
        // order here must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"BSTPMARKER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SN\" INTEGER NOT NULL ," + // 1: sn
                "\"MARKER_ID\" INTEGER," + // 2: markerID
                "\"DOC_ID\" INTEGER," + // 3: docId
                "\"NAME\" TEXT," + // 4: name
                "\"MARKER_TYPE_ID\" INTEGER," + // 5: markerTypeID
                "\"PLACEMENT_ID\" INTEGER," + // 6: placementID
                "\"CHECK_RULE_ID\" INTEGER," + // 7: checkRuleID
                "\"ASSIGN_RULE_ID\" INTEGER," + // 8: assignRuleID
                "\"LATITUDE\" REAL," + // 9: latitude
                "\"LONGITUDE\" REAL," + // 10: longitude
                "\"ADDRESS\" TEXT," + // 11: address
                "\"INIT_DT\" INTEGER," + // 12: initDT
                "\"SET_DT\" INTEGER," + // 13: setDT
                "\"ADVANCED_DT\" INTEGER," + // 14: advancedDT
                "\"CHECK_DT\" INTEGER," + // 15: checkDT
                "\"COMMENT\" TEXT," + // 16: comment
                "\"PLACE_COMMENT\" TEXT," + // 17: placeComment
                "\"CHECK_SET_ID\" INTEGER," + // 18: checkSetID
                "\"REGULATIONS\" TEXT," + // 19: regulations
                "\"PHOTOS\" TEXT," + // 20: photos
                "\"CHECK_RESULTS\" TEXT," + // 21: checkResults
                "\"CHECK_STATE\" INTEGER," + // 22: checkState
                "\"SYNC_STATE\" INTEGER," + // 23: syncState
                "\"OPERATION_TYPE\" INTEGER," + // 24: operationType
                "\"ASSIGNED_EMPLOYEE_ID\" INTEGER," + // 25: assignedEmployeeID
                "\"ASSIGNED_DEPARTMENT_ID\" INTEGER," + // 26: assignedDepartmentID
                "\"ERROR_MESSAGE\" TEXT);"); // 27: errorMessage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BSTPMARKER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BSTPMarker entity) {
        // The statement can be reused for many entities. Clearing first makes every parameter
        // skipped below for a null field bind as SQL NULL, rather than keep the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so an insert stores NULL there and SQLite picks
        // the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the SN column is NOT NULL.
        stmt.bindLong(2, entity.getSn());
 
        Long markerID = entity.getMarkerID();
        if (markerID != null) {
            stmt.bindLong(3, markerID);
        }
 
        Long docId = entity.getDocId();
        if (docId != null) {
            stmt.bindLong(4, docId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Long markerTypeID = entity.getMarkerTypeID();
        if (markerTypeID != null) {
            stmt.bindLong(6, markerTypeID);
        }
 
        Long placementID = entity.getPlacementID();
        if (placementID != null) {
            stmt.bindLong(7, placementID);
        }
 
        Long checkRuleID = entity.getCheckRuleID();
        if (checkRuleID != null) {
            stmt.bindLong(8, checkRuleID);
        }
 
        Long assignRuleID = entity.getAssignRuleID();
        if (assignRuleID != null) {
            stmt.bindLong(9, assignRuleID);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(10, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(11, longitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
 
        java.util.Date initDT = entity.getInitDT();
        if (initDT != null) {
            // Dates are stored as milliseconds since the epoch. For example, a Date whose
            // getTime() is 1500 is bound as 1500, and readEntity turns it back into new
            // Date(1500).
            stmt.bindLong(13, initDT.getTime());
        }
 
        java.util.Date setDT = entity.getSetDT();
        if (setDT != null) {
            stmt.bindLong(14, setDT.getTime());
        }
 
        java.util.Date advancedDT = entity.getAdvancedDT();
        if (advancedDT != null) {
            stmt.bindLong(15, advancedDT.getTime());
        }
 
        java.util.Date checkDT = entity.getCheckDT();
        if (checkDT != null) {
            stmt.bindLong(16, checkDT.getTime());
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(17, comment);
        }
 
        String placeComment = entity.getPlaceComment();
        if (placeComment != null) {
            stmt.bindString(18, placeComment);
        }
 
        Long checkSetID = entity.getCheckSetID();
        if (checkSetID != null) {
            stmt.bindLong(19, checkSetID);
        }
 
        String regulations = entity.getRegulations();
        if (regulations != null) {
            stmt.bindString(20, regulations);
        }
 
        String photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(21, photos);
        }
 
        String checkResults = entity.getCheckResults();
        if (checkResults != null) {
            stmt.bindString(22, checkResults);
        }
 
        Integer checkState = entity.getCheckState();
        if (checkState != null) {
            // Integer fields are widened to long here, since the statement binds integers only as
            // long.
            stmt.bindLong(23, checkState);
        }
 
        Integer syncState = entity.getSyncState();
        if (syncState != null) {
            stmt.bindLong(24, syncState);
        }
 
        Integer operationType = entity.getOperationType();
        if (operationType != null) {
            stmt.bindLong(25, operationType);
        }
 
        Long assignedEmployeeID = entity.getAssignedEmployeeID();
        if (assignedEmployeeID != null) {
            stmt.bindLong(26, assignedEmployeeID);
        }
 
        Long assignedDepartmentID = entity.getAssignedDepartmentID();
        if (assignedDepartmentID != null) {
            stmt.bindLong(27, assignedDepartmentID);
        }
 
        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            // Parameter 28 is the last one and belongs to the last column in createTable; adding a
            // column means adding a parameter here, in the other overload and in both readers.
            stmt.bindString(28, errorMessage);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on the plain Android SQLiteStatement.
     * Any change to parameter indexes or null handling has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BSTPMarker entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSn());
 
        Long markerID = entity.getMarkerID();
        if (markerID != null) {
            stmt.bindLong(3, markerID);
        }
 
        Long docId = entity.getDocId();
        if (docId != null) {
            stmt.bindLong(4, docId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        Long markerTypeID = entity.getMarkerTypeID();
        if (markerTypeID != null) {
            stmt.bindLong(6, markerTypeID);
        }
 
        Long placementID = entity.getPlacementID();
        if (placementID != null) {
            stmt.bindLong(7, placementID);
        }
 
        Long checkRuleID = entity.getCheckRuleID();
        if (checkRuleID != null) {
            stmt.bindLong(8, checkRuleID);
        }
 
        Long assignRuleID = entity.getAssignRuleID();
        if (assignRuleID != null) {
            stmt.bindLong(9, assignRuleID);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(10, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(11, longitude);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
 
        java.util.Date initDT = entity.getInitDT();
        if (initDT != null) {
            stmt.bindLong(13, initDT.getTime());
        }
 
        java.util.Date setDT = entity.getSetDT();
        if (setDT != null) {
            stmt.bindLong(14, setDT.getTime());
        }
 
        java.util.Date advancedDT = entity.getAdvancedDT();
        if (advancedDT != null) {
            stmt.bindLong(15, advancedDT.getTime());
        }
 
        java.util.Date checkDT = entity.getCheckDT();
        if (checkDT != null) {
            stmt.bindLong(16, checkDT.getTime());
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(17, comment);
        }
 
        String placeComment = entity.getPlaceComment();
        if (placeComment != null) {
            stmt.bindString(18, placeComment);
        }
 
        Long checkSetID = entity.getCheckSetID();
        if (checkSetID != null) {
            stmt.bindLong(19, checkSetID);
        }
 
        String regulations = entity.getRegulations();
        if (regulations != null) {
            stmt.bindString(20, regulations);
        }
 
        String photos = entity.getPhotos();
        if (photos != null) {
            stmt.bindString(21, photos);
        }
 
        String checkResults = entity.getCheckResults();
        if (checkResults != null) {
            stmt.bindString(22, checkResults);
        }
 
        Integer checkState = entity.getCheckState();
        if (checkState != null) {
            stmt.bindLong(23, checkState);
        }
 
        Integer syncState = entity.getSyncState();
        if (syncState != null) {
            stmt.bindLong(24, syncState);
        }
 
        Integer operationType = entity.getOperationType();
        if (operationType != null) {
            stmt.bindLong(25, operationType);
        }
 
        Long assignedEmployeeID = entity.getAssignedEmployeeID();
        if (assignedEmployeeID != null) {
            stmt.bindLong(26, assignedEmployeeID);
        }
 
        Long assignedDepartmentID = entity.getAssignedDepartmentID();
        if (assignedDepartmentID != null) {
            stmt.bindLong(27, assignedDepartmentID);
        }
 
        String errorMessage = entity.getErrorMessage();
        if (errorMessage != null) {
            stmt.bindString(28, errorMessage);
        }
    }

    @Override
    protected final void attachEntity(BSTPMarker entity) {
        super.attachEntity(entity);
        // Entities read or written through this DAO receive the session given to the two-argument
        // constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, hence offset + 0; a NULL _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BSTPMarker readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order, and offset shifts every index;
        // loadCurrentDeep reads the marker at offset 0 from a row that also carries check set
        // columns. Every column but SN maps NULL to a null field.
        BSTPMarker entity = new BSTPMarker( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // sn
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // markerID
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // docId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // markerTypeID
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // placementID
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // checkRuleID
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // assignRuleID
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // latitude
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // longitude
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // address
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // initDT
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // setDT
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // advancedDT
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // checkDT
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // comment
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // placeComment
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // checkSetID
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // regulations
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // photos
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // checkResults
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // checkState
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // syncState
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // operationType
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // assignedEmployeeID
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // assignedDepartmentID
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // errorMessage
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BSTPMarker entity, int offset) {
        // Refreshes an existing entity in place, field by field, with the same offsets and null
        // rules as the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSn(cursor.getLong(offset + 1));
        entity.setMarkerID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDocId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMarkerTypeID(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPlacementID(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCheckRuleID(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setAssignRuleID(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLatitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setLongitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // A stored 0 is not NULL, so it becomes new Date(0) rather than a null field.
        entity.setInitDT(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setSetDT(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setAdvancedDT(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setCheckDT(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setComment(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPlaceComment(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCheckSetID(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setRegulations(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPhotos(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCheckResults(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCheckState(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setSyncState(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setOperationType(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setAssignedEmployeeID(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setAssignedDepartmentID(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setErrorMessage(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BSTPMarker entity, long rowId) {
        // rowId is the value SQLite gave the new row. Writing it into the entity makes later
        // updates or deletes of the same object target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BSTPMarker entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BSTPMarker entity) {
        // Unlike getKey, this calls getId on the entity directly, so the entity passed in must not
        // be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "markers" to-many relationship of BSTPCheckSet. */
    public List<BSTPMarker> _queryBSTPCheckSet_Markers(Long checkSetID) {
        // Only the one-time creation of the shared query is synchronized; after that every call
        // goes straight to its per-thread copy.
        synchronized (this) {
            if (bSTPCheckSet_MarkersQuery == null) {
                QueryBuilder<BSTPMarker> queryBuilder = queryBuilder();
                // eq(null) only reserves the single parameter slot; the real value is supplied per
                // call through setParameter(0, ...).
                queryBuilder.where(Properties.CheckSetID.eq(null));
                bSTPCheckSet_MarkersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query owned by the calling thread, so setting parameter 0
        // cannot change what another thread runs. A checkSetID of 7 returns every marker whose
        // CHECK_SET_ID is 7. A null checkSetID compares as = NULL, which SQL never treats as true,
        // so it returns an empty list.
        Query<BSTPMarker> query = bSTPCheckSet_MarkersQuery.forCurrentThread();
        query.setParameter(0, checkSetID);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The marker table is aliased T and the check set table T0. The marker's columns come
            // first, which lets loadCurrentDeep find the check set's columns at offset
            // getAllColumns().length.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getBSTPCheckSetDao().getAllColumns());
            builder.append(" FROM BSTPMARKER T");
            // A LEFT JOIN keeps markers whose CHECK_SET_ID is NULL or matches no row; their T0
            // columns come back NULL.
            builder.append(" LEFT JOIN BSTPCHECK_SET T0 ON T.\"CHECK_SET_ID\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected BSTPMarker loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed on to the base loader. loadDeep passes true, while loadAllDeepFromCursor
        // passes false because it already holds the identity scope lock for the whole loop.
        BSTPMarker entity = loadCurrent(cursor, 0, lock);
        // With 28 marker columns, the check set's columns start at index 28 of the same cursor
        // row.
        int offset = getAllColumns().length;

        BSTPCheckSet checkSet = loadCurrentOther(daoSession.getBSTPCheckSetDao(), cursor, offset);
        // The check set read from the joined columns is stored on the marker, so reaching it needs
        // no second query.
        entity.setCheckSet(checkSet);

        return entity;    
    }

    public BSTPMarker loadDeep(Long key) {
        // The WHERE clause built below assumes exactly one primary key column, which
        // assertSinglePk checks first.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the key string in keyArray fills the single placeholder; a key of
        // 42 is passed as "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row for one key contradicts the primary key, and
            // the method throws with the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the throw and the null return.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new BSTPMarker objects. */
    public List<BSTPMarker> loadAllDeepFromCursor(Cursor cursor) {
        // Sizing the list to the row count up front avoids regrowth while it is filled.
        int count = cursor.getCount();
        List<BSTPMarker> list = new ArrayList<BSTPMarker>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope is null when the DAO keeps no identity cache. Otherwise it is locked
            // once for the whole batch, and room is reserved for count entries.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes false because the scope lock is already held here. An empty cursor
                    // skips this loop entirely and returns the empty list without locking.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocked in finally, so an exception on one row does not leave the scope locked
                // for other callers.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Takes ownership of the cursor and closes it even when reading a row fails.
     */
    protected List<BSTPMarker> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<BSTPMarker> queryDeep(String where, String... selectionArg) {
        // where is appended after text ending in a space, so it must start with WHERE or another
        // clause and name marker columns through alias T, for example queryDeep("WHERE
        // T.\"SYNC_STATE\"=?", "1"). An empty where returns every marker with its check set.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
