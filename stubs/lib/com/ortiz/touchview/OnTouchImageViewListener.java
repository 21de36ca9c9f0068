// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView), which no registry serves: told
// after each touch that may have zoomed or moved the image.
package com.ortiz.touchview;

public interface OnTouchImageViewListener {
    void onMove();
}
