/*
 * Marker contract that adds no members beyond those of StatefulPresentation.
 */
package pl.dorlelor.square.app.feature.contact.messages.pages.presentation;

import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface MessagePagesContract extends StatefulPresentation {
}
