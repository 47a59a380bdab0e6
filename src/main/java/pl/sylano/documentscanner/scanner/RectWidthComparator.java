/*
 * Sorts ML Kit text blocks by bounding-box width so the widest block comes first and blocks
 * without a box end up last; an element that is not a Text.TextBlock fails the cast with
 * ClassCastException.
 */
package pl.sylano.documentscanner.scanner;

import android.graphics.Rect;

import com.google.mlkit.vision.text.Text;

import java.util.Comparator;

// Orders elements by bounding box width, widest first.
public final class RectWidthComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Rect secondRect = ((Text.TextBlock) second).getBoundingBox();
        Integer firstWidth = null;
        Integer secondWidth = secondRect != null ? Integer.valueOf(secondRect.width()) : null;
        Rect firstRect = ((Text.TextBlock) first).getBoundingBox();
        if (firstRect != null) {
            firstWidth = Integer.valueOf(firstRect.width());
        }
        // The arguments are swapped to reverse the order: for widths 120 and 80, compareValues(80,
        // 120) is negative, so the 120-wide block sorts first; a null width ranks below any
        // number, which after the swap pushes box-less blocks to the end.
        return kotlin.comparisons.ComparisonsKt.compareValues(secondWidth, firstWidth);
    }
}
