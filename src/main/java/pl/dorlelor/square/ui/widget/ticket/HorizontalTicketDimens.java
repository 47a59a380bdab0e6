/*
 * Immutable value holder for six float measurements of a horizontal ticket shape. Positions are
 * measured from the left edge. Equality and hashing cover all six fields, so two instances built
 * from the same numbers are interchangeable as map keys.
 */
package pl.dorlelor.square.ui.widget.ticket;

public final class HorizontalTicketDimens {
    private final float cardCorner;
    private final float gapRadius;
    private final float circleSize;
    private final float fromLeftToGapStart;
    private final float fromLeftToGapCenter;
    private final float fromLeftToCircleStart;

   /**
    * No argument is checked, so negative, zero or NaN values are stored as given.
    */
   public HorizontalTicketDimens(float cardCorner, float gapRadius, float circleSize, float fromLeftToGapStart, float fromLeftToGapCenter, float fromLeftToCircleStart) {
      this.cardCorner = cardCorner;
      this.gapRadius = gapRadius;
      this.circleSize = circleSize;
      this.fromLeftToGapStart = fromLeftToGapStart;
      this.fromLeftToGapCenter = fromLeftToGapCenter;
      this.fromLeftToCircleStart = fromLeftToCircleStart;
   }

   public final float getCardCorner() {
      return this.cardCorner;
   }

   public final float getCircleSize() {
      return this.circleSize;
   }

   public final float getFromLeftToGapCenter() {
      return this.fromLeftToGapCenter;
   }

   public final float getFromLeftToGapStart() {
      return this.fromLeftToGapStart;
   }

   public final float getGapRadius() {
      return this.gapRadius;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HorizontalTicketDimens)) {
         return false;
      } else {
         HorizontalTicketDimens dimens = (HorizontalTicketDimens)other;
         if (Float.compare(this.cardCorner, dimens.cardCorner) != 0) {
            return false;
         } else if (Float.compare(this.gapRadius, dimens.gapRadius) != 0) {
            return false;
         } else if (Float.compare(this.circleSize, dimens.circleSize) != 0) {
            return false;
         } else if (Float.compare(this.fromLeftToGapStart, dimens.fromLeftToGapStart) != 0) {
            return false;
         } else if (Float.compare(this.fromLeftToGapCenter, dimens.fromLeftToGapCenter) != 0) {
            return false;
         } else {
            return Float.compare(this.fromLeftToCircleStart, dimens.fromLeftToCircleStart) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      // Fields are folded in declaration order with the multiplier 31. Float.hashCode follows the
      // same bit-level equality as Float.compare, so equal objects always hash alike.
      return ((((Float.hashCode(this.cardCorner) * 31 + Float.hashCode(this.gapRadius)) * 31 + Float.hashCode(this.circleSize)) * 31 + Float.hashCode(this.fromLeftToGapStart)) * 31 + Float.hashCode(this.fromLeftToGapCenter)) * 31 + Float.hashCode(this.fromLeftToCircleStart);
   }

   @Override
   public String toString() {
      // Lists all six fields by name, in constructor order.
      return "HorizontalTicketDimens(cardCorner=" + this.cardCorner + ", gapRadius=" + this.gapRadius + ", circleSize=" + this.circleSize + ", fromLeftToGapStart=" + this.fromLeftToGapStart + ", fromLeftToGapCenter=" + this.fromLeftToGapCenter + ", fromLeftToCircleStart=" + this.fromLeftToCircleStart + ")";
   }
}
