/*
 * Sends HTTP calls to two configured servers, a CRM service and a marker service, through one
 * Volley queue, and returns jdeferred promises that resolve with the parsed result or reject with
 * a message for the user. CRM calls go through loadSecurityData. It unwraps a BSResponse envelope
 * (Status, Error, Result). On an expired access token code or a 401 it has BSTokens refresh the
 * token and then repeats the same request, and on a session-expired code it logs the user out.
 * Marker calls go through loadStringWithToken, which first waits on BSService.checkToken and then
 * parses the whole body into the requested class. Both paths read the current bearer token from
 * BSTokens when Volley builds the headers, so a retried request carries the refreshed token.
 */
package com.ixlarex.spako.util.net;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.JSONHelper;
import com.ixlarex.spako.MarkerInitParams;
import com.ixlarex.spako.R;
import com.ixlarex.spako.data.dc.BSDCAssignRuleListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCAuthTokenResult;
import com.ixlarex.spako.data.dc.BSDCCRMUserShortInfo;
import com.ixlarex.spako.data.dc.BSDCCheckRuleListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCCheckSet;
import com.ixlarex.spako.data.dc.BSDCEmployeeLite;
import com.ixlarex.spako.data.dc.BSDCEmployeeLitePagedCollection;
import com.ixlarex.spako.data.dc.BSDCMarker;
import com.ixlarex.spako.data.dc.BSDCMarkerCheck;
import com.ixlarex.spako.data.dc.BSDCMarkerCheckDoc;
import com.ixlarex.spako.data.dc.BSDCMarkerCheckDocListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCMarkerPreCheckDocListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCMarkerSetDutyDocListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCMarkerTypeListPagedCollection;
import com.ixlarex.spako.data.dc.BSDCPlacementLitePagedCollection;
import com.ixlarex.spako.data.dc.BSDCRegulationPagedCollection;
import com.ixlarex.spako.data.dc.BSDCToken;
import com.ixlarex.spako.data.dc.BSMarkerPagedCollection;
import com.ixlarex.spako.data.dc.BsSignMarkerInfo;
import com.ixlarex.spako.data.dc.QueryParams;
import com.ixlarex.spako.data.dc.responses.BsSignMarkerInfoResponse;
import com.ixlarex.spako.data.models.BSAuthResult;
import com.ixlarex.spako.data.models.BSDCMarkerPutOnDuty;
import com.ixlarex.spako.data.models.BSMarker;
import com.ixlarex.spako.data.models.BSStringResult;
import com.ixlarex.spako.data.models.BSTestResult;
import com.ixlarex.spako.data.models.BSUserInfoResult;
import com.ixlarex.spako.util.BSUtils;
import com.ixlarex.spako.util.services.BSProperties;
import com.ixlarex.spako.util.services.BSService;
import com.ixlarex.spako.util.services.BSTokens;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jdeferred2.Deferred;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DeferredObject;

/**
 * Process-wide client: callers reach it through instance(), and every call shares the one queue
 * and cache built in the constructor.
 */
public class BSApi {
    /**
     * Created eagerly when the class loads, and the constructor reads resources through
     * BSSpakoApp.app, so the application object must exist before BSApi is first touched.
     */
    static private volatile BSApi _instance = new BSApi();

    /**
     * Base URLs from string resources: CRM endpoints build on _crmUrl and marker endpoints on
     * _markerUrl.
     */
    private final String _crmUrl;
    private final String _markerUrl;
    /**
     * Fills the v%d segment of some CRM paths; getPublicKey, checkAndRegister and signMarker
     * hard-code v1 instead.
     */
    private final int _apiVersion;
    private RequestQueue queue;

    static public BSApi instance() {
        return _instance;
    }

    protected BSApi() {
        _crmUrl = BSSpakoApp.app.getString(R.string.param_crm_url);
        _markerUrl = BSSpakoApp.app.getString(R.string.param_marker_url);
        // parseInt throws NumberFormatException if the resource is not a plain integer, and that
        // would fail the static initializer of the class.
        _apiVersion = Integer.parseInt(BSSpakoApp.app.getString(R.string.param_api_version));
        // Instantiate the cache
        Cache cache = new DiskBasedCache(BSSpakoApp.appContext.getCacheDir(), 500 * 1024 * 1024); // 500 Mb
        // Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());
        // Instantiate the RequestQueue with the cache and network. Start the queue.
        queue = new RequestQueue(cache, network, 1);
        // The thread pool size of 1 given to the queue means network requests run one at a time,
        // and start() must run before anything queued is processed.
        queue.start();
    }

