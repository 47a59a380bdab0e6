/*
 * Holds four immutable float offsets, one per rectangle side, and compares them by value. The
 * constructor sets all four once and the getters only read them. equals, hashCode and toString
 * each use all four fields, so instances with equal offsets act as one key in hash-based
 * collections.
 */
package pl.sylano.offlineliveness.liveness.data;

public final class RectOfInterestOffset {
    /**
     * Set only in the constructor, with no range check, so any float is stored as given, negative
     * or NaN included.
     */
    private final float leftOffsetPercent;
    private final float topOffsetPercent;
    private final float rightOffsetPercent;
    private final float bottomOffsetPercent;

    public RectOfInterestOffset(float leftOffsetPercent, float topOffsetPercent, float rightOffsetPercent, float bottomOffsetPercent) {
        this.leftOffsetPercent = leftOffsetPercent;
        this.topOffsetPercent = topOffsetPercent;
        this.rightOffsetPercent = rightOffsetPercent;
        this.bottomOffsetPercent = bottomOffsetPercent;
    }

    public final float getBottomOffsetPercent() {
        return this.bottomOffsetPercent;
    }

    public final float getLeftOffsetPercent() {
        return this.leftOffsetPercent;
    }

    public final float getRightOffsetPercent() {
        return this.rightOffsetPercent;
    }

    public final float getTopOffsetPercent() {
        return this.topOffsetPercent;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RectOfInterestOffset)) {
            return false;
        }
        RectOfInterestOffset rectOfInterestOffset = (RectOfInterestOffset) obj;
        // Float.compare rather than == makes NaN equal to NaN and 0.0f unequal to -0.0f, which
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(this.leftOffsetPercent, rectOfInterestOffset.leftOffsetPercent) != 0) {
            return false;
        }
        if (Float.compare(this.topOffsetPercent, rectOfInterestOffset.topOffsetPercent) != 0) {
            return false;
        }
        if (Float.compare(this.rightOffsetPercent, rectOfInterestOffset.rightOffsetPercent) != 0) {
            return false;
        }
        return Float.compare(this.bottomOffsetPercent, rectOfInterestOffset.bottomOffsetPercent) == 0;
    }

    public int hashCode() {
        // Folds the fields in the order left, top, right, bottom with multiplier 31: for field
        // hashes a, b, c, d the result is ((a*31+b)*31+c)*31+d, and int overflow wraps.
        return Float.hashCode(this.bottomOffsetPercent) + ((Float.hashCode(this.rightOffsetPercent) + ((Float.hashCode(this.topOffsetPercent) + (Float.hashCode(this.leftOffsetPercent) * 31)) * 31)) * 31);
    }

    public String toString() {
        return "RectOfInterestOffset(leftOffsetPercent=" + this.leftOffsetPercent + ", topOffsetPercent=" + this.topOffsetPercent + ", rightOffsetPercent=" + this.rightOffsetPercent + ", bottomOffsetPercent=" + this.bottomOffsetPercent + ')';
    }
}
