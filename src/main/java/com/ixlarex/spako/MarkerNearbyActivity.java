/*
 * Shows the nearby marker checks that the launching screen passed in as JSON and lets the user
 * open any one of them on the place screen. onCreate uses Gson to turn the "nearbyMarkers" extra
 * into a list and hands it to MarkerNearbyAdapter. Tapping a row loads the marker from the
 * database by its docId and starts MarkerPlaceActivity for a result. A successful result stores
 * its extraDocId, and the close button returns that value to this screen's caller.
 */
package com.ixlarex.spako;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixlarex.spako.data.db.model.BSTPMarker;
import com.ixlarex.spako.data.models.BSMarker;
import com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck;
import com.ixlarex.spako.util.services.BSService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MarkerNearbyActivity extends AppCompatActivity {
    private List<BSVMMarkerCheck> nearbyMarkers;
    private String nearbyMarkersDoc;
    private RecyclerView recyclerView;
    private MarkerNearbyAdapter nearbyMarkerAdapter;
    private NestedScrollView scrollView;
    /**
     * Ties the startActivityForResult call in openPlacedActivity to the matching check in
     * onActivityResult.
     */
    private int MARKER_SHOW_PLACE_REQUEST_CODE = 2;
    /**
     * Last document id returned by the place screen; it stays 0 until a successful result arrives,
     * and btnCloseClick returns it.
     */
    private long extraDocId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nearbyMarkersDoc = getIntent().getStringExtra("nearbyMarkers");

        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds
        // BSVMMarkerCheck objects instead of raw maps.
        Type listTypeNearbyMarkers = new TypeToken<ArrayList<BSVMMarkerCheck>>() {
        }.getType();
        nearbyMarkers = new Gson().fromJson(nearbyMarkersDoc, listTypeNearbyMarkers);
        setContentView(R.layout.activity_marker_nearby);

        setTitle(R.string.act_page_check);

        scrollView = findViewById(R.id.markerNearbyScroll);
        scrollView.setSmoothScrollingEnabled(true);

        recyclerView = findViewById(R.id.markerNearby);
        // Lets the outer NestedScrollView scroll the whole page instead of the list scrolling on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);

        nearbyMarkerAdapter = new MarkerNearbyAdapter(getContext(), nearbyMarkers);
        nearbyMarkerAdapter.setOnItemClickListener(new MarkerNearbyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BSVMMarkerCheck item) {
                BSTPMarker markerDBInstance = BSService.instance().getMarkerFromDBByDocId(item.docId);
                // A row with no matching database record does nothing when tapped.
                if (markerDBInstance == null)
                    return;

                BSMarker markerViewInstance = new BSMarker(markerDBInstance);
                // The place comment is copied over separately after the BSMarker is built.
                markerViewInstance.Comment = markerDBInstance.getPlaceComment();
                openPlacedActivity(markerViewInstance, item.docId);

            }
        });
        recyclerView.setAdapter(nearbyMarkerAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == MARKER_SHOW_PLACE_REQUEST_CODE) {
                // Falls back to 0 if the result carries no "extraDocId".
                extraDocId = data.getLongExtra("extraDocId", 0);
            }
        }
    }

    public void openPlacedActivity(BSMarker marker, long extraDocId) {
        String markerJson = JSONHelper.toJson(marker);
        // The row's docId goes in as extraDocId, so the place screen can hand a document id back.
        Intent myIntent = new Intent(BSSpakoApp.appContext, MarkerPlaceActivity.class);
        myIntent.putExtra("Marker", markerJson);
        myIntent.putExtra("isPlaced", true);
        myIntent.putExtra("title", BSSpakoApp.app.getString(R.string.act_page_check));
        myIntent.putExtra("extraDocId", extraDocId);
        startActivityForResult(myIntent, MARKER_SHOW_PLACE_REQUEST_CODE);
    }

    /**
     * Gives the anonymous listener and the adapter this activity as their Context.
     */
    private MarkerNearbyActivity getContext() {
        return this;
    }

    /**
     * Sends back extraDocId, which is 0 if no place screen returned one, with RESULT_OK and closes
     * the screen.
     */
    public void btnCloseClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("extraDocId", extraDocId);
        setResult(RESULT_OK, intent);
        finish();
    }

}
