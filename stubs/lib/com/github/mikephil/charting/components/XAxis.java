// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves:
// the x axis (not drawn by this stand-in; the app turns it off).
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