    /**
     * Shared CRM path: sends the request and maps every outcome to resolve or reject on one
     * deferred, so the caller always gets a single settled promise. Server-level failures arrive
     * as HTTP success with Status "error" and are handled in the response branch; transport and
     * HTTP status failures are handled in the error branch.
     */
    private <T, TClassType extends BSResponse<T>> Promise<T, String, Void> loadSecurityData(final String url, final int method,
                                                                                            final IBSRequest requestParams,
                                                                                            final Class<TClassType> classType)
    {
        final Deferred<T, String, Void> deferred = new DeferredObject<>();
        final Promise<T, String, Void> promise = deferred.promise();

        StringRequest stringRequest = new StringRequest(method, url,
                response -> {
                    // A null or empty body has nothing to parse and is treated as the service
                    // being unavailable.
                    if (response != null && !response.equals("")) {
                        // The body is parsed into classType, which supplies the Status, Error and
                        // Result fields read below.
                        final BSResponse<T> bsResponse = JSONHelper.fromJson(response, classType);
                        if (bsResponse.Status.equals("error")) {
                            if (bsResponse.Error.Code != null && bsResponse.Error.Code.equals(BSSpakoApp.app.getString(R.string.error_access_token_expired))) {
                                // Expired access token: refresh, resend the same url, method and
                                // body, and settle this deferred with the outcome of that second
                                // attempt.
                                Promise<T, String, Void> res = refreshTokenTryRequest(url, method, requestParams, classType);
                                // Forwards both outcomes so the promise the caller already holds
                                // settles with the retried result or its failure.
                                res.then(deferred::resolve, deferred::reject);
                                return;
                            } else if (bsResponse.Error.Code != null && bsResponse.Error.Code.equals(BSSpakoApp.app.getString(R.string.error_session_expired))) {
                                // The rejection is issued before logout(), so the caller's fail
                                // handler has the login-required message even if logout changes
                                // app state.
                                deferred.reject(BSSpakoApp.app.getString(R.string.login_required_login));
                                BSService.instance().logout();
                                return;
                            } else {
                                // Any other server error code passes the server's own Message to
                                // the caller unchanged.
                                deferred.reject(bsResponse.Error.Message);
                                return;
                            }
                        }
                        // Any Status other than "error" counts as success and hands back only the
                        // Result part of the envelope.
                        deferred.resolve(bsResponse.Result);
                    } else {
                        deferred.reject("Сервис недоступен");
                    }
                }, error -> {
                    // A 400 reply with a body rejects with that body's raw text; other status
                    // codes with a body fall through to the checks below.
                    if (error.networkResponse != null && error.networkResponse.data != null && error.networkResponse.data.length > 0) {
                        if (error.networkResponse.statusCode == 400) {
                            deferred.reject(new String(error.networkResponse.data));
                            return;
                        }
                    }
                    // Connectivity failures get fixed Russian messages, one for no internet and
                    // one for a timeout after the retry policy is used up.
                    if (error instanceof NoConnectionError) {
                        deferred.reject("Нет соединения с интернет.");
                        return;
                    } else if (error instanceof TimeoutError) {
                        deferred.reject("Нет соединения с сервером.");
                        return;
                    }

                    // Volley's BasicNetwork reports 401 and 403 as AuthFailureError; a 401 takes
                    // the same refresh-and-resend path as the expired-token error code.
                    if (error instanceof AuthFailureError && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        Promise<T, String, Void> res = refreshTokenTryRequest(url, method, requestParams, classType);
                        res.then(deferred::resolve, deferred::reject);
                        return;
                    }
                    // A 403 is not retried, because a new token would not change the permission.
                    if (error instanceof AuthFailureError && error.networkResponse != null && error.networkResponse.statusCode == 403) {
                        deferred.reject("Permission denied! Обратитесь к администратору");
                        return;
                    }
                    // Every other failure, such as a 5xx status or a parse error from Volley, ends
                    // with the generic unavailable message.
                    deferred.reject("Сервис недоступен.");
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String devId = BSProperties.instance().getDeviceId();
                if (devId != null) {
                    // The device id header is added only once BSProperties has one; before that
                    // the request goes without it.
                    params.put("BS_DEVICE_ID", devId);
                }
                BSDCToken accessToken = BSTokens.instance().getAccessToken();
                if (accessToken != null) {
                    params.put("Authorization", String.format("%s%s", "Bearer ", accessToken.Value));
                }
                params.put("Content-Type", requestParams.getContentType());
                if (requestParams.getAccept() != null) {
                    params.put("Accept", requestParams.getAccept());
                }
                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                String requestBody = requestParams.getBody();
                if (requestBody != null && !requestBody.equals("")) {
                    return requestBody.getBytes();
                }
                return null;
            }
        };
        // Timeout 20000 ms, one retry, backoff multiplier 1: DefaultRetryPolicy grows the timeout
        // by timeout times multiplier, so the second attempt waits 20000 + 20000*1 = 40000 ms
        // before TimeoutError is reported.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1f ));
        queue.add(stringRequest);

        return promise;
    }

