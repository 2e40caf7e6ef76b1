/*
 * Holds one marker row as a greenDAO entity: plain fields mirror the table columns, and two
 * transient references give the object access to its session. __setDaoSession must run with a
 * non-null session before getCheckSet, delete, refresh or update, and each of these throws
 * DaoException otherwise. getCheckSet loads the linked BSTPCheckSet through the session's
 * BSTPCheckSetDao and caches it against the checkSetID it used. setCheckSet writes the object, the
 * id and the cache key together so the three stay in step.
 */
package com.ixlarex.spako.data.db.model;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

public class BSTPMarker {

    /**
     * Entity key used by the DAO; it is kept separate from markerID and sn, which this class
     * treats as ordinary values.
     */
    private Long id;
    private Long sn;
    private Long markerID;
    private String name;
    private Long markerTypeID;
    private Long placementID;
    private Long checkRuleID;
    private Long assignRuleID;
    private Double latitude;
    private Double longitude;
    private String address;
    /**
     * The four nullable timestamps are stored by reference, so a caller that later mutates a Date
     * it passed in also changes this entity.
     */
    private Date initDT;
    private Date setDT;
    private Date advancedDT;
    private Date checkDT;
    private Long checkSetID;
    private String comment;
    private String placeComment;
    private Long docId;
    private String regulations;
    /**
     * photos and checkResults are each held as one string, and this class neither parses nor
     * validates them.
     */
    private String photos;
    private String checkResults;
    /**
     * checkState, syncState and operationType are nullable Integer codes; nothing in this class
     * checks their range.
     */
    private Integer checkState;
    private Integer syncState;
    private Integer operationType;
    private Long assignedEmployeeID;
    private Long assignedDepartmentID;
    private String errorMessage;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BSTPMarkerDao myDao;

    /**
     * Cached result of getCheckSet; it is only valid while checkSet__resolvedKey equals
     * checkSetID.
     */
    private BSTPCheckSet checkSet;
    /**
     * The checkSetID value that checkSet was loaded for. Null means nothing is cached, so a marker
     * whose checkSetID is null repeats the lookup on every getCheckSet call.
     */
    private transient Long checkSet__resolvedKey;


    /**
     * Every field starts null, including both session references, so the new object is detached.
     */
    public BSTPMarker() {

    }

    /**
     * Shorter form: docId, placeComment, photos, assignedEmployeeID, assignedDepartmentID and
     * errorMessage stay null. The parameter order puts comment before checkSetID, which differs
     * from the field order.
     */
    public BSTPMarker(Long id, Long sn, Long markerID, String name, Long markerTypeID, Long placementID, Long checkRuleID, Long assignRuleID, Double latitude, Double longitude, String address, Date initDT, Date setDT, Date advancedDT, Date checkDT, String comment, Long checkSetID, String regulations, String checkResults,  Integer checkState, Integer syncState, Integer operationType) {
        this.id = id;
        this.sn = sn;
        this.markerID = markerID;
        this.name = name;
        this.markerTypeID = markerTypeID;
        this.placementID = placementID;
        this.checkRuleID = checkRuleID;
        this.assignRuleID = assignRuleID;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.initDT = initDT;
        this.setDT = setDT;
        this.advancedDT = advancedDT;
        this.checkDT = checkDT;
        this.comment = comment;
        this.checkSetID = checkSetID;
        this.regulations = regulations;
        this.checkResults = checkResults;
        this.checkState = checkState;
        this.syncState = syncState;
        this.operationType = operationType;
    }

    /**
     * Full form that sets every persisted field. Many neighbouring parameters share the type Long
     * or String, so a swapped argument still compiles. docId comes right after markerID here, not
     * in field order.
     */
    public BSTPMarker(Long id, Long sn, Long markerID, Long docId, String name, Long markerTypeID, Long placementID, Long checkRuleID, Long assignRuleID, Double latitude, Double longitude, String address, Date initDT, Date setDT, Date advancedDT, Date checkDT, String comment, String placeComment, Long checkSetID, String regulations, String photos, String checkResults, Integer checkState, Integer syncState, Integer operationType, Long assignedEmployeeID, Long assignedDepartmentID, String errorMessage) {
        this.id = id;
        this.sn = sn;
        this.markerID = markerID;
        this.docId = docId;
        this.name = name;
        this.markerTypeID = markerTypeID;
        this.placementID = placementID;
        this.checkRuleID = checkRuleID;
        this.assignRuleID = assignRuleID;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.initDT = initDT;
        this.setDT = setDT;
        this.advancedDT = advancedDT;
        this.checkDT = checkDT;
        this.comment = comment;
        this.placeComment = placeComment;
        this.checkSetID = checkSetID;
        this.regulations = regulations;
        this.photos = photos;
        this.checkResults = checkResults;
        this.checkState = checkState;
        this.syncState = syncState;
        this.operationType = operationType;
        this.assignedEmployeeID = assignedEmployeeID;
        this.assignedDepartmentID = assignedDepartmentID;
        this.errorMessage = errorMessage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both references become null, and every
        // session-dependent method then throws.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBSTPMarkerDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSn() {
        return sn;
    }

