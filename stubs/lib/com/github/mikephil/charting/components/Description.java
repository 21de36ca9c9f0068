// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves:
// the description label (not drawn by this stand-in; the app turns it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
