/*
 * Builds the multicurrency card view from a MulticurrencyCardConfig, which DefaultImpls passes as
 * null when it is omitted.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MulticurrencyCardConfig;
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MultiCurrencyView;

public interface MulticurrencyPresentationFactory {
	MultiCurrencyView createMulticurrencyServicePresentation(MulticurrencyCardConfig cardConfig);

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {

		public static MultiCurrencyView createMulticurrencyServicePresentation(MulticurrencyPresentationFactory factory, MulticurrencyCardConfig cardConfig, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createMulticurrencyServicePresentation");
			} else {
				// Bit 1 covers the only argument, so mask 1 calls the factory with a null config
				// and mask 0 calls it with the given config.
				if((mask & 1) != 0)
					cardConfig = null;
				return factory.createMulticurrencyServicePresentation(cardConfig);
			}
		}
	}
}
