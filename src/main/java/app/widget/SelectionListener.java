/*
 * Callbacks for item expand, collapse and drag events, each carrying an ItemInfo.
 */
package app.widget;

public interface SelectionListener {
    void onItemExpanded(ItemInfo itemInfo, boolean flag);

    void onItemCollapsed(ItemInfo itemInfo, boolean flag);

    void onItemDragged(ItemInfo itemInfo, float x, float y, boolean flag);
}
