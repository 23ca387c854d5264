/*
 * Lists the actions an overlay button can trigger: archive and screenshot.
 */
package com.meltelin.android.timeline

enum class OverlayActionButton {
	ARCHIVE,
	SCREENSHOT
}
