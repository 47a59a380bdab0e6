/*
 * Builds the card blocking screen through one method that takes no arguments.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.cardblocking.presentation.CardBlockingScreen;

public interface CardBlockingPresentationFactory {
	CardBlockingScreen createCardBlockingPresentation();
}
