package pl.dorlelor.square.app.feature.mobilepayments.presentation.list

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.mobilepayments.CardAvailability
import pl.dorlelor.square.app.feature.mobilepayments.TokenReferenceRequest
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Every row of the mobile payments list is one of these subtypes, so a when over it can be
 * exhaustive.
 */
sealed class MobilePaymentsListItem: ActionItem {
   /**
    * A single shared instance carrying no data.
    */
   object EmptyItem : MobilePaymentsListItem()
   class CreditCardItem (
      val card: IdentifiablePlaceholder
   ) : MobilePaymentsListItem()
   class DebitCardItem(
      val card: IdentifiablePlaceholder
   ) : MobilePaymentsListItem()
   class StatusItem(
      val status: CardAvailability
   ) : MobilePaymentsListItem()
   /**
    * CardItem and ExpiredCardItem carry the same request type; only the subtype tells them apart.
    */
   class CardItem(
      val card: TokenReferenceRequest
   ) : MobilePaymentsListItem()
   class ExpiredCardItem(
      val card: TokenReferenceRequest
   ) : MobilePaymentsListItem()

   /** The card info box's link button; the list handles no action for it. */
   object InfoLink : MobilePaymentsListItem()

   /**
    * The card rows' buttons under the names the list builder gives them: a card's details open as the card items do,
    * "set as default" is the token's card item (the presenter's register action) and "manage token" (remove from
    * Google Pay) is the expired card item, whose action deletes the token (cancelPayment).
    */
   companion object {
      fun DebitCardDetails(card: IdentifiablePlaceholder) = DebitCardItem(card)
      fun CreditCardDetails(card: IdentifiablePlaceholder) = CreditCardItem(card)
      fun SetAsDefault(card: TokenReferenceRequest) = CardItem(card)
      fun ManageToken(card: TokenReferenceRequest) = ExpiredCardItem(card)
   }
}
