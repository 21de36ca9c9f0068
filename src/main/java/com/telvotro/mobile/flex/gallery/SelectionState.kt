/*
 * Selection status of each grid item. Select-mode taps set UNSELECTED on a selected item and
 * SELECTED on any other.
 */
package com.telvotro.mobile.flex.gallery

enum class SelectionState {
    NONE,
    UNSELECTED,
    SELECTED
}
