/*
 * Immutable value holder for six float measurements of a vertical ticket shape. Positions are
 * measured from the top edge. Equality and hashing cover all six fields, so two instances built
 * from the same numbers are interchangeable as keys.
 */
package pl.dorlelor.square.ui.widget.ticket;

public final class VerticalTicketDimens {
    private final float cardCorner;
    private final float gapRadius;
    private final float circleSize;
    private final float fromTopToGapStart;
    private final float fromTopToGapCenter;
    private final float fromTopToCircleStart;

   /**
    * No argument is checked, so negative, zero or NaN values are stored as given.
    */
   public VerticalTicketDimens(float cardCorner, float gapRadius, float circleSize, float fromTopToGapStart, float fromTopToGapCenter, float fromTopToCircleStart) {
      this.cardCorner = cardCorner;
      this.gapRadius = gapRadius;
      this.circleSize = circleSize;
      this.fromTopToGapStart = fromTopToGapStart;
      this.fromTopToGapCenter = fromTopToGapCenter;
      this.fromTopToCircleStart = fromTopToCircleStart;
   }

   public final float getCardCorner() {
      return this.cardCorner;
   }

   public final float getCircleSize() {
      return this.circleSize;
   }

   public final float getFromTopToGapCenter() {
      return this.fromTopToGapCenter;
   }

   public final float getFromTopToGapStart() {
      return this.fromTopToGapStart;
   }

   public final float getGapRadius() {
      return this.gapRadius;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof VerticalTicketDimens)) {
         return false;
      } else {
         VerticalTicketDimens dimens = (VerticalTicketDimens)other;
         if (Float.compare(this.cardCorner, dimens.cardCorner) != 0) {
            return false;
         } else if (Float.compare(this.gapRadius, dimens.gapRadius) != 0) {
            return false;
         } else if (Float.compare(this.circleSize, dimens.circleSize) != 0) {
            return false;
         } else if (Float.compare(this.fromTopToGapStart, dimens.fromTopToGapStart) != 0) {
            return false;
         } else if (Float.compare(this.fromTopToGapCenter, dimens.fromTopToGapCenter) != 0) {
            return false;
         } else {
            return Float.compare(this.fromTopToCircleStart, dimens.fromTopToCircleStart) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields in declaration order with the multiplier 31. This matches the
      // Float.compare equality in equals, so equal objects hash alike.
      return ((((Float.hashCode(this.cardCorner) * 31 + Float.hashCode(this.gapRadius)) * 31 + Float.hashCode(this.circleSize)) * 31 + Float.hashCode(this.fromTopToGapStart)) * 31 + Float.hashCode(this.fromTopToGapCenter)) * 31 + Float.hashCode(this.fromTopToCircleStart);
   }

   @Override
   public String toString() {
      // Lists all six fields by name, in constructor order.
      return "VerticalTicketDimens(cardCorner=" + this.cardCorner + ", gapRadius=" + this.gapRadius + ", circleSize=" + this.circleSize + ", fromTopToGapStart=" + this.fromTopToGapStart + ", fromTopToGapCenter=" + this.fromTopToGapCenter + ", fromTopToCircleStart=" + this.fromTopToCircleStart + ")";
   }
}
