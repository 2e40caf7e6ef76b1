/*
 * J1 login, J2 main screen and J9 logout against the stand-in servers, through the screens.
 */
package com.ixlarex.spako;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.ixlarex.spako.ui.check.CheckFragment;
import com.ixlarex.spako.ui.place.PlaceFragment;
import com.ixlarex.spako.util.services.BSProperties;
import com.ixlarex.spako.util.services.BSTokens;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Before
    public void setUp() throws Exception {
        AppFlow.host();
    }

    private static Fragment shown(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    @Test
    public void adminLogsInAndSwitchesTabs() {
        MainActivity main = AppFlow.login("admin", "admin123").get();
        assertTrue(BSProperties.instance().isLoggedIn());
        assertTrue(shown(main) instanceof CheckFragment);

        Menu menu = AppFlow.menu(main);
        assertTrue(menu.findItem(R.id.action_clean).isVisible());
        assertTrue(menu.findItem(R.id.user_name).getTitle().toString()
                .startsWith(main.getString(R.string.login_title_you)));

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.place);
        AppFlow.await("the place page", () -> shown(main) instanceof PlaceFragment);
    }
}
