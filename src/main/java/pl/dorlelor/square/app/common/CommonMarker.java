package pl.dorlelor.square.app.common;

/**
 * Marker interface.
 */
public interface CommonMarker {
}
