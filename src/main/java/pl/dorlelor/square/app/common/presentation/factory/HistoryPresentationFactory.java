/*
 * Builds the blockades history view from a TitledValue passed to its single method.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.common.domain.TitledValue;
import pl.dorlelor.square.app.feature.history.presentation.blockades.BlockadesHistoryView;

public interface HistoryPresentationFactory {
	BlockadesHistoryView createBlockadesPresentation(TitledValue titledValue);
}
