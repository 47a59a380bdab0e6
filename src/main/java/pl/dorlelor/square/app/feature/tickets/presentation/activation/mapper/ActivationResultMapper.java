/*
 * Builds the success screen shown after a ticket activation, with a title, one description and one
 * button whose destination depends on the response's city.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.activation.mapper;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel;
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2;
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets;
import pl.dorlelor.square.app.feature.tickets.TicketsActivationResponse;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations.TicketsTranslations;

public final class ActivationResultMapper {
    public static final ActivationResultMapper instance = new ActivationResultMapper();

    /**
     * Accepts a null response. The button goes to PurchaseTicket carrying the response's city when
     * one is present; with a null response or a null city it falls back to Submit2. Example: a
     * response with a city set yields PurchaseTicket(city), while createResultScreen(null) yields
     * Submit2.
     */
    public final ProcessResultModel createResultScreen(TicketsActivationResponse response) {
        AuthorizationAction2 entity;
        ProcessResultModel.ProcessResultModelFactory processResultModelFactory = ProcessResultModel.Companion;
        ProcessResultModel.ProcessResultType.ProcessResultSuccess processResultSuccess = ProcessResultModel.ProcessResultType.ProcessResultSuccess.INSTANCE;
        RichText title = TicketsTranslations.INSTANCE.getActivation().getResultScreen().getTitle();
        RichText button = TicketsTranslations.INSTANCE.getActivation().getResultScreen().getButton();
        List<RichText> descriptions = CollectionsKt.listOf(TicketsTranslations.INSTANCE.getActivation().getResultScreen().getDescription());
        PurchasedTickets.City city = response == null ? null : response.getCity();
        if (city == null) {
            entity = AuthorizationAction2.Submit2.INSTANCE;
        } else {
            entity = new AuthorizationAction2.PurchaseTicket(city);
        }

        // Mask 8 sets bit 3, so the fourth argument, passed as null, takes the factory's default.
        // The screen is success type whatever the response.
        return ProcessResultModel.ProcessResultModelFactory.createWithItems$default(
                processResultModelFactory,
                processResultSuccess,
                title,
                descriptions,
                null,
                CollectionsKt.listOf(new ProcessResultModel.ProcessResultNavigationMessage(
                                button,
                                new ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(entity))
                ),
                8,
                null
        );
    }

    private ActivationResultMapper() {
    }
}
