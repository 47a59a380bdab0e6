/*
 * Declares an empty marker interface with no methods for types to implement.
 */
package pl.dorlelor.square.app.common.presentation;

public interface PresentationMarker {
}