    /**
     * Adds a waiting deferred to BSTokens.requestQueue before calling refreshToken, so it is
     * already registered if the refresh completes at once. The resend through pipe runs only when
     * BSTokens resolves that deferred; a rejection skips the resend and passes straight to the
     * caller.
     */
    private <T, TClassType extends BSResponse<T>> Promise<T, String, Void> refreshTokenTryRequest(final String url, final int method,
                                                                                              final IBSRequest requestParams,
                                                                                              final Class<TClassType> classType)
    {
        Deferred<BSDCAuthTokenResult, String, Void> deferred = new DeferredObject<>();
        Promise<BSDCAuthTokenResult, String, Void> promise = deferred.promise();
        BSTokens.instance().requestQueue.add(deferred);
        BSTokens.instance().refreshToken();
        // The retry goes through loadSecurityData again, so its reply gets the full handling
        // above, including another refresh if the server still reports an expired token.
        return promise.pipe(result -> loadSecurityData(url, method, requestParams, classType));
    }

    /**
     * Waits for BSService.checkToken before running loadSecurityData. A checkToken failure is
     * shown as a long toast and is also passed to the caller, because pipe forwards failures
     * without calling the lambda.
     */
    private <T, TClassType extends BSResponse<T>> Promise<T, String, Void> loadSecurityDataWithToken(final String url, final int method,
                                                                                               final IBSRequest requestParams,
                                                                                               final Class<TClassType> classType)
    {
        Promise<BSDCAuthTokenResult, String, Void> checkTokenRes = BSService.instance().checkToken();
        // The empty done callback is there only so a fail handler can be attached for the toast.
        checkTokenRes.then(data -> {
        }, BSSpakoApp::toastShowLong);
        return checkTokenRes.pipe(result -> loadSecurityData(url, method, requestParams, classType));
    }

    /**
     * Marker-service path with callbacks: the body is parsed directly by JSONHelper using the
     * callback, with no Status/Error envelope. An empty body yields onSuccess(null) rather than an
     * error. Unlike loadSecurityData it sends no device id header and never refreshes on 401.
     */
    private <T> void loadString(final String url, final int method, final IBSRequest requestParams,
                                final IBSResponse<T> bsResult)
    {
        StringRequest stringRequest = new StringRequest(method, url,
                response -> {
                    if (response != null && !response.equals("")) {
                        bsResult.onSuccess(JSONHelper.fromJson(response, bsResult));
                    } else {
                        bsResult.onSuccess(null);
                    }
                }, error -> {
                    // Same 400 rule as loadSecurityData: the server's raw body text becomes the
                    // error message.
                    if (error.networkResponse != null && error.networkResponse.data != null && error.networkResponse.data.length > 0) {
                        if (error.networkResponse.statusCode == 400) {
                            bsResult.onError(new String(error.networkResponse.data));
                            return;
                        }
                    }
                    if (error instanceof NoConnectionError) {
                        bsResult.onError("Нет соединения с интернет.");
                        return;
                    } else if (error instanceof TimeoutError) {
                        bsResult.onError("Нет соединения с сервером.");
                        return;
                    }
                    // 401 and 403 also end here, since this path has no refresh branch.
                    bsResult.onError("Сервис недоступен.");
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                BSDCToken accessToken = BSTokens.instance().getAccessToken();
                if (accessToken != null) {
                    params.put("Authorization", String.format("%s%s", "Bearer ", accessToken.Value));
                }
                params.put("Content-Type", requestParams.getContentType());
                if (requestParams.getAccept() != null) {
                    params.put("Accept", requestParams.getAccept());
                }
                return params;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                String requestBody = requestParams.getBody();
                if (requestBody != null && !requestBody.equals("")) {
                    return requestBody.getBytes();
                }
                return null;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1f ));
        queue.add(stringRequest);
    }

