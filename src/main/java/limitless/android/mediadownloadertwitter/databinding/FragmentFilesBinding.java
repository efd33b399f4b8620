/*
 * Typed references for fragment_files. inflate builds the layout detached and passes its root to
 * bind. bind requires the notice layout, the progress bar and the grid, in that order, and throws
 * a NullPointerException naming the first missing id. The root is cast to FrameLayout only after
 * all three are found.
 */
package limitless.android.mediadownloadertwitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import limitless.android.mediadownloadertwitter.R;

/**
 * Binding for the fragment_files layout: the grid, the notice shown when nothing is saved, and the
 * progress bar shown while loading.
 */
public final class FragmentFilesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutNotif;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFilesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayoutNotif, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.linearLayoutNotif = linearLayoutNotif;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is done by hand below, so bind always
    // sees the layout's FrameLayout root.
    View root = inflater.inflate(R.layout.fragment_files, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilesBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each break leaves id on the view that was not found, for the single
    // error path below.
    missingId: {
      id = R.id.linearLayout_notif;
      LinearLayout linearLayoutNotif = rootView.findViewById(id);
      if (linearLayoutNotif == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentFilesBinding((FrameLayout) rootView, linearLayoutNotif, progressBar,
          recyclerView);
    }
    // The message reads "Missing required view with ID: " followed by the package:id/name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
