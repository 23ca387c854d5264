/*
 * Wraps the holder_sites_item layout so callers reach its child views through typed fields instead
 * of repeated findViewById calls. Both inflate overloads load the layout and pass the root to
 * bind. bind looks up each required child in a fixed order and builds the instance only when every
 * lookup succeeds. The first missing child ends the walk with a NullPointerException that names
 * its resource ID. The root is a ConstraintLayout and is also exposed as cameraPreviewContainer,
 * and the field references never change after construction, so one binding stays tied to one
 * inflated tree.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.cameras.views.CameraPlayerView;

/**
 * Can only be created through bind, because the constructor is private, so every instance has
 * passed the full presence check on its child views.
 */
public final class HolderSitesItemBinding implements ViewBinding {
    public final MaterialCardView cameraPreviewCard;
    public final ConstraintLayout cameraPreviewContainer;
    public final MaterialTextView cameraPreviewName;
    public final View cannotEditView;
    public final LottieAnimationView cloudLoadingView;
    /**
     * A ConstraintLayout Group applies visibility to the views it references together, so toggling
     * this field shows or hides the whole edit-mode highlight at once.
     */
    public final Group editModeHighlightGroup;
    public final ImageView editModeSelectedCheck;
    public final MaterialCardView editModeSelectedHighlight;
    public final ImageView newOfflineCameraImage;
    public final MaterialCardView newOfflineCameraView;
    public final CameraPlayerView previewPlayerView;
    public final MaterialCardView selectedHighlight;
    /**
     * Like editModeHighlightGroup, this Group lets the selection highlight's views be shown or
     * hidden in one call.
     */
    public final Group selectedHighlightGroup;
    public final MaterialCardView selectedHighlightInner;
    /**
     * Kept private and exposed only through getRoot, so the ViewBinding contract and
     * cameraPreviewContainer both refer to this same object.
     */
    private final ConstraintLayout rootView;

