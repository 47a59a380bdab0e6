/*
 * Supplier of a single string value through get.
 */
package pl.dorlelor.square.app.network.base;

public interface ValueProvider {
   String get();
}