    /**
     * Adapts the callback form to a promise. The IBSResponse supplies classType for parsing and
     * settles the deferred from onSuccess or onError.
     */
    private <T> Promise<T, String, Void> loadString(final String url, final int method, final String jsonString, final Class<T> classType) {
        final Deferred<T, String, Void> deferred = new DeferredObject<>();
        final Promise<T, String, Void> promise = deferred.promise();
        IBSResponse<T> res = new IBSResponse<T>() {
            @Override
            public void onError(String err) {
                deferred.reject(err);
            }

            @Override
            public Class<T> getClassType() {
                return classType;
            }

            @Override
            public void onSuccess(T res) {
                deferred.resolve(res);
            }
        };
        // Always sends with JSON Content-Type and Accept; a null or empty jsonString means no
        // body, which the GET lookups rely on.
        BSJsonRequest bsJsonRequest = new BSJsonRequest(jsonString);
        loadString(url, method, bsJsonRequest, res);
        return promise;
    }

    /**
     * Token-checked entry for all marker endpoints: checkToken must succeed before the request is
     * queued. Its failure is toasted and returned to the caller without sending anything.
     */
    private <T> Promise<T, String, Void> loadStringWithToken(final String url, final int method, final String jsonString, final Class<T> classType) {
        Promise<BSDCAuthTokenResult, String, Void> checkTokenRes = BSService.instance().checkToken();
        checkTokenRes.then(data -> {
        }, BSSpakoApp::toastShowLong);
        return checkTokenRes.pipe(result -> loadString(url, method, jsonString, classType));
    }

    private <T> String getRequestParams(T queryParams) {
        // A null parameter object becomes an empty string, which getBody turns into a request with
        // no body.
        if (queryParams == null) return "";
        return JSONHelper.toJson(queryParams);
    }

    /**
     * JSON payload shape with a date string, a long and an int, built by TestRequestJson.
     */
    class TestData {
        public String Date;
        public long LongValue;
        public int IntValue;

        public TestData() {
        }
        public TestData(String date, long longValue, int intValue) {
            Date = date;
            LongValue = longValue;
            IntValue = intValue;
        }
    }

    /**
     * Sends the three values form-style, URL-encoded, in a raw body, and the reply is unwrapped by
     * loadSecurityData into a BSDCAuthTokenResult.
     */
    public Promise<BSDCAuthTokenResult, String, Void> Authenticate(final String login, final String password, final String passwordKey) {
        final String url = String.format(Locale.getDefault(), "%s/v%d/Sec/Authenticate", _crmUrl, _apiVersion);
        final String params = String.format("login=%s&password=%s&passwordKey=%s", Uri.encode(login), Uri.encode(password), Uri.encode(passwordKey));
        BSRawRequest bsRawRequest = new BSRawRequest(params);
        return loadSecurityData(url, Request.Method.POST, bsRawRequest, BSAuthResult.class);
    }

    /**
     * Uses the same envelope handling as Authenticate and takes the refresh token, URL-encoded, in
     * the raw body as token=....
     */
    public Promise<BSDCAuthTokenResult, String, Void> RefreshToken(final String token) {
        final String url = String.format(Locale.getDefault(), "%s/v%d/Sec/RefreshToken", _crmUrl, _apiVersion);
        final String params = String.format("token=%s", Uri.encode(token));
        BSRawRequest bsRawRequest = new BSRawRequest(params);
        return loadSecurityData(url, Request.Method.POST, bsRawRequest, BSAuthResult.class);
    }

