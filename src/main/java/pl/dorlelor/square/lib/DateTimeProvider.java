/*
 * Supplies the current moment as a kotlinx.datetime Instant and as a LocalDate.
 */
package pl.dorlelor.square.lib;

public interface DateTimeProvider {
    kotlinx.datetime.Instant getInstant();
    kotlinx.datetime.LocalDate getDate();
}
