/*
 * Wraps the holder_sites_item_empty layout, whose root is a CardView and which exposes no child
 * views. Both inflate overloads funnel into bind, which only checks for null and casts the root.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

import java.util.Objects;

public final class HolderSitesItemEmptyBinding implements ViewBinding {
    private final CardView rootView;

    private HolderSitesItemEmptyBinding(CardView rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.rootView;
    }

    public static HolderSitesItemEmptyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderSitesItemEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.holder_sites_item_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HolderSitesItemEmptyBinding bind(View rootView) {
        // With no child lookups to fail first, a null root would otherwise surface later. This
        // line makes it fail immediately with the message "rootView".
        Objects.requireNonNull(rootView, "rootView");
        // A root that is not a CardView fails this cast with ClassCastException.
        return new HolderSitesItemEmptyBinding((CardView) rootView);
    }
}