    /**
     * GET with an empty raw request, so only the headers, including the current bearer token,
     * identify the user.
     */
    public Promise<BSDCCRMUserShortInfo, String, Void> GetUserInfo() {
        final String url = String.format(Locale.getDefault(), "%s/v%d/BSSrv/GetUserInfo", _crmUrl, _apiVersion);
        BSRawRequest bsRawRequest = new BSRawRequest(null);
        return loadSecurityData(url, Request.Method.GET, bsRawRequest, BSUserInfoResult.class);
    }

    public Promise<String, String, Void> TestRequest() {
        String url = String.format(Locale.getDefault(), "%s/v%d/src/Request", _crmUrl, _apiVersion);
        BSRawRequest bsRawRequest = new BSRawRequest(null);
        return loadSecurityData(url, Request.Method.POST, bsRawRequest, BSTestResult.class);
    }

    public Promise<String, String, Void> TestRequestJson() {
        String jsonString = JSONHelper.toJson(new TestData(BSUtils.formatDate(new Date(), R.string.date_iso_format_tz), Long.MAX_VALUE, 123));
        String url = String.format(Locale.getDefault(), "%s/v%d/src/Request3", _crmUrl, _apiVersion);
        BSJsonRequest bsJsonRequest = new BSJsonRequest(jsonString);
        return loadSecurityData(url, Request.Method.POST, bsJsonRequest, BSTestResult.class);
    }

