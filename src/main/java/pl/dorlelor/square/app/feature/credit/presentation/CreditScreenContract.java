/*
 * Marker contract joining StatefulPresentation and ActionPresentation, adding no members of its
 * own.
 */
package pl.dorlelor.square.app.feature.credit.presentation;

import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface CreditScreenContract extends StatefulPresentation, ActionPresentation {
}
