/*
 * An empty final class with no fields or methods of its own.
 */
package pl.dorlelor.square.app.network.executor;

public final class NetworkExecutor {
}
