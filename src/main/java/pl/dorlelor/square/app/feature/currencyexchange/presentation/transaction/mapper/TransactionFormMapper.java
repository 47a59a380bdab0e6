/*
 * Builds the error model for the currency-exchange transaction section from an optional message,
 * through a single stateless INSTANCE behind a private constructor. Unlike the order and
 * notification form mappers, its null check picks both the text and the item list, and its cancel
 * button has a different target.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation.transaction.mapper;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class TransactionFormMapper {

    public static final TransactionFormMapper INSTANCE = new TransactionFormMapper();

    /**
     * Both ternaries test the same message, so the two cases never mix. createForm(null) gives the
     * transaction label as text plus a one-element list holding the transaction placeholder, while
     * createForm(text) gives text with an empty list. The cancel label leads to StepAction.Exit
     * and the section action to StepAction.Next.
     */
    public final ProcessResultModel createForm(RichText message) {
        // mask 8: the fourth argument takes its default value
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                Objects.isNull(message) ? Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getTransaction().getLabel() : message,
                Objects.isNull(message) ? CollectionsKt.listOf(Translations.CurrencyExchangeTranslations.INSTANCE.getSection().getTransaction().getPlaceholder()) : CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage[]{
                        new ProcessResultModel.ProcessResultNavigationMessage(
                                Translations.AuthorizationTranslations.INSTANCE.getCommon().getCancel(),
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                        AuthorizationAction2.StepAction.Exit.INSTANCE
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

    private TransactionFormMapper() {
    }
}
