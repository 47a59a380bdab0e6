/*
 * Builds the error result shown when a transfer request times out, using the timeout error screen
 * texts. It goes through fromTexts, so the body is made of plain text lines rather than items, and
 * it offers one way out of the screen.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.common.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class TransferRequestConfirmationMapper {
    public static final TransferRequestConfirmationMapper INSTANCE = new TransferRequestConfirmationMapper();

    private TransferRequestConfirmationMapper() {
    }

    /**
     * The result has the error type, the timeout message as its headline, one info line, and one
     * navigation entry with the close label whose destination is the Reset transfer request
     * action.
     */
    public final ProcessResultModel buildConfirmation() {
        ProcessResultModel.ProcessResultModelFactory processResultModelFactory = ProcessResultModel.Companion;
        ProcessResultModel.ProcessResultType.ProcessResultError processResultError = ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE;
        AuthorizationAction2.TransferRequestAction.Reset instance = AuthorizationAction2.TransferRequestAction.Reset.INSTANCE;
        return ProcessResultModel.ProcessResultModelFactory.fromTexts(processResultModelFactory, processResultError, Translations.BlikTranslations.INSTANCE.getTransferRequest().getTimeoutErrorScreen().getMessage(), CollectionsKt.listOf(Translations.BlikTranslations.INSTANCE.getTransferRequest().getTimeoutErrorScreen().getInfo()), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(Translations.BlikTranslations.INSTANCE.getTransferRequest().getTimeoutErrorScreen().getClose(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(instance))), 8, null);
    }
}
