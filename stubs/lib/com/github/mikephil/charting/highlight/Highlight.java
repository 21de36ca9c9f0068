// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves:
// a highlighted value (the app only clears the highlight).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
