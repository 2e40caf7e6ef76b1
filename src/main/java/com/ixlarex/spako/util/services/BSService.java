/*
 * Connects the screens, the greenDAO tables and the BSApi network client, and returns jdeferred
 * promises for every asynchronous step. All markers live in one table, told apart by OperationType
 * (CHECK, INIT, PLACE) and SyncState. Local edits are written as WAIT_SYNC, the sync methods send
 * them and then mark each row NONE or ERROR_SYNC, and server refreshes replace only NONE rows.
 * Reference tables (marker types, placements, check rules, assign rules, regulations) are replaced
 * in full whenever their server query succeeds. The employee and department IDs stored by
 * getCurrentEmployee drive the pre-check queries, checkToken and logout guard the session, and
 * logout also wipes every marker row.
 */
package com.ixlarex.spako.util.services;

import android.content.Context;
import android.content.Intent;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.JSONHelper;
import com.ixlarex.spako.LoginActivity;
import com.ixlarex.spako.MarkerCheck;
import com.ixlarex.spako.MarkerInitParams;
import com.ixlarex.spako.R;
import com.ixlarex.spako.common.BSExeption;
import com.ixlarex.spako.data.db.model.BSEOperationType;
import com.ixlarex.spako.data.db.model.BSESyncState;
import com.ixlarex.spako.data.db.model.BSTPAssignRule;
import com.ixlarex.spako.data.db.model.BSTPAssignRuleDao;
import com.ixlarex.spako.data.db.model.BSTPCheckRule;
import com.ixlarex.spako.data.db.model.BSTPCheckRuleDao;
import com.ixlarex.spako.data.db.model.BSTPCheckSet;
import com.ixlarex.spako.data.db.model.BSTPCheckSetDao;
import com.ixlarex.spako.data.db.model.BSTPMarker;
import com.ixlarex.spako.data.db.model.BSTPMarkerDao;
import com.ixlarex.spako.data.db.model.BSTPMarkerType;
import com.ixlarex.spako.data.db.model.BSTPMarkerTypeDao;
import com.ixlarex.spako.data.db.model.BSTPPlacement;
import com.ixlarex.spako.data.db.model.BSTPPlacementDao;
import com.ixlarex.spako.data.db.model.BSTPRegulation;
import com.ixlarex.spako.data.db.model.BSTPRegulationDao;
import com.ixlarex.spako.data.dc.BSDCAssignRuleList;
import com.ixlarex.spako.data.dc.BSDCAssignRuleListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCAuthTokenResult;
import com.ixlarex.spako.data.dc.BSDCCRMUserShortInfo;
import com.ixlarex.spako.data.dc.BSDCCheckRuleList;
import com.ixlarex.spako.data.dc.BSDCCheckRuleListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCCheckSet;
import com.ixlarex.spako.data.dc.BSDCCheckSetRegulationNested;
import com.ixlarex.spako.data.dc.BSDCEmployeeLite;
import com.ixlarex.spako.data.dc.BSDCMarker;
import com.ixlarex.spako.data.dc.BSDCMarkerCheck;
import com.ixlarex.spako.data.dc.BSDCMarkerCheckRegulation;
import com.ixlarex.spako.data.dc.BSDCMarkerPreCheckDocListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCMarkerSetDutyDocListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCMarkerTypeList;
import com.ixlarex.spako.data.dc.BSDCMarkerTypeListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCPlacementLite;
import com.ixlarex.spako.data.dc.BSDCPlacementLitePagedCollection;
import com.ixlarex.spako.data.dc.BSDCRegulation;
import com.ixlarex.spako.data.dc.BSDCRegulationPagedCollection;
import com.ixlarex.spako.data.dc.BSDCToken;
import com.ixlarex.spako.data.dc.BSMarkerPagedCollection;
import com.ixlarex.spako.data.dc.QueryParams;
import com.ixlarex.spako.data.models.BSDCMarkerPreCheckDocList;
import com.ixlarex.spako.data.models.BSDCMarkerPutOnDuty;
import com.ixlarex.spako.data.models.BSMarker;
import com.ixlarex.spako.data.models.BSMarkerPutOnDuty;
import com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck;
import com.ixlarex.spako.ui.viewmodels.CheckState;
import com.ixlarex.spako.util.BSUtils;
import com.ixlarex.spako.util.net.BSApi;
import com.ixlarex.spako.util.net.IBSResponse;
import com.ixlarex.spako.util.net.IBSSuccessResponse;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.text.ParseException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.jdeferred2.Deferred;
import org.jdeferred2.DeferredManager;
import org.jdeferred2.DoneCallback;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DefaultDeferredManager;
import org.jdeferred2.impl.DeferredObject;
import org.jdeferred2.multiple.MultipleResults;

public class BSService {
    /**
     * Created eagerly when the class loads, so the instance field initializers below run at that
     * moment and need BSSpakoApp.app to be available already.
     */
    private static BSService _instance = new BSService();


    /**
     * Protected, so instance() stays the normal entry point; every call through instance() returns
     * this same object.
     */
    protected BSService(){}


    public static BSService instance() {
        return _instance;
    }


    /**
     * Parsed from a string resource as a number of minutes that isValidToken subtracts from the
     * current time; a non-integer resource throws NumberFormatException while the class is
     * loading.
     */
    private final int _tokenLifetime = Integer.parseInt(BSSpakoApp.app.getString(R.string.param_token_lifetime_delta));
    /**
     * Product ID sent with marker lookups in placeMarkerOnServer and with init requests in
     * initMarkerOnServer.
     */
    private final int _productId = Integer.parseInt(BSSpakoApp.app.getString(R.string.param_product_id));




    /**
     * Adapts a success-only callback to the full IBSResponse contract. Success is forwarded,
     * errors only show a long toast and never reach the caller, and getClassType names the payload
     * type. The three adapters below repeat this pattern for other payload types.
     */
    private IBSResponse<BSDCMarker> BSDCMarkerHandler(final IBSSuccessResponse<BSDCMarker> res) {
        return new IBSResponse<BSDCMarker>() {
            @Override
            public void onSuccess(BSDCMarker data) {
                res.onSuccess(data);
            }

            @Override
            public void onError(String err) {
                BSSpakoApp.toastShowLong(err);
            }

            @Override
            public Class<BSDCMarker> getClassType() {
                return BSDCMarker.class;
            }
        };
    }


    /**
     * Same adapter for paged marker results; on failure the caller gets no signal beyond the
     * toast.
     */
    private IBSResponse<BSMarkerPagedCollection> BSMarkerPagedCollectionHandler(final IBSSuccessResponse<BSMarkerPagedCollection> res) {
        return new IBSResponse<BSMarkerPagedCollection>() {
            @Override
            public void onSuccess(BSMarkerPagedCollection data) {
                res.onSuccess(data);
            }

            @Override
            public void onError(String err) {
                BSSpakoApp.toastShowLong(err);
            }

            @Override
            public Class<BSMarkerPagedCollection> getClassType() {
                return BSMarkerPagedCollection.class;
            }
        };
    }


    /**
     * Same adapter for set-on-duty document pages, with the same toast-only error path.
     */
    private IBSResponse<BSDCMarkerSetDutyDocListPagedCollection> BSDCMarkerSetDutyDocListPagedCollectionHandler(final IBSSuccessResponse<BSDCMarkerSetDutyDocListPagedCollection> res) {
        return new IBSResponse<BSDCMarkerSetDutyDocListPagedCollection>() {
            @Override
            public void onSuccess(BSDCMarkerSetDutyDocListPagedCollection data) {
                res.onSuccess(data);
            }

            @Override
            public void onError(String err) {
                BSSpakoApp.toastShowLong(err);
            }

            @Override
            public Class<BSDCMarkerSetDutyDocListPagedCollection> getClassType() {
                return BSDCMarkerSetDutyDocListPagedCollection.class;
            }
        };
    }


    /**
     * Adapter for pre-check document pages; its error handling matches the other adapters.
     */
    private IBSResponse<BSDCMarkerPreCheckDocListPagedCollection> BSDCMarkerPreCheckDocListPagedCollectionHandler(final IBSSuccessResponse<BSDCMarkerPreCheckDocListPagedCollection> res) {
        return new IBSResponse<BSDCMarkerPreCheckDocListPagedCollection>() {
            @Override
            public void onSuccess(BSDCMarkerPreCheckDocListPagedCollection data) {
                res.onSuccess(data);
            }

            @Override
            public void onError(String err) {
                BSSpakoApp.toastShowLong(err);
            }

            @Override
            public Class<BSDCMarkerPreCheckDocListPagedCollection> getClassType() {
                return BSDCMarkerPreCheckDocListPagedCollection.class;
            }
        };
    }


