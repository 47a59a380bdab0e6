/*
 * Marker for the recipient details screen, adding nothing to StatefulPresentation.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.details;

import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface RecipientDetailsScreen extends StatefulPresentation {
}
