/*
 * Marks the basket details screen as a StatefulPresentation without adding any members.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.details;

import pl.dorlelor.square.app.common.presentation.StatefulPresentation;

public interface BasketDetailsScreen extends StatefulPresentation {
}
