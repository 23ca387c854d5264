/*
 * Wraps the holder_sites_item_no_cameras layout, which exposes a single subtitle TextView under a
 * ConstraintLayout root. inflate loads the layout and passes it to bind, which requires that
 * subtitle to be present before building the instance.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class HolderSitesItemNoCamerasBinding implements ViewBinding {
    public final TextView simpleHeaderSubtitle;
    private final ConstraintLayout rootView;

    private HolderSitesItemNoCamerasBinding(ConstraintLayout rootView, TextView simpleHeaderSubtitle) {
        this.rootView = rootView;
        this.simpleHeaderSubtitle = simpleHeaderSubtitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static HolderSitesItemNoCamerasBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static HolderSitesItemNoCamerasBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.holder_sites_item_no_cameras, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HolderSitesItemNoCamerasBinding bind(View rootView) {
        // The only lookup, so bind needs no tracking variable and can report the ID directly if it
        // fails.
        TextView simpleHeaderSubtitle = (TextView) rootView.findViewById(R.id.simple_header_subtitle);
        if (simpleHeaderSubtitle != null) {
            // The root is cast only after the subtitle is found, so a missing subtitle is reported
            // before any type mismatch in the root.
            return new HolderSitesItemNoCamerasBinding((ConstraintLayout) rootView, simpleHeaderSubtitle);
        }
        // The message carries the full resource name from getResourceName, so the failing layout
        // can be identified from the exception text alone.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.simple_header_subtitle)));
    }
}
