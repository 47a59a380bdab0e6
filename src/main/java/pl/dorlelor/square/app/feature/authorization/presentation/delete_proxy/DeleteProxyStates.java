/*
 * Builds the result screen shown once a proxy has been deleted. The title comes from the account
 * proxy translations and the button labels from the shared authorization buttons. The factory is
 * an instance method, so it is reached through the singleton.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.delete_proxy;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * <b>"Proxy" state</b>.
 */
public final class DeleteProxyStates {

    /**
     * Only instance; the private constructor stops any other from being made.
     */
    public static final DeleteProxyStates INSTANCE = new DeleteProxyStates();
    private DeleteProxyStates() { }

    /*
     * Success state without description and with two navigation buttons.
     */
    public final ProcessResultModel createDeleteProxyState() {
        // Buttons are listed verify first, then reload, each carrying its own authorization
        // action. Mask 8 leaves only the fourth argument, passed as null, to its default.
        return ProcessResultModel.Companion.create$default(ProcessResultModel.Companion, ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE, Translations.AccountTranslations.INSTANCE.getProxy().getDeletedTitle(), CollectionsKt.emptyList(), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(Translations.AuthorizationTranslations.INSTANCE.getButtons().getVerifyButton(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction.Verify2.INSTANCE)), new ProcessResultModel.ProcessResultNavigationMessage(Translations.AuthorizationTranslations.INSTANCE.getButtons().getReloadButton(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction.Reload.INSTANCE))), 8, null);
    }
}
