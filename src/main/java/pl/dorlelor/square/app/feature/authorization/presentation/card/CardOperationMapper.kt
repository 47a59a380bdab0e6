/*
 * Turns a finished card edit into the result-screen model shown after authorization. buildState
 * chooses by the request's operation: unlock, activate, reserve and PIN change are built here,
 * attach and detach account and limits are delegated to other factories, and any other operation
 * is logged and answered with a generic secondary-destination state. Small helpers choose
 * localized texts and the offer type by Card subtype, and the four local builders each end with a
 * show-card button followed by a reload button. Two card values flow through: the CardItem
 * supplies permitted operations and the virtual flag, and the domain Card from the action supplies
 * texts and navigation targets.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.card

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultWidgetItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.base.SecondaryDestinationFactory
import pl.dorlelor.square.app.feature.card.CardItem
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest.Operation.ACTIVATE
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest.Operation.ATTACH_ACCOUNT
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest.Operation.DETACH_ACCOUNT
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest.Operation.LIMITS
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest.Operation.PIN_CHANGE
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest.Operation.RESERVE
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest.Operation.UNLOCK
import pl.dorlelor.square.app.feature.card.presentation.changelimits.ChangeLimitsFormFactory
import pl.dorlelor.square.app.feature.card.presentation.multicurrency.MulticurrencyServiceFactory
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object CardOperationMapper {

    /**
     * Returns the localized card-type name that is embedded in result titles: multicurrency for
     * debit and related debit cards with isMulticurrency set, credit for credit cards, and debit
     * for every other case, including subtypes not listed here.
     */
    private fun cardIcon(card: Card): RichText = when (card) {
        is Card.DebitCard -> if (card.isMulticurrency) {
            Translations.CardTranslations.operationResult().cardTypeNames().multicurrency()
        } else {
            Translations.CardTranslations.operationResult().cardTypeNames().debit()
        }

        is Card.RelatedDebitCard -> if (card.isMulticurrency) {
            Translations.CardTranslations.operationResult().cardTypeNames().multicurrency()
        } else {
            Translations.CardTranslations.operationResult().cardTypeNames().debit()
        }

        is Card.CreditCard -> Translations.CardTranslations.operationResult().cardTypeNames().credit()
        else -> Translations.CardTranslations.operationResult().cardTypeNames().debit()
    }

    /**
     * Only DebitCard and CreditCard map to a concrete offer type; RelatedDebitCard and any other
     * subtype give UNKNOWN, unlike cardIcon, which treats related debit cards like debit cards.
     */
    private fun offerTypeOf(card: Card): OfferType = when (card) {
        is Card.DebitCard -> OfferType.DEBIT_CARDS
        is Card.CreditCard -> OfferType.CREDIT_CARDS
        else -> OfferType.UNKNOWN
    }

    /**
     * Button label for ordering a new card; subtypes other than debit and credit get an empty
     * plain text.
     */
    private fun titleOf(card: Card): RichText = when (card) {
        is Card.DebitCard -> Translations.CardTranslations.operationResult().orderCardButtons().debit()
        is Card.CreditCard -> Translations.CardTranslations.operationResult().orderCardButtons().credit()
        else -> TextNodeFactory.createPlainText("")
    }

    /**
     * Reservation description embedding the card number; subtypes other than debit and credit get
     * an empty plain text.
     */
    private fun descriptionOf(card: Card): RichText = when (card) {
        is Card.DebitCard -> Translations.CardTranslations.operationResult().debitReservationDescription(card.cardNumber)
        is Card.CreditCard -> Translations.CardTranslations.operationResult().creditReservationDescription(card.cardNumber)
        else -> TextNodeFactory.createPlainText("")
    }

    /**
     * Success model whose title embeds the card-type name and whose single info line holds the
     * card number, with navigation to the unlocked card and then a reload.
     */
    private fun buildUnlock(card: Card): ProcessResultModel =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultType.ProcessResultSuccess,
            message = Translations.CardTranslations.operationResult().unlockTitle(cardIcon(card)),
            info = listOf(Translations.CardTranslations.operationResult().unlockDescription(card.cardNumber)),
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.result().showCardLabel(),
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.CardOrCreditAction.CardAction(card)
                    )
                ),
                ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.result().reloadLabel(),
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Reload
                    )
                )
            )
        )

    /**
     * A navigation message labelled by titleOf that orders a new card of offerTypeOf's type. For a
     * CreditCard it gives the credit label with CREDIT_CARDS.
     */
    private fun buildOfferItem(card: Card): ProcessResultNavigationMessage =
        ProcessResultNavigationMessage(
            text = titleOf(card),
            destination = ProcessResultDestination.ProcessResultEntityDestination(
                action = AuthorizationAction2.OrderNewCard(offerTypeOf(card))
            )
        )

    /**
     * Takes the CardItem for its permitted operations and the domain Card for texts and
     * navigation.
     */
    private fun buildReserve(card: CardItem, editedCard: Card): ProcessResultModel {

        // Only ORDER_CARD entries produce an item, and each one produces its own. For example,
        // permittedOperations [ORDER_CARD, something else] yields a single offer button, while an
        // empty list yields no accessory actions.
        val accessoryItems = card.permittedOperations.mapNotNull { operation ->
            when (operation) {
                ActionType.ORDER_CARD -> buildOfferItem(editedCard)
                else -> null
            }
        }

        // The info line comes from descriptionOf, so it is empty text for card subtypes other than
        // debit and credit.
        return ProcessResultModel.createWithInfoItems(
            result = ProcessResultType.ProcessResultSuccess,
            message = Translations.CardTranslations.operationResult().reservationTitle(cardIcon(editedCard)),
            info = listOf(descriptionOf(editedCard)),
            action = accessoryItems,
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.result().showCardLabel(),
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.CardOrCreditAction.CardAction(editedCard)
                    )
                ),
                ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.result().reloadLabel(),
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Reload
                    )
                )
            )
        )
    }

    /**
     * Same layout as the unlock result, using the activation title and description texts.
     */
    private fun buildActivate(card: Card): ProcessResultModel =
        ProcessResultModel.createWithInfoItems(
            result = ProcessResultType.ProcessResultSuccess,
            message = Translations.CardTranslations.operationResult().activationTitle(cardIcon(card)),
            info = listOf(Translations.CardTranslations.operationResult().activationDescription(card.cardNumber)),
            destinationButtons = listOf(
                ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.result().showCardLabel(),
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.CardOrCreditAction.CardAction(card)
                    )
                ),
                ProcessResultNavigationMessage(
                    text = Translations.AuthorizationTranslations.result().reloadLabel(),
                    destination = ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Reload
                    )
                )
            )
        )

    /**
     * Uses the model's constructor with typed items instead of createWithInfoItems, so a widget
     * item can sit beside the text item.
     */
    private fun buildPinChange(card: CardItem, editedCard: Card): ProcessResultModel = ProcessResultModel(
        result = ProcessResultType.ProcessResultSuccess,
        message = Translations.CardTranslations.operationResult().pinChangeTitle(),
        info = if (card.isVirtual) {
            listOf(ProcessResultTextItem(Translations.CardTranslations.operationResult().pinChangeDescription(editedCard.cardNumber)))
        } else {
            listOf(
                ProcessResultTextItem(Translations.CardTranslations.operationResult().pinChangeDescription(editedCard.cardNumber)),
                ProcessResultWidgetItem(IconStyle.BrandIcon(Translations.CardTranslations.operationResult().pinChangeHint()))
            )
        },
        destinationButtons = listOf(
            ProcessResultNavigationMessage(
                text = Translations.AuthorizationTranslations.result().showCardLabel(),
                destination = ProcessResultDestination.ProcessResultEntityDestination(
                    action = AuthorizationAction2.CardOrCreditAction.CardAction(editedCard)
                )
            ),
            ProcessResultNavigationMessage(
                text = Translations.AuthorizationTranslations.result().reloadLabel(),
                destination = ProcessResultDestination.ProcessResultEntityDestination(
                    action = AuthorizationAction2.Reload
                )
            )
        )
    )

    /**
     * Dispatches on the request operation stored in the action, not on anything in editedCard.
     */
    fun buildState(editedCard: CardItem, operationType: FeatureAction.CardAction.EditCard): ProcessResultModel {
        // The domain card comes from the action, while editedCard supplies only list-level data to
        // the reserve and PIN builders.
        val card = operationType.card
        // Used only by the attach and detach account branches.
        val accountNumber = operationType.accountName

        return when (val operation = operationType.request.operation) {
            UNLOCK -> buildUnlock(card)
            ACTIVATE -> buildActivate(card)
            // Argument order matters here: the CardItem goes first and the domain Card second.
            RESERVE -> buildReserve(editedCard, card)
            PIN_CHANGE -> buildPinChange(editedCard, card)
            ATTACH_ACCOUNT -> MulticurrencyServiceFactory.createBillingCardService(
                card,
                accountNumber
            )

            DETACH_ACCOUNT -> MulticurrencyServiceFactory.createFallbackService(
                card,
                accountNumber
            )

            // The whole request is forwarded, not just the card, so the limits form is built from
            // the requested change.
            LIMITS -> ChangeLimitsFormFactory.buildChangeRequestForm(card, operationType.request)
            else -> {
                // Operations without a dedicated result screen are logged at debug level and fall
                // back to the generic state, so no exception reaches the caller.
                SquareLogger.debug("Unhandled card operation: $operation")
                SecondaryDestinationFactory.createState()
            }
        }
    }
}
