package com.velratia.codan_xtend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velratia.envoysi.SmartphoneInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(host.service(CallsService.class) != null);

        ((ViewPager) main.findViewById(R.id.app_viewpager)).setCurrentItem(2);
        screen = host.settle(500).screen();
        assertTrue(screen, screen.contains("7,150"));
        assertTrue(screen, screen.contains("USB"));
    }
}
