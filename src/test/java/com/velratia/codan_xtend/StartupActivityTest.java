/*
 * Checks start-up through AppHost. A normal start reaches MainActivity connected to the unit, with
 * the alias, contacts, calls service and Status page shown. When the record permission has been
 * denied for good, StartupActivity shows popup 1014 instead of asking again.
 */
package com.velratia.codan_xtend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velratia.envoysi.SmartphoneInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Test
    public void oneUnitConnectsAndShowsTheMainScreen() {
        AppHost host = new AppHost().start();

        MainActivity main = host.top(MainActivity.class);
        assertTrue(SmartphoneInterface.getInstance().isConnectedToRfu());
        assertEquals("RFU 1", ((TextView) main.findViewById(R.id.navigation_drawer_rfu_alias_textview)).getText().toString());
        String screen = host.screen();
        assertTrue(screen, screen.contains("Base"));
        assertTrue(screen, screen.contains("Patrol 7"));
        // The calls service must be running after start-up.
        assertTrue(host.service(CallsService.class) != null);

        ((ViewPager) main.findViewById(R.id.app_viewpager)).setCurrentItem(2);
        screen = host.settle(500).screen();
        assertTrue(screen, screen.contains("7,150"));
        assertTrue(screen, screen.contains("USB"));
    }

    @Test
    public void aRecordPermissionDeniedForGoodShowsItsPopupInsteadOfAskingAgain() {
        AppHost host = new AppHost();
        // Set before start, so the startup activity finds the permission missing and requests it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        StartupActivity startup = host.start().top(StartupActivity.class);
        // The request the activity just made, whose code and permissions are echoed back below.
        ShadowActivity.PermissionsRequest request = shadowOf(startup).getLastRequestedPermission();

        // The system answers at once, as it does once the user has denied for good.
        startup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Running the pause and resume path is what makes the activity show the popup here.
        host.pauseAndResume();
        assertNotNull(startup.findPopupDialogByTag(1014));
    }
}
