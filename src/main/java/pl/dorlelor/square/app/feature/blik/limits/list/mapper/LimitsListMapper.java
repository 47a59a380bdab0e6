/*
 * Builds an error result model for the BLIK limits list, offering two navigation choices. create()
 * passes ProcessResultModelFactory.createWithDefaults an error result type, the authorization
 * process-error title, a single-item description list and a two-entry navigation message list. The
 * class keeps no state, and INSTANCE is its only instance.
 */
package pl.dorlelor.square.app.feature.blik.limits.list.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultModelFactory;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;
import pl.dorlelor.square.lib.translations.Translations.AuthorizationTranslations;

public final class LimitsListMapper {

    public static final LimitsListMapper INSTANCE = new LimitsListMapper();

    private LimitsListMapper() {
        // empty
    }

    /**
     * Each call returns a new model. The title, description and first button text come from the
     * authorization process-error translations, while the second button text comes from the BLIK
     * limits list-error group.
     */
    public final ProcessResultModel create() {
        // Message order matters: the first entry pairs the primary button with the Skip
        // destination, and the second pairs the secondary button with Reject. The null after the
        // description list and the trailing 8 and null are passed to createWithDefaults by
        // position.
        return ProcessResultModelFactory.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultType.ProcessResultError.INSTANCE,
                AuthorizationTranslations.INSTANCE.getProcessError().getTitle(),
                CollectionsKt.listOf(
                        AuthorizationTranslations.INSTANCE.getProcessError().getDescription()),
                null,
                CollectionsKt.listOf(
                        new ProcessResultNavigationMessage(
                                AuthorizationTranslations.INSTANCE.getProcessError().getPrimaryButton(),
                                new ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.TransferRequestAction.Skip.INSTANCE
                                )
                        ),
                        new ProcessResultNavigationMessage(
                                Translations.BlikTranslations.INSTANCE.getLimits().getListError().getSecondaryButton(),
                                new ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.TransferRequestAction.Reject.INSTANCE
                                )
                        )
                ),
                8,
                null
        );
    }
}
