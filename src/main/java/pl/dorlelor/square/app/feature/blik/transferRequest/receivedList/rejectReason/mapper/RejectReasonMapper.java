/*
 * Builds the two result screens for a received transfer request. Each is a ProcessResultModel with
 * a title, a one-item body list and two navigation messages that lead to the Resume and Hide
 * transfer-request actions. Both screens come from the companion's createWithDefaults, with the
 * companion itself as the first argument and a trailing null. They differ only in result type,
 * error or success, and in which translations supply the texts. Each call reads the translation
 * values again, so the texts follow the current translations.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.lib.translations.Translations;

public final class RejectReasonMapper {
    /**
     * Shared instance. The private constructor makes this field the only way to get one.
     */
    public static final RejectReasonMapper instance = new RejectReasonMapper();

    /**
     * Error-type screen. Its title and body come from the authorization screen translations, and
     * its two labels come from the received-request default actions. The messages are listed as
     * Resume first, then Hide.
     */
    public final ProcessResultModel buildDefaultScreen() {
        // mask 8 keeps the default for the argument passed as null
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.instance,
                Translations.AuthorizationTranslations.INSTANCE.getScreen().getTitle(),
                CollectionsKt.listOf(Translations.AuthorizationTranslations.INSTANCE.getScreen().getItem()),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage[]{
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.BlikTranslations.INSTANCE.getReceivedRequest().getDefaultActions().getResumeLabel(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.TransferRequestAction.Resume.instance)
                        ),
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.BlikTranslations.INSTANCE.getReceivedRequest().getDefaultActions().getHideLabel(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.TransferRequestAction.Hide.instance)
                        )
                }),
                8,
                null
        );
    }

    /**
     * Built the same way as buildDefaultScreen, but with the success result type and with every
     * text, both labels included, taken from getRejectReason(). Keep the two builders in step if
     * the message list changes.
     */
    public final ProcessResultModel buildAlternateScreen() {
        // mask 8 keeps the default for the argument passed as null
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultSuccess.instance,
                Translations.BlikTranslations.INSTANCE.getReceivedRequest().getRejectReason().getTitle(),
                CollectionsKt.listOf(Translations.BlikTranslations.INSTANCE.getReceivedRequest().getRejectReason().getItem()),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage[]{
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.BlikTranslations.INSTANCE.getReceivedRequest().getRejectReason().getActions().getResumeLabel(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.TransferRequestAction.Resume.instance)
                        ),
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.BlikTranslations.INSTANCE.getReceivedRequest().getRejectReason().getActions().getHideLabel(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.TransferRequestAction.Hide.instance)
                        )
                }),
                8,
                null
        );
    }

    /**
     * Private, so other code can't create a second instance.
     */
    private RejectReasonMapper() {
    }
}
