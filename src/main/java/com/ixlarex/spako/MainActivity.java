/*
 * Hosts the signed-in screen. On create it checks the stored app version and verifies the device
 * id, then builds the bottom navigation and picks the first fragment the user's role allows.
 * Check, register and place fragments are swapped into the scroll container, and the sync menu
 * action, onResume and full sync all act on whichever of them is last in the fragment manager. A
 * connectivity receiver, registered between onResume and onPause, starts a full sync when the
 * device comes online while logged in. Any error, a version change or a public role ends in
 * logoutAction, which clears the stored session data and opens LoginActivity.
 */
package com.ixlarex.spako;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixlarex.spako.BLL.services.BSDeviceIdService;
import com.ixlarex.spako.data.models.BSMarker;
import com.ixlarex.spako.ui.check.CheckFragment;
import com.ixlarex.spako.ui.markerinfo.MarkerInfoFragment;
import com.ixlarex.spako.ui.place.PlaceFragment;
import com.ixlarex.spako.ui.register.RegisterFragment;
import com.ixlarex.spako.ui.settings.SettingsActivity;
import com.ixlarex.spako.util.nfc.IEventMessageListener;
import com.ixlarex.spako.util.nfc.INFCMessage;
import com.ixlarex.spako.util.services.BSProperties;
import com.ixlarex.spako.util.services.BSSecurity;
import com.ixlarex.spako.util.services.BSService;
import com.ixlarex.spako.util.services.BSTokens;
import com.facebook.login.LoginManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jdeferred2.Promise;
import org.jdeferred2.multiple.MultipleResults;

public class MainActivity extends NFCActivity implements IEventMessageListener {
    private TextView mTextMessage;
    private String RawContent;
    private Button btnInit;
    private Button btnWrite;

    private BottomNavigationView navigation;

    private String dateNow;
    private TextView tfStartDt, tfStopDt, tfdateNow, tfTask;

    private Intent loginIntent;
    /**
     * Set in every onCreate, so it points to the most recently created MainActivity; onDestroy
     * clears it when that activity goes.
     */
    private static MainActivity instance;
    private Menu optionsMenu;
    private MenuItem userNameMenu;
    private MenuItem cleanMarkerMenu;
    /**
     * Menu id of the fragment on screen. It stays 0 until setFragmentByRole, the navigation
     * listener or a restored state sets it, and it is used to ignore a reselect of the current tab.
     */
    private int currentFragmentId;

    /**
     * Static map shared through getStaticContext, so it outlives any single activity.
     */
    private static Map<String, Object> _staticContext = new HashMap<>();

    @Inject
    BSDeviceIdService deviceIdService;

    private static final int REQUEST_READ_PHONE_STATE_PERMISSION = 12;

    List<BSMarker> markers = new ArrayList<>();
    /**
     * Gate for the bottom navigation listener: while it is false, every tab selection is refused.
     */
    private boolean isActive = true;

  /**
   * Last network state seen by the receiver; null means there is no active network.
   */
  public NetworkInfo networkInfo;

  private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      ConnectivityManager manager = (ConnectivityManager)
        context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo newNetworkInfo = manager.getActiveNetworkInfo();
      // The same object means nothing has changed.
      if (networkInfo == newNetworkInfo) return;