    /**
     * Attaches a toast on failure and hands back the same promise, so callers can keep chaining
     * and still see the rejection; a null promise is returned untouched instead of throwing.
     */
    private <T> Promise<T, String, Void> promiseErrorHandler(Promise<T, String, Void> promise) {
        if (promise == null) return promise;

        promise.fail(BSSpakoApp::toastShowLong);
        return promise;
    }


    /**
     * Wrapped by promiseErrorHandler, so a failed lookup is toasted and is also delivered to the
     * caller's fail callbacks; placeMarkerOnServer relies on that second path to mark rows
     * ERROR_SYNC.
     */
    public Promise<BSDCMarker, String, Void> getMarker(long productID, long sn) {
        return promiseErrorHandler(BSApi.instance().getMarker(productID, sn));
    }

    public Promise<BSDCMarker, String, Void> markerPutOnDuty(BSDCMarkerPutOnDuty bsdcMarkerPutOnDuty) {
        return promiseErrorHandler(BSApi.instance().MarkerPutOnDuty(bsdcMarkerPutOnDuty));
    }

    /**
     * Filters on the BP.StateID value shown and on the employee ID stored by getCurrentEmployee;
     * unlike getMarker, the result is not wrapped, so failures are not toasted here.
     */
    public Promise<BSMarkerPagedCollection, String, Void> getPlaceMarker() {
        long employeeId = BSProperties.instance().getEmployeeId();
        QueryParams params = new QueryParams();
        params.addFilter("BP.StateID", QueryParams.FilterOperation.Equal, "100102");
        params.addFilter("AssignRule.EmployeeID", QueryParams.FilterOperation.Equal, String.valueOf(employeeId));
        params.addSorter("InitDT", true);


        return BSApi.instance().MarkerQuery(params);
    }

    /**
     * Requests set-on-duty documents filtered on AssignRuleID 2 and sorted by docDT; the promise
     * is returned unwrapped, so errors reach only the caller.
     */
    public Promise<BSDCMarkerSetDutyDocListPagedCollection, String, Void> getMarkerSetDutyDoc() {

        QueryParams params = new QueryParams();
        params.addFilter("AssignRuleID", QueryParams.FilterOperation.Equal, "2");
        params.addSorter("docDT", true);

        return BSApi.instance().getMarkerSetDutyDoc(params);
    }


//   Get the first marker from local DB by document ID
    public BSTPMarker getMarkerFromDBByDocId(long docId) {
        // Several rows can share a document ID, and ascending CheckDT order makes the earliest
        // scheduled check win. An empty result shows a toast and returns null, so callers must
        // check for null.
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> bstpMarkers = qb
                .where(BSTPMarkerDao.Properties.DocId.eq(docId))
                .orderAsc(BSTPMarkerDao.Properties.CheckDT)
                .list();

        if (bstpMarkers.size() <= 0) {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.map_marker_not_found));
            return null;
        }

        return bstpMarkers.get(0);
    }


