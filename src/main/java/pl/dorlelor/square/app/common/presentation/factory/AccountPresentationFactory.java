/*
 * Builds the account list screen from an entry model and an optional StateHolder, which
 * DefaultImpls sets to null when omitted.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel;
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen;

public interface AccountPresentationFactory {
	AccountScreen createAccountListPresentation(AccountListEntryModel entryModel, StateHolder stateHolder);

	// Fills in omitted default arguments before delegating
	public static abstract class DefaultImpls {

		public static AccountScreen createAccountListPresentation(AccountPresentationFactory factory, AccountListEntryModel entryModel, StateHolder stateHolder, int mask, Object obj) {
			if(obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createAccountListPresentation");
			} else {
				// Bit 2 marks stateHolder as omitted. For example, mask 2 replaces whatever was
				// passed with null, while mask 0 forwards it unchanged.
				if((mask & 2) != 0)
					stateHolder = null;
				return factory.createAccountListPresentation(entryModel, stateHolder);
			}
		}
	}
}
