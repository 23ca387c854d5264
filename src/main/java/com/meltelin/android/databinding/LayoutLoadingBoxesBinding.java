/*
 * Binds twelve plain Views in a ConstraintLayout, four each under left, middle and right names.
 * The left and right boxes are required, while the middle ones may be absent. bind checks the
 * required boxes in order and stops at the first missing one, but stores the middle lookups
 * unchecked. Code using middleBox0 through middleBox3 must handle null, as their Nullable
 * annotations declare.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

/**
 * Generated class from viewBinding to replace findViewById<T>(R.id.*)
 */
public final class LayoutLoadingBoxesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View leftBox0;

  @NonNull
  public final View leftBox1;

  @NonNull
  public final View leftBox2;

  @NonNull
  public final View leftBox3;

  @Nullable
  public final View middleBox0;

  @Nullable
  public final View middleBox1;

  @Nullable
  public final View middleBox2;

  @Nullable
  public final View middleBox3;

  @NonNull
  public final View rightBox0;

  @NonNull
  public final View rightBox1;

  @NonNull
  public final View rightBox2;

  @NonNull
  public final View rightBox3;

  private LayoutLoadingBoxesBinding(@NonNull ConstraintLayout rootView, @NonNull View leftBox0,
      @NonNull View leftBox1, @NonNull View leftBox2, @NonNull View leftBox3,
      @Nullable View middleBox0, @Nullable View middleBox1, @Nullable View middleBox2,
      @Nullable View middleBox3, @NonNull View rightBox0, @NonNull View rightBox1,
      @NonNull View rightBox2, @NonNull View rightBox3) {
    this.rootView = rootView;
    this.leftBox0 = leftBox0;
    this.leftBox1 = leftBox1;
    this.leftBox2 = leftBox2;
    this.leftBox3 = leftBox3;
    this.middleBox0 = middleBox0;
    this.middleBox1 = middleBox1;
    this.middleBox2 = middleBox2;
    this.middleBox3 = middleBox3;
    this.rightBox0 = rightBox0;
    this.rightBox1 = rightBox1;
    this.rightBox2 = rightBox2;
    this.rightBox3 = rightBox3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingBoxesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingBoxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind works on whichever layout resource the inflater resolves for this id, so the middle-box
    // fields show only whether that layout contains them.
    View root = inflater.inflate(R.layout.layout_loading_boxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingBoxesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_box_0;
      // Each box is typed as a plain View, so a view of any class with this id is accepted without
      // a cast failure.
      View leftBox0 = rootView.findViewById(id);
      if (leftBox0 == null) {
        break missingId;
      }

      id = R.id.left_box_1;
      View leftBox1 = rootView.findViewById(id);
      if (leftBox1 == null) {
        break missingId;
      }

      id = R.id.left_box_2;
      View leftBox2 = rootView.findViewById(id);
      if (leftBox2 == null) {
        break missingId;
      }

      id = R.id.left_box_3;
      View leftBox3 = rootView.findViewById(id);
      if (leftBox3 == null) {
        break missingId;
      }

      // The middle boxes are optional and may be absent from the layout
      View middleBox0 = rootView.findViewById(R.id.middle_box_0);

      // These lookups leave id unchanged, since a null result is not an error here. id is
      // reassigned before each right-box check, so the error message never names a middle box.
      View middleBox1 = rootView.findViewById(R.id.middle_box_1);

      View middleBox2 = rootView.findViewById(R.id.middle_box_2);

      View middleBox3 = rootView.findViewById(R.id.middle_box_3);

      id = R.id.right_box_0;
      View rightBox0 = rootView.findViewById(id);
      if (rightBox0 == null) {
        break missingId;
      }

      id = R.id.right_box_1;
      View rightBox1 = rootView.findViewById(id);
      if (rightBox1 == null) {
        break missingId;
      }

      id = R.id.right_box_2;
      View rightBox2 = rootView.findViewById(id);
      if (rightBox2 == null) {
        break missingId;
      }

      id = R.id.right_box_3;
      View rightBox3 = rootView.findViewById(id);
      if (rightBox3 == null) {
        break missingId;
      }

      // For example, a layout with all left and right boxes but no middle ones yields an instance
      // whose four middle fields are null and whose other eight are set.
      return new LayoutLoadingBoxesBinding((ConstraintLayout) rootView, leftBox0, leftBox1, leftBox2,
          leftBox3, middleBox0, middleBox1, middleBox2, middleBox3, rightBox0, rightBox1, rightBox2,
          rightBox3);
    }
    // Only the eight left and right ids can reach this point, because each break follows an
    // assignment of one of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
