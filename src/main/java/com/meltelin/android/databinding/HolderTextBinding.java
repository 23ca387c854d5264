/*
 * Wraps the holder_text layout, which exposes one TextView field, text, under a ConstraintLayout
 * root. inflate loads the layout and passes it to bind, which throws if that view is absent and
 * otherwise builds the instance.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class HolderTextBinding implements ViewBinding {
    public final TextView text;
    private final ConstraintLayout rootView;

    private HolderTextBinding(ConstraintLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HolderTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderTextBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.holder_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HolderTextBinding bind(View rootView) {
        // Searches the whole tree under rootView, so the view is found even when it is not a
        // direct child of the root.
        TextView text = (TextView) rootView.findViewById(R.id.text);
        if (text != null) {
            return new HolderTextBinding((ConstraintLayout) rootView, text);
        }
        // The exception is a NullPointerException naming R.id.text; with only one required view,
        // this ID is the only one ever reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text)));
    }
}
