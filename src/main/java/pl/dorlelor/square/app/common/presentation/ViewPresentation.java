/*
 * Extends CommonMarker with a getter for the current MessageState.
 */
package pl.dorlelor.square.app.common.presentation;

import pl.dorlelor.square.app.common.CommonMarker;

public interface ViewPresentation
	extends CommonMarker {
	MessageState getMessageState();
}