      // Only a change to or from no network, or a flip of isConnected, updates the stored state
      // and calls onNetworkChange. For example, moving from one connected network to another
      // connected one leaves both networkInfo and the menu untouched.
      if (networkInfo == null || newNetworkInfo == null || (networkInfo.isConnected() != newNetworkInfo.isConnected())) {
        networkInfo = newNetworkInfo;
        onNetworkChange();
      }
    }
  };

  /**
   * replace removes the fragments already in the container, while add puts the new one on top of
   * them. Every caller here passes false for the back stack.
   */
  private void setFragment(Fragment fragment, boolean isReplace, boolean addToBackStack) {
        FragmentTransaction fTran = getSupportFragmentManager().beginTransaction();
        if (isReplace)
            fTran.replace(R.id.scrollContainer, fragment);
        else
            fTran.add(R.id.scrollContainer, fragment);

        if (addToBackStack)
            fTran.addToBackStack(null);

        fTran.commit();
    }

  /**
   * Does nothing until the options menu exists; onCreateOptionsMenu calls it again so the first
   * state gets applied.
   */
  private void onNetworkChange() {
    BSProperties bsProperties = BSProperties.instance();
    Menu menu = this.optionsMenu;
    if (menu != null) {
      // The item is taken by position, so this depends on the order of items in main_menu.
      MenuItem syncMenu = menu.getItem(2);

      if (networkInfo != null && networkInfo.isConnected()) {
        // While logged out, the item is left as it was and no sync starts.
        if (bsProperties.isLoggedIn() == false) return;

        syncMenu.setEnabled(true);
        syncAllData();
      } else {
        syncMenu.setEnabled(false);
      }
    }
  }

  private BSSpakoApp getBSApp() {
    return (BSSpakoApp)getApplication();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = MainActivity.this;
        getBSApp().getComponent().injectsMainActivity(this);

        // A version mismatch has already logged out and started LoginActivity, so no layout or
        // navigation is set up.
        if (!checkAppVersion()) return;

        // The layout is inflated only after the device id is verified; if verification fails,
        // errorHandler logs out. navigation stays null until this resolves, and every method that
        // uses it depends on that.
        deviceIdService.verifyDeviceId()
          .then(res -> {
            setContentView(R.layout.activity_main);

            navigation = findViewById(R.id.navigation);

            navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            // On recreation the fragment manager restores the existing fragment, so a new one is
            // chosen only on a fresh start; the restored page and the role's navigation block are
            // set again.
            if (savedInstanceState == null) initFragmentAction();
            else {
                currentFragmentId = savedInstanceState.getInt("currentFragmentId");
                if (!BSSecurity.instance().checkAdminPermission()) blockNavigation();
                if (currentFragmentId != 0) navigation.getMenu().findItem(currentFragmentId).setChecked(true);
            }
        }, err -> errorHandler(err));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentFragmentId", currentFragmentId);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @Override
    public void onReceived(INFCMessage message) {
        // A null message is reported as an unknown tag.
        if (message == null) {
            mTextMessage.setText("Data: Unknown RFID");
            return;
        }

        // The tag bytes are decoded as US-ASCII for display.
        mTextMessage.setText(String.format("Data: %s",
          new String(message.getData(), StandardCharsets.US_ASCII)));
    }

    @Override
    public void onInited(INFCMessage message) {
        BSSpakoApp.toastShowLong("Data:RFID Inited");
    }

    @Override
    public void onWrited(INFCMessage message) {
        mTextMessage.setText("Data:RFID writed");

        btnInit.setEnabled(true);
        btnWrite.setEnabled(true);
    }

  @Override
  protected void onResume() {
    super.onResume();

    // Lets the visible fragment adjust its NFC handling each time the activity comes back.
    manageNFCState();
    registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  @Override
  protected void onPause() {
    // Unregistered before super, so the receiver is active only between onResume and onPause;
    // registration and removal must stay paired across these two callbacks.
    unregisterReceiver(networkStateReceiver);

    super.onPause();
  }

  @Override
  public void onBackPressed() {
    moveTaskToBack(true);
  }

  @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Kept so that later network, visibility and user-name updates can reach the menu items.
        optionsMenu = menu;

        userNameMenu = menu.findItem(R.id.user_name);
        setUserNameMenu();

        cleanMarkerMenu = menu.findItem(R.id.action_clean);
        setCleanMarkerMenuVisibility();

        // Applies the current network state now that the sync item exists.
        onNetworkChange();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_clean:
                Intent cleanIntent = new Intent(this, CleanMarkerActivity.class);
                startActivity(cleanIntent);
                return true;

            case R.id.action_logout:
                logoutAction();

                return true;
            case R.id.action_settings:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);

                return true;

            case R.id.action_sync:

                // The last fragment in the manager's list is treated as the one on screen. Only
                // check, register and place fragments respond; any other fragment is ignored.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                // если фрагментов нет — выходим
                if (fragments.size() == 0)
                    return true;

                Fragment currentFragment = fragments.get(fragments.size() - 1);

                if (currentFragment instanceof CheckFragment) {
                    CheckFragment checkFragment = (CheckFragment) currentFragment;
                    checkFragment.syncCheckData();
                }

                if (currentFragment instanceof RegisterFragment) {
                    RegisterFragment registerFragment = (RegisterFragment) currentFragment;
                    registerFragment.syncInitData();
                }

                if (currentFragment instanceof PlaceFragment) {
                    PlaceFragment placeFragment = (PlaceFragment) currentFragment;
                    placeFragment.syncPlaceData();
                }

                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Unlike LoginActivity's handler, this one also logs the user out on any error.
     */
    private void errorHandler(String err) {
        BSSpakoApp.toastShowLong(err);
        logoutAction();
    }

    /**
     * Finishes the activity on the positive button; any other button does nothing.
     */
    private DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
            }
        }
    };

    /**
     * Must run after navigation has been created. If the role grants no page, currentFragmentId
     * stays 0 and no item is checked.
     */
    public void initFragmentAction() {
        setFragmentByRole();
        navigation.setSelectedItemId(currentFragmentId);

        if (currentFragmentId != 0) {
            // The item is checked directly because the selection listener refuses changes while
            // navigation is blocked for non-admins.
            navigation.getMenu().findItem(currentFragmentId).setChecked(true);
        }

    }

    private void logoutAction() {
        // Signs out of Facebook login, drops the logged-in flag, tokens, role and user data, opens
        // LoginActivity and then clears the stored markers. This activity is not finished here.
        LoginManager.getInstance().logOut();
        BSProperties.instance().setIsLoggedIn(false);

        BSTokens.instance().removeTokens();
        BSSecurity.instance().removeUserRole();
        BSProperties.instance().removeUserData();

        loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);

      BSService.instance().cleanMarkersFromDB();
    }

    private boolean checkAppVersion() {
        String currentVersion = BSProperties.instance().getAppVersion();
        String realVersion = BSSpakoApp.getAppVersion();

        // A null stored version, as on a first run, or any difference from the running version
        // forces a logout. The new version is stored first, and the next login stores it again, so
        // the following check passes.
        if (currentVersion != null && currentVersion.equals(realVersion)) return true;

        BSProperties.instance().setAppVersion(realVersion);
        logoutAction();

        return false;
    }


    /**
     * Returns the last created instance, or null before any onCreate has run and after it is
     * destroyed.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    private void manageNFCState() {
        // Uses the same last-fragment rule as the sync menu action.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // если фрагментов нет — выходим
        if (fragments.size() == 0)
            return;

        Fragment currentFragment = fragments.get(fragments.size() - 1);

        if (currentFragment instanceof CheckFragment) {
            CheckFragment checkFragment = (CheckFragment) currentFragment;
            checkFragment.manageNFCState();
        }

        if (currentFragment instanceof RegisterFragment) {
            RegisterFragment registerFragment = (RegisterFragment) currentFragment;
            registerFragment.manageNFCState();
        }

        if (currentFragment instanceof PlaceFragment) {
            PlaceFragment placeFragment = (PlaceFragment) currentFragment;
            placeFragment.manageNFCState();
        }
    }

    /**
     * Sync all data in any time
     */

    public void syncAllData() {
        // The fragment list is read when the sync starts, and the same currentFragment is used
        // when it finishes, even if the user has switched pages in between.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Promise<MultipleResults,?,?> res = BSService.instance().syncAllData();

      // The success toast is attached before the empty check, so it shows even when no fragment is
      // present.
      res.then(data -> {
        BSSpakoApp.toastShow(BSSpakoApp.app.getString(R.string.sync_success_info));
      });

        // если фрагментов нет — выходим
        if (fragments.size() == 0)
            return;

        Fragment currentFragment = fragments.get(fragments.size() - 1);

        // The visible fragment is blocked while the sync runs.
        if (currentFragment instanceof CheckFragment) {
            CheckFragment checkFragment = (CheckFragment) currentFragment;
            checkFragment.setIsBlocked(true);
        }

        if (currentFragment instanceof RegisterFragment) {
            RegisterFragment registerFragment = (RegisterFragment) currentFragment;
            registerFragment.setIsBlocked(true);
        }

        if (currentFragment instanceof PlaceFragment) {
            PlaceFragment placeFragment = (PlaceFragment) currentFragment;
            placeFragment.setIsBlocked(true);
        }


        // always runs on both success and failure, so the fragment is refreshed and unblocked
        // either way.
        res.always((state, result, rejection) -> {
            if (currentFragment instanceof CheckFragment) {
                CheckFragment checkFragment = (CheckFragment) currentFragment;
                checkFragment.updateCheckData();
                checkFragment.setIsBlocked(false);
            }

            if (currentFragment instanceof RegisterFragment) {
                RegisterFragment registerFragment = (RegisterFragment) currentFragment;
                registerFragment.updateInitData();
                registerFragment.setIsBlocked(false);
            }

            if (currentFragment instanceof PlaceFragment) {
                PlaceFragment placeFragment = (PlaceFragment) currentFragment;
                placeFragment.updatePlaceData();
                placeFragment.setIsBlocked(false);
            }
        });
    }

    public void showExtraMenuItems() {
        Menu menu = this.optionsMenu;
        if (menu != null) {
            // Takes positions 1 and 2 of the options menu; like onNetworkChange, this reaches
            // items by position and relies on the menu's order.
            MenuItem syncMenu = menu.getItem(1);
            MenuItem logoutMenu = menu.getItem(2);
            syncMenu.setVisible(true);
            logoutMenu.setVisible(true);
        }
    }

    public void hideExtraMenuItems() {
        Menu menu = this.optionsMenu;
        if (menu != null) {
            MenuItem syncMenu = menu.getItem(1);
            MenuItem logoutMenu = menu.getItem(2);
            syncMenu.setVisible(false);
            logoutMenu.setVisible(false);
        }
    }

    public void blockNavigation() {
        isActive = false;

    }

    public void unBlockNavigation() {
        isActive = true;
    }

    /**
     * Non-admin users keep navigation blocked after a page opens.
     */
    public void unBlockNavigationForAdmin() {
        if (BSSecurity.instance().checkAdminPermission()) {
            unBlockNavigation();
        }
    }


    public void hideNavigation() {
        // Height 0 as well as INVISIBLE, so the bar takes no space while its view stays in the
        // layout. showNavigationIfHide checks for the INVISIBLE state set here.
        navigation.getLayoutParams().height = 0;
        navigation.setVisibility(View.INVISIBLE);
    }

    public void showNavigation() {
        navigation.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        navigation.setVisibility(View.VISIBLE);
    }

    public void showNavigationIfHide() {
        if (navigation.getVisibility() == View.INVISIBLE) {
            showNavigation();
        }
    }

    public void setCleanMarkerMenuVisibility() {
        if (BSSecurity.instance().checkAdminPermission()) {
            cleanMarkerMenu.setVisible(true);
        } else {
            cleanMarkerMenu.setVisible(false);
        }
    }

    public void setUserNameMenu() {
        userNameMenu.setEnabled(false);
        // Disabled so it acts as a label; the title is the localised prefix followed by the stored
        // user name.
        userNameMenu.setTitle(
          String.format("%s %s", BSSpakoApp.app.getString(R.string.login_title_you), BSProperties.instance().getUserName())
        );
    }

    public void openMarkerInfoFragment(String action, String marker, String sn) {
        setFragment(MarkerInfoFragment.newInstance(action, marker, sn), true, false);
        // Navigation is blocked for everyone while marker info is shown, admins included, until
        // one of the open methods unblocks it for admins.
        blockNavigation();
    }

    public void openMarkerPlace() {
        setFragment(new PlaceFragment(), true, false);
        unBlockNavigationForAdmin();
    }

    public void openMarkerCheck() {
        setFragment(new CheckFragment(), true, false);
        setTitle(R.string.act_page_check);
        unBlockNavigationForAdmin();
    }

    public void openMarkerRegister() {
        setFragment(new RegisterFragment(), true, false);
        unBlockNavigationForAdmin();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener()

    {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning false leaves the previously selected item in place.
            if (!isActive) return false;

            int itId = item.getItemId();
            // Reselecting the current tab keeps the existing fragment instead of recreating it.
            if (itId == currentFragmentId) return true;

            switch (itId) {
                case R.id.check:
                    setFragment(new CheckFragment(), true, false);

                    setTitle(R.string.act_page_check);
                    currentFragmentId = itId;
                    return true;

                case R.id.register:
                    setFragment(new RegisterFragment(), true, false);

                    setTitle(R.string.act_page_register);
                    currentFragmentId = itId;
                    return true;

                case R.id.place:
                    setFragment(new PlaceFragment(), true, false);

                    setTitle(R.string.act_page_place);
                    currentFragmentId = itId;
                    return true;

            }

            return false;
        }

    };

    public void setFragmentByRole() {

        // A public role cannot use this screen, so it logs out at once.
        if (BSSecurity.instance().checkPublic()) {
            logoutAction();
            return;
        }

        if (!BSSecurity.instance().checkAdminPermission()) {
            blockNavigation();
        }

        // The first match wins: check, then place, then register. With none of these permissions
        // no fragment is shown.
        if (BSSecurity.instance().checkCheckPermission()) {
            setFragment(new CheckFragment(), false, false);
            setTitle(R.string.act_page_check);
            currentFragmentId = R.id.check;
            return;
        }
        if (BSSecurity.instance().checkPlacePermission()) {
            setFragment(new PlaceFragment(), false, false);
            setTitle(R.string.act_page_place);
            currentFragmentId = R.id.place;
            return;
        }
        if (BSSecurity.instance().checkInitPermission()) {
            setFragment(new RegisterFragment(), false, false);
            setTitle(R.string.act_page_register);
            currentFragmentId = R.id.register;
            return;
        }

    }

    /**
     * Returns the shared map itself, so a change made by any caller is seen by all.
     */
    public static Map<String, Object> getStaticContext() {
      return _staticContext;
    }
}
