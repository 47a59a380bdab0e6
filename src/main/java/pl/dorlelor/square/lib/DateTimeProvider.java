package pl.dorlelor.square.lib;

/**
 * Two independent getters, and nothing here ties the returned date to the returned instant.
 */
public interface DateTimeProvider {
    kotlinx.datetime.m getInstant();
    kotlinx.datetime.o getDate();
}
