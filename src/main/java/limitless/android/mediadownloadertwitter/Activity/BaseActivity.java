/*
 * Applies the user's chosen theme to any subclass whose changeTheme() returns true, and requires
 * each subclass to report a name through activityName().
 */
package limitless.android.mediadownloadertwitter.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import limitless.android.mediadownloadertwitter.Tools.Utils;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that every view the subclass inflates
        // afterwards picks it up.
        if (changeTheme()) {
            setTheme(Utils.getTheme(this));
        }
        super.onCreate(savedInstanceState);
    }

    public abstract String activityName();

    //change theme
    public abstract boolean changeTheme();
}
