/*
 * Holds typed references to the views of the fragment_twitter layout: a LinearLayout root with an
 * ad view, a download button, a URL field, a files container and a progress bar. Both inflate
 * overloads end in bind, and callers can also pass an already inflated root to bind directly. bind
 * builds the binding only once all five children are found, so every public field is non-null.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import limitless.android.mediadownloadertwitter.R;

public final class FragmentTwitterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final MaterialButton buttonDownload;

  @NonNull
  public final TextInputEditText editTextUrl;

  @NonNull
  public final FrameLayout frameLayoutFiles;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only called from bind, after each argument has been checked for null.
   */
  private FragmentTwitterBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull MaterialButton buttonDownload, @NonNull TextInputEditText editTextUrl,
      @NonNull FrameLayout frameLayoutFiles, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.adView = adView;
    this.buttonDownload = buttonDownload;
    this.editTextUrl = editTextUrl;
    this.frameLayoutFiles = frameLayoutFiles;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwitterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwitterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach set to false lets it build layout params suited
    // to that container while the attaching is done separately below. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_twitter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwitterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried, so the exception names the first absent view in lookup order. For example, if adView
    // is found but button_download is not, the message carries the resource name of
    // button_download.
    missingId: {
      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.button_download;
      MaterialButton buttonDownload = rootView.findViewById(id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.editText_url;
      TextInputEditText editTextUrl = rootView.findViewById(id);
      if (editTextUrl == null) {
        break missingId;
      }

      id = R.id.frameLayout_files;
      FrameLayout frameLayoutFiles = rootView.findViewById(id);
      if (frameLayoutFiles == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new FragmentTwitterBinding((LinearLayout) rootView, adView, buttonDownload,
          editTextUrl, frameLayoutFiles, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
