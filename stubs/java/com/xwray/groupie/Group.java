// Stand-in for the Groupie library (com.xwray.groupie), written for this project.
package com.xwray.groupie;

import androidx.annotation.NonNull;

/** A run of items shown in a {@link GroupAdapter}: one item or a nested collection of groups. */
public interface Group {
    int getItemCount();

    @NonNull
    Item getItem(int position);

    /** Position of the item inside this group, or -1 when it is not here. */
    int getPosition(@NonNull Item item);

    void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver);

    void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver);
}
