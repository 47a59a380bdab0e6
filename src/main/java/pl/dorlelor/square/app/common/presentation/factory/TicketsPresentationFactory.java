/*
 * Declares the ticket screen builders: purchase, validation, scanning, details, extension and
 * inactive ticket lists, plus the result presenter for a completed ticket action. Purchase summary
 * and purchase details both take an optional FlowTimer and an optional purchased ticket, and
 * createDefault opens the summary path with only an id. TicketsDefaults holds static helpers in
 * which each mask bit, by parameter position, swaps in a default. The default is null for the
 * purchase arguments and ResignVariant for the validation proceed variant.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import java.util.List;

import pl.dorlelor.square.app.common.domain.ConfirmationResult;
import pl.dorlelor.square.app.common.util.timer.FlowTimer;
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter;
import pl.dorlelor.square.app.feature.tickets.PurchasedTickets;
import pl.dorlelor.square.app.feature.tickets.Ticket;
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveEntryModel;
import pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive.ChooseInactiveScreen;
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketDetailsScreen;
import pl.dorlelor.square.app.feature.tickets.presentation.details.TicketsDetailsEntryModel;
import pl.dorlelor.square.app.feature.tickets.presentation.inactivelist.InactiveListScreen;
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketPagesScreen;
import pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketsEntryModel;
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseScreen;
import pl.dorlelor.square.app.feature.tickets.presentation.purchase.PurchaseSummaryScreen;
import pl.dorlelor.square.app.feature.tickets.presentation.scanner.TicketScannerScreen;
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.SelectExtendMethodEntryModel;
import pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod.SelectExtendMethodScreen;
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.SelectValidationMethodScreen;
import pl.dorlelor.square.app.feature.tickets.presentation.selectvalidationmethod.ValidationMode;
import pl.dorlelor.square.app.feature.tickets.presentation.validation.TicketsValidationContract;

public interface TicketsPresentationFactory {
    /**
     * Requires a ConfirmationResult.CompletedResult, the same type that
     * AppPresentationFactory2.createAuthorization takes with a general FeatureAction; here it is
     * paired with a TicketAction.
     */
    ProcessResultPresenter createTicketsAuthorizationPresentation(FeatureAction.TicketAction ticketAction, ConfirmationResult.CompletedResult completedResult);

    TicketPagesScreen createTicketsPagesPresentation(TicketsEntryModel ticketsEntryModel);

    /**
     * Shares the ValidationMode type with createTicketsScannerPresentation.
     */
    SelectValidationMethodScreen createTicketsSelectValidationMethodPresentation(boolean fromDetails, ValidationMode validationMode);

    /**
     * Callers may leave proceedVariant to TicketsDefaults, which supplies ResignVariant.INSTANCE.
     */
    TicketsValidationContract createTicketsValidationPresentation(PurchasedTickets.Ticket ticket, TicketsValidationContract.ProceedVariant proceedVariant);

    TicketDetailsScreen createTicketsDetailsPresentation(TicketsDetailsEntryModel ticketsDetailsEntryModel);

    SelectExtendMethodScreen createTicketsSelectExtendMethodPresentation(SelectExtendMethodEntryModel selectExtendMethodEntryModel);

    TicketScannerScreen createTicketsScannerPresentation(ValidationMode validationMode);

    /**
     * The purchased tickets and their city are passed as separate arguments.
     */
    InactiveListScreen createTicketsInactiveListPresentation(List<PurchasedTickets.Ticket> list, PurchasedTickets.City city);

    ChooseInactiveScreen createTicketsChooseInactivePresentation(ChooseInactiveEntryModel chooseInactiveEntryModel);

    /**
     * ticketId, flowTimer and purchasedTicket may each be null. createDefault passes null for the
     * last two, and the helper below can null all three.
     */
    PurchaseSummaryScreen createTicketsPurchasePresentation(String ticketId, FlowTimer flowTimer, PurchasedTickets.Ticket purchasedTicket);

    /**
     * Unlike the summary builder, this one takes a full Ticket, which the helper never defaults;
     * only the timer and the purchased ticket are optional.
     */
    PurchaseScreen createTicketsPurchaseDetailsPresentation(Ticket ticket, FlowTimer flowTimer, PurchasedTickets.Ticket purchasedTicket);

    /**
     * The ticket purchase in a given city (the scanner's purchase mode): the purchase screen with that city preselected
     * (PurchasePresenter hands its first argument to the form as the city id), without a timer or a ticket to extend.
     */
    default PurchaseSummaryScreen createDefault(String cityId) {
        // The given cityId goes into the ticketId position, and both optional arguments are null.
        return createTicketsPurchasePresentation(cityId, null, null);
    }

    /**
     * Each helper checks obj first, then applies the mask bits in parameter order (1 for the
     * first, 2 for the second, 4 for the third), and then calls the interface method once.
     */
    abstract class TicketsDefaults {
        public static /* synthetic */ PurchaseScreen createTicketsPurchaseDetailsPresentation$default(TicketsPresentationFactory ticketsPresentationFactory, Ticket ticket, FlowTimer flowTimer, PurchasedTickets.Ticket purchasedTicket, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createTicketsPurchaseDetailsPresentation");
            }
            // Bit value 1 is not tested, so ticket is always forwarded as given. For example, mask
            // 6 yields createTicketsPurchaseDetailsPresentation(ticket, null, null).
            if ((mask & 2) != 0) {
                flowTimer = null;
            }
            if ((mask & 4) != 0) {
                purchasedTicket = null;
            }
            return ticketsPresentationFactory.createTicketsPurchaseDetailsPresentation(ticket, flowTimer, purchasedTicket);
        }

        public static /* synthetic */ PurchaseSummaryScreen createTicketsPurchasePresentation$default(TicketsPresentationFactory ticketsPresentationFactory, String ticketId, FlowTimer flowTimer, PurchasedTickets.Ticket purchasedTicket, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createTicketsPurchasePresentation");
            }
            // All three parameters are optional here. Mask 7 nulls every one, which gives the same
            // call as createDefault(null).
            if ((mask & 1) != 0) {
                ticketId = null;
            }
            if ((mask & 2) != 0) {
                flowTimer = null;
            }
            if ((mask & 4) != 0) {
                purchasedTicket = null;
            }
            return ticketsPresentationFactory.createTicketsPurchasePresentation(ticketId, flowTimer, purchasedTicket);
        }

        public static /* synthetic */ TicketsValidationContract createTicketsValidationPresentation$default(TicketsPresentationFactory ticketsPresentationFactory, PurchasedTickets.Ticket ticket, TicketsValidationContract.ProceedVariant proceedVariant, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createTicketsValidationPresentation");
            }
            // The default proceed variant is the ResignVariant singleton, not null. The variant is
            // null only if the caller passes null with bit value 2 clear.
            if ((mask & 2) != 0) {
                proceedVariant = TicketsValidationContract.ProceedVariant.ResignVariant.INSTANCE;
            }
            return ticketsPresentationFactory.createTicketsValidationPresentation(ticket, proceedVariant);
        }
    }
}
