/*
 * Typed references for fragment_sites. inflate builds the layout, and bind finds the single
 * required card, cvTwitter. If the card is absent, bind throws a NullPointerException carrying the
 * card's resource name.
 */
package limitless.android.mediadownloadertwitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import limitless.android.mediadownloadertwitter.R;

/**
 * Binding for the fragment_sites layout: one card for each site.
 */
public final class FragmentSitesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvTwitter;

  private FragmentSitesBinding(@NonNull LinearLayout rootView, @NonNull CardView cvTwitter) {
    this.rootView = rootView;
    this.cvTwitter = cvTwitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so bind receives the layout's own LinearLayout root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSitesBinding bind(@NonNull View rootView) {
    int id = R.id.cvTwitter;
    CardView cvTwitter = rootView.findViewById(id);
    if (cvTwitter == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the card is found; a root that is not a LinearLayout throws
    // ClassCastException.
    return new FragmentSitesBinding((LinearLayout) rootView, cvTwitter);
  }
}
