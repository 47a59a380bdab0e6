package pl.dorlelor.square.app.feature.payments.futureTransfer.presentation.details.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.Status.ProcessResultError;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationDestination;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * Stateless singleton producing the fixed error result for future transfers, offering decline and
 * reload.
 */
public final class FutureTransferMultiDetailsMapper {
    public static final FutureTransferMultiDetailsMapper INSTANCE = new FutureTransferMultiDetailsMapper();

    private FutureTransferMultiDetailsMapper() {
    }

    /**
     * Title and message come from payments translations, while button labels come from common
     * translations.
     */
    public final ProcessResultModel map() {
        Translations.Payments translations = Translations.Payments.INSTANCE;
        Translations.Common commonTranslations = Translations.Common.INSTANCE;
        return ProcessResultModel.Companion.createWithDestinations$default(
                ProcessResultModel.Companion,
                ProcessResultError.INSTANCE,
                translations.getFutureTransfer().getResult().getTitle(),
                CollectionsKt.e(translations.getFutureTransfer().getResult().getMessage()),
                null,
                CollectionsKt.m(new ProcessResultNavigationMessage[]{
                        new ProcessResultNavigationMessage(
                                commonTranslations.getButtons().getDecline(),
                                new ProcessResultEntityDestination(
                                        AuthorizationDestination.Decline.INSTANCE
                                )
                        ),
                        new ProcessResultNavigationMessage(
                                commonTranslations.getButtons().getReload(),
                                new ProcessResultEntityDestination(
                                        AuthorizationDestination.Reload.INSTANCE
                                )
                        )
                }),
                8,
                null
        );
    }
}
