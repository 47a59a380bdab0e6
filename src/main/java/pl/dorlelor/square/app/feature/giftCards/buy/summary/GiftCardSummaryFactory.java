/*
 * Builds the success result for the gift-card buy summary from static translations alone. A single
 * shared instance exposes buildSummary, which gathers a success type, a translated title, an
 * optional text item carrying the given email and two navigation messages, then passes them all to
 * the ProcessResultModel constructor. Nothing is stored between calls, and each call builds new
 * objects.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.summary;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.common.util.TextNodeFactory;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class GiftCardSummaryFactory {

    /**
     * Sole instance, since the constructor is private.
     */
    public static final GiftCardSummaryFactory INSTANCE = new GiftCardSummaryFactory();

    private GiftCardSummaryFactory() {
    }

    /**
     * email may be null, which only removes the item; the title and both navigation messages are
     * always present.
     */
    public final ProcessResultModel buildSummary(final String email) {
        final ProcessResultModel.ProcessResultType resultType = ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE;
        final RichText title = Translations.GiftCardsTranslations.INSTANCE.getBuy().getSummary().getTitle();
        // listOfNotNull drops the null branch, so a null email gives an empty item list and any
        // non-null email gives exactly one text item. For example, email "x" yields one item whose
        // translated text embeds "x" as plain text.
        final List<ProcessResultModel.ProcessResultItem> items = CollectionsKt.listOfNotNull(
                email != null
                        ? new ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                        Translations.GiftCardsTranslations.INSTANCE.getBuy().getSummary().getItem(
                                TextNodeFactory.INSTANCE.createPlainText(email, null, null, null)
                        )
                )
                        : null
        );
        // Two messages in fixed order: first the summary primary button leading to the Activate2
        // action, then one labelled with the activation title leading to the Reload action.
        final List<ProcessResultModel.ProcessResultNavigationMessage> messages = CollectionsKt.listOf(
                new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.GiftCardsTranslations.INSTANCE.getBuy().getSummary().getPrimaryButton(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                AuthorizationAction2.Activate2.INSTANCE
                        )
                ),
                new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.AuthorizationTranslations.INSTANCE.getActivation().getTitle(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                AuthorizationAction2.Reload.INSTANCE
                        )
                )
        );

        // Mask 8 leaves the fourth constructor argument at its default value.
        return new ProcessResultModel(
                resultType,
                title,
                items,
                null,
                messages,
                8,
                null
        );
    }
}
