// Stand-in for the Groupie library (com.xwray.groupie), written for this project.
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A parent group that always shows, and children that show only while it is expanded. */
public class ExpandableGroup extends NestedGroup {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;

    public ExpandableGroup(@NonNull Group expandableItem) {
        this(expandableItem, false);
    }

    public ExpandableGroup(@NonNull Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.isExpanded = isExpanded;
        parent.registerGroupDataObserver(this);
        // This stub accepts a parent that is not an ExpandableItem and just does not hand it its
        // group. Groupie casts the parent without a check, so there such a parent makes the
        // constructor throw ClassCastException.
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        if (isExpanded != expanded) onToggleExpanded();
    }

    public void onToggleExpanded() {
        int childCount = childItemCount();
        isExpanded = !isExpanded;
        if (isExpanded) notifyItemRangeInserted(parent.getItemCount(), childCount);
        else notifyItemRangeRemoved(parent.getItemCount(), childCount);
    }

    /** Number of child groups, shown or not. */
    public int getChildCount() {
        return children.size();
    }

    private int childItemCount() {
        int count = 0;
        for (Group child : children) count += child.getItemCount();
        return count;
    }

    public void add(@NonNull Group group) {
        group.registerGroupDataObserver(this);
        int start = getItemCount();
        children.add(group);
        if (isExpanded) notifyItemRangeInserted(start, group.getItemCount());
    }

    public void add(int index, @NonNull Group group) {
        group.registerGroupDataObserver(this);
        children.add(index, group);
        if (isExpanded) notifyItemRangeInserted(getItemCountBeforeGroup(group), group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        for (Group group : groups) add(group);
    }

    public void remove(@NonNull Group group) {
        if (!children.contains(group)) return;
        int start = isExpanded ? getItemCountBeforeGroup(group) : -1;
        children.remove(group);
        group.unregisterGroupDataObserver(this);
        if (isExpanded) notifyItemRangeRemoved(start, group.getItemCount());
    }

    @NonNull
    @Override
    public Group getGroup(int position) {
        return position == 0 ? parent : children.get(position - 1);
    }

    @Override
    public int getGroupCount() {
        return 1 + (isExpanded ? children.size() : 0);
    }

    @Override
    public int getPosition(@NonNull Group group) {
        if (group == parent) return 0;
        int index = children.indexOf(group);
        return index >= 0 ? index + 1 : -1;
    }

    private boolean isShown(Group group) {
        return group == parent || isExpanded;
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        if (isShown(group)) super.onItemRangeInserted(group, positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        if (isShown(group)) super.onItemRangeRemoved(group, positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount, Object payload) {
        if (isShown(group)) super.onItemRangeChanged(group, positionStart, itemCount, payload);
    }

    @Override
    public void onItemMoved(@NonNull Group group, int fromPosition, int toPosition) {
        if (isShown(group)) super.onItemMoved(group, fromPosition, toPosition);
    }

    @Override
    public void onChanged(@NonNull Group group) {
        if (isShown(group)) super.onChanged(group);
    }
}
