/*
 * Holds typed references to the views of the item_file layout: a CardView with a more button and
 * image views for cover, site and type. bind treats the root itself as the card field and looks up
 * the four children by ID, throwing if any is absent. As a result rootView and frameLayoutFile
 * refer to the same CardView.
 */
package limitless.android.mediadownloadertwitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import limitless.android.mediadownloadertwitter.R;

public final class ItemFileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView frameLayoutFile;

  @NonNull
  public final ImageButton imageButtonMore;

  @NonNull
  public final ImageView imageViewCover;

  @NonNull
  public final ImageView imageViewSite;

  @NonNull
  public final ImageView imageViewType;

  private ItemFileBinding(@NonNull CardView rootView, @NonNull CardView frameLayoutFile,
      @NonNull ImageButton imageButtonMore, @NonNull ImageView imageViewCover,
      @NonNull ImageView imageViewSite, @NonNull ImageView imageViewType) {
    this.rootView = rootView;
    this.frameLayoutFile = frameLayoutFile;
    this.imageButtonMore = imageButtonMore;
    this.imageViewCover = imageViewCover;
    this.imageViewSite = imageViewSite;
    this.imageViewType = imageViewType;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null since addView is called on it;
    // otherwise the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id holding the ID just tried. For example, a layout that
    // has imageButton_more but lacks imageView_cover reports imageView_cover.
    missingId: {
      // No lookup is needed for this field because the root is the card, so a root that is not a
      // CardView throws ClassCastException before any child is checked.
      CardView frameLayoutFile = (CardView) rootView;

      id = R.id.imageButton_more;
      ImageButton imageButtonMore = rootView.findViewById(id);
      if (imageButtonMore == null) {
        break missingId;
      }

      id = R.id.imageView_cover;
      ImageView imageViewCover = rootView.findViewById(id);
      if (imageViewCover == null) {
        break missingId;
      }

      id = R.id.imageView_site;
      ImageView imageViewSite = rootView.findViewById(id);
      if (imageViewSite == null) {
        break missingId;
      }

      id = R.id.imageView_type;
      ImageView imageViewType = rootView.findViewById(id);
      if (imageViewType == null) {
        break missingId;
      }

      return new ItemFileBinding((CardView) rootView, frameLayoutFile, imageButtonMore,
          imageViewCover, imageViewSite, imageViewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
