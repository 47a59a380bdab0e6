/*
 * Builds the two result screens shown after a currency exchange transaction: an error result and a
 * success result. Each static factory reads its title, one description line and button label from
 * the currency exchange translations at the moment it is called. Each wraps a single navigation
 * button that emits the Next step action. The class keeps no state, so the factories can be called
 * in any order.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.currencyexchange;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * <b>"Currency Exchange" states</b>.
 */
public final class CurrencyExchangeStates {

    /**
     * Singleton handle; both factories are static, so callers do not need it to build a state.
     */
    public static final CurrencyExchangeStates INSTANCE = new CurrencyExchangeStates();
    private CurrencyExchangeStates() { }

    public static ProcessResultModel createBuyState() {
        // Builds an error-type result with the error title and error description. The mask 8 sets
        // only bit 3, so the fourth argument, passed here as null, takes its default; every other
        // argument is used exactly as given.
        return ProcessResultModel.Companion.create$default(ProcessResultModel.Companion, ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE, Translations.CurrencyExchangeTranslations.INSTANCE.getTransactionResult().getMessages().getErrorTitle(), CollectionsKt.listOf(Translations.CurrencyExchangeTranslations.INSTANCE.getTransactionResult().getMessages().getErrorDescription()), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(Translations.CurrencyExchangeTranslations.INSTANCE.getTransactionResult().getButtonLabel(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.StepAction.Next.INSTANCE))), 8, null);
    }

    public static ProcessResultModel createSuccessState() {
        // Same shape as the error state, with the success type, title and description. The button
        // label and Next action are identical, so both outcomes advance the flow the same way.
        return ProcessResultModel.Companion.create$default(ProcessResultModel.Companion, ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE, Translations.CurrencyExchangeTranslations.INSTANCE.getTransactionResult().getMessages().getSuccessTitle(), CollectionsKt.listOf(Translations.CurrencyExchangeTranslations.INSTANCE.getTransactionResult().getMessages().getSuccessDescription()), null, CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(Translations.CurrencyExchangeTranslations.INSTANCE.getTransactionResult().getButtonLabel(), new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.StepAction.Next.INSTANCE))), 8, null);
    }
}
