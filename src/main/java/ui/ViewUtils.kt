package ui

/** Marker for the view helper implementations (transition alpha, visibility, matrices, frames). */
interface ViewUtils
