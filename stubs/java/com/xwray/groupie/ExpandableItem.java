// Stand-in for the Groupie library (com.xwray.groupie), written for this project.
package com.xwray.groupie;

import androidx.annotation.NonNull;

/** The parent of an {@link ExpandableGroup} is handed its group so it can toggle it. */
public interface ExpandableItem {
    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
