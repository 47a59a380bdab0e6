/*
 * Builds one error-type result screen through the companion's createWithDefaults. It takes its
 * title from the authorization screen subtitle and one body item from the keep-client offer
 * translations, and has a single navigation message whose enable label leads to the Enable
 * authorization action.
 */
package pl.dorlelor.square.app.feature.bouncer.presentation;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class BouncerPresenterFactory {
    /**
     * Shared instance. The private constructor leaves it as the only one.
     */
    public static final BouncerPresenterFactory instance = new BouncerPresenterFactory();

    /**
     * Unlike the reject-reason screens, this one has a single message, so listOf gets one element.
     * Its title uses getSubtitle rather than getTitle.
     */
    public final ProcessResultModel buildScreen() {
        // mask 8 keeps the default for the argument passed as null
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.instance,
                Translations.AuthorizationTranslations.INSTANCE.getScreen().getSubtitle(),
                CollectionsKt.listOf(Translations.KeepClientOfferTranslations.INSTANCE.getOffer().getItem()),
                null,
                CollectionsKt.listOf(
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.KeepClientOfferTranslations.INSTANCE.getOffer().getEnableLabel(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Enable.instance)
                        )
                ),
                8,
                null
        );
    }

    private BouncerPresenterFactory() {
    }
}
