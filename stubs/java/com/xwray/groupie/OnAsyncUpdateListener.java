// Stand-in for the Groupie library (com.xwray.groupie), written for this project.
package com.xwray.groupie;

/** Called on the main thread once an {@link GroupAdapter#updateAsync} diff has been applied. */
public interface OnAsyncUpdateListener {
    void onUpdateComplete();
}
