/*
 * Wraps the holder_thumbnail_archive_image layout, exposing its thumbnail, time and duration text,
 * notes controls, action buttons, selection highlight and guidelines as typed fields. inflate
 * loads the layout and passes its root to bind. bind checks each required child in a fixed order
 * and constructs the instance only after all are found. A missing child raises a
 * NullPointerException naming its ID, and the root ConstraintLayout is exposed both through
 * getRoot and as archiveThumbnailHolderContainer.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;

/**
 * The constructor is private, so every instance comes from bind and has all nineteen child fields
 * set to non-null views.
 */
public final class HolderThumbnailArchiveImageBinding implements ViewBinding {
    public final ImageButton actionBtn;
    public final LinearLayout actionContainer;
    public final MaterialTextView addNotesBtn;
    public final MaterialTextView archiveDuration;
    public final MaterialTextView archiveNotesText;
    public final ImageView archiveThumbnail;
    public final MaterialCardView archiveThumbnailHolder;
    /**
     * The same object as rootView, not a separate child, so changes made through either field
     * affect the same layout.
     */
    public final ConstraintLayout archiveThumbnailHolderContainer;
    public final MaterialTextView archiveTime;
    public final ImageView cameraIcon;
    public final MaterialTextView cameraName;
    /**
     * A ConstraintLayout Guideline is an invisible positioning line that other views constrain to;
     * it is required and exposed like the visible children.
     */
    public final Guideline horizontalMidGuideline;
    public final MaterialCardView inProgressView;
    public final MaterialCardView leftTextBackground;
    public final ImageButton privateIcon;
    public final MaterialCardView selectedHighlight;
    /**
     * Toggles visibility of the selection highlight views together, so showing or hiding a
     * selection needs one call on this Group.
     */
    public final Group selectedHighlightGroup;
    public final MaterialCardView selectedHighlightInner;
    public final Guideline thumbnailEndGuideline;
    /**
     * Backs getRoot and is the same instance as archiveThumbnailHolderContainer.
     */
    private final ConstraintLayout rootView;

