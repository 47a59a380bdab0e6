/*
 * Builds the fixed error-type screen for ticket activation from ticket translations: a title, one
 * description and two buttons. It holds no state, and each call builds a new model with identical
 * content.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.activation.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations.TicketsTranslations;

public final class ActivationScreenMapper {
    /**
     * Shared instance; the private constructor prevents any other from being created.
     */
    public static final ActivationScreenMapper instance = new ActivationScreenMapper();

    public final ProcessResultModel createDefaultScreen() {
        // The primary button carries Pay and the secondary button carries Reload, in that order.
        // Mask 8 sets bit 3, so the fourth argument, passed as null, uses the factory's default.
        return ProcessResultModel.ProcessResultModelFactory.createWithItems$default(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                TicketsTranslations.INSTANCE.getActivation().getDefaultScreen().getTitle(),
                CollectionsKt.listOf(TicketsTranslations.INSTANCE.getActivation().getDefaultScreen().getDescription()),
                null,
                CollectionsKt.listOf(
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                TicketsTranslations.INSTANCE.getActivation().getDefaultScreen().getPrimaryButton(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Pay.INSTANCE)
                        ),
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                TicketsTranslations.INSTANCE.getActivation().getDefaultScreen().getSecondaryButton(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload.INSTANCE)
                        )
                ),
                8,
                null
        );
    }

    private ActivationScreenMapper() {
    }
}
