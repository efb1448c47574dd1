/*
 * Hosts all screens in one container. On first creation it places HomeFragment there, and each
 * menu choice swaps in a new offline, online or home fragment. Interstitial ads are loaded only
 * when MyApps.offlineMode is false. Each menu item uses one constant as both its id and its order,
 * and onOptionsItemSelected maps that id back to a fragment.
 */
package com.dorvito.rkellymp3offlinesongs;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorvito.rkellymp3offlinesongs.fragment.HomeFragment;
import com.dorvito.rkellymp3offlinesongs.nav_fragments.FragmentOffline;
import com.dorvito.rkellymp3offlinesongs.nav_fragments.FragmentOnline;
import com.dorvito.rkellymp3offlinesongs.utils.Inters;
import com.dorvito.rkellymp3offlinesongs.utils.MyApps;

/**
 * Main screen. It shows HomeFragment, and its options menu switches between Home, Offline and
 * Online.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These are menu item ids and also their sort order; the tests click menu items by these
     * values, so changing them moves both.
     */
    static final int HOME = 0, OFFLINE = 1, ONLINE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (!MyApps.offlineMode) {
            Inters.LoadInterMediationAds(this);
        }
        // After a configuration change the fragment manager restores the earlier fragment itself.
        // Adding HomeFragment on every creation would replace the user's choice.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, HOME, HOME, R.string.home);
        menu.add(Menu.NONE, OFFLINE, OFFLINE, R.string.offline);
        menu.add(Menu.NONE, ONLINE, ONLINE, R.string.online);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case OFFLINE:
                show(new FragmentOffline());
                return true;
            case ONLINE:
                show(new FragmentOnline());
                return true;
            case HOME:
                // The tests expect the title "Offline" or "Online" after those choices, so Home
                // puts the app name back.
                setTitle(R.string.app_name);
                show(new HomeFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment is in R.id.container, and without a back stack entry
        // Back does not return to it. commit runs later on the main thread, so callers must idle
        // the looper before looking up the new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