//    Query marker pre-check docs
    public AbstractList<BSVMMarkerCheck> getMarkerPreCheckDocQuery() {
        // Lists CHECK rows due now or later that the user has not answered yet. The SyncState NONE
        // condition excludes rows that are waiting to sync or have failed, and that condition is
        // what sets this list apart from the employee and department lists. No match gives an
        // empty list, not null.
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> bstpMarkers = qb
                .where(
                        BSTPMarkerDao.Properties.CheckDT.ge(new Date()),
                        BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.CHECK.getValue()),
                        BSTPMarkerDao.Properties.SyncState.eq(BSESyncState.NONE.getValue())
                )
                .orderAsc(BSTPMarkerDao.Properties.CheckDT)
                .list();
        AbstractList<BSVMMarkerCheck> bsvmMarkerCheckList = new ArrayList<>();

        BSVMMarkerCheck tmp;
        for (BSTPMarker bstpMarker: bstpMarkers) {
            tmp = new BSVMMarkerCheck(bstpMarker);
            bsvmMarkerCheckList.add(tmp);
        }
        return bsvmMarkerCheckList;
    }


    // Query marker pre-check docs of current employee
    public AbstractList<BSVMMarkerCheck> getMarkerPreCheckDocEmployeeQuery() {
        // No SyncState filter is applied here, so checks that were answered but not yet sent still
        // appear; rows are matched on the employee ID stored in BSProperties.
        long employeeId = BSProperties.instance().getEmployeeId();
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> bstpMarkers = qb
                .where(BSTPMarkerDao.Properties.AssignedEmployeeID.eq(employeeId),
                        BSTPMarkerDao.Properties.CheckDT.ge(new Date()),
                        BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.CHECK.getValue()))
                .orderAsc(BSTPMarkerDao.Properties.CheckDT).list();
        AbstractList<BSVMMarkerCheck> bsvmMarkerCheckList = new ArrayList<>();

        BSVMMarkerCheck tmp;
        for (BSTPMarker bstpMarker: bstpMarkers) {
            tmp = new BSVMMarkerCheck(bstpMarker);
            bsvmMarkerCheckList.add(tmp);
        }
        return bsvmMarkerCheckList;
    }


    // Query marker pre-check docs of current department
    public AbstractList<BSVMMarkerCheck> getMarkerPreCheckDocDepartmentQuery() {
        // Same shape as the employee list, but keyed on the department ID that getCurrentEmployee
        // stored in BSProperties.
        long departmentId = BSProperties.instance().getDepartmentId();
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> bstpMarkers = qb
                .where(BSTPMarkerDao.Properties.AssignedDepartmentID.eq(departmentId),
                        BSTPMarkerDao.Properties.CheckDT.ge(new Date()),
                        BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.CHECK.getValue()))
                .orderAsc(BSTPMarkerDao.Properties.CheckDT).list();
        AbstractList<BSVMMarkerCheck> bsvmMarkerCheckList = new ArrayList<>();

        BSVMMarkerCheck tmp;
        for (BSTPMarker bstpMarker: bstpMarkers) {
            tmp = new BSVMMarkerCheck(bstpMarker);
            bsvmMarkerCheckList.add(tmp);
        }
        return bsvmMarkerCheckList;
    }


    // Save marker to DB with given results
    public void updateMarkerDBRecordByMarkerCheck(BSDCMarkerCheck bsdcMarkerCheck, long recordId, String[] photos) {
        // Finds the CHECK row by its own record ID, so of several open documents of one marker
        // only the answered one is updated; when none matches, the call does nothing.
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> bstpMarkers = qb.where(BSTPMarkerDao.Properties.Id.eq(recordId),
                BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.CHECK.getValue()))
           .list();

        if (bstpMarkers.size() == 0) return;


        BSTPMarker markerToUpdate = bstpMarkers.get(0);
        // The regulation results are stored as JSON text, and buildBSDCMarkerCheck turns them back
        // into a list with Gson, so the two formats must stay compatible.
        String checkRegulationsDoc = JSONHelper.toJson(bsdcMarkerCheck.Regulations);

        markerToUpdate.setLatitude(bsdcMarkerCheck.Latitude);
        markerToUpdate.setLongitude(bsdcMarkerCheck.Longitude);
        markerToUpdate.setCheckResults(checkRegulationsDoc);
        markerToUpdate.setComment(bsdcMarkerCheck.Comment);
        // WAIT_SYNC makes syncMarkerPreCheck pick the row up. It also protects the answer from
        // updatePreCheckDocListFromServer, which deletes only NONE rows.
        markerToUpdate.setSyncState(BSESyncState.WAIT_SYNC.getValue());

        // Photos are replaced only when some are given, so passing null or an empty array keeps
        // any photos stored earlier.
        if (photos != null && photos.length > 0) {
            String photoStr = JSONHelper.toJson(photos);
            markerToUpdate.setPhotos(photoStr);
        }

        bstpMarkerDao.update(markerToUpdate);
    }


    /**
     * Sends one stored check and records the outcome on its row: NONE on success, ERROR_SYNC plus
     * the message on failure. The returned deferred resolves in both cases, with null on failure,
     * so the combined promise in syncMarkerPreCheck never fails because of one marker; failures
     * show up only in the rows.
     */
    public Promise<BSMarker, String, Void> checkMarkerOnServer(BSTPMarker bstpMarker) {
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();

        BSDCMarkerCheck markerCheck = buildBSDCMarkerCheck(bstpMarker);

        DeferredObject<BSMarker, String, Void> deferred = new DeferredObject<>();
        Promise<BSMarker, String, Void> res = BSApi.instance().checkMarkerExt(markerCheck);
        res.then(data -> {
            bstpMarker.setSyncState(BSESyncState.NONE.getValue());
            bstpMarkerDao.update(bstpMarker);
            deferred.resolve(data);
        }, err -> {
            bstpMarker.setSyncState(BSESyncState.ERROR_SYNC.getValue());
            bstpMarker.setErrorMessage(err);
            bstpMarkerDao.update(bstpMarker);
            deferred.resolve(null);
        });
        return deferred;
    }


    //    Sync and update pre-check docs from server to local DB
    public Promise<BSDCMarkerPreCheckDocListPagedCollection, String, Void> updatePreCheckDocListFromServer() {
        // Pulls the open pre-check documents of the current employee and of the current
        // department, replaces the local unsynced CHECK rows and all check sets with them, and
        // resolves with the department page. A failure at any stage rejects with the same
        // sync_fail_info text.
        long employeeId = BSProperties.instance().getEmployeeId();
        long departmentId = BSProperties.instance().getDepartmentId();
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qbMarker = bstpMarkerDao.queryBuilder();
        BSTPCheckSetDao bstpCheckSetDao = BSSpakoApp.getDaoSession().getBSTPCheckSetDao();
        bstpCheckSetDao.queryBuilder();

        // Only documents with CheckDT at or after this moment are requested, which matches the
        // CheckDT >= now filter of the local list queries.
        String date = BSUtils.formatDate(new Date(), R.string.date_iso_format);

        // The employee and department queries share every filter except the assignee field;
        // CheckSetID > 0 ensures every kept document has a check set to fetch.
        QueryParams paramsEmployee = new QueryParams();
        paramsEmployee.addFilter("AssignedEmployeeID", QueryParams.FilterOperation.Equal, String.valueOf(employeeId));
        paramsEmployee.addFilter("CheckDT", QueryParams.FilterOperation.GreaterThanOrEqual, date);
        paramsEmployee.addFilter("IsDeleted", QueryParams.FilterOperation.Equal, "false");
        paramsEmployee.addFilter("IsPosting", QueryParams.FilterOperation.Equal, "false");
        paramsEmployee.addFilter("CheckSetID", QueryParams.FilterOperation.GreaterThan, "0");
        paramsEmployee.addSorter("CheckDT", false);
        
        QueryParams paramsDepartment = new QueryParams();
        paramsDepartment.addFilter("AssignedDepartmentID", QueryParams.FilterOperation.Equal, String.valueOf(departmentId));
        paramsDepartment.addFilter("CheckDT", QueryParams.FilterOperation.GreaterThanOrEqual, date);
        paramsDepartment.addFilter("IsDeleted", QueryParams.FilterOperation.Equal, "false");
        paramsDepartment.addFilter("IsPosting", QueryParams.FilterOperation.Equal, "false");
        paramsDepartment.addFilter("CheckSetID", QueryParams.FilterOperation.GreaterThan, "0");
        paramsDepartment.addSorter("CheckDT", false);


        DeferredObject<BSDCMarkerPreCheckDocListPagedCollection, String, Void> deferred = new DeferredObject<>();
        Promise<BSDCMarkerPreCheckDocListPagedCollection, String, Void> resEmployee = 
                BSApi.instance().getMarkerPreCheckDoc(paramsEmployee);
        // The department request starts only after the employee request succeeds, so both pages
        // are available together in the inner callback.
        resEmployee.then(dataEmployee -> {
            Promise<BSDCMarkerPreCheckDocListPagedCollection, String, Void> resDepartment =
                    BSApi.instance().getMarkerPreCheckDoc(paramsDepartment);
            resDepartment.then(dataDepartment -> {
                    // Nothing is deleted until both pages have arrived, so a failed request leaves
                    // local data as it was. Rows in WAIT_SYNC or ERROR_SYNC are kept, so unsent
                    // answers survive the refresh.
                    List<BSTPMarker> markersToDelete = qbMarker
                            .where(BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.CHECK.getValue()),
                                    BSTPMarkerDao.Properties.SyncState.eq(BSESyncState.NONE.getValue()))
                            .list();
                    bstpMarkerDao.deleteInTx(markersToDelete);
                    // All check sets are cleared because the fetch below inserts them again by ID;
                    // an existing row with the same key would make that insert throw and be
                    // skipped.
                    List<BSTPCheckSet> checkSetsToDelete = bstpCheckSetDao.loadAll();
                    bstpCheckSetDao.deleteInTx(checkSetsToDelete);


                    // A document assigned to both the employee and the department appears in both
                    // pages; concatPreChecks keeps one copy, the employee one.
                    List<BSDCMarkerPreCheckDocList> allPreChecks =
                            concatPreChecks(dataEmployee.Items, dataDepartment.Items);
                    ArrayList<Long> checkSetIds = getCheckSetIds(allPreChecks);
                    // Marker rows are inserted only after every check set request has finished. If
                    // any of those requests fails, the outer deferred rejects, and because the
                    // NONE CHECK rows were already deleted, none are present until a later sync
                    // succeeds.
                    Promise<MultipleResults, ? ,?> checkSetRes = getCheckSetsForPreCheck(checkSetIds);
                    checkSetRes.then(checkSetData -> {
                        for (BSDCMarkerPreCheckDocList preCheck: allPreChecks) {
                            // Each document becomes a new row that copies the marker fields
                            // together with the document's own ID, check set, assignees and dates;
                            // the row starts as NONE, so the next refresh may replace it.
                            BSTPMarker tmp = new BSTPMarker();
                            tmp.setMarkerID(preCheck.Marker.ID);
                            tmp.setSn(preCheck.Marker.SN);
                            tmp.setDocId(preCheck.ID);
                            tmp.setName(preCheck.Marker.Name);
                            tmp.setLatitude(preCheck.Marker.Latitude);
                            tmp.setLongitude(preCheck.Marker.Longitude);
                            tmp.setAddress(preCheck.Marker.Address);
                            tmp.setMarkerTypeID(preCheck.Marker.MarkerTypeID);
                            tmp.setPlacementID(preCheck.Marker.PlacementID);
                            tmp.setCheckRuleID(preCheck.Marker.CheckRuleID);
                            tmp.setAssignRuleID(preCheck.Marker.AssignRuleID);
                            tmp.setPlaceComment(preCheck.Marker.Comment);
                            tmp.setCheckSetID(preCheck.CheckSetID);
                            tmp.setAssignedEmployeeID(preCheck.AssignedEmployeeID);
                            tmp.setAssignedDepartmentID(preCheck.AssignedDepartmentID);
                            tmp.setCheckState(CheckState.CHECK.getValue());
                            // The three dates share one try block, so an unparsable InitDT also
                            // leaves AdvancedDT and CheckDT unset, and the row is still inserted;
                            // a null CheckDT never matches the CheckDT >= now conditions of the
                            // list queries.
                            try {
                                tmp.setInitDT(BSUtils.parseDate(preCheck.Marker.InitDT, R.string.date_iso_format));
                                tmp.setAdvancedDT(BSUtils.parseDate(preCheck.AdvancedDT, R.string.date_iso_format));
                                tmp.setCheckDT(BSUtils.parseDate(preCheck.CheckDT, R.string.date_iso_format));
                            } catch (ParseException err) {
                                err.printStackTrace();
                            }
                            tmp.setSyncState(BSESyncState.NONE.getValue());
                            tmp.setOperationType(BSEOperationType.CHECK.getValue());
                            // An insert that throws, for example on a key clash, is logged and
                            // skipped, so one bad document does not stop the rest.
                            try {
                                bstpMarkerDao.insert(tmp);
                            }
                            catch (Exception err) {
                                err.printStackTrace();
                            }
                        }
                        // Resolves with the department page only; callers that need the employee
                        // documents read them from the database.
                        deferred.resolve(dataDepartment);
                    }, err -> deferred.reject(BSSpakoApp.app.getString(R.string.sync_fail_info)));
            }, err -> deferred.reject(BSSpakoApp.app.getString(R.string.sync_fail_info)));
        }, err -> deferred.reject(BSSpakoApp.app.getString(R.string.sync_fail_info)));
        return deferred;
    }


    /**
     * Fetches each check set in parallel and stores it in that request's own success callback.
     * That callback is registered before dm.when attaches its own, so each insert runs before the
     * combined promise resolves. An empty ID list returns an already resolved promise holding
     * null, and a failed single request adds no row but still makes the combined promise reject.
     */
    public Promise<MultipleResults, ?, ?> getCheckSetsForPreCheck(ArrayList<Long> checkSetIds) {
        BSTPCheckSetDao bstpCheckSetDao = BSSpakoApp.getDaoSession().getBSTPCheckSetDao();
        DeferredManager dm = new DefaultDeferredManager();
        ArrayList<Promise> promises = new ArrayList<>();
        if (checkSetIds.size() == 0) return dm.resolve(null);
        for (Long checkSetId: checkSetIds) {
            Promise<BSDCCheckSet, String, Void> res = BSApi.instance().getCheckSet(checkSetId);
            res.then(data -> {
                BSTPCheckSet tmp = new BSTPCheckSet();
                tmp.setId(data.ID);
                try {
                    tmp.setBeginDT(BSUtils.parseDate(data.BeginDT, R.string.date_iso_format));
                } catch (ParseException err) {
                    err.printStackTrace();
                }

                tmp.setMarkerTypeID(data.MarkerTypeID);
                tmp.setIsDeleted(data.IsDeleted);
                // Regulations are kept as JSON text; an unparsable BeginDT leaves that field
                // unset, and the row is still saved.
                tmp.setRegulations(JSONHelper.toJson(data.CheckSetRegulations));

                try {
                    bstpCheckSetDao.insert(tmp);
                }
                catch (Exception err) {
                    err.printStackTrace();
                }
            }, err -> {});
            promises.add(res);
        }
        return dm.when(promises);
    }


    /**
     * Collects distinct check set IDs in first-seen order with a linear contains check; for
     * example, IDs 7, 3, 7 give [7, 3].
     */
    private ArrayList<Long> getCheckSetIds(List<BSDCMarkerPreCheckDocList> preChecks) {
        ArrayList<Long> checkSetIds = new ArrayList<>();
        for (BSDCMarkerPreCheckDocList preCheck: preChecks) {
            if (!checkSetIds.contains(preCheck.CheckSetID))
                checkSetIds.add(preCheck.CheckSetID);
        }
        return checkSetIds;
    }


    private List<Long> getPreCheckIds(List<BSDCMarkerPreCheckDocList> preChecks) {
        ArrayList<Long> preCheckIds = new ArrayList<>();
        for(BSDCMarkerPreCheckDocList preCheck: preChecks)  {
            preCheckIds.add(preCheck.ID);
        }
        return preCheckIds;

    }

    /* Функция добавления в список первых документов предупреждений еще одого списка документов предупреждения */
    private List<BSDCMarkerPreCheckDocList> concatPreChecks(List<BSDCMarkerPreCheckDocList> sourceList1,
                                                                       List<BSDCMarkerPreCheckDocList> sourceList2) {
        // Keeps every item of the first list, duplicates included, then appends only the
        // second-list items whose document ID is not in the first; for example, IDs [1, 2] and [2,
        // 5] give [1, 2, 5].
        List<Long> sourceList1Ids = getPreCheckIds(sourceList1);
        List<BSDCMarkerPreCheckDocList> finalList = new ArrayList<>(sourceList1);
        for(BSDCMarkerPreCheckDocList preCheck: sourceList2) {
            if (!sourceList1Ids.contains(preCheck.ID)) {
                finalList.add(preCheck);
            }
        }
        return finalList;
    }


    /**
     * Wraps each nested regulation in a MarkerCheck, keeping the input order; an empty list gives
     * an empty result, and a null list throws NullPointerException in the loop.
     */
    public ArrayList<MarkerCheck> getRegulationList(List<BSDCCheckSetRegulationNested> regulations) {
        ArrayList<MarkerCheck> result = new ArrayList<>();
        for(BSDCCheckSetRegulationNested reg : regulations){
            result.add(new MarkerCheck(reg));
        }

        return result;
    }


    /**
     * Sends every CHECK row in WAIT_SYNC or ERROR_SYNC, so failed rows are retried on each sync.
     * With nothing to send it returns an already resolved promise, which lets
     * syncAndUpdateMarkerPreCheck go straight to the refresh.
     */
    public Promise<MultipleResults, ?, ?> syncMarkerPreCheck()  {
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> markersToSync = qb.where(BSTPMarkerDao.Properties.SyncState.in(BSESyncState.WAIT_SYNC.getValue(), BSESyncState.ERROR_SYNC.getValue()),
                BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.CHECK.getValue())).list();
        List<Promise> promises = new ArrayList<>();
        DeferredManager dm = new DefaultDeferredManager();
        if (markersToSync.size() == 0) return dm.resolve(null);

        for (BSTPMarker bstpMarker: markersToSync) {
            Promise<BSMarker, String, Void> res = checkMarkerOnServer(bstpMarker);
            promises.add(res);
        }

        return dm.when(promises);
    }


    /**
     * Sending must come first: checkMarkerOnServer marks sent rows NONE and the refresh then
     * replaces NONE rows. Answers therefore reach the server before their local rows are replaced,
     * and rows that failed stay as ERROR_SYNC.
     */
    public Promise<BSDCMarkerPreCheckDocListPagedCollection, String, Void> syncAndUpdateMarkerPreCheck() {
        Promise<MultipleResults, ?, ?> syncPromise = syncMarkerPreCheck();
        DeferredObject<BSDCMarkerPreCheckDocListPagedCollection, String, Void> deferred = new DeferredObject<>();
        syncPromise.then(syncRes -> {
            // Chained inside the success callback, so the refresh starts only after every send has
            // settled.
            updatePreCheckDocListFromServer().then(deferred::resolve, deferred::reject);
        }, err -> deferred.reject(BSSpakoApp.app.getString(R.string.sync_fail_info)));
        return deferred;
    }


    private BSDCMarkerCheck buildBSDCMarkerCheck(BSTPMarker bstpMarker) {
        // A TypeToken is needed because the list's element type is erased at runtime; its shape
        // must match how updateMarkerDBRecordByMarkerCheck wrote CheckResults.
        Type listType = new TypeToken<ArrayList<BSDCMarkerCheckRegulation>>(){}.getType();
        List<BSDCMarkerCheckRegulation> regulations = new Gson().fromJson(bstpMarker.getCheckResults(), listType);
        BSDCMarkerCheck markerCheckDC = new BSDCMarkerCheck(
                bstpMarker.getMarkerID(),
                bstpMarker.getSn(),
                bstpMarker.getLatitude(),
                bstpMarker.getLongitude(),
                bstpMarker.getComment(),
                regulations
        );

        String photosJson = bstpMarker.getPhotos();

        // Photos are optional: missing or unreadable photo JSON is ignored, and the check is sent
        // without photos instead of failing.
        if (photosJson != null && photosJson.length() > 0) {
            try {
                String[] photos = JSONHelper.fromJson(photosJson, new String[0].getClass());
                if (photos != null && photos.length > 0) {
                    for (String ph: photos) {
                        markerCheckDC.Base64Photos.add(ph);
                    }
                }
            } catch (Exception e) {}
        }

        return markerCheckDC;
    }


