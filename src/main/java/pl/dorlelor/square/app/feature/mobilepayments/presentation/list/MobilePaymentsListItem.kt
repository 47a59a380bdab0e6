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
}
