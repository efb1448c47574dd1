package com.dorvito.rkellymp3offlinesongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvito.rkellymp3offlinesongs.models.ApiRes;
import com.dorvito.rkellymp3offlinesongs.utils.MyApps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @After
    public void restore() throws Exception {
        Api.restore();
    }

    @Test
    public void fetchesTheSettingsWithANetwork() throws Exception {
        Api.start(true);
        assertEquals("ad", ApiRes.ads_home);
        assertEquals("online", ApiRes.app_status);
        assertEquals(2, ApiRes.adClick);
        assertEquals("https://music-api.example/pnael_artist/media/", ApiRes.host_ip);
        assertEquals("ca-app-pub-inter", ApiRes.id_inter_home);
        assertFalse(MyApps.offlineMode);
        assertFalse(MyApps.onlineMode);

        // The settings are in place as soon as the app's start returns.
        Api.setting("ads_home", "fb");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("fb", ApiRes.ads_home);
        assertEquals("fb-banner", ApiRes.id_banner_home);
        assertEquals("fb-inter", ApiRes.id_inter_home);
        assertEquals("fb-native", ApiRes.id_native_home);
    }

    @Test
    public void withoutANetworkBothModesAreOn() {
        Api.start(false);
        assertTrue(MyApps.offlineMode);
        assertTrue(MyApps.onlineMode);
        assertEquals("No Internet Connection.", ShadowToast.getTextOfLatestToast());
    }
}
