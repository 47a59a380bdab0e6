/*
 * Builds the default outcome message after a deposit edit, pairing the authorization success text
 * with a destination that finishes the authorization flow.
 */
package pl.dorlelor.square.app.feature.deposit.presentation.edit;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public abstract class DepositEditFactory {
    public static final ProcessResultModel.ProcessResultNavigationMessage createDefaultState() {
        // A new message object is built on each call; nothing is cached between calls.
        return new ProcessResultModel.ProcessResultNavigationMessage(Translations.AuthorizationTranslations.INSTANCE.getProcessResult().getSuccessMessage(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Finish.INSTANCE));
    }
}
