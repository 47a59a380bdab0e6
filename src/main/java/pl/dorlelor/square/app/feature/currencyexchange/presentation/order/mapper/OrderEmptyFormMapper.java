/*
 * Builds the success model that opens the currency-exchange order section, taking all texts from
 * the order part of CurrencyExchangeTranslations. It has the same shape as the notification
 * empty-form mapper and differs only in the order translations and the first button's target.
 * INSTANCE, kept unique by the private constructor, holds no state.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.order.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.lib.translations.Translations;

public final class OrderEmptyFormMapper {

    public static final OrderEmptyFormMapper INSTANCE = new OrderEmptyFormMapper();

    /**
     * The arguments after the companion are the success type, the order title, a one-element list
     * with the order item, and two navigation messages: the order label leading to
     * StepAction.Start, then the shared section action leading to StepAction.Next. A caller
     * switching on the step therefore sees Start here rather than Previous.
     */
    public final ProcessResultModel createEmptyForm() {
        // mask 8: the fourth argument takes its default value
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
                Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getOrder().getTitle(),
                CollectionsKt.listOf(Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getOrder().getItem()),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage[]{
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getOrder().getLabel(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.StepAction.Start.INSTANCE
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

    private OrderEmptyFormMapper() {
    }
}
