/*
 * Debit card view: the shared card view plus action presentation, declaring nothing else.
 */
package pl.dorlelor.square.app.feature.card.presentation.debit;

import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.feature.card.presentation.CardView;

public interface DebitCardView extends CardView, ActionPresentation {}
