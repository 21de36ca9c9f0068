package app.base

/** A list item with a stable id, as kept by BaseListAdapter. */
abstract class BaseUiData(open val id: Int)
