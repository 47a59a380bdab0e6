/*
 * Joins stateful and action presentation into one card screen type and adds no members.
 */
package pl.dorlelor.square.app.feature.card.presentation;

import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface CardScreen extends StatefulPresentation, ActionPresentation {}
