/*
 * Builds request identifiers as "M2_", an alphanumeric identifier, an underscore, then the current
 * time as yyyyMMdd-HHmmss. The identifier is fixed once when the class loads, so only the
 * timestamp changes between calls. Two calls within the same second therefore return the same
 * string.
 */
package pl.dorlelor.square.app.network.base;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.datetime.LocalDateTime;

import pl.dorlelor.square.app.common.util.DateTimeUtils;
import unnamed.AppUtilsKt;


public final class RequestIdBuilder {
   public static final RequestIdBuilder instance = new RequestIdBuilder();
   private static final String appIdentifier;

   public final String buildRequestId() {
      return "M2_" + appIdentifier + "_" + buildTimestamp();
   }

   private final String buildTimestamp() {
      LocalDateTime now = DateTimeUtils.currentInstant();
      String year = String.valueOf(now.getYear());
      int month = now.getMonthNumber();
      // The year is not padded, while the month, day, hour, minute and second are; for 9:07:02 the
      // time part becomes 090702.
      return year + padTwoDigits(month) + padTwoDigits(now.getDayOfMonth()) + "-" + padTwoDigits(now.getHour()) + padTwoDigits(now.getMinute()) + padTwoDigits(now.getSecond());
   }

   private final String padTwoDigits(int number) {
      String digits = String.valueOf(number);
      return StringsKt.padStart(digits, 2, '0');
   }

   private RequestIdBuilder() {}

   static {
      // keeps only letters and digits of the generated identifier
      String rawIdentifier = AppUtilsKt.generateUuid();
      // Strips every character outside A-Z, a-z and 0-9, so separators such as hyphens disappear
      // before the identifier is joined between the underscores.
      appIdentifier = (new Regex("[^A-Za-z\\d]")).replace(rawIdentifier, "");
   }
}
