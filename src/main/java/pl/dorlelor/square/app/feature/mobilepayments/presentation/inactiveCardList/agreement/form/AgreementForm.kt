/*
 * Submits an agreement for a card. The constructor builds the form view model and then the
 * presentation state mapped from it. submit validates that state, fetches two strings from the
 * platform pay gateway at the same time, and sends them to the card repository with the card id
 * and the agreement items to tokenize the card.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.agreement.form

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.agreement.domain.AgreementType
import pl.dorlelor.square.app.feature.agreement.presentation.form.AgreementFormState
import pl.dorlelor.square.app.feature.agreement.presentation.form.mapper.AgreementFormMapper
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.TokenizeGooglePayRequest
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.platform.pay.PlatformPayGateway
import pl.dorlelor.square.lib.awaitCallback

class AgreementForm(
   private val cardsRepository: CardRepository,
   private val googlePay: PlatformPayGateway,

   private val card: Card,
   private val agreementList: AgreementList,

   agreementType: AgreementType,
   lifecycle: Lifecycle
) {

   val formViewModel = AgreementFormState(lifecycle)
   /**
    * Depends on formViewModel, so that property must stay declared and initialized above this one.
    */
   val formState = AgreementFormMapper(formViewModel, agreementList, agreementType).createPresentation()

   suspend fun submit(): ConfirmationResult {
      return runValidation(formState) {
         // An empty agreement list skips this validation and goes straight to throwIfInvalid.
         if(agreementList.items.isNotEmpty()) {
            validate(formViewModel.validation)
         }

         // Placed ahead of coroutineScope so the gateway is called only after the validation
         // check.
         throwIfInvalid()

         // coroutineScope returns only when both async children finish; if one fails, the other is
         // cancelled and the failure is rethrown.
         coroutineScope {
            // Both values are requested concurrently before the card is tokenized.
            val referencePaymentDeferred = async { awaitCallback { googlePay.refundPayment(it) } as String? }
            // A non-null callback result that is not a String makes this cast throw
            // ClassCastException.
            val tokenDeferred = async { awaitCallback { googlePay.voidPayment(it) } as String? }
            val cardId = card.id
            // Awaiting in this order only orders the reads, since both callbacks are already
            // running.
            val referencePayment = referencePaymentDeferred.await()
            val token = tokenDeferred.await()

            // As the scope's last expression, this call's result becomes the value of the
            // runValidation block.
            cardsRepository.tokenizeGooglePay(TokenizeGooglePayRequest(
               cardId,
               referencePayment,
               token,
               agreementList.items ?: throw IllegalArgumentException("Required value was null.")
            ))
         }
      }
   }

}
