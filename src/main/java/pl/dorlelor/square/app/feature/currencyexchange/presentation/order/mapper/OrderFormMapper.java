/*
 * Builds the error model for the currency-exchange order section around a caller's message. The
 * private constructor makes INSTANCE the sole object, and nothing is stored between calls, so the
 * result depends only on the argument and the current translations.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.mapper;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class OrderFormMapper {

    public static final OrderFormMapper INSTANCE = new OrderFormMapper();

    /**
     * A null message is replaced by the order placeholder translation: createForm(null) shows that
     * placeholder and createForm(text) shows text. The item list stays empty in both cases. The
     * cancel label leads to StepAction.Restart, where the notification form uses Stop, and the
     * section action leads to StepAction.Next.
     */
    public final ProcessResultModel createForm(RichText message) {
        // mask 8: the fourth argument takes its default value
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                Objects.isNull(message) ? Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getOrder().getPlaceholder() : message,
                CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage[]{
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.AuthorizationTranslations.INSTANCE.getCommon().getCancel(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.StepAction.Restart.INSTANCE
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

    private OrderFormMapper() {
    }
}
