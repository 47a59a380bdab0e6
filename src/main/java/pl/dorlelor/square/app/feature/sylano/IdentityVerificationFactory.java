/*
 * Stateless singleton that builds the error result screen for identity verification, using the
 * authorization results title and description texts.
 */
package pl.dorlelor.square.app.feature.sylano;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.lib.translations.Translations;

public final class IdentityVerificationFactory {
    public static final IdentityVerificationFactory INSTANCE = new IdentityVerificationFactory();

    private IdentityVerificationFactory() {
    }

    public final ProcessResultModel createVerificationScreen() {
        // Each call builds a new model: error type, the results title, an empty list, and one
        // navigation message. That message pairs the results description with a destination
        // carrying CloseExternalService. The last two arguments go to createWithDefaults as given.
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                Translations.AuthorizationTranslations.INSTANCE.getResults().getTitle(),
                CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.AuthorizationTranslations.INSTANCE.getResults().getDescription(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                AuthorizationAction2.ExternalServiceReturn.CloseExternalService.INSTANCE
                        )
                )),
                8,
                null
        );
    }
}