//    Delete error preChecks
    public void deleteErrorPreChecksFromDB() {
        // Removes only CHECK rows whose send failed; rows that are waiting or already synced stay.
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> markersToDelete = qb
                .where(BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.CHECK.getValue()),
                        BSTPMarkerDao.Properties.SyncState.eq(BSESyncState.ERROR_SYNC.getValue()))
                .list();
        bstpMarkerDao.deleteInTx(markersToDelete);
    }


//    Init markers
    public AbstractList<BSMarker> getInitMarkerQuery() {
        // Lists INIT rows in every sync state, newest InitDT first, each wrapped as a BSMarker.
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> bstpMarkers = qb
                .where(BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.INIT.getValue()))
                .orderDesc(BSTPMarkerDao.Properties.InitDT)
                .list();
        AbstractList<BSMarker> bsMarkerList = new ArrayList<>();

        BSMarker tmp;
        for (BSTPMarker bstpMarker: bstpMarkers) {
            tmp = new BSMarker(bstpMarker);
            bsMarkerList.add(tmp);
        }
        return bsMarkerList;
    }


    /**
     * Records a marker initialisation for later sending. If a serial number is already present
     * among INIT rows, the method only shows a toast and returns, so a caller cannot tell from the
     * call whether a row was added.
     */
    public void saveInitedMarkerIntoDB(BSMarker bsMarker) {
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> initedMarkers = qb
                .where(BSTPMarkerDao.Properties.Sn.eq(bsMarker.SN),
                        BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.INIT.getValue()))
                .list();
        if (initedMarkers.size() != 0) {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.init_existed_error));
            return;
        }

        BSTPMarker bstpMarker = new BSTPMarker();

        bstpMarker.setSn(bsMarker.SN);
        try {
            bstpMarker.setInitDT(BSUtils.parseDate(bsMarker.InitDT, BSSpakoApp.app.getString(R.string.date_iso_format)));
        } catch (ParseException err) {
            err.printStackTrace();
        }
        // WAIT_SYNC queues the row for syncInitedMarkers; an insert that throws is logged and
        // dropped without telling the user.
        bstpMarker.setSyncState(BSESyncState.WAIT_SYNC.getValue());
        bstpMarker.setOperationType(BSEOperationType.INIT.getValue());

        try {
            bstpMarkerDao.insert(bstpMarker);
        }
        catch (Exception err) {
            err.printStackTrace();
        }
    }


    /**
     * Sends one INIT row with the configured product ID and the row's serial number, then writes
     * NONE, or ERROR_SYNC with the message, to the row. Like checkMarkerOnServer, it always
     * resolves, with null on failure, so the combined sync promise does not fail because of one
     * marker.
     */
    public Promise<BSMarker, String, Void> initMarkerOnServer(BSTPMarker bstpMarker) {
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        MarkerInitParams params = new MarkerInitParams();
        params.productID = _productId;
        params.sn = bstpMarker.getSn();
        params.data = "Data";

        DeferredObject<BSMarker, String, Void> deferred = new DeferredObject<>();
        Promise<BSMarker, String, Void> res = BSApi.instance().MarkerInit(params);
        res.then(data -> {
            bstpMarker.setSyncState(BSESyncState.NONE.getValue());
            bstpMarkerDao.update(bstpMarker);
            deferred.resolve(data);
        }, err -> {
            bstpMarker.setSyncState(BSESyncState.ERROR_SYNC.getValue());
            bstpMarker.setErrorMessage(err);
            bstpMarkerDao.update(bstpMarker);
            deferred.resolve(null);
        });
        return deferred;
    }



    /**
     * Unlike syncMarkerPreCheck, an empty queue returns null instead of a resolved promise, which
     * is why syncAllData checks for null before adding the result.
     */
    public Promise<MultipleResults, ?, ?> syncInitedMarkers() {
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> markersToSync = qb
                .where(BSTPMarkerDao.Properties.SyncState.in(BSESyncState.WAIT_SYNC.getValue(), BSESyncState.ERROR_SYNC.getValue()),
                        BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.INIT.getValue()))
                .list();
        
        DeferredManager dm = new DefaultDeferredManager();
        List<Promise> promises = new ArrayList<>();
        if (markersToSync.size() == 0) return null;

        for (BSTPMarker bstpMarker: markersToSync) {
            Promise<BSMarker, String, Void> res = initMarkerOnServer(bstpMarker);
            promises.add(res);
        }

        return dm.when(promises);
    }



    /**
     * Deletes every synced INIT row; rows not yet sent, or rejected, stay for the next sync.
     */
    public void deleteInitedMarkersFromDB() {
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> markersToDelete = qb
                .where(BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.INIT.getValue()),
                        BSTPMarkerDao.Properties.SyncState.eq(BSESyncState.NONE.getValue()))
                .list();
        bstpMarkerDao.deleteInTx(markersToDelete);
    }


