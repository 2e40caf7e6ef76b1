/*
 * Test screen with two buttons. One calls BSApi.TestRequestJson and shows the returned text in a
 * TextView, or shows the error as a toast; the other closes the screen.
 */
package com.ixlarex.spako;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ixlarex.spako.util.net.BSApi;

import org.jdeferred2.Promise;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    private void startTest() {
        TextView testResult = findViewById(R.id.test_value_result);

        Promise<String, String, Void> res = BSApi.instance().TestRequestJson();
        res.then(testResult::setText, BSSpakoApp::toastShow);
    }

    /**
     * The public signature taking a View matches what a layout android:onClick handler requires.
     */
    public void btnTestClick(View view) {
        startTest();
    }

    public void btnExitClick(View view) {
        finish();
    }
}
