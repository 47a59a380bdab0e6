/*
 * Builds the error result shown when a ticket purchase fails, with one button leading back to the
 * buy ticket action.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.NavigationAction;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public final class PurchaseMapper {
    public static final PurchaseMapper INSTANCE = new PurchaseMapper();

    private PurchaseMapper() {
    }

    /**
     * A non-null buy becomes the title; when it is null the generic purchase error title is used.
     * The description list is always empty and the button label always comes from the purchase
     * error translations, so buy never changes the button.
     */
    public final ProcessResultModel build(RichText buy) {
        // The mask 8 leaves the fourth argument at its default value.
        return ProcessResultModel.Companion.createWithDefaults(
                ProcessResultModel.Companion,
                ProcessResultModel.ProcessResultType.ProcessResultError.INSTANCE,
                buy != null ? buy : Translations.TicketsTranslations.INSTANCE.getPurchase().getError().getTitle(),
                CollectionsKt.emptyList(),
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                        Translations.TicketsTranslations.INSTANCE.getPurchase().getError().getButton(),
                        new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                NavigationAction.TicketAction.Buy.INSTANCE
                        )
                )),
                8,
                null
        );
    }
}
