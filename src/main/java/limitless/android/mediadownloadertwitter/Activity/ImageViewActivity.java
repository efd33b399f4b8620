/*
 * Reads a path from the launching intent, loads that path's SqliteMedia record, and shows the file
 * with Glide under the record's name as the title. The toolbar's up arrow closes the screen.
 */
package limitless.android.mediadownloadertwitter.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.R;
import limitless.android.mediadownloadertwitter.Tools.SqliteMedia;

/**
 * Shows the photo whose record SqliteMedia finds for the path passed in EXTRA_TEXT, and finishes
 * without one.
 */
public class ImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        String path = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // A missing extra skips the database. getFile compares folder + "/" + name, so the extra
        // must be the full file path, not the folder.
        FileModel fm = path == null ? null : new SqliteMedia(this).getFile(path);
        if (fm == null) {
            // The return matters: finish only schedules the close, and the lines below would
            // dereference the null fm.
            finish();
            return;
        }
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(fm.name);
        // fm.path is the full path that query rebuilt, so Glide loads the saved file from storage.
        Glide.with(this).load(fm.path).into((ImageView) findViewById(R.id.imageView));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String activityName() {
        return "ImageViewActivity";
    }

    //change theme on activity launch
    @Override
    public boolean changeTheme() {
        return true;
    }
}
