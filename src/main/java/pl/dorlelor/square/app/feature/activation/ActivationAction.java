package pl.dorlelor.square.app.feature.activation;

import pl.dorlelor.square.app.common.CommonMarker;

/**
 * Marker type grouping the activation actions; it adds no members.
 */
public interface ActivationAction extends CommonMarker {
}