    /**
     * Parameter order must match the argument order in bind exactly. Many parameters share
     * MaterialTextView, MaterialCardView or Guideline types, so a swap would compile and put the
     * wrong view in a field.
     */
    private HolderThumbnailArchiveImageBinding(ConstraintLayout rootView, ImageButton actionBtn, LinearLayout actionContainer, MaterialTextView addNotesBtn, MaterialTextView archiveDuration, MaterialTextView archiveNotesText, ImageView archiveThumbnail, MaterialCardView archiveThumbnailHolder, ConstraintLayout archiveThumbnailHolderContainer, MaterialTextView archiveTime, ImageView cameraIcon, MaterialTextView cameraName, Guideline horizontalMidGuideline, MaterialCardView inProgressView, MaterialCardView leftTextBackground, ImageButton privateIcon, MaterialCardView selectedHighlight, Group selectedHighlightGroup, MaterialCardView selectedHighlightInner, Guideline thumbnailEndGuideline) {
        this.rootView = rootView;
        this.actionBtn = actionBtn;
        this.actionContainer = actionContainer;
        this.addNotesBtn = addNotesBtn;
        this.archiveDuration = archiveDuration;
        this.archiveNotesText = archiveNotesText;
        this.archiveThumbnail = archiveThumbnail;
        this.archiveThumbnailHolder = archiveThumbnailHolder;
        this.archiveThumbnailHolderContainer = archiveThumbnailHolderContainer;
        this.archiveTime = archiveTime;
        this.cameraIcon = cameraIcon;
        this.cameraName = cameraName;
        this.horizontalMidGuideline = horizontalMidGuideline;
        this.inProgressView = inProgressView;
        this.leftTextBackground = leftTextBackground;
        this.privateIcon = privateIcon;
        this.selectedHighlight = selectedHighlight;
        this.selectedHighlightGroup = selectedHighlightGroup;
        this.selectedHighlightInner = selectedHighlightInner;
        this.thumbnailEndGuideline = thumbnailEndGuideline;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Produces a detached root with no parent layout params; the caller must add it to a
     * container.
     */
    public static HolderThumbnailArchiveImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since addView is called on it directly.
     */
    public static HolderThumbnailArchiveImageBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's root itself, which bind casts;
        // the optional attachment is then done by the explicit addView.
        View root = layoutInflater.inflate(R.layout.holder_thumbnail_archive_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups are nested so each one runs only after the previous child was found, and the
     * constructor at the innermost level runs only when none is missing.
     */
    public static HolderThumbnailArchiveImageBinding bind(View rootView) {
        // Holds the ID to report on failure. The action button has no else branch, so if it is
        // missing this initial value is what the exception names.
        int i = R.id.action_btn;
        ImageButton actionBtn = (ImageButton) rootView.findViewById(R.id.action_btn);
        if (actionBtn != null) {
            LinearLayout actionContainer = (LinearLayout) rootView.findViewById(R.id.action_container);
            if (actionContainer != null) {
                MaterialTextView addNotesBtn = (MaterialTextView) rootView.findViewById(R.id.addNotesBtn);
                if (addNotesBtn != null) {
                    MaterialTextView archiveDuration = (MaterialTextView) rootView.findViewById(R.id.archive_duration);
                    if (archiveDuration != null) {
                        MaterialTextView archiveNotesText = (MaterialTextView) rootView.findViewById(R.id.archive_notes_text);
                        if (archiveNotesText != null) {
                            ImageView archiveThumbnail = (ImageView) rootView.findViewById(R.id.archive_thumbnail);
                            if (archiveThumbnail != null) {
                                MaterialCardView archiveThumbnailHolder = (MaterialCardView) rootView.findViewById(R.id.archive_thumbnail_holder);
                                if (archiveThumbnailHolder != null) {
                                    // Obtained by casting the root rather than by lookup, so it is
                                    // not null-checked. A root of the wrong type fails here with
                                    // ClassCastException, even though later lookups have not run
                                    // yet.
                                    ConstraintLayout archiveThumbnailHolderContainer = (ConstraintLayout) rootView;
                                    MaterialTextView archiveTime = (MaterialTextView) rootView.findViewById(R.id.archive_time);
                                    if (archiveTime != null) {
                                        ImageView cameraIcon = (ImageView) rootView.findViewById(R.id.camera_icon);
                                        if (cameraIcon != null) {
                                            MaterialTextView cameraName = (MaterialTextView) rootView.findViewById(R.id.camera_name);
                                            if (cameraName != null) {
                                                Guideline horizontalMidGuideline = (Guideline) rootView.findViewById(R.id.horizontal_mid_guideline);
                                                if (horizontalMidGuideline != null) {
                                                    MaterialCardView inProgressView = (MaterialCardView) rootView.findViewById(R.id.inProgressView);
                                                    if (inProgressView != null) {
                                                        MaterialCardView leftTextBackground = (MaterialCardView) rootView.findViewById(R.id.left_text_background);
                                                        if (leftTextBackground != null) {
                                                            ImageButton privateIcon = (ImageButton) rootView.findViewById(R.id.private_icon);
                                                            if (privateIcon != null) {
                                                                MaterialCardView selectedHighlight = (MaterialCardView) rootView.findViewById(R.id.selectedHighlight);
                                                                if (selectedHighlight != null) {
                                                                    Group selectedHighlightGroup = (Group) rootView.findViewById(R.id.selectedHighlightGroup);
                                                                    if (selectedHighlightGroup != null) {
                                                                        MaterialCardView selectedHighlightInner = (MaterialCardView) rootView.findViewById(R.id.selectedHighlightInner);
                                                                        if (selectedHighlightInner != null) {
                                                                            Guideline thumbnailEndGuideline = (Guideline) rootView.findViewById(R.id.thumbnail_end_guideline);
                                                                            if (thumbnailEndGuideline != null) {
                                                                                // The root is passed both as rootView and as
                                                                                // archiveThumbnailHolderContainer, so the two fields
                                                                                // hold the same object.
                                                                                return new HolderThumbnailArchiveImageBinding(archiveThumbnailHolderContainer, actionBtn, actionContainer, addNotesBtn, archiveDuration, archiveNotesText, archiveThumbnail, archiveThumbnailHolder, archiveThumbnailHolderContainer, archiveTime, cameraIcon, cameraName, horizontalMidGuideline, inProgressView, leftTextBackground, privateIcon, selectedHighlight, selectedHighlightGroup, selectedHighlightInner, thumbnailEndGuideline);
                                                                            }
                                                                            // The deepest failure branch: every other child was
                                                                            // present and only the end guideline is missing.
                                                                            i = R.id.thumbnail_end_guideline;
                                                                        } else {
                                                                            i = R.id.selectedHighlightInner;
                                                                        }
                                                                    } else {
                                                                        i = R.id.selectedHighlightGroup;
                                                                    }
                                                                } else {
                                                                    i = R.id.selectedHighlight;
                                                                }
                                                            } else {
                                                                i = R.id.private_icon;
                                                            }
                                                        } else {
                                                            i = R.id.left_text_background;
                                                        }
                                                    } else {
                                                        i = R.id.inProgressView;
                                                    }
                                                } else {
                                                    i = R.id.horizontal_mid_guideline;
                                                }
                                            } else {
                                                i = R.id.camera_name;
                                            }
                                        } else {
                                            i = R.id.camera_icon;
                                        }
                                    } else {
                                        i = R.id.archive_time;
                                    }
                                } else {
                                    i = R.id.archive_thumbnail_holder;
                                }
                            } else {
                                i = R.id.archive_thumbnail;
                            }
                        } else {
                            i = R.id.archive_notes_text;
                        }
                    } else {
                        i = R.id.archive_duration;
                    }
                } else {
                    i = R.id.addNotesBtn;
                }
            } else {
                i = R.id.action_container;
            }
        }
        // Every failing path reaches this line with i set to the missing child's ID. For example,
        // if archive_time is absent, i is R.id.archive_time and getResourceName supplies its full
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
