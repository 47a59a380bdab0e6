/*
 * Builds the pay-by-link screen from a code and an optional details response; DefaultImpls passes
 * null details when they are omitted.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.paybylink.PayByLinkScreen2;
import pl.dorlelor.square.app.feature.paybylink.domain.PayByLinkDetailsResponse;

public interface PayByLinkPresentationFactory {
	PayByLinkScreen2 createPayByLinkPresentation(String code, PayByLinkDetailsResponse payByLinkDetailsResponse);

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {

		public static PayByLinkScreen2 createPayByLinkPresentation(PayByLinkPresentationFactory factory, String code, PayByLinkDetailsResponse payByLinkDetailsResponse, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createPayByLinkPresentation");
			} else {
				// Only bit 2 is checked: mask 2 sends null details, and code is always forwarded,
				// even for mask 3.
				if((mask & 2) != 0)
					payByLinkDetailsResponse = null;
				return factory.createPayByLinkPresentation(code, payByLinkDetailsResponse);
			}
		}
	}
}
