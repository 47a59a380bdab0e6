package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.Status.ProcessResultSuccess;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationDestination;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * Stateless singleton producing the fixed success result for future transfer details.
 */
public final class FutureTransferDetailsMapper {
    public static final FutureTransferDetailsMapper INSTANCE = new FutureTransferDetailsMapper();

    private FutureTransferDetailsMapper() {
    }

    /**
     * Takes no input: status, title, single message and single button all come from fixed
     * translations.
     */
    public final ProcessResultModel map() {
        Translations.FutureTransfer translations = Translations.FutureTransfer.INSTANCE;
        return ProcessResultModel.Companion.createWithDestinations$default(
                ProcessResultModel.Companion,
                ProcessResultSuccess.INSTANCE,
                translations.getDetails().getResult().getTitle(),
                CollectionsKt.e(translations.getDetails().getResult().getMessage()),
                null,
                CollectionsKt.e(
                        new ProcessResultNavigationMessage(
                                translations.getDetails().getResult().getButton(),
                                new ProcessResultEntityDestination(
                                        AuthorizationDestination.Deactivate.INSTANCE
                                )
                        )
                ),
                8,
                null
        );
    }
}