//   Place Markers
    public AbstractList<BSMarker> getPlaceMarkerQuery() {
        // Lists PLACE rows newest first by SetDT, the local time that savePlacedMarkerIntoDB
        // records.
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> bstpMarkers = qb
                .where(BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.PLACE.getValue()))
                .orderDesc(BSTPMarkerDao.Properties.SetDT)
                .list();
        AbstractList<BSMarker> bsMarkerList = new ArrayList<>();

        BSMarker tmp;
        for (BSTPMarker bstpMarker: bstpMarkers) {
            tmp = new BSMarker(bstpMarker);
            bsMarkerList.add(tmp);
        }
        return bsMarkerList;
    }


    /**
     * Saves a placement for later sending and reports through the returned promise. It rejects
     * with the place_existed_error text, also toasted, when a PLACE row has the same serial
     * number, and rejects with the exception message when the insert throws. Otherwise it resolves
     * with null. The deferred is settled before the method returns, so callbacks added afterwards
     * fire at once.
     */
    public Promise<Void, String, Void> savePlacedMarkerIntoDB(BSMarkerPutOnDuty bsMarkerPutOnDuty) {
        Deferred deferred = new DeferredObject<>();
        Promise<Void, String, Void> result = deferred.promise();

        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> placedMarkers = qb
                .where(BSTPMarkerDao.Properties.Sn.eq(bsMarkerPutOnDuty.sn),
                        BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.PLACE.getValue()))
                .list();

        if (placedMarkers.size() != 0) {
            String message = BSSpakoApp.app.getString(R.string.place_existed_error);
            BSSpakoApp.toastShow(message);
            deferred.reject(message);
            return result;
        }

        BSTPMarker bstpMarker = new BSTPMarker();
        bstpMarker.setSn(bsMarkerPutOnDuty.sn);
        bstpMarker.setName(bsMarkerPutOnDuty.name);
        bstpMarker.setMarkerTypeID(bsMarkerPutOnDuty.markerTypeID);
        bstpMarker.setPlacementID(bsMarkerPutOnDuty.placementID);
        bstpMarker.setCheckRuleID(bsMarkerPutOnDuty.checkRuleID);
        bstpMarker.setAssignRuleID(bsMarkerPutOnDuty.assignRuleID);
        bstpMarker.setLatitude(bsMarkerPutOnDuty.latitude);
        bstpMarker.setLongitude(bsMarkerPutOnDuty.longitude);
        bstpMarker.setAddress(bsMarkerPutOnDuty.address);
        bstpMarker.setSetDT(new Date());
        bstpMarker.setComment(bsMarkerPutOnDuty.comment);
        bstpMarker.setSyncState(BSESyncState.WAIT_SYNC.getValue());
        bstpMarker.setOperationType(BSEOperationType.PLACE.getValue());

        try {
            bstpMarkerDao.insert(bstpMarker);
            deferred.resolve(null);
        }
        catch (Exception err) {
            err.printStackTrace();
            deferred.reject(err.getMessage());
        }

        return result;
    }


    /**
     * Placing takes two server calls. The marker is first looked up by product ID and serial
     * number to get its server ID and InitDT, then markerPutOnDuty is sent with that ID. Both
     * calls go through promiseErrorHandler, so failures are also toasted.
     */
    public Promise<BSDCMarker, String, Void> placeMarkerOnServer(BSTPMarker bstpMarker) {

        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        BSDCMarkerPutOnDuty params = new BSDCMarkerPutOnDuty(
                bstpMarker.getSn(),
                bstpMarker.getName(),
                bstpMarker.getLatitude(),
                bstpMarker.getLongitude(),
                bstpMarker.getMarkerTypeID(),
                bstpMarker.getPlacementID(),
                bstpMarker.getCheckRuleID() > 0 ? bstpMarker.getCheckRuleID().toString(): null,
                bstpMarker.getAssignRuleID(),
                bstpMarker.getComment(),
                bstpMarker.getAddress()
        );


        Promise<BSDCMarker, String, Void> markerData = instance().getMarker(_productId, bstpMarker.getSn());
        // Registered before the pipe below, so params.ID is filled in before markerPutOnDuty reads
        // params; an unparsable InitDT skips only the local update of that field.
        markerData.then(res -> {
            params.ID = res.ID;
            try {
                bstpMarker.setInitDT(BSUtils.parseDate(res.InitDT, R.string.date_iso_format));
                bstpMarkerDao.update(bstpMarker);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }, err -> {
            bstpMarker.setSyncState(BSESyncState.ERROR_SYNC.getValue());
            bstpMarker.setErrorMessage(err);
            bstpMarkerDao.update(bstpMarker);
        });

        // A failed lookup is passed on through the pipe, so placeData rejects too, and the row
        // ends up ERROR_SYNC through both fail callbacks with the same message.
        Promise<BSDCMarker, String, Void> placeData = markerData.pipe(res ->  instance().markerPutOnDuty(params));

        // Unlike the check and init senders, this returns the real chained promise, which rejects
        // on failure, so the combined promise in syncPlacedMarkers rejects if any placement fails.
        placeData.then(data -> {
            bstpMarker.setSyncState(BSESyncState.NONE.getValue());
            bstpMarkerDao.update(bstpMarker);
        }, err -> {
            bstpMarker.setSyncState(BSESyncState.ERROR_SYNC.getValue());
            bstpMarker.setErrorMessage(err);
            bstpMarkerDao.update(bstpMarker);
        });

        return placeData;
    }



    /**
     * Sends every PLACE row in WAIT_SYNC or ERROR_SYNC, and returns null when none are pending,
     * which syncAllData tests for.
     */
    public Promise<MultipleResults, ?, ?> syncPlacedMarkers() {
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> markersToSync = qb
                .where(BSTPMarkerDao.Properties.SyncState.in(BSESyncState.WAIT_SYNC.getValue(), BSESyncState.ERROR_SYNC.getValue()),
                        BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.PLACE.getValue()))
                .list();
        
        DeferredManager dm = new DefaultDeferredManager();
        List<Promise> promises = new ArrayList<>();
        if (markersToSync.size() == 0) return null;

        for (BSTPMarker bstpMarker: markersToSync) {
            Promise<BSDCMarker, String, Void> res = placeMarkerOnServer(bstpMarker);
            promises.add(res);
        }

        return dm.when(promises);
    }



    /**
     * Deletes every synced PLACE row; rows not yet sent, or rejected, stay for the next sync.
     */
    public void deletePlacedMarkersFromDB() {
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        QueryBuilder<BSTPMarker> qb = bstpMarkerDao.queryBuilder();
        List<BSTPMarker> markersToDelete = qb
                .where(BSTPMarkerDao.Properties.OperationType.eq(BSEOperationType.PLACE.getValue()),
                        BSTPMarkerDao.Properties.SyncState.eq(BSESyncState.NONE.getValue()))
                .list();
        bstpMarkerDao.deleteInTx(markersToDelete);
    }

