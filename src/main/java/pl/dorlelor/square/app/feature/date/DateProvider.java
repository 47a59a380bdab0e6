/*
 * Exposes today's date as a kotlinx-datetime Instant for callers to read.
 */
package pl.dorlelor.square.app.feature.date;

import kotlinx.datetime.Instant;

public interface DateProvider {
    Instant getToday();
}
