/*
 * Lets the user pick an app theme from Constant.themes in a single-choice dialog. The dialog is
 * preselected with the stored themeIndex. A pick stores the new index and raises the changeTheme
 * flag, then recreates this screen so BaseActivity applies the theme. MainActivity reads and
 * clears that flag in onStart, so it also recreates when the user returns to it.
 */
package limitless.android.mediadownloadertwitter.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import limitless.android.mediadownloadertwitter.R;
import limitless.android.mediadownloadertwitter.Tools.Constant;
import limitless.android.mediadownloadertwitter.Tools.SharePref;
import limitless.android.mediadownloadertwitter.Tools.Utils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private SharePref sharePref;
    private boolean changeTheme = false;

    private MaterialTextView tvTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    private void init() {
        setSupportActionBar(findViewById(R.id.toolbar));
        // Shows the Up arrow, which onOptionsItemSelected handles through android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharePref = new SharePref(this);
        tvTheme = findViewById(R.id.textView_name);
        findViewById(R.id.linearLayout_theme).setOnClickListener(this);
        tvTheme.setText(Utils.getCurrentThemeName(this));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow is matched by its android.R.id.home id together with a null title.
        if (item.getTitle() == null && item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_theme:
                selectTheme();
                break;
        }
    }

    private void selectTheme() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog opens with the stored index checked, or 0 if none is stored. The pick is
        // persisted before recreate, because the recreated instance reads the theme from SharePref
        // in BaseActivity.onCreate.
        builder.setSingleChoiceItems(Constant.themes, sharePref.get(SharePref.themeIndex, 0), (dialog, which) -> {
            dialog.dismiss();
            sharePref.put(SharePref.themeIndex, which);
            sharePref.put(SharePref.changeTheme, true);
            setTheme(Utils.getTheme(this));
            recreate();
        });
        builder.setTitle(getString(R.string.theme));
        builder.setIcon(R.drawable.ic_palette_black_24dp);
        // The only button is labelled cancel and just closes the dialog; choosing a theme happens
        // by tapping a list item.
        builder.setPositiveButton(this.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    @Override
    public String activityName() {
        return "SettingActivity";
    }

    //change theme on activity launch
    @Override
    public boolean changeTheme() {
        return true;
    }
}
