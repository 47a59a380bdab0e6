/*
 * Builds the error-type model for the currency-exchange form section around an optional message,
 * whereas NotificationEmptyFormMapper produces the success type. The private constructor leaves
 * INSTANCE as the only object, and createForm stores nothing between calls, so its result depends
 * only on the argument and the current translations.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.mapper;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class NotificationFormMapper {

    public static final NotificationFormMapper INSTANCE = new NotificationFormMapper();

    /**
     * A null message falls back to the form placeholder translation, so createForm(null) yields a
     * model whose text is that placeholder, while createForm(text) carries text itself. The item
     * list is always empty. The two navigation messages are the common cancel label leading to
     * StepAction.Stop, followed by the section action leading to StepAction.Next.
     */
    public final ProcessResultModel createForm(RichText message) {
        // mask 8: the fourth argument takes its default value
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                Objects.isNull(message) ? Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getForm().getPlaceholder() : message,
                CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage[]{
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.AuthorizationTranslations.INSTANCE.getCommon().getCancel(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.StepAction.Stop.INSTANCE
                                )
                        ),
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getAction(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.StepAction.Next.INSTANCE
                                )
                        )
                }),
                8,
                null
        );
    }

    private NotificationFormMapper() {
    }
}
