/*
 * Empty-result placeholder that can sit in an expandable group but ignores the group it is given.
 */
package com.meltelin.android.search

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem

class ExpandableEmptySearchable : EmptySearchable(), ExpandableItem {

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
    }
}
