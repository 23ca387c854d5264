/*
 * Wraps the holder_sites_item_header layout and exposes its header text, status indicators, menu
 * button and edit toggle as typed fields. inflate loads the layout and hands the root to bind.
 * bind checks the sixteen children one after another and builds the instance only if all of them
 * exist. A missing child raises a NullPointerException naming its resource ID, and getRoot returns
 * the ConstraintLayout root that holds them.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.meltelin.android.R;
import com.meltelin.core_ui.view.Chip;

/**
 * The private constructor means instances come only from bind, after every child lookup has
 * succeeded.
 */
public final class HolderSitesItemHeaderBinding implements ViewBinding {
    /**
     * A ConstraintLayout Barrier sits at the outer edge of the views it references, so other views
     * constrained to it move as those views change size; it is checked and exposed like any other
     * child.
     */
    public final Barrier bottomTextBarrier;
    /**
     * A Group toggles the visibility of its referenced views together, so this field controls the
     * cannot-edit icon and text as a unit.
     */
    public final Group cannotEditGroup;
    public final ImageView cannotEditIcon;
    public final TextView cannotEditText;
    public final ImageButton contextMenu;
    public final Chip editModeToggleButton;
    public final ImageView offlineStatusBackground;
    /**
     * Shows or hides the offline status background and text together, and sensorOfflineStatusGroup
     * does the same for the sensor variant.
     */
    public final Group offlineStatusGroup;
    public final MaterialTextView offlineStatusText;
    public final ImageView sensorOfflineStatusBackground;
    public final Group sensorOfflineStatusGroup;
    public final MaterialTextView sensorOfflineStatusText;
    public final ImageView skylineFavoritesImage;
    public final MaterialTextView skylineHeaderText;
    public final MaterialTextView skylineSubHeaderText;
    public final Barrier topTextBarrier;
    /**
     * The same object that bind casts from its argument; it is returned by getRoot and not
     * otherwise exposed.
     */
    private final ConstraintLayout rootView;

