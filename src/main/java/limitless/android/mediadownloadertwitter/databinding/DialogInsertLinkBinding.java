/*
 * Typed view references for the dialog_insert_link layout, made by inflate or by calling bind on
 * an existing view. bind looks up four children in a fixed order: cancel, download, url field,
 * progress bar. It stops at the first one missing and throws a NullPointerException that names its
 * resource. Otherwise it builds the binding with the root cast to LinearLayout. Only the
 * three-argument inflate exists, so callers always choose the parent and attach flag.
 */
package limitless.android.mediadownloadertwitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import limitless.android.mediadownloadertwitter.R;

/**
 * Binding for the dialog_insert_link layout: the link field, its two buttons and the spinner shown
 * while the tweet loads.
 */
public final class DialogInsertLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonDownload;

  @NonNull
  public final TextInputEditText editTextUrl;

  @NonNull
  public final ProgressBar progressBar;

  private DialogInsertLinkBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonDownload,
      @NonNull TextInputEditText editTextUrl, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDownload = buttonDownload;
    this.editTextUrl = editTextUrl;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInsertLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind gets the layout's LinearLayout root even when
    // attaching.
    View root = inflater.inflate(R.layout.dialog_insert_link, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInsertLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id set to the missing view's id, so
    // one error path serves all four.
    missingId: {
      id = R.id.button_cancel;
      MaterialButton buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after all four
      // children were found.
      return new DialogInsertLinkBinding((LinearLayout) rootView, buttonCancel, buttonDownload,
          editTextUrl, progressBar);
    }
    // getResourceName gives the package:id/name form, so the message names the exact view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