    /**
     * The marker query endpoints all follow one pattern: the QueryParams object is serialized to
     * JSON as the POST body, and the whole reply is parsed into the paged collection class after
     * checkToken succeeds.
     */
    public Promise<BSDCMarkerTypeListPagedCollection, String, Void> getMarkerTypes(final QueryParams queryParams) {
        String url = _markerUrl + "/MarkerType/query";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSDCMarkerTypeListPagedCollection.class);
    }

    public Promise<BSDCPlacementLitePagedCollection, String, Void> getPlacements(final QueryParams queryParams) {
        String url = _markerUrl + "/Placement/query";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSDCPlacementLitePagedCollection.class);
    }

    public Promise<BSDCCheckRuleListPagedCollection, String, Void> getCheckRules(final QueryParams queryParams) {
        String url = _markerUrl + "/CheckRule/query";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSDCCheckRuleListPagedCollection.class);
    }

    public Promise<BSDCAssignRuleListPagedCollection, String, Void> getAssignRules(final QueryParams queryParams) {
        String url = _markerUrl + "/AssignRule/query";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSDCAssignRuleListPagedCollection.class);
    }

    public Promise<BSDCEmployeeLitePagedCollection, String, Void> getEmployees(final QueryParams queryParams) {
        String url = _markerUrl + "/Employee/query";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSDCEmployeeLitePagedCollection.class);
    }

    /**
     * GET with a null body; the server works out the employee from the bearer token.
     */
    public Promise<BSDCEmployeeLite, String, Void> getCurrentEmployee() {
        String url = _markerUrl + "/Employee/current";
        return loadStringWithToken(url, Request.Method.GET, null, BSDCEmployeeLite.class);
    }

    public Promise<BSMarkerPagedCollection, String, Void> MarkerQuery(final QueryParams queryParams) {
        String url = _markerUrl + "/Marker/query";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSMarkerPagedCollection.class);
    }

    /**
     * The duty request object is serialized as the body, and the server's updated marker comes
     * back as BSDCMarker.
     */
    public Promise<BSDCMarker, String, Void> MarkerPutOnDuty(final BSDCMarkerPutOnDuty bsdcMarkerPutOnDuty) {
        String url = _markerUrl + "/Marker/putonduty";
        String requestParams = getRequestParams(bsdcMarkerPutOnDuty);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSDCMarker.class);
    }

    public Promise<BSMarker, String, Void> MarkerInit(final MarkerInitParams queryParams) {
        String url = _markerUrl + "/Marker/init";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSMarker.class);
    }

    /**
     * Builds the JSON body by hand rather than through JSONHelper; for productID 12 and sn 345 the
     * body is {"ProductID":12,"SN": 345}.
     */
    public Promise<BSDCMarker, String, Void> getMarker(final long productID, final long sn) {
        String url = _markerUrl + "/Marker/find";
        final String params = String.format("{\"ProductID\":%s,\"SN\": %s}", productID, sn);
        return loadStringWithToken(url, Request.Method.POST, params, BSDCMarker.class);
    }

    public Promise<BSDCMarkerPreCheckDocListPagedCollection, String, Void> getMarkerPreCheckDoc(final QueryParams queryParams) {
        String url = _markerUrl + "/MarkerPreCheckDoc/query";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSDCMarkerPreCheckDocListPagedCollection.class);
    }

    /**
     * The id goes into the path, for example checkSetId 5 gives <markerUrl>/CheckSet/5, and the
     * GET carries no body.
     */
    public Promise<BSDCCheckSet, String, Void> getCheckSet(final long checkSetId) {
        String url = _markerUrl + "/CheckSet/" + checkSetId;
        return loadStringWithToken(url, Request.Method.GET, null, BSDCCheckSet.class);
    }

    public Promise<BSDCRegulationPagedCollection, String, Void> getRegulations(final QueryParams queryParams) {
        String url = _markerUrl + "/Regulation/query";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSDCRegulationPagedCollection.class);
    }

    /**
     * checkMarker and checkMarkerExt send the same BSDCMarkerCheck body to different paths, and
     * both parse the reply as BSMarker.
     */
    public Promise<BSMarker, String, Void> checkMarker(final BSDCMarkerCheck params) {
        String url = _markerUrl + "/Marker/check";
        String requestParams = getRequestParams(params);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSMarker.class);
    }

    public Promise<BSMarker, String, Void> checkMarkerExt(final BSDCMarkerCheck params) {
        String url = _markerUrl + "/Marker/checkext";
        String requestParams = getRequestParams(params);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSMarker.class);
    }

    public Promise<BSDCMarkerCheckDocListPagedCollection, String, Void> getMarkerCheckDoc(final QueryParams queryParams) {
        String url = _markerUrl + "/MarkerCheckDoc/query";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSDCMarkerCheckDocListPagedCollection.class);
    }

    /**
     * Fetches one document by id in the path, unlike getMarkerCheckDoc, which posts QueryParams
     * for a paged list.
     */
    public Promise<BSDCMarkerCheckDoc, String, Void> getMarkerCheckDocById(final long checkDocId) {
        String url = _markerUrl + "/MarkerCheckDoc/" + checkDocId;
        return loadStringWithToken(url, Request.Method.GET, null, BSDCMarkerCheckDoc.class);
    }

    public Promise<BSDCMarkerSetDutyDocListPagedCollection, String, Void> getMarkerSetDutyDoc(final QueryParams queryParams) {
        String url = _markerUrl + "/MarkerSetDutyDoc/query";
        String requestParams = getRequestParams(queryParams);
        return loadStringWithToken(url, Request.Method.POST, requestParams, BSDCMarkerSetDutyDocListPagedCollection.class);
    }

    /**
     * Uses a fixed v1 path instead of _apiVersion and sends a raw request built with the
     * no-argument constructor.
     */
    public Promise<String, String, Void> getPublicKey() {
        final String url = _crmUrl + "/v1/srv/GetPublicKey";
        BSRawRequest request = new BSRawRequest();
        return loadSecurityData(url, Request.Method.GET, request, BSStringResult.class);
    }

    public Promise<String, String, Void> checkAndRegister(final String deviceNumber) {
        final String url = _crmUrl + "/v1/device/CheckAndRegister";
        // The device number is placed in a form-style raw body, and the reply's Result is a
        // string.
        final String params = String.format("deviceNumber=%s", deviceNumber);
        BSRawRequest bsRawRequest = new BSRawRequest(params);
        return loadSecurityData(url, Request.Method.POST, bsRawRequest, BSStringResult.class);
    }

    public Promise<BsSignMarkerInfo, String, Void> signMarker(long markerSerialNumber, long markerId) {
        final String url = _crmUrl + "/v1/marker/Sign";
        // %d formats both longs as decimals, serial number first; markerSerialNumber 1001 and
        // markerId 7 give markerSerialNumber=1001&markerId=7.
        final String params = String.format("markerSerialNumber=%d&markerId=%d", markerSerialNumber, markerId);
        BSRawRequest bsRawRequest = new BSRawRequest(params);
        return loadSecurityData(url, Request.Method.POST, bsRawRequest, BsSignMarkerInfoResponse.class);
    }
}
