/*
 * Creates the card action from an action placeholder.
 */
package pl.dorlelor.square.app.feature.card.presentation;

import pl.dorlelor.square.app.widget.Placeholder;

public interface CardPresenterFactory {

    CardAction createPresenter(Placeholder action);
}