    /**
     * Arguments follow the field declaration order after rootView; bind must keep this order
     * because several parameters share a type and would be silently swapped if reordered.
     */
    private HolderSitesItemHeaderBinding(ConstraintLayout rootView, Barrier bottomTextBarrier, Group cannotEditGroup, ImageView cannotEditIcon, TextView cannotEditText, ImageButton contextMenu, Chip editModeToggleButton, ImageView offlineStatusBackground, Group offlineStatusGroup, MaterialTextView offlineStatusText, ImageView sensorOfflineStatusBackground, Group sensorOfflineStatusGroup, MaterialTextView sensorOfflineStatusText, ImageView skylineFavoritesImage, MaterialTextView skylineHeaderText, MaterialTextView skylineSubHeaderText, Barrier topTextBarrier) {
        this.rootView = rootView;
        this.bottomTextBarrier = bottomTextBarrier;
        this.cannotEditGroup = cannotEditGroup;
        this.cannotEditIcon = cannotEditIcon;
        this.cannotEditText = cannotEditText;
        this.contextMenu = contextMenu;
        this.editModeToggleButton = editModeToggleButton;
        this.offlineStatusBackground = offlineStatusBackground;
        this.offlineStatusGroup = offlineStatusGroup;
        this.offlineStatusText = offlineStatusText;
        this.sensorOfflineStatusBackground = sensorOfflineStatusBackground;
        this.sensorOfflineStatusGroup = sensorOfflineStatusGroup;
        this.sensorOfflineStatusText = sensorOfflineStatusText;
        this.skylineFavoritesImage = skylineFavoritesImage;
        this.skylineHeaderText = skylineHeaderText;
        this.skylineSubHeaderText = skylineSubHeaderText;
        this.topTextBarrier = topTextBarrier;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot to a view
     * hierarchy itself.
     */
    public static HolderSitesItemHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise the addView call below
     * throws.
     */
    public static HolderSitesItemHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The false argument keeps LayoutInflater from attaching, so the returned view is the
        // layout's own root, which bind requires; attaching is then done explicitly when asked.
        View root = layoutInflater.inflate(R.layout.holder_sites_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous null check, so the lookups stop at the first child
     * that is missing.
     */
    public static HolderSitesItemHeaderBinding bind(View rootView) {
        // Unlike the other branches, a missing bottom barrier has no else that sets i. The walk
        // relies on this initial value so the throw still names R.id.bottom_text_barrier in that
        // case.
        int i = R.id.bottom_text_barrier;
        // The first view checked; if it is absent, control falls straight through to the throw at
        // the end with i unchanged.
        Barrier bottomTextBarrier = (Barrier) rootView.findViewById(R.id.bottom_text_barrier);
        if (bottomTextBarrier != null) {
            Group cannotEditGroup = (Group) rootView.findViewById(R.id.cannotEditGroup);
            if (cannotEditGroup != null) {
                ImageView cannotEditIcon = (ImageView) rootView.findViewById(R.id.cannot_edit_icon);
                if (cannotEditIcon != null) {
                    TextView cannotEditText = (TextView) rootView.findViewById(R.id.cannotEditText);
                    if (cannotEditText != null) {
                        ImageButton contextMenu = (ImageButton) rootView.findViewById(R.id.context_menu);
                        if (contextMenu != null) {
                            Chip editModeToggleButton = (Chip) rootView.findViewById(R.id.editModeToggleButton);
                            if (editModeToggleButton != null) {
                                ImageView offlineStatusBackground = (ImageView) rootView.findViewById(R.id.offline_status_background);
                                if (offlineStatusBackground != null) {
                                    Group offlineStatusGroup = (Group) rootView.findViewById(R.id.offlineStatusGroup);
                                    if (offlineStatusGroup != null) {
                                        MaterialTextView offlineStatusText = (MaterialTextView) rootView.findViewById(R.id.offline_status_text);
                                        if (offlineStatusText != null) {
                                            ImageView sensorOfflineStatusBackground = (ImageView) rootView.findViewById(R.id.sensor_offline_status_background);
                                            if (sensorOfflineStatusBackground != null) {
                                                Group sensorOfflineStatusGroup = (Group) rootView.findViewById(R.id.sensorOfflineStatusGroup);
                                                if (sensorOfflineStatusGroup != null) {
                                                    MaterialTextView sensorOfflineStatusText = (MaterialTextView) rootView.findViewById(R.id.sensor_offline_status_text);
                                                    if (sensorOfflineStatusText != null) {
                                                        ImageView skylineFavoritesImage = (ImageView) rootView.findViewById(R.id.skyline_favorites_image);
                                                        if (skylineFavoritesImage != null) {
                                                            MaterialTextView skylineHeaderText = (MaterialTextView) rootView.findViewById(R.id.skyline_header_text);
                                                            if (skylineHeaderText != null) {
                                                                MaterialTextView skylineSubHeaderText = (MaterialTextView) rootView.findViewById(R.id.skyline_sub_header_text);
                                                                if (skylineSubHeaderText != null) {
                                                                    Barrier topTextBarrier = (Barrier) rootView.findViewById(R.id.top_text_barrier);
                                                                    if (topTextBarrier != null) {
                                                                        // The root is cast to ConstraintLayout only here,
                                                                        // after all children are found, so a wrong root type
                                                                        // surfaces as ClassCastException only when the
                                                                        // layout is otherwise complete.
                                                                        return new HolderSitesItemHeaderBinding((ConstraintLayout) rootView, bottomTextBarrier, cannotEditGroup, cannotEditIcon, cannotEditText, contextMenu, editModeToggleButton, offlineStatusBackground, offlineStatusGroup, offlineStatusText, sensorOfflineStatusBackground, sensorOfflineStatusGroup, sensorOfflineStatusText, skylineFavoritesImage, skylineHeaderText, skylineSubHeaderText, topTextBarrier);
                                                                    }
                                                                    // Reached when everything but the top barrier was
                                                                    // found, so this is the last ID that can be
                                                                    // reported.
                                                                    i = R.id.top_text_barrier;
                                                                } else {
                                                                    i = R.id.skyline_sub_header_text;
                                                                }
                                                            } else {
                                                                i = R.id.skyline_header_text;
                                                            }
                                                        } else {
                                                            i = R.id.skyline_favorites_image;
                                                        }
                                                    } else {
                                                        i = R.id.sensor_offline_status_text;
                                                    }
                                                } else {
                                                    i = R.id.sensorOfflineStatusGroup;
                                                }
                                            } else {
                                                i = R.id.sensor_offline_status_background;
                                            }
                                        } else {
                                            i = R.id.offline_status_text;
                                        }
                                    } else {
                                        i = R.id.offlineStatusGroup;
                                    }
                                } else {
                                    i = R.id.offline_status_background;
                                }
                            } else {
                                i = R.id.editModeToggleButton;
                            }
                        } else {
                            i = R.id.context_menu;
                        }
                    } else {
                        i = R.id.cannotEditText;
                    }
                } else {
                    i = R.id.cannot_edit_icon;
                }
            } else {
                i = R.id.cannotEditGroup;
            }
        }
        // Every failing path ends here with i holding the missing child's ID. For example, if
        // contextMenu is absent, i is R.id.context_menu and the message ends with that resource's
        // full name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
