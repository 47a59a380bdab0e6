/*
 * Builds the error result for future transfers, with the generic failure title and message and two
 * buttons, back and reload. Back maps to the Decline destination and reload to Reload. The array
 * order sets the order of the buttons in the list.
 */
package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultError;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class FutureTransferMultiDetailsMapper {
    public static final FutureTransferMultiDetailsMapper INSTANCE = new FutureTransferMultiDetailsMapper();

    private FutureTransferMultiDetailsMapper() {
    }

    /**
     * Title and message come from the generic failure texts, while button labels come from the
     * shared result texts.
     */
    public final ProcessResultModel map() {
        Translations.AuthorizationTranslations.FailureScreen translations = Translations.AuthorizationTranslations.FailureScreen.INSTANCE;
        Translations.Common commonTranslations = Translations.Common.INSTANCE;
        // Arguments follow the same positions as the delete-success mapper, but with
        // ProcessResultError as the type and two navigation messages instead of one, while 8 and
        // null are passed through unchanged.
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultError.INSTANCE,
                translations.getTitle(),
                CollectionsKt.listOf(translations.getItem()),
                null,
                CollectionsKt.listOf(new ProcessResultNavigationMessage[]{
                        new ProcessResultNavigationMessage(
                                commonTranslations.processResult().back(),
                                new ProcessResultEntityDestination(
                                        AuthorizationAction2.Decline.INSTANCE
                                )
                        ),
                        new ProcessResultNavigationMessage(
                                commonTranslations.processResult().reload(),
                                new ProcessResultEntityDestination(
                                        AuthorizationAction2.Reload.INSTANCE
                                )
                        )
                }),
                8,
                null
        );
    }
}
