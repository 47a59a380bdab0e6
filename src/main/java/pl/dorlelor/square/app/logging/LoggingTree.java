/*
 * Timber DebugTree with no overrides, so it logs exactly as DebugTree does.
 */
package pl.dorlelor.square.app.logging;

public final class LoggingTree extends timber.log.Timber.DebugTree {
}
