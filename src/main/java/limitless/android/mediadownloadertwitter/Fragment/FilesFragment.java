/*
 * Shows saved media records from SqliteMedia in a two-column grid, reading them on a background
 * thread when the view is created. A broadcast receiver for "action_files" rebuilds the whole list
 * when another screen reports an added item, and put lets a parent insert one record directly. The
 * receiver is registered in init during onCreateView and unregistered in onDestroyView. Because
 * put and the receiver use the binding and the adapter, both need onCreateView to have run first.
 */
package limitless.android.mediadownloadertwitter.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import limitless.android.mediadownloadertwitter.Adapter.FileAdapter;
import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.Tools.SqliteMedia;
import limitless.android.mediadownloadertwitter.databinding.FragmentFilesBinding;

public class FilesFragment extends Fragment {
    private FragmentFilesBinding binding;
    private FileAdapter fileAdapter;
    private SqliteMedia sqliteMedia;
    /**
     * Answers the "action_files" broadcast that SitesFragment sends after a download is accepted.
     * An ACTION_TYPE of "action_remove_media" is accepted but changes nothing.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The nested checks ignore a null intent and do nothing until init has created the
            // adapter.
            if (intent != null)
                if (intent.getAction().equals("action_files"))
                    if (fileAdapter != null) {
                        if (intent.getStringExtra("ACTION_TYPE").equals("action_add_media")) {
                            // on add media
                            fileAdapter.clearData();
                            binding.linearLayoutNotif.setVisibility(View.INVISIBLE);
                            // On an add, the whole list is rebuilt from the database with all
                            // types, as the first load does.
                            fileAdapter.setData(sqliteMedia.getFiles(null));
                        } else if (intent.getStringExtra("ACTION_TYPE").equals("action_remove_media")) {
                            // on remove item
                        }
                    }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFilesBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    // The receiver registered in init goes with the view it updates.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(receiver);
    }

    private void init() {
        // The adapter starts empty. GetFiles fills it once the database read finishes.
        fileAdapter = new FileAdapter(getContext(), new ArrayList<>());
        sqliteMedia = new SqliteMedia(getContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_files");

        getContext().registerReceiver(receiver, filter);

        // Two columns, scrolling vertically.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(fileAdapter);

        // The read runs off the main thread. The progress bar stays visible until onPostExecute
        // hides it.
        new GetFiles().execute(Downloader.MEDIA_TYPE.VIDEO);
    }

    /**
     * Called by the parent TwitterFragment after a download is accepted. It hides the notice and
     * the progress bar so the inserted item shows even if the first load has not finished yet.
     */
    public void put(FileModel fileModel) {
        binding.linearLayoutNotif.setVisibility(View.INVISIBLE);
        binding.progressBar.setVisibility(View.INVISIBLE);
        fileAdapter.insert(fileModel);
    }

    private class GetFiles extends AsyncTask<Downloader.MEDIA_TYPE, Void, List<FileModel>> {
        @Override
        protected List<FileModel> doInBackground(Downloader.MEDIA_TYPE... mediaType) {
            // Same query as the receiver uses, so the first load and a reload show the same set of
            // records.
            return sqliteMedia.getFiles(null);
        }

        @Override
        protected void onPostExecute(List<FileModel> fileModels) {
            super.onPostExecute(fileModels);

            binding.progressBar.setVisibility(View.INVISIBLE);
            // Only a null result shows the notice panel. An empty list takes the else branch,
            // which hides the notice and leaves the grid empty.
            if (fileModels == null)
                binding.linearLayoutNotif.setVisibility(View.VISIBLE);
            else {
                binding.linearLayoutNotif.setVisibility(View.INVISIBLE);
                fileAdapter.setData(fileModels);
            }
        }
    }
}
