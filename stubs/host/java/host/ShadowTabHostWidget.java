/*
 * Part of the Android host stand-in: Robolectric's own TabHost shadow keeps tabs in a list of its
 * own and looks the tab widget up in the activity only, so a TabHost that a fragment sets up
 * before its view is attached has no widget and no indicators. These shadows replace it and its
 * TabSpec shadow and let Android's own TabHost code run.
 */
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowTabHostWidget extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class ShadowTabSpecReal {
    }
}
