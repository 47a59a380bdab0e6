/*
 * Marker interface placing communication types under the common marker, with no methods.
 */
package pl.dorlelor.square.app.feature.communication;

import pl.dorlelor.square.app.common.CommonMarker;

public interface CommunicationBase extends CommonMarker {}
