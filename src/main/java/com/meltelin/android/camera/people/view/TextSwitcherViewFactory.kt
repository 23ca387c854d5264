/*
 * Builds each child view that a TextSwitcher switches between: a single-line TextView styled with
 * the light label theme, ending in an ellipsis when the text overflows.
 */
package com.meltelin.android.camera.people.view

import android.text.TextUtils
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.view.ContextThemeWrapper
import com.meltelin.android.R

internal class TextSwitcherViewFactory(
  private val switcher: TextSwitcher
) : ViewSwitcher.ViewFactory {

  override fun makeView(): View {
    return TextView(
      ContextThemeWrapper(switcher.context, R.style.MeltelinLight_Text_Label),
      null,
      0
    ).apply {
      maxLines = 1
      ellipsize = TextUtils.TruncateAt.END
    }
  }
}
