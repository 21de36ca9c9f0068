package camera.settings

import adapters.CollapseMenuItem
import sections.SectionItem

/**
 * A null item list is handed to SectionItem unchanged.
 */
class ItemSection(
    title: String,
    collapseMenuItems: List<CollapseMenuItem>?
) :
    SectionItem<CollapseMenuItem>(title, collapseMenuItems)
