/*
 * Mutable integer crop box given as origin plus size. Each transform returns a new CropBounds and
 * leaves the receiver unchanged. toRect converts the box to an android Rect with right and bottom
 * edges.
 */
package pl.sylano.documentscanner.data;

import android.graphics.Rect;

public final class CropBounds {
    private int left;
    private int top;
    private int width;
    private int height;

    public CropBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * A scale over 1 throws. A negative scale passes the check and shrinks the box. The box grows
     * by scale times its size on every side, its origin is clamped to [0, max], and the far edges
     * are trimmed to max. Example: (10,20,100,50), scale 0.2, max 200x100 gives origin (0,10) and
     * size 140x70.
     */
    public final CropBounds scaleWithinBounds(int maxWidth, int maxHeight, float scale) {
        if (scale > 1.0F) {
            throw new IllegalArgumentException("Can't set more then 100%");
        } else {
            float scaleHor = (float) this.width * scale;
            float scaleVer = (float) this.height * scale;
            float leftP = (float) this.left - scaleHor;
            float topP = (float) this.top - scaleVer;
            float wSized = (float) this.width + 2 * scaleHor;
            float hSized = (float) this.height + 2 * scaleVer;
           leftP = leftP < 0 ? 0f : leftP;
           topP = topP < 0 ? 0f : topP;
            leftP = Math.min(leftP, maxWidth);
            topP = Math.min(topP, maxHeight);
            wSized = leftP + wSized >= maxWidth ? wSized - (leftP + wSized - maxWidth) : wSized;
            hSized = topP + hSized >= maxHeight ? hSized - (topP + hSized - maxHeight) : hSized;
            // The float-to-int casts truncate toward zero, so fractional growth is dropped.
            return (new CropBounds((int) leftP, (int) topP, (int) wSized, (int) hSized));
        }
    }

    public final CropBounds mirrorVertically(int imageHeight) {
        // Flips the box about the image height. Example: height 100 with top 10 and box height 30
        // gives a new top of 60.
        return new CropBounds(this.left, imageHeight - this.top - this.height, this.width, this.height);
    }

    public final CropBounds swapSize() {
        return new CropBounds(this.left, this.top, this.height, this.width);
    }

    public final CropBounds swapOrigin() {
        return new CropBounds(this.top, this.left, this.width, this.height);
    }

    public final Rect toRect() {
        // Right and bottom are computed as origin plus size.
        return new Rect(this.left, this.top, this.left + this.width, this.top + this.height);
    }
}
