/*
 * Holds typed references to the views of the item_quality layout: a LinearLayout row with a type
 * icon and three text views for quality, size and width. bind looks up the four children by ID in
 * a fixed order and reuses the root as linearLayoutItemQuality, so that field and rootView refer
 * to the same LinearLayout. If any child is absent, bind throws with the resource name of the
 * first one not found.
 */
package limitless.android.mediadownloadertwitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import limitless.android.mediadownloadertwitter.R;

public final class ItemQualityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewType;

  @NonNull
  public final LinearLayout linearLayoutItemQuality;

  @NonNull
  public final MaterialTextView textViewQuality;

  @NonNull
  public final MaterialTextView textViewSize;

  @NonNull
  public final MaterialTextView textViewSizeWidth;

  private ItemQualityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageViewType,
      @NonNull LinearLayout linearLayoutItemQuality, @NonNull MaterialTextView textViewQuality,
      @NonNull MaterialTextView textViewSize, @NonNull MaterialTextView textViewSizeWidth) {
    this.rootView = rootView;
    this.imageViewType = imageViewType;
    this.linearLayoutItemQuality = linearLayoutItemQuality;
    this.textViewQuality = textViewQuality;
    this.textViewSize = textViewSize;
    this.textViewSizeWidth = textViewSizeWidth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQualityBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the ID that failed, and the code after the block turns that ID
    // into a resource name for the exception message.
    missingId: {
      id = R.id.imageView_type;
      AppCompatImageView imageViewType = rootView.findViewById(id);
      if (imageViewType == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only after imageView_type has been found.
      LinearLayout linearLayoutItemQuality = (LinearLayout) rootView;

      id = R.id.textView_quality;
      MaterialTextView textViewQuality = rootView.findViewById(id);
      if (textViewQuality == null) {
        break missingId;
      }

      id = R.id.textView_size;
      MaterialTextView textViewSize = rootView.findViewById(id);
      if (textViewSize == null) {
        break missingId;
      }

      id = R.id.textView_sizeWidth;
      MaterialTextView textViewSizeWidth = rootView.findViewById(id);
      if (textViewSizeWidth == null) {
        break missingId;
      }

      return new ItemQualityBinding((LinearLayout) rootView, imageViewType,
          linearLayoutItemQuality, textViewQuality, textViewSize, textViewSizeWidth);
    }
    // For example, a layout that has textView_quality but lacks textView_size reports
    // textView_size, because that was the last ID assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
