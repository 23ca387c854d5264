/*
 * An empty class with no state; its type is all it carries.
 */
package com.meltelin.android.camera.people.comms

class PendingVideoEvent
