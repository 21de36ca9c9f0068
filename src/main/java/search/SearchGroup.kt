/*
 * Expandable group of SearchItems. Its expanded flag makes a tap multi-select instead of
 * single-select.
 */
package search

import expandable.model.ExpandableGroup

class SearchGroup(
    text: String,
    items: List<SearchItem>,
    val expanded: Boolean,
) : ExpandableGroup<SearchItem>(text, items)
