/*
 * Wraps a month header view, with no fields or behaviour of its own.
 */
package com.telvotro.mobile.ui.activity

import android.view.View
import calendar.ViewContainer

class MonthHeaderContainer(view: View) : ViewContainer(view)
