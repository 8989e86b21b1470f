/*
 * Runs the RFU picker as a standalone screen with a navigation drawer instead of returning a
 * result. It reuses SelectRfuActivity's flow through its hooks. getLayoutResID supplies the drawer
 * layout, isStartedForResult returning false lets a single found unit open at once, and
 * doStartMainActivity launches MainActivity directly. After the base onCreate builds the views,
 * the drawer is tied to the toolbar and drawer items that need a selected unit are hidden.
 */
package com.velratia.codan_xtend;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class SelectRfuNavViewActivity extends SelectRfuActivity implements NavigationView.OnNavigationItemSelectedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come first: the base onCreate inflates the drawer layout from getLayoutResID,
        // and the lookups below depend on it.
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.app_toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.app_drawerlayout);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.app_navigationview);
        navigationView.setNavigationItemSelectedListener(this);
        Menu drawerMenu = navigationView.getMenu();
        if (null != drawerMenu) {
            // No unit is chosen yet on this screen, so the RFU details and select-RFU entries are
            // hidden, as is the alias text in the drawer header.
            MenuItem rfuDetailsMenuItem = drawerMenu.findItem(R.id.navigation_rfu_details_menu_item);
            if (null != rfuDetailsMenuItem)
                rfuDetailsMenuItem.setVisible(false);
            MenuItem selectRfuMenuItem = drawerMenu.findItem(R.id.navigation_select_rfu_menu_item);
            if (null != selectRfuMenuItem)
                selectRfuMenuItem.setVisible(false);
        }
        View headerView = navigationView.getHeaderView(0);
        if (null != headerView) {
            TextView rfuAliasTextView = headerView.findViewById(R.id.navigation_drawer_rfu_alias_textview);
            if (null != rfuAliasTextView)
                rfuAliasTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    int getLayoutResID() {
        return R.layout.activity_select_rfu_nav_view;
    }

    @Override
    boolean isStartedForResult() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leaves the whole app rather than returning to an earlier screen.
        exitApplication(true);
    }

    @Override
    void doStartMainActivity(Intent mainIntent) {
        // CLEAR_TOP removes any activities above an existing MainActivity. This screen then calls
        // removeEventListener and finishes, so it is not left in the back stack.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        removeEventListener();
        finish();
    }

    @Override
    protected boolean canCloseWhenDisconnected() {
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.navigation_exit_menu_item) {
            exitApplication(true);
        } else if (id == R.id.navigation_settings_menu_item) {
            Intent intent = new Intent(this, SettingsActivity.class);
            // Settings and app info are both opened from the drawer with EXTRA_KEEP_OPEN set to
            // true.
            intent.putExtra(BaseActivity.EXTRA_KEEP_OPEN, true);
            startActivity(intent);
        } else if (id == R.id.navigation_info_menu_item) {
            Intent intent = new Intent(this, AppInfoActivity.class);
            intent.putExtra(BaseActivity.EXTRA_KEEP_OPEN, true);
            startActivity(intent);
        }

        // The drawer closes after any item, including ones not handled above, and returning true
        // marks the item as selected.
        DrawerLayout drawerLayout = findViewById(R.id.app_drawerlayout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
