/*
 * Shows the about screen, with the build's version name filled into the R.string.version text, and
 * finishes when the toolbar's up arrow is tapped.
 */
package limitless.android.mediadownloadertwitter.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import limitless.android.mediadownloadertwitter.BuildConfig;
import limitless.android.mediadownloadertwitter.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Not null here, because the line before installed the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MaterialTextView tvVersion = findViewById(R.id.textView_version);
        tvVersion.setText(getString(R.string.version, BuildConfig.VERSION_NAME));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        // After finish, the home press still goes on to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String activityName() {
        return "AboutActivity";
    }

    //change theme on activity launch
    @Override
    public boolean changeTheme() {
        return true;
    }
}
