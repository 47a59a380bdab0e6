/*
 * Builds the success result shown after a future transfer is deleted, taking the title, body text
 * and button label from the delete-success translations.
 */
package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class FutureTransferDetailsMapper {
    public static final FutureTransferDetailsMapper INSTANCE = new FutureTransferDetailsMapper();

    private FutureTransferDetailsMapper() {
    }

    /**
     * Takes no input and reads only translations, so its output depends on nothing else; the body
     * text is a one-element list, and the single button leads to the Finish3 destination.
     */
    public final ProcessResultModel map() {
        Translations.FutureTransferTranslations translations = Translations.FutureTransferTranslations.INSTANCE;
        // Companion comes first, then type, title, texts, a null, the buttons, and finally 8 and
        // null; createWithDefaults takes these by position, so the order must be kept as it is.
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultSuccess.INSTANCE,
                translations.getDetails().getDeleteSuccess().getTitle(),
                CollectionsKt.listOf(translations.getDetails().getDeleteSuccess().getText()),
                null,
                CollectionsKt.listOf(
                        new ProcessResultNavigationMessage(
                                translations.getDetails().getDeleteSuccess().getButton(),
                                new ProcessResultEntityDestination(
                                        AuthorizationAction2.Finish3.instance
                                )
                        )
                ),
                8,
                null
        );
    }
}