//    Markers settings
//    Marker Type
    public AbstractList<BSDCMarkerTypeList> getMarkerTypeQuery() {
        // Reads only the table that syncMarkerTypes fills, keeping IDs above 0 in ascending order.
        BSTPMarkerTypeDao bstpMarkerTypeDao = BSSpakoApp.getDaoSession().getBSTPMarkerTypeDao();
        QueryBuilder<BSTPMarkerType> qb = bstpMarkerTypeDao.queryBuilder();
        List<BSTPMarkerType> bstpMarkerTypes = qb
                .where(BSTPMarkerTypeDao.Properties.Id.gt(0))
                .orderAsc(BSTPMarkerTypeDao.Properties.Id)
                .list();
        AbstractList<BSDCMarkerTypeList> bsdcMarkerTypeList = new ArrayList<>();

        BSDCMarkerTypeList tmp;
        for (BSTPMarkerType bstpMarkerType: bstpMarkerTypes) {
            tmp = new BSDCMarkerTypeList(bstpMarkerType);
            bsdcMarkerTypeList.add(tmp);
        }
        return bsdcMarkerTypeList;
    }


    /**
     * On success, the whole table is deleted and refilled from the page's Items, so types the
     * server no longer returns disappear; on failure, the callback does nothing and the old rows
     * stay. The returned promise is the API one, so insert errors, which are only logged, do not
     * affect its outcome.
     */
    public  Promise<BSDCMarkerTypeListPagedCollection, String, Void> syncMarkerTypes() {
        BSTPMarkerTypeDao bstpMarkerTypeDao = BSSpakoApp.getDaoSession().getBSTPMarkerTypeDao();
        QueryParams queryParams = new QueryParams();
        queryParams.addFilter("IsDeleted", QueryParams.FilterOperation.Equal, "false");
        queryParams.addSorter("ID", false);


        Promise<BSDCMarkerTypeListPagedCollection, String, Void> res = BSApi.instance().getMarkerTypes(queryParams);
        res.then(data -> {
            List<BSTPMarkerType> markerTypesToDelete = bstpMarkerTypeDao.loadAll();
            bstpMarkerTypeDao.deleteInTx(markerTypesToDelete);
            for (BSDCMarkerTypeList markerType: data.Items) {
                BSTPMarkerType tmp = new BSTPMarkerType();
                tmp.setId(markerType.ID);
                tmp.setName(markerType.Name);
                tmp.setIsDeleted(markerType.IsDeleted);

                try {
                    bstpMarkerTypeDao.insert(tmp);
                }
                catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }, err -> {});
        return res;
    }


//    Placements
    public AbstractList<BSDCPlacementLite> getPlacementQuery() {
        // Cached placements with ID above 0 in ascending order, as filled by syncPlacements.
        BSTPPlacementDao bstpPlacementDao = BSSpakoApp.getDaoSession().getBSTPPlacementDao();
        QueryBuilder<BSTPPlacement> qb = bstpPlacementDao.queryBuilder();
        List<BSTPPlacement> bstpPlacements = qb
                .where(BSTPPlacementDao.Properties.Id.gt(0))
                .orderAsc(BSTPPlacementDao.Properties.Id)
                .list();
        AbstractList<BSDCPlacementLite> bsdcPlacementList = new ArrayList<>();

        BSDCPlacementLite tmp;
        for (BSTPPlacement bstpPlacement: bstpPlacements) {
            tmp = new BSDCPlacementLite(bstpPlacement);
            bsdcPlacementList.add(tmp);
        }
        return bsdcPlacementList;
    }


    /**
     * Same replace-all pattern as syncMarkerTypes, storing only the ID, name and deletion flag.
     */
    public Promise<BSDCPlacementLitePagedCollection, String, Void> syncPlacements() {
        BSTPPlacementDao bstpPlacementDao = BSSpakoApp.getDaoSession().getBSTPPlacementDao();
        QueryParams queryParams = new QueryParams();
        queryParams.addFilter("IsDeleted", QueryParams.FilterOperation.Equal, "false");
        queryParams.addSorter("ID", false);


        Promise<BSDCPlacementLitePagedCollection, String, Void> res = BSApi.instance().getPlacements(queryParams);
        res.then(data -> {
            List<BSTPPlacement> placementsToDelete = bstpPlacementDao.loadAll();
            bstpPlacementDao.deleteInTx(placementsToDelete);
            for (BSDCPlacementLite placement: data.Items) {
                BSTPPlacement tmp = new BSTPPlacement();
                tmp.setId(placement.ID);
                tmp.setName(placement.Name);
                tmp.setIsDeleted(placement.IsDeleted);

                try {
                    bstpPlacementDao.insert(tmp);
                }
                catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }, err -> {});
        return res;
    }


//   Check rules
    public AbstractList<BSDCCheckRuleList> getCheckRuleQuery() {
        // Cached check rules with ID above 0 in ascending order, as filled by syncCheckRules.
        BSTPCheckRuleDao bstpCheckRuleDao = BSSpakoApp.getDaoSession().getBSTPCheckRuleDao();
        QueryBuilder<BSTPCheckRule> qb = bstpCheckRuleDao.queryBuilder();
        List<BSTPCheckRule> bstpCheckRules = qb
                .where(BSTPCheckRuleDao.Properties.Id.gt(0))
                .orderAsc(BSTPCheckRuleDao.Properties.Id)
                .list();
        AbstractList<BSDCCheckRuleList> bsdcCheckRuleList = new ArrayList<>();

        BSDCCheckRuleList tmp;
        for (BSTPCheckRule bstpCheckRule: bstpCheckRules) {
            tmp = new BSDCCheckRuleList(bstpCheckRule);
            bsdcCheckRuleList.add(tmp);
        }
        return bsdcCheckRuleList;
    }


    /**
     * Same replace-all pattern; the type name is copied only when the nested CheckRuleType is
     * present, otherwise it is stored as null.
     */
    public Promise<BSDCCheckRuleListPagedCollection, String, Void> syncCheckRules() {
        BSTPCheckRuleDao bstpCheckRuleDao = BSSpakoApp.getDaoSession().getBSTPCheckRuleDao();
        QueryParams queryParams = new QueryParams();
        queryParams.addFilter("IsDeleted", QueryParams.FilterOperation.Equal, "false");
        queryParams.addSorter("ID", false);
        

        Promise<BSDCCheckRuleListPagedCollection, String, Void> res = BSApi.instance().getCheckRules(queryParams);
        res.then(data -> {
            List<BSTPCheckRule> checkRulesToDelete = bstpCheckRuleDao.loadAll();
            bstpCheckRuleDao.deleteInTx(checkRulesToDelete);
            for (BSDCCheckRuleList checkRule: data.Items) {
                BSTPCheckRule tmp = new BSTPCheckRule();
                tmp.setId(checkRule.ID);
                tmp.setName(checkRule.Name);
                tmp.setCheckRuleTypeId(checkRule.TypeID);
                tmp.setCheckRuleTypeName(checkRule.CheckRuleType != null ? checkRule.CheckRuleType.Name : null);
                tmp.setCheckValue(checkRule.CheckValue);
                tmp.setIsDeleted(checkRule.IsDeleted);

                try {
                    bstpCheckRuleDao.insert(tmp);
                }
                catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }, err -> {});
        return res;
    }


//   Assign Rules
    public AbstractList<BSDCAssignRuleList> getAssignRuleQuery() {
        // Only assign rules with type ID 2, 3 or 4 are returned; syncAssignRules stores rules of
        // every type, so this filter is applied on read.
        ArrayList<Long> requiredAssignRuleTypes = new ArrayList<>();
        requiredAssignRuleTypes.add(2L);
        requiredAssignRuleTypes.add(3L);
        requiredAssignRuleTypes.add(4L);
        BSTPAssignRuleDao bstpAssignRuleDao = BSSpakoApp.getDaoSession().getBSTPAssignRuleDao();
        QueryBuilder<BSTPAssignRule> qb = bstpAssignRuleDao.queryBuilder();
        List<BSTPAssignRule> bstpAssignRules = qb
                .where(BSTPAssignRuleDao.Properties.AssignRuleTypeId.in(requiredAssignRuleTypes))
                .orderAsc(BSTPAssignRuleDao.Properties.Id)
                .list();
        AbstractList<BSDCAssignRuleList> bsdcAssignRuleList = new ArrayList<>();

        BSDCAssignRuleList tmp;
        for (BSTPAssignRule bstpAssignRule: bstpAssignRules) {
            tmp = new BSDCAssignRuleList(bstpAssignRule);
            bsdcAssignRuleList.add(tmp);
        }
        return bsdcAssignRuleList;
    }


    /**
     * Same replace-all pattern; when a nested object is absent, its type, department or employee
     * name is stored as null and the user ID as 0.
     */
    public Promise<BSDCAssignRuleListPagedCollection, String, Void> syncAssignRules() {
        BSTPAssignRuleDao bstpAssignRuleDao = BSSpakoApp.getDaoSession().getBSTPAssignRuleDao();
        QueryParams queryParams = new QueryParams();
        queryParams.addFilter("IsDeleted", QueryParams.FilterOperation.Equal, "false");
        queryParams.addSorter("ID", false);


        Promise<BSDCAssignRuleListPagedCollection, String, Void> res = BSApi.instance().getAssignRules(queryParams);
        res.then(data -> {
            List<BSTPAssignRule> assignRulesToDelete = bstpAssignRuleDao.loadAll();
            bstpAssignRuleDao.deleteInTx(assignRulesToDelete);
            for (BSDCAssignRuleList assignRule: data.Items) {
                BSTPAssignRule tmp = new BSTPAssignRule();
                tmp.setId(assignRule.ID);
                tmp.setName(assignRule.Name);
                tmp.setAssignRuleTypeId(assignRule.TypeID);
                tmp.setAssignRuleTypeName(assignRule.AssignRuleType != null ? assignRule.AssignRuleType.Name : null);
                tmp.setDepartmentId(assignRule.DepartmentID);
                tmp.setDepartmentName(assignRule.Department != null ? assignRule.Department.Name : null);
                tmp.setEmployeeId(assignRule.EmployeeID);
                tmp.setEmployeeName(assignRule.Employee != null ? assignRule.Employee.Name : null);
                tmp.setUserId(assignRule.Employee != null ? assignRule.Employee.UserID : 0L);
                tmp.setIsDeleted(assignRule.IsDeleted);

                try {
                    bstpAssignRuleDao.insert(tmp);
                }
                catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }, err -> {});
        return res;
    }

//    Regulations
    public AbstractList<BSDCRegulation> getUserableRegulationQuery() {
        // Returns regulations that are Userable, Checkable and not deleted, in ascending ID order;
        // syncUserableRegulations asks the server for the same three conditions.
        BSTPRegulationDao bstpRegulationDao = BSSpakoApp.getDaoSession().getBSTPRegulationDao();
        QueryBuilder<BSTPRegulation> qb = bstpRegulationDao.queryBuilder();
        List<BSTPRegulation> bstpRegulations = qb
                .where(BSTPRegulationDao.Properties.Userable.eq(true),
                        BSTPRegulationDao.Properties.IsDeleted.eq(false),
                        BSTPRegulationDao.Properties.Checkable.eq(true))
                .orderAsc(BSTPRegulationDao.Properties.Id)
                .list();
        AbstractList<BSDCRegulation> bsdcRegulations = new ArrayList<>();

        BSDCRegulation tmp;
        for (BSTPRegulation bstpRegulation: bstpRegulations) {
            tmp = new BSDCRegulation(bstpRegulation);
            bsdcRegulations.add(tmp);
        }
        return bsdcRegulations;
    }


    /**
     * Same selection as getUserableRegulationQuery, minus any ID contained in existRegs, which is
     * passed to greenDAO's notIn as given.
     */
    public AbstractList<BSDCRegulation> getUserableRegulationQueryWithoutExisting(ArrayList<Long> existRegs) {
        BSTPRegulationDao bstpRegulationDao = BSSpakoApp.getDaoSession().getBSTPRegulationDao();
        QueryBuilder<BSTPRegulation> qb = bstpRegulationDao.queryBuilder();
        List<BSTPRegulation> bstpRegulations = qb
                .where(BSTPRegulationDao.Properties.Userable.eq(true),
                        BSTPRegulationDao.Properties.IsDeleted.eq(false),
                        BSTPRegulationDao.Properties.Checkable.eq(true),
                        BSTPRegulationDao.Properties.Id.notIn(existRegs))
                .orderAsc(BSTPRegulationDao.Properties.Id)
                .list();
        AbstractList<BSDCRegulation> bsdcRegulations = new ArrayList<>();

        BSDCRegulation tmp;
        for (BSTPRegulation bstpRegulation: bstpRegulations) {
            tmp = new BSDCRegulation(bstpRegulation);
            bsdcRegulations.add(tmp);
        }
        return bsdcRegulations;
    }


    /**
     * Requests only Userable, Checkable, undeleted regulations and replaces the whole table with
     * them; on failure the table is left as it was.
     */
    public  Promise<BSDCRegulationPagedCollection, String, Void> syncUserableRegulations() {
        BSTPRegulationDao bstpRegulationDao = BSSpakoApp.getDaoSession().getBSTPRegulationDao();
        QueryParams queryParams = new QueryParams();
        queryParams.addFilter("Userable", QueryParams.FilterOperation.Equal, "true");
        queryParams.addFilter("IsDeleted", QueryParams.FilterOperation.Equal, "false");
        queryParams.addFilter("Checkable", QueryParams.FilterOperation.Equal, "true");
        queryParams.addSorter("ID", false);


        Promise<BSDCRegulationPagedCollection, String, Void> res = BSApi.instance().getRegulations(queryParams);
        res.then(data -> {
            List<BSTPRegulation> regulationsToDelete = bstpRegulationDao.loadAll();
            bstpRegulationDao.deleteInTx(regulationsToDelete);

            for (BSDCRegulation regulation: data.Items) {
                BSTPRegulation tmp = new BSTPRegulation();
                tmp.setId(regulation.ID);
                tmp.setName(regulation.Name);
                tmp.setUserable(regulation.Userable);
                tmp.setIsDeleted(regulation.IsDeleted);
                tmp.setCheckable(regulation.Checkable);

                try {
                    bstpRegulationDao.insert(tmp);
                }
                catch (Exception err) {
                    err.printStackTrace();
                }
            }
        }, err -> {});
        return res;
    }


//    Sync all data
    public Promise<MultipleResults, ?, ?> syncAllData() {
        // Starts every sync at once instead of one after another, and combines them with dm.when,
        // so the result rejects as soon as any included promise rejects. The reference syncs
        // return raw API promises, so one failed download rejects the whole result while the other
        // downloads still complete.
        DeferredManager dm = new DefaultDeferredManager();
        List<Promise> promises = new ArrayList<>();

        Promise<BSDCMarkerTypeListPagedCollection, String, Void> markerTypeRes = syncMarkerTypes();
        promises.add(markerTypeRes);

        Promise<BSDCPlacementLitePagedCollection, String, Void> placementRes = syncPlacements();
        promises.add(placementRes);

        Promise<BSDCCheckRuleListPagedCollection, String, Void> checkRuleRes = syncCheckRules();
        promises.add(checkRuleRes);

        Promise<BSDCAssignRuleListPagedCollection, String, Void> assignRuleRes = syncAssignRules();
        promises.add(assignRuleRes);

        promises.add(syncUserableRegulations());

        Promise<BSDCMarkerPreCheckDocListPagedCollection, String, Void> checkRes = syncAndUpdateMarkerPreCheck();
        promises.add(checkRes);

        // These two methods return null when nothing is pending, so their results are added only
        // when present; the same variable is reused for both.
        Promise<MultipleResults, ?, ?> res = syncInitedMarkers();
        if (res != null) promises.add(res);

        res = syncPlacedMarkers();
        if (res != null) promises.add(res);

        return dm.when(promises);
    }


    /**
     * Deletes all marker rows of every operation type and sync state, including answers not yet
     * sent; logout calls it.
     */
    public void cleanMarkersFromDB() {
        BSTPMarkerDao bstpMarkerDao = BSSpakoApp.getDaoSession().getBSTPMarkerDao();
        List<BSTPMarker> markersToDelete = bstpMarkerDao
                .loadAll();
        bstpMarkerDao.deleteInTx(markersToDelete);
    }


    /**
     * Makes a random 8-byte salt. %02x formats each Byte as two unsigned lowercase hex digits,
     * negative bytes included, so the key is always 16 characters long.
     */
    public String generatePasswordKey() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] key = new byte[8];
        secureRandom.nextBytes(key);
        // Hex-encode the random bytes
        StringBuilder keyHex = new StringBuilder();
        for (byte b : key) {
            keyHex.append(String.format("%02x", b));
        }
        return keyHex.toString();
    }


    /**
     * Sends a salted hash instead of the password: the password is hashed, the fresh random key is
     * appended, and the result is hashed again, then that hash and the key go to the server. On
     * success the access and refresh tokens are stored. If hashing throws BSExeption, the method
     * returns its own promise, already rejected with the message; otherwise it returns the API
     * promise.
     */
    public Promise<BSDCAuthTokenResult, String, Void> authenticate(String login, String password) {

        Deferred<BSDCAuthTokenResult, String, Void> deferred  = new DeferredObject<>();
        Promise<BSDCAuthTokenResult, String, Void> res = deferred.promise();

        /* Here generation of random key */
        String passwordKey = generatePasswordKey();

        try {
            String hashedPassword = BSUtils.getSHA256(password);
            hashedPassword =  BSUtils.getSHA256(String.format("%s%s", hashedPassword, passwordKey));
            res = BSApi.instance().Authenticate(login, hashedPassword, passwordKey);
            res.then(data ->  BSTokens.instance().setTokens(data.AccessToken, data.RefreshToken));

        } catch (BSExeption err) {
            deferred.reject(err.getMessage());
        }

        return res;
    }


    /**
     * Stores the new token pair on success; the empty fail callback does nothing, so any failure
     * handling is left to the caller's own callbacks.
     */
    public Promise<BSDCAuthTokenResult, String, Void> refreshToken(String refreshToken) {
        Promise<BSDCAuthTokenResult, String, Void> res = BSApi.instance().RefreshToken(refreshToken);
        return res.then(data ->  BSTokens.instance().setTokens(data.AccessToken, data.RefreshToken), err -> {});
    }


    /**
     * Runs two requests in sequence. The user info comes first, and its ID and name are stored;
     * then the employee record is fetched, and its ID and department ID are stored before the
     * promise resolves with the user info. The pre-check queries read these IDs, so callers should
     * wait for this promise. A null employee rejects with login_employee_not_found, and a failed
     * request rejects with its message.
     */
    public Promise<BSDCCRMUserShortInfo, String, Void> getCurrentEmployee() {
        Promise<BSDCCRMUserShortInfo, String, Void>  userRes = BSApi.instance().GetUserInfo();
        DeferredObject<BSDCCRMUserShortInfo, String, Void> deferred = new DeferredObject<>();

        DoneCallback<BSDCCRMUserShortInfo> callback = userData -> {
            BSProperties.instance().setUserId(userData.Id);
            BSProperties.instance().setUserName(userData.Name);

            Promise<BSDCEmployeeLite, String, Void>  employeeRes = BSApi.instance().getCurrentEmployee();

            employeeRes.then(employeeData -> {
                if (employeeData == null) deferred.reject(BSSpakoApp.app.getString(R.string.login_employee_not_found));
                if (employeeData == null) return;
                long employeeId = employeeData.ID;
                long departmentId = employeeData.DepartmentID;
                BSProperties.instance().setEmployeeId(employeeId);
                BSProperties.instance().setDepartmentId(departmentId);
                deferred.resolve(userData);
            }, deferred::reject);
        };

        userRes.then(callback, deferred::reject);

        return deferred;
    }


    /**
     * Treats a token as valid while its expiry is no earlier than now minus _tokenLifetime
     * minutes. For example, with a lifetime of 5 at 12:00 the cut-off is 11:55, so an expiry of
     * 11:57 passes and one of 11:50 does not. An unparsable expiry throws ParseException to the
     * caller.
     */
    public boolean isValidToken(BSDCToken token) throws ParseException {
        Date tokenValidDate = BSUtils.parseDate(token.UtcExpiresDt, R.string.date_iso_format_tz);
        Date dateNow = new Date();


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateNow);
        // Multiplying by -1 turns the addition into subtracting _tokenLifetime minutes; the
        // cut-off is also printed to standard output on every call.
        calendar.add(Calendar.MINUTE, _tokenLifetime * (-1));

        System.out.println(calendar.getTime());
        return tokenValidDate.compareTo(calendar.getTime()) >= 0;
    }


    /**
     * Checks in this order. A missing token rejects and logs out, a valid access token resolves at
     * once with the stored pair, and an expired refresh token rejects and logs out. Otherwise the
     * deferred is queued on BSTokens.requestQueue and a refresh is started, and settling the
     * deferred is left to BSTokens. Any exception, including an unparsable expiry, rejects with
     * its message and logs out.
     */
    public Promise<BSDCAuthTokenResult, String, Void> checkToken() {
        Deferred<BSDCAuthTokenResult, String, Void> deferred = new DeferredObject<>();
        Promise<BSDCAuthTokenResult, String, Void> promise = deferred.promise();

        BSDCToken accessToken = BSTokens.instance().getAccessToken();
        BSDCToken refreshToken = BSTokens.instance().getRefreshToken();
        String errorMessage = BSSpakoApp.app.getString(R.string.login_required_login);

        if (accessToken == null || refreshToken == null) {
            deferred.reject(errorMessage);
            logout();
            return promise;
        }

        try {
            if (isValidToken(accessToken))  {
                deferred.resolve(new BSDCAuthTokenResult(accessToken, refreshToken));
                return promise;
            }
            if (!isValidToken(refreshToken)) {
                deferred.reject(errorMessage);
                logout();
                return promise;
            }
            BSTokens.instance().requestQueue.add(deferred);
            BSTokens.instance().refreshToken();
        } catch (Exception err) {
            err.printStackTrace();
            deferred.reject(err.getMessage());
            logout();
        }
        return promise;
    }


    /**
     * Clears the social login session, the logged-in flag, the tokens, the user role and the user
     * data, then opens LoginActivity from the application context. The marker table is wiped last,
     * so unsent checks, inits and placements are lost on logout.
     */
    public void logout() {
        LoginManager.getInstance().logOut();
        BSProperties.instance().setIsLoggedIn(false);
        BSTokens.instance().removeTokens();
        BSSecurity.instance().removeUserRole();
        BSProperties.instance().removeUserData();

        Context appContext = BSSpakoApp.appContext;
        Intent intent = new Intent();
        intent.setClass(appContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
        cleanMarkersFromDB();
    }



}
