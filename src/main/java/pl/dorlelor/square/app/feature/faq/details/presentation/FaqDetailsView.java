/*
 * Marks the FAQ details view as a stateful presentation, adding no members.
 */
package pl.dorlelor.square.app.feature.faq.details.presentation;

import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface FaqDetailsView extends StatefulPresentation {
}
