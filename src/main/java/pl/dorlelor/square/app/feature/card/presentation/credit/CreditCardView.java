/*
 * Credit card view: the shared card view plus action presentation, declaring nothing else.
 */
package pl.dorlelor.square.app.feature.card.presentation.credit;

import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.feature.card.presentation.CardView;

public interface CreditCardView extends CardView, ActionPresentation {
}
