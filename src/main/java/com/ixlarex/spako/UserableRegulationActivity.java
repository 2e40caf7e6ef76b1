/*
 * Lets the user pick regulations to add. onCreate reads a JSON list of already chosen regulation
 * IDs from the "existRegs" extra, asks BSService for the remaining user-selectable regulations,
 * and fills the list it shares with UserableRegulationAdapter. The adapter writes checkbox changes
 * into those same UserableCheck objects, so the Add button reads the selection from them. With
 * nothing checked, Add shows a toast and the screen stays open; otherwise it returns the checked
 * items as JSON in "selectedRegs" with RESULT_OK. Cancel finishes and leaves the default cancelled
 * result.
 */
package com.ixlarex.spako;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixlarex.spako.data.dc.BSDCRegulation;
import com.ixlarex.spako.util.services.BSService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserableRegulationActivity extends AppCompatActivity {
    private NestedScrollView scrollView;
    private List<UserableCheck> userableChecks;
    private UserableRegulationAdapter regAdapter;
    private String existRegsDoc;
    private ArrayList<Long> existRegs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        existRegsDoc = this.getIntent().getStringExtra("existRegs");
        Type listTypeRegulations = new TypeToken<ArrayList<Long>>(){}.getType();
        // A missing extra gives a null document, which Gson turns into a null list that is passed
        // on to BSService.
        existRegs = new Gson().fromJson(existRegsDoc, listTypeRegulations);
        setContentView(R.layout.activity_userable_regulations);
        this.setTitle(R.string.act_page_check);
        scrollView = findViewById(R.id.userableRegulationScroll);
        scrollView.setSmoothScrollingEnabled(true);
        userableChecks = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.userableRegulations);
        // The adapter keeps this same list object. It is filled after setAdapter but still inside
        // onCreate, before the first layout pass, so no change notification is sent.
        regAdapter = new UserableRegulationAdapter(UserableRegulationActivity.this.getContext(), userableChecks);
        recyclerView.setAdapter(regAdapter);
        List<BSDCRegulation> regulations = BSService.instance().getUserableRegulationQueryWithoutExisting(existRegs);
        this.loadUserableRegulations(regulations);
    }

    private void loadUserableRegulations(List<BSDCRegulation> regulations) {
        for(BSDCRegulation reg : regulations) {
            this.userableChecks.add(new UserableCheck(reg));
        }
    }

    private Boolean isAnySelected() {
        for (UserableCheck uCheck : userableChecks) {
            // Rows built from BSDCRegulation start as false, and the adapter keeps updating this
            // field as boxes are toggled.
            if (uCheck.isChecked) return true;
        }
        return false;
    }

    private List<UserableCheck> collectSelectedRegulations() {
        // The returned list holds the same UserableCheck objects the adapter edits, not copies.
        List<UserableCheck> selectedRegs = new ArrayList<>();
        for (UserableCheck uCheck : userableChecks) {
            if (uCheck.isChecked) {
// todo: проверить нужается или может лучше clone?
                selectedRegs.add(uCheck);
            }
        }
        return selectedRegs;
    }

    /**
     * Returns the activity itself, which serves as the adapter's Context.
     */
    private UserableRegulationActivity getContext() {
        return UserableRegulationActivity.this;
    }

    private void finishSelecting() {
        if (!isAnySelected()) {
            BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.check_not_checked_userable));
            return;
        }

        List<UserableCheck> checkedRegs = this.collectSelectedRegulations();

        Intent intent = new Intent();
        // The checked items are serialised with JSONHelper under the "selectedRegs" key of the
        // result intent.
        intent.putExtra("selectedRegs", JSONHelper.toJson(checkedRegs));

        setResult(RESULT_OK, intent);
        finish();
    }

    public void btnAddClick(View view) {
        this.finishSelecting();
    }

    public void btnCancelAddClick(View view) {
        this.finish();
    }
}