    /**
     * Parameter order matches the field list after rootView, and bind passes the root again in the
     * cameraPreviewContainer position, so the two references are identical.
     */
    private HolderSitesItemBinding(ConstraintLayout rootView, MaterialCardView cameraPreviewCard, ConstraintLayout cameraPreviewContainer, MaterialTextView cameraPreviewName, View cannotEditView, LottieAnimationView cloudLoadingView, Group editModeHighlightGroup, ImageView editModeSelectedCheck, MaterialCardView editModeSelectedHighlight, ImageView newOfflineCameraImage, MaterialCardView newOfflineCameraView, CameraPlayerView previewPlayerView, MaterialCardView selectedHighlight, Group selectedHighlightGroup, MaterialCardView selectedHighlightInner) {
        this.rootView = rootView;
        this.cameraPreviewCard = cameraPreviewCard;
        this.cameraPreviewContainer = cameraPreviewContainer;
        this.cameraPreviewName = cameraPreviewName;
        this.cannotEditView = cannotEditView;
        this.cloudLoadingView = cloudLoadingView;
        this.editModeHighlightGroup = editModeHighlightGroup;
        this.editModeSelectedCheck = editModeSelectedCheck;
        this.editModeSelectedHighlight = editModeSelectedHighlight;
        this.newOfflineCameraImage = newOfflineCameraImage;
        this.newOfflineCameraView = newOfflineCameraView;
        this.previewPlayerView = previewPlayerView;
        this.selectedHighlight = selectedHighlight;
        this.selectedHighlightGroup = selectedHighlightGroup;
        this.selectedHighlightInner = selectedHighlightInner;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached; the caller must add it to a hierarchy itself.
     */
    public static HolderSitesItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    public static HolderSitesItemBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passes false here even when attaching is requested. LayoutInflater then uses parent only
        // to build layout params, and the explicit addView below does the attaching, so bind
        // always receives the inflated root rather than the parent.
        View root = layoutInflater.inflate(R.layout.holder_sites_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each child is found by ID relative to rootView, and each nested branch runs only when the
     * previous lookup found something. The constructor at the bottom is reached only if all
     * checked children are non-null.
     */
    public static HolderSitesItemBinding bind(View rootView) {
        // Starts as the first ID checked. Each failing branch overwrites it with the ID that just
        // came back null, so the exception reports the earliest missing child. For example, if the
        // card and name are found but cannotEditView is not, i becomes R.id.cannotEditView and the
        // message names that entry.
        int i = R.id.camera_preview_card;
        MaterialCardView cameraPreviewCard = (MaterialCardView) rootView.findViewById(R.id.camera_preview_card);
        if (cameraPreviewCard != null) {
            // Taken from the root by cast rather than by lookup, so it needs no null check. A root
            // of another type fails here with ClassCastException instead of the
            // NullPointerException below.
            ConstraintLayout cameraPreviewContainer = (ConstraintLayout) rootView;
            // Looked up by a literal integer ID rather than an R constant; the same literal is
            // what gets reported if this view is missing.
            MaterialTextView cameraPreviewName = (MaterialTextView) rootView.findViewById(2131362132);
            if (cameraPreviewName != null) {
                View cannotEditView = rootView.findViewById(R.id.cannotEditView);
                if (cannotEditView != null) {
                    LottieAnimationView cloudLoadingView = (LottieAnimationView) rootView.findViewById(R.id.cloudLoadingView);
                    if (cloudLoadingView != null) {
                        Group editModeHighlightGroup = (Group) rootView.findViewById(R.id.editModeHighlightGroup);
                        if (editModeHighlightGroup != null) {
                            ImageView editModeSelectedCheck = (ImageView) rootView.findViewById(R.id.edit_mode_selected_check);
                            if (editModeSelectedCheck != null) {
                                MaterialCardView editModeSelectedHighlight = (MaterialCardView) rootView.findViewById(R.id.edit_mode_selected_highlight);
                                if (editModeSelectedHighlight != null) {
                                    ImageView newOfflineCameraImage = (ImageView) rootView.findViewById(R.id.new_offline_camera_image);
                                    if (newOfflineCameraImage != null) {
                                        MaterialCardView newOfflineCameraView = (MaterialCardView) rootView.findViewById(R.id.new_offline_camera_view);
                                        if (newOfflineCameraView != null) {
                                            CameraPlayerView previewPlayerView = (CameraPlayerView) rootView.findViewById(R.id.previewPlayerView);
                                            if (previewPlayerView != null) {
                                                MaterialCardView selectedHighlight = (MaterialCardView) rootView.findViewById(R.id.selectedHighlight);
                                                if (selectedHighlight != null) {
                                                    Group selectedHighlightGroup = (Group) rootView.findViewById(R.id.selectedHighlightGroup);
                                                    if (selectedHighlightGroup != null) {
                                                        MaterialCardView selectedHighlightInner = (MaterialCardView) rootView.findViewById(R.id.selectedHighlightInner);
                                                        if (selectedHighlightInner != null) {
                                                            // The root is passed twice, once to back getRoot and
                                                            // once as cameraPreviewContainer.
                                                            return new HolderSitesItemBinding(cameraPreviewContainer, cameraPreviewCard, cameraPreviewContainer, cameraPreviewName, cannotEditView, cloudLoadingView, editModeHighlightGroup, editModeSelectedCheck, editModeSelectedHighlight, newOfflineCameraImage, newOfflineCameraView, previewPlayerView, selectedHighlight, selectedHighlightGroup, selectedHighlightInner);
                                                        }
                                                        i = R.id.selectedHighlightInner;
                                                    } else {
                                                        i = R.id.selectedHighlightGroup;
                                                    }
                                                } else {
                                                    i = R.id.selectedHighlight;
                                                }
                                            } else {
                                                i = R.id.previewPlayerView;
                                            }
                                        } else {
                                            i = R.id.new_offline_camera_view;
                                        }
                                    } else {
                                        i = R.id.new_offline_camera_image;
                                    }
                                } else {
                                    i = R.id.edit_mode_selected_highlight;
                                }
                            } else {
                                i = R.id.edit_mode_selected_check;
                            }
                        } else {
                            i = R.id.editModeHighlightGroup;
                        }
                    } else {
                        i = R.id.cloudLoadingView;
                    }
                } else {
                    i = R.id.cannotEditView;
                }
            } else {
                // Uses the same literal ID as the lookup it failed on, so the message still names
                // the right resource.
                i = 2131362132;
            }
        } else {
            i = R.id.camera_preview_card;
        }
        // getResourceName turns the int into its full "package:type/entry" name for the message.
        // The exception type is NullPointerException even though the cause is a missing view, so
        // callers catching a specific type must catch that.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
