// Stand-in for the Groupie library (com.xwray.groupie), written for this project.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A run of child groups with an optional header and footer, and a placeholder shown in place of
 * the children while they hold no items. Every change is diffed (isSameAs / hasSameContentAs) and
 * told to the observers as insertions, removals, moves and changes.
 */
public class Section extends NestedGroup {
    @Nullable
    private Group header;
    @Nullable
    private Group footer;
    @Nullable
    private Group placeholder;
    private final List<Group> children = new ArrayList<>();

    public Section() {
        this(null, new ArrayList<Group>());
    }

    public Section(@Nullable Group header) {
        this(header, new ArrayList<Group>());
    }

    public Section(@Nullable Group header, @NonNull Collection<? extends Group> children) {
        this.header = header;
        if (header != null) header.registerGroupDataObserver(this);
        for (Group child : children) child.registerGroupDataObserver(this);
        this.children.addAll(children);
    }

    private boolean isBodyEmpty() {
        for (Group child : children) {
            if (child.getItemCount() > 0) return false;
        }
        return true;
    }

    private boolean isPlaceholderVisible() {
        return placeholder != null && isBodyEmpty();
    }

    private List<Group> visibleGroups() {
        List<Group> groups = new ArrayList<>(children.size() + 2);
        if (header != null) groups.add(header);
        if (isPlaceholderVisible()) groups.add(placeholder);
        else groups.addAll(children);
        if (footer != null) groups.add(footer);
        return groups;
    }

    @NonNull
    @Override
    public Group getGroup(int position) {
        return visibleGroups().get(position);
    }

    @Override
    public int getGroupCount() {
        return visibleGroups().size();
    }

    /** The child groups, without header, footer or placeholder. */
    @NonNull
    public List<Group> getGroups() {
        return new ArrayList<>(children);
    }

    /**
     * Groupie's Section add reports the new child's items as one range insertion at its position,
     * with no diffing; this stub diffs the whole section before and after the change instead.
     * Existing rows that match by isSameAs can therefore be reported as moves or changes rather
     * than as a plain insertion.
     */
    public void add(@NonNull Group group) {
        List<Item> before = flatten();
        group.registerGroupDataObserver(this);
        children.add(group);
        dispatchDiff(before);
    }

    public void add(int position, @NonNull Group group) {
        List<Item> before = flatten();
        group.registerGroupDataObserver(this);
        children.add(position, group);
        dispatchDiff(before);
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        if (groups.isEmpty()) return;
        List<Item> before = flatten();
        for (Group group : groups) group.registerGroupDataObserver(this);
        children.addAll(groups);
        dispatchDiff(before);
    }

    public void remove(@NonNull Group group) {
        if (!children.contains(group)) return;
        List<Item> before = flatten();
        children.remove(group);
        group.unregisterGroupDataObserver(this);
        dispatchDiff(before);
    }

    public void clear() {
        if (children.isEmpty()) return;
        List<Item> before = flatten();
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        dispatchDiff(before);
    }

    /** Replaces the children with {@code groups}, keeping rows that are the same item. */
    public void update(@NonNull Collection<? extends Group> groups) {
        List<Item> before = flatten();
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        children.addAll(groups);
        for (Group group : children) group.registerGroupDataObserver(this);
        dispatchDiff(before);
    }

    public void setHeader(@NonNull Group group) {
        List<Item> before = flatten();
        if (header != null) header.unregisterGroupDataObserver(this);
        header = group;
        group.registerGroupDataObserver(this);
        dispatchDiff(before);
    }

    public void removeHeader() {
        if (header == null) return;
        List<Item> before = flatten();
        header.unregisterGroupDataObserver(this);
        header = null;
        dispatchDiff(before);
    }

    public void setFooter(@NonNull Group group) {
        List<Item> before = flatten();
        if (footer != null) footer.unregisterGroupDataObserver(this);
        footer = group;
        group.registerGroupDataObserver(this);
        dispatchDiff(before);
    }

    public void removeFooter() {
        if (footer == null) return;
        List<Item> before = flatten();
        footer.unregisterGroupDataObserver(this);
        footer = null;
        dispatchDiff(before);
    }

    public void setPlaceholder(@NonNull Group group) {
        List<Item> before = flatten();
        if (placeholder != null) placeholder.unregisterGroupDataObserver(this);
        placeholder = group;
        group.registerGroupDataObserver(this);
        dispatchDiff(before);
    }

    public void removePlaceholder() {
        if (placeholder == null) return;
        List<Item> before = flatten();
        placeholder.unregisterGroupDataObserver(this);
        placeholder = null;
        dispatchDiff(before);
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        // A child that fills up while the placeholder shows replaces the placeholder.
        if (placeholder != null && group != placeholder && children.contains(group)
                && group.getItemCount() == itemCount && isOnlyFilledChild(group)) {
            int offset = header == null ? 0 : header.getItemCount();
            notifyItemRangeRemoved(offset, placeholder.getItemCount());
            notifyItemRangeInserted(offset, itemCount);
            return;
        }
        super.onItemRangeInserted(group, positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        if (placeholder != null && group != placeholder && children.contains(group) && isBodyEmpty()) {
            int offset = header == null ? 0 : header.getItemCount();
            notifyItemRangeRemoved(offset, itemCount);
            notifyItemRangeInserted(offset, placeholder.getItemCount());
            return;
        }
        super.onItemRangeRemoved(group, positionStart, itemCount);
    }

    private boolean isOnlyFilledChild(Group group) {
        for (Group child : children) {
            if (child != group && child.getItemCount() > 0) return false;
        }
        return true;
    }
}
