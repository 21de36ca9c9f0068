/*
 * Wraps a title and a possibly null list of menu items as one expandable group.
 */
package camera.settings

import adapters.CollapseMenuItem
import expandable.model.ExpandableGroup

class ItemSection(
    title: String,
    collapseMenuItems: List<CollapseMenuItem>?
) :
    ExpandableGroup<CollapseMenuItem>(title, collapseMenuItems)
