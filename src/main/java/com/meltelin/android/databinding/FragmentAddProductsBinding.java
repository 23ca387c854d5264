/*
 * Gives typed access to the four children with IDs in the add-products layout, whose root is a
 * LinearLayout. Both inflate methods hand their result to bind. Bind looks up the app bar, the
 * horizontal menu scroller, the header text and the product RecyclerView, and throws if any of
 * them is absent. As a result, the private constructor receives only views that were found.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

public final class FragmentAddProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HorizontalScrollView cardMenuContainer;

  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final RecyclerView productListRecycler;

  private FragmentAddProductsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull HorizontalScrollView cardMenuContainer, @NonNull MaterialTextView header,
      @NonNull RecyclerView productListRecycler) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardMenuContainer = cardMenuContainer;
    this.header = header;
    this.productListRecycler = productListRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML's root layout attributes have nothing to be built against; the
    // caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that inflate returns the layout root, which bind needs;
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddProductsBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id still set to that view's ID, and the remaining
    // lookups are skipped; if header is missing, product_list_recycler is never searched.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.card_menu_container;
      HorizontalScrollView cardMenuContainer = rootView.findViewById(id);
      if (cardMenuContainer == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.product_list_recycler;
      RecyclerView productListRecycler = rootView.findViewById(id);
      if (productListRecycler == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout or this cast throws, separately from the child
      // checks.
      return new FragmentAddProductsBinding((LinearLayout) rootView, appBar, cardMenuContainer,
          header, productListRecycler);
    }
    // getResourceName converts the int ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
