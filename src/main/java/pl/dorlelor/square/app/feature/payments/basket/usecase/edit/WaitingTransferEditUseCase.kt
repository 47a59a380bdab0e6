/*
 * Assembles the data needed to edit a waiting tax transfer. Four independent loads run
 * concurrently inside coroutineScope: the product reminders, the tax form type titles, the tax
 * offices for the transfer's form type, and the defined tax-transfer recipients. All four are
 * awaited and combined with the user's notification email and a sender name resolved from the
 * current context. If any load throws, coroutineScope cancels the remaining ones and rethrows.
 */
package pl.dorlelor.square.app.feature.payments.basket.usecase.edit

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.repository.dictionaries.DictionaryRepository
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.basket.PaymentBasketForm
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class WaitingTransferEditUseCase(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val dictionariesRepository: DictionaryRepository,
    private val definedRecipientRepository: RecipientRepository,
    private val user: UserProfile,
    private val currentContext: Context,
) : ParamSuspendUseCase<WaitingTransfersListResponse.TransferWaiting, PaymentBasketForm> {

    /**
     * Only delegates to buildEditData.
     */
    override suspend fun execute(param: WaitingTransfersListResponse.TransferWaiting) = buildEditData(param)

    suspend fun buildEditData(transfer: WaitingTransfersListResponse.TransferWaiting) = coroutineScope {
        val product = async { productListingRepository.loadReminders() }
        // The cast throws ClassCastException if fetchTitles returns any other model type.
        val formTypes = async { (dictionariesRepository.fetchTitles() as TaxFormTypesModel).items }
        // The form type is the key passed to fetchValue. When usInfo or formType is null, no
        // dictionary call is made and the tax office list is null.
        val taxNumber = transfer.usInfo?.formType
        val taxOffices = async {
            taxNumber?.let { number ->
                val taxOffices = (dictionariesRepository.fetchValue(number) as TaxOfficeModel).items
                // For IRP transfers the recipient's account replaces the tax office account
                if (transfer.usInfo?.isIrp == true && transfer.recipient?.accountNumber != null) {
                    // The replacement list always holds exactly one item, which takes its id and
                    // description from the first tax office. For example, if offices A and B are
                    // fetched and the recipient account is R, the list becomes [A's id, A's
                    // description, R]. first() throws NoSuchElementException if the fetched list
                    // is empty.
                    listOf(
                        TaxOfficeModel.Item(
                            id = taxOffices.first().id,
                            description = taxOffices.first().description,
                            accountNumber = transfer.recipient?.accountNumber!!
                        )
                    )
                } else {
                    taxOffices
                }
            }
        }
        // Only recipients registered for ActionType.TAX_TRANSFER are requested.
        val defined = async {
            definedRecipientRepository.getDefinedRecipients(ActionType.TAX_TRANSFER)
        }

        // This is the product whose id equals the transfer's idProduct, or null when none
        // matches.
        val products = product.await().products.firstOrNull {
            it.id == transfer.idProduct
        }

        // All awaits happen while the arguments are evaluated, so the form exists only after every
        // load has finished.
        PaymentBasketForm(
            transfer,
            products,
            formTypes.await(),
            taxOffices.await(),
            user.notificationEmail,
            defined.await(),
            senderName = currentContext.resolveName(user.enrichedContexts)
        )
    }
}