    public void setSn(Long sn) {
        this.sn = sn;
    }

    public Long getMarkerID() {
        return markerID;
    }

    public void setMarkerID(Long markerID) {
        this.markerID = markerID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getMarkerTypeID() {
        return markerTypeID;
    }

    public void setMarkerTypeID(Long markerTypeID) {
        this.markerTypeID = markerTypeID;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getInitDT() {
        return initDT;
    }

    public void setInitDT(Date initDT) {
        this.initDT = initDT;
    }

    public Date getSetDT() {
        return setDT;
    }

    public void setSetDT(Date setDT) {
        this.setDT = setDT;
    }

    public Date getAdvancedDT() {
        return advancedDT;
    }

    public void setAdvancedDT(Date advancedDT) {
        this.advancedDT = advancedDT;
    }

    public Date getCheckDT() {
        return checkDT;
    }

    public void setCheckDT(Date checkDT) {
        this.checkDT = checkDT;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Long getCheckSetID() {
        return checkSetID;
    }

    public void setCheckSetID(Long checkSetID) {
        this.checkSetID = checkSetID;
    }

    public String getRegulations() {
        return regulations;
    }

    public void setRegulations(String regulations) {
        this.regulations = regulations;
    }

    public Integer getCheckState() {
        return checkState;
    }

    public void setCheckState(Integer checkState) {
        this.checkState = checkState;
    }

    public Integer getSyncState() {
        return syncState;
    }

    public void setSyncState(Integer syncState) {
        this.syncState = syncState;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public String getCheckResults() {
        return checkResults;
    }

    public void setCheckResults(String checkResults) {
        this.checkResults = checkResults;
    }

    /** To-one relationship, resolved on first access. */
    public BSTPCheckSet getCheckSet() {
        Long __key = this.checkSetID;
        // The set is reloaded only when nothing is cached or checkSetID has changed since the last
        // load. For example, with a cached key of 5, calling setCheckSetID(7) forces a fresh load
        // of 7.
        if (checkSet__resolvedKey == null || !checkSet__resolvedKey.equals(__key)) {
            // The field is copied to a local so that the null check and the use below see the same
            // reference.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BSTPCheckSetDao targetDao = daoSession.getBSTPCheckSetDao();
            // The load runs outside the lock, and only the cache write below is synchronized, so
            // the object and its key are always replaced as a pair.
            BSTPCheckSet checkSetNew = targetDao.load(__key);
            synchronized (this) {
                checkSet = checkSetNew;
            	checkSet__resolvedKey = __key;
            }
        }
        // Returns whatever the most recent load or setCheckSet stored.
        return checkSet;
    }

    public void setCheckSet(BSTPCheckSet checkSet) {
        synchronized (this) {
            this.checkSet = checkSet;
            // A null checkSet also clears checkSetID; otherwise the id is taken from the given
            // object.
            checkSetID = checkSet == null ? null : checkSet.getId();
            // Marks the cache as matching, so the next getCheckSet returns this object without a
            // database load.
            checkSet__resolvedKey = checkSetID;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so a marker created with new has no DAO until
        // that call.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the stored row, so any unsaved local changes are
        // lost.
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all current field values to the row identified by id.
        myDao.update(this);
    }

    public Long getPlacementID() {
        return placementID;
    }

    public void setPlacementID(Long placementID) {
        this.placementID = placementID;
    }

    public Long getCheckRuleID() {
        return checkRuleID;
    }

    public void setCheckRuleID(Long checkRuleID) {
        this.checkRuleID = checkRuleID;
    }

    public Long getAssignRuleID() {
        return assignRuleID;
    }

    public void setAssignRuleID(Long assignRuleID) {
        this.assignRuleID = assignRuleID;
    }

    public Long getAssignedEmployeeID() {
        return assignedEmployeeID;
    }

    public void setAssignedEmployeeID(Long assignedEmployeeID) {
        this.assignedEmployeeID = assignedEmployeeID;
    }

    public Long getAssignedDepartmentID() {
        return assignedDepartmentID;
    }

    public void setAssignedDepartmentID(Long assignedDepartmentID) {
        this.assignedDepartmentID = assignedDepartmentID;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getPlaceComment() {
        return placeComment;
    }

    public void setPlaceComment(String placeComment) {
        this.placeComment = placeComment;
    }

    /**
     * docId is set only by the full constructor or by this setter; the shorter constructor leaves
     * it null.
     */
    public Long getDocId() {
        return docId;
    }

    public void setDocId(Long docId) {
        this.docId = docId;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

}
