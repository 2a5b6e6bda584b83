/*
 * Installs two packages in the shadow package manager and opens PerAppProxyActivity. It then
 * checks that list taps and the bypass checkbox are saved to the default shared preferences under
 * pref_per_app_proxy_set and pref_bypass_apps, and that a newly built screen shows the saved
 * choice.
 */
package com.pelderio.v2ray.app.ui.perapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.pelderio.v2ray.app.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The per-app proxy screen: the installed apps, and the choice the VPN service reads. */
@RunWith(RobolectricTestRunner.class)
public class PerAppProxyActivityTest {

    /**
     * nonLocalizedLabel gives the package a label without any resources; the list sorts by that
     * label.
     */
    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Clicks the row's own view; position is passed as the id as well.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void chosenAppsAndBypassAreStoredWhereTheVpnReadsThem() {
        install("org.example.browser", "Browser");
        install("org.example.mail", "Mail");
        PerAppProxyActivity activity = Robolectric.buildActivity(PerAppProxyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.per_app_list);
        // by label, without the app itself
        assertEquals(2, list.getCount());
        assertTrue(list.getItemAtPosition(1).toString().contains("org.example.mail"));

        // Mail is checked, and Browser is checked and then unchecked, so only Mail stays in the
        // saved set.
        tap(list, 1);
        tap(list, 0);
        tap(list, 0);
        ((CheckBox) activity.findViewById(R.id.per_app_bypass)).setChecked(true);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(Collections.singleton("org.example.mail"), prefs.getStringSet("pref_per_app_proxy_set", null));
        assertTrue(prefs.getBoolean("pref_bypass_apps", false));

        // opened again, the screen shows the stored choice
        ListView again = Robolectric.buildActivity(PerAppProxyActivity.class).setup().get().findViewById(R.id.per_app_list);
        // Mail's row at index 1 is checked, and no other row is.
        assertTrue(again.isItemChecked(1));
        assertEquals(1, again.getCheckedItemCount());
    }
}
