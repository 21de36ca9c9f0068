/*
 * Display modes for a MiteVelData value; the seeded default uses DECIMALVIEW.
 */
package com.telvotro.mobile.flex.mitevel

enum class ViewMode {
    SLIDERVIEW, DECIMALVIEW
}
