/*
 * Hosts the app's main screen, but only once storage permission is held: init runs straight away
 * if permission is already granted, or later from onRequestPermissionsResult. The bottom bar
 * switches between sites and files, and the drawer opens other screens or apps. A link shared into
 * the app opens TwitterFragment instead of the sites list. Each fragment is added once and then
 * shown or hidden, with lastFragmentId recording which one is visible. onStart recreates the
 * activity when SettingActivity has raised the changeTheme flag, so that BaseActivity applies the
 * new theme.
 */
package limitless.android.mediadownloadertwitter.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import limitless.android.mediadownloadertwitter.Fragment.FilesFragment;
import limitless.android.mediadownloadertwitter.Fragment.SitesFragment;
import limitless.android.mediadownloadertwitter.Fragment.TwitterFragment;
import limitless.android.mediadownloadertwitter.R;
import limitless.android.mediadownloadertwitter.Tools.SharePref;
import limitless.android.mediadownloadertwitter.Tools.Utils;
import limitless.android.mediadownloadertwitter.databinding.ActivityMainBinding;

import me.ibrahimsn.lib.OnItemSelectedListener;

public class MainActivity extends BaseActivity implements OnItemSelectedListener {

    private ActivityMainBinding binding;

    private SitesFragment sitesFragment;
    private FilesFragment filesFragment;
    private TwitterFragment twitterFragment;
    private SharePref sharePref;
    /**
     * storageCode is the request code that onRequestPermissionsResult matches. lastFragmentId
     * holds the menu id of the visible fragment, and is 0 before the first setFragment call.
     */
    private int storageCode = 20_321, lastFragmentId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init adds its fragments anew, so none of a former instance is restored beneath them.
        super.onCreate(null);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Without permission, init is deferred until the user grants it; if the user denies it,
        // only a toast appears.
        if (!Utils.checkStoragePermission(this)) {
            Utils.requestStoragePermission(this, storageCode);
        } else init();
    }

    private void init() {
        sitesFragment = new SitesFragment();
        filesFragment = new FilesFragment();
        Utils.showInterstitial(this);
        sharePref = new SharePref(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        binding.smoothBottomBar.setOnItemSelectedListener(this);
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, findViewById(R.id.toolbar), R.string.open_drawer, R.string.close);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        binding.navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
        twitterFragment = new TwitterFragment();
        setTitle(R.string.sites);
        // A link shared to the app goes to TwitterFragment once its view exists.
        String link = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        if (Intent.ACTION_SEND.equals(getIntent().getAction()) && link != null) {
            // The fragment has no view until setFragment commits it, so the download waits for the
            // view lifecycle owner. It runs each time a non-null owner is posted while this
            // activity is alive.
            twitterFragment.getViewLifecycleOwnerLiveData().observe(this, owner -> {
                if (owner != null)
                    twitterFragment.download(link);
            });
            // TwitterFragment is tracked under fragment_twitter so that a later switch to another
            // fragment hides it.
            setFragment(twitterFragment, R.id.fragment_twitter);
        } else setFragment(sitesFragment, R.id.item_sites);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == storageCode) {
            // An empty grantResults array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                init();
            else Utils.toast(this, getString(R.string.permission_denied));
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The rate item is added without an id, so onOptionsItemSelected recognises it by its
        // title text.
        MenuItem menuItem = menu.add(getString(R.string.rate));
        menuItem.setIcon(R.drawable.ic_star_half_black_24dp);
        DrawableCompat.setTint(menuItem.getIcon(), Color.WHITE);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getTitle() != null && item.getTitle().equals(getString(R.string.rate)))
            Utils.openUrl(this, getString(R.string.url_app));
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // SettingActivity sets changeTheme when a theme is picked. The flag is cleared before
        // recreate so the recreated instance does not recreate again, and BaseActivity.onCreate
        // then applies the stored theme.
        sharePref = new SharePref(this);
        if (sharePref.get(SharePref.changeTheme, false)) {
            sharePref.put(SharePref.changeTheme, false);
            recreate();
        }
    }

    /**
     * Returning false leaves the tapped drawer item unmarked as selected.
     */
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_about:
                Utils.startActivity(this, new Intent(this, AboutActivity.class));
                break;
            case R.id.nav_setting:
                Utils.startActivity(this, new Intent(this, SettingActivity.class));
                break;
            case R.id.nav_unfollowTiTa:
                startApp(getString(R.string.package_unfollow));
                break;
            case R.id.nav_wallpaper:
                startApp(getString(R.string.package_wallpapers));
                break;
            case R.id.nav_appLauncher:
                startApp(getString(R.string.package_launcher));
                break;
            case R.id.nav_rateUs:
                Utils.openUrl(this, getString(R.string.url_app));
                break;
            case R.id.nav_share:
                Utils.shareText(this, getString(R.string.url_app));
                break;
            case R.id.nav_tweetDeleter:
                startApp(getString(R.string.package_deleter));
                break;
        }
        return false;
    }

    /**
     * Launches the installed app for packageName. If the app is not installed, it opens the
     * google_play_url page formatted with that package name.
     */
    private void startApp(String packageName) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null)
            Utils.openUrl(this, getString(R.string.google_play_url, packageName));
        else Utils.startActivity(this, intent);
    }

    @Override
    public boolean onItemSelect(int position) {
        switch (position) {
            case 0:
                setTitle(R.string.sites);
                setFragment(sitesFragment, R.id.item_sites);
                break;
            case 1:
                setTitle(R.string.files);
                setFragment(filesFragment, R.id.menu_files);
                break;
        }
        return false;
    }

    /**
     * For example, with sites visible (lastFragmentId is item_sites), tapping files adds
     * filesFragment to frameLayout the first time, or shows it on later taps. sitesFragment is
     * then hidden and lastFragmentId becomes menu_files. Selecting the visible item again returns
     * early.
     */
    private void setFragment(Fragment fragment, int menuId) {
        if (fragment == null)
            return;
        if (menuId == lastFragmentId)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adding once and then toggling visibility keeps each fragment's view and state alive
        // across switches, instead of recreating them.
        if (fragment.isAdded())
            transaction.show(fragment);
        else transaction.add(R.id.frameLayout, fragment);
        Utils.fragmentTransaction(transaction);
        // The previous fragment is hidden in a second transaction after the new one is shown. Only
        // item_sites, menu_files and fragment_twitter are recognised, and the initial 0 hides nothing.
        switch (lastFragmentId) {
            case R.id.item_sites:
                hideFragment(sitesFragment);
                break;
            case R.id.menu_files:
                hideFragment(filesFragment);
                break;
            case R.id.fragment_twitter:
                hideFragment(twitterFragment);
                break;
        }
        lastFragmentId = menuId;
    }

    private void hideFragment(Fragment fragment) {
        if (fragment == null)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragment);
        Utils.fragmentTransaction(transaction);
    }

    @Override
    public String activityName() {
        return "MainActivity";
    }

    //change theme on activity launch
    @Override
    public boolean changeTheme() {
        return true;
    }
}
