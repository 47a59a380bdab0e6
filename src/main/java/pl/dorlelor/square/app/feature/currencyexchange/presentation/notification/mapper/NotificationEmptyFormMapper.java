/*
 * Builds the fixed success model for the currency-exchange form section, taking every text from
 * the CurrencyExchangeTranslations singleton. The class is a stateless singleton: the private
 * constructor leaves INSTANCE as the only object, and createEmptyForm takes no input, so repeated
 * calls give models built from the same translations.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.mapper;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.lib.translations.Translations;

public final class NotificationEmptyFormMapper {

    public static final NotificationEmptyFormMapper INSTANCE = new NotificationEmptyFormMapper();

    /**
     * After the companion receiver it passes the success type, the form title, a one-element list
     * holding the form item, and two navigation messages in this order: the form label leading to
     * StepAction.Previous, then the shared section action leading to StepAction.Next.
     */
    public final ProcessResultModel createEmptyForm() {
        // mask 8: the fourth argument takes its default value
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE,
                Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getForm().getTitle(),
                CollectionsKt.listOf(Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getForm().getItem()),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage[]{
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getForm().getLabel(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.StepAction.Previous.INSTANCE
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

    private NotificationEmptyFormMapper() {
    }
}
