/*
 * Feeds a fixed array of FilesFragment pages to a ViewPager, with titles from a parallel names
 * array, and sends each new file to the page for its media type.
 */
package limitless.android.mediadownloadertwitter.Adapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Fragment.FilesFragment;
import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.Tools.Utils;

public class ViewPagerAdapter extends FragmentPagerAdapter
{
    private String[] names;
    private FilesFragment[] fragments;

    public ViewPagerAdapter(@NonNull FragmentManager fragmentManager, String[] names, FilesFragment[] fragments)
    {
        super(fragmentManager);
        this.names = names;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position)
    {
        // Keeps any arguments the fragment already has and adds its own page index under the
        // EXTRA_TEXT key.
        Bundle bundle = fragments[position].getArguments();

        if (bundle == null)
        {
            bundle = new Bundle();
        }

        bundle.putInt(Intent.EXTRA_TEXT, position);

        fragments[position].setArguments(bundle);

        return fragments[position];
    }

    @Override
    public int getCount()
    {
        return fragments.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position)
    {
        try {
          return names[position];
        }catch (Exception e)
        {
            Utils.error(e);
        }
        // An index past the end of the names array is logged and falls back to the default title,
        // which is null.
        return super.getPageTitle(position);
    }

    /**
     * Pages are fixed by index (0 video, 1 photo, 2 sound), so the array needs at least three
     * entries; GIF files go to no page.
     */
    public void put(FileModel model)
    {
        if(model.type == Downloader.MEDIA_TYPE.VIDEO)
        {
            fragments[0].put(model);
        }else if(model.type == Downloader.MEDIA_TYPE.PHOTO)
        {
            fragments[1].put(model);
        }else if(model.type == Downloader.MEDIA_TYPE.SOUND)
        {
            fragments[2].put(model);
        }
    }
}
