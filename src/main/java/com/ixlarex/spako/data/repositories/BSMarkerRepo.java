/*
 * Builds marker queries for four lists and hands each to BSApi's MarkerQuery, returning its
 * promise unchanged. Every query filters on BP.StateID and sorts by InitDT. The date-bounded
 * variants also compare InitDT against the current device time, formatted as text. One eagerly
 * created instance is shared through instance().
 */
package com.ixlarex.spako.data.repositories;

import com.ixlarex.spako.BSSpakoApp;
import com.ixlarex.spako.R;
import com.ixlarex.spako.data.dc.BSMarkerPagedCollection;
import com.ixlarex.spako.data.dc.QueryParams;
import com.ixlarex.spako.util.net.BSApi;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdeferred2.Promise;

public class BSMarkerRepo implements IBSMarkerRepo {
    /**
     * Protected, so outside code goes through instance(), although subclasses can still construct
     * their own instances.
     */
    protected BSMarkerRepo() {}

    private static BSMarkerRepo _instance = new BSMarkerRepo();

    public static BSMarkerRepo instance()
    {
        return _instance;
    }

    @Override
    public Promise<BSMarkerPagedCollection, String, Void> getRegisterMarker() {

        QueryParams queryParams = new QueryParams();
        queryParams.addFilter("BP.StateID", QueryParams.FilterOperation.Equal, "100101");

        // The sort direction comes from the boolean passed to addSorter; all four queries pass
        // true, so they order alike.
        queryParams.addSorter("InitDT", true);
        return BSApi.instance().MarkerQuery(queryParams);
    }

    @Override
    public Promise<BSMarkerPagedCollection, String, Void> getRegisterNowMarker() {

        QueryParams queryParams = new QueryParams();
        queryParams.addFilter("BP.StateID", QueryParams.FilterOperation.Equal, "100101");
        // Formatted with the short date format resource. Each call makes its own formatter, so no
        // formatter instance is shared between callers.
        SimpleDateFormat formatter = new SimpleDateFormat(BSSpakoApp.app.getString(R.string.date_short_format));
        Date today = new Date();
        String now = formatter.format(today);

        // Keeps markers whose InitDT is at or after the formatted current time.
        queryParams.addFilter("InitDT", QueryParams.FilterOperation.GreaterThanOrEqual, now);

        queryParams.addSorter("InitDT", true);
        return BSApi.instance().MarkerQuery(queryParams);
    }

    @Override
    public Promise<BSMarkerPagedCollection, String, Void> getRegisterPreviousMarker() {

        QueryParams queryParams = new QueryParams();
        queryParams.addFilter("BP.StateID", QueryParams.FilterOperation.Equal, "100101");

        // Uses the full date format, unlike getRegisterNowMarker, so the bound carries whatever
        // detail that format includes.
        SimpleDateFormat formatter = new SimpleDateFormat(BSSpakoApp.app.getString(R.string.date_full_format));
        Date today = new Date();
        String now = formatter.format(today);

        // Keeps markers whose InitDT is at or before the formatted current time.
        queryParams.addFilter("InitDT", QueryParams.FilterOperation.LessThanOrEqual, now);

        queryParams.addSorter("InitDT", true);
        return BSApi.instance().MarkerQuery(queryParams);
    }

    @Override
    public Promise<BSMarkerPagedCollection, String, Void> getPlaceMarker() {
        QueryParams queryParams = new QueryParams();
        queryParams.addFilter("BP.StateID", QueryParams.FilterOperation.Equal, "100102");
        // Besides the state filter, limits results to AssignRule.EmployeeID equal to the fixed
        // text "1".
        queryParams.addFilter("AssignRule.EmployeeID", QueryParams.FilterOperation.Equal, "1");
        queryParams.addSorter("InitDT", true);
        return BSApi.instance().MarkerQuery(queryParams);
    }

}
