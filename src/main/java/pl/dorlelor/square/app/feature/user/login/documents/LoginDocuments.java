/*
 * Stateless singleton that builds two fixed process-result models from translations. Each model
 * has a result type, a title, one message and one navigation button bound to an authorization
 * action. Every call creates a new model through the same defaulted factory, with its fourth
 * parameter left to its default.
 */
package pl.dorlelor.square.app.feature.user.login.documents;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction;
import pl.dorlelor.square.lib.translations.Translations;

public final class LoginDocuments {
    public static final LoginDocuments INSTANCE = new LoginDocuments();

    private LoginDocuments() {
    }

    public final ProcessResultModel createPrivacyForm() {
        ProcessResultModel.Companion companion = ProcessResultModel.Companion;
        ProcessResultType.ProcessResultSuccess processResultSuccess = ProcessResultType.ProcessResultSuccess.INSTANCE;
        Translations.LoginTranslations loginTranslations = Translations.LoginTranslations.INSTANCE;
        // Mask 8 is bit 3, so the fourth parameter, the one passed null, takes its default and
        // that null is ignored; the trailing null is the super-call marker. The result is a
        // success, showing the documents success title and message. Its single button carries the
        // retry label and dispatches Reload.
        return ProcessResultModel.Companion.createDefaults$default(companion, processResultSuccess, loginTranslations.getDocuments().getSuccessResult().getTitle(), CollectionsKt.listOf(loginTranslations.getDocuments().getSuccessResult().getMessage()), null, CollectionsKt.listOf(new ProcessResultNavigationMessage(Translations.AuthorizationTranslations.INSTANCE.getProcessResult().getRetryButton(), new ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction.Reload.INSTANCE))), 8, null);
    }

    public final ProcessResultModel createTermsForm() {
        ProcessResultModel.Companion companion = ProcessResultModel.Companion;
        ProcessResultType.ProcessResultError processResultError = ProcessResultType.ProcessResultError.INSTANCE;
        Translations.AuthorizationTranslations authorizationTranslations = Translations.AuthorizationTranslations.INSTANCE;
        // Same call shape and mask 8, but this builds an error result from the generic
        // process-result title and description. Its single button carries the common confirm label
        // and dispatches ConfirmAction.
        return ProcessResultModel.Companion.createDefaults$default(companion, processResultError, authorizationTranslations.getProcessResult().getTitle(), CollectionsKt.listOf(authorizationTranslations.getProcessResult().getDescription()), null, CollectionsKt.listOf(new ProcessResultNavigationMessage(Translations.INSTANCE.getCommon().getConfirm(), new ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction.ConfirmAction.INSTANCE))), 8, null);
    }
}
