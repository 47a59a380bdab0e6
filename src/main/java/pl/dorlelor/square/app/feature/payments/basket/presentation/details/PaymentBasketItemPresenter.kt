/*
 * Presents one waiting basket transfer. It builds the transfer's detail rows, supplies a delete
 * confirmation dialog, picks an edit screen by transfer category, and deletes the transfer through
 * a use case. Both the detail build and the deletion are handed to GuardedTask as lambdas, not
 * called in the getters themselves.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.details

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.history.TransactionCategory
import pl.dorlelor.square.app.feature.payments.basket.WaitingTransfersListResponse.TransferWaiting
import pl.dorlelor.square.app.feature.payments.basket.presentation.edit.BasketEditScreen
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.paymentsBasket.PaymentsBasketTranslations.DetailsTranslations.DeleteDialogTranslations

class PaymentBasketItemPresenter(
     private val user: UserProfile,
     private val currentContext: Context,
     private val payment: TransferWaiting,
     private val paymentsBasketDeleteItem: ParamSuspendUseCase<String, Unit>,
     private val presentationFactory: ValueSupplier<AppComponent>,
) : BasePresentation(), BasketDetailsView {

    /**
     * Builds a new dialog on each call, with text from the basket delete-dialog translations and
     * with actions that carry text only.
     */
    override fun getNavigator(): DialogPresentation = deleteDialogPresentation()
    /**
     * Only TRANSFER, TAX_TRANSFER and VAT_TRANSFER have edit screens; any other category throws
     * IllegalStateException. The factory is called again on every request, not cached.
     */
    override fun getEditScreen(): BasketEditScreen = when (payment.transactionCategory) {
        TransactionCategory.TRANSFER -> presentationFactory.get().createBasketEditDomestic(payment)
        TransactionCategory.TAX_TRANSFER -> presentationFactory.get().createTaxEditPresenter(payment)
        TransactionCategory.VAT_TRANSFER -> presentationFactory.get().createVatEdit(payment)
        else -> throw IllegalStateException("Unsupported transaction category: ${payment.transactionCategory}")
    }
    override fun getTotal() = GuardedTask(content = { calculateTotal() })
    override fun getSubtotal(): GuardedTask = GuardedTask(content = { deleteItem() })

    /**
     * The payment's account name is the only value the delete use case receives to identify what
     * to delete.
     */
    private suspend fun deleteItem() = paymentsBasketDeleteItem.execute(payment.accountName)

    /**
     * The company flag is read from the current context each time this runs, together with the
     * same user and payment.
     */
    private fun calculateTotal() = PaymentBasketItemDetails(
        user = user,
        isCompanyContext = currentContext.isCompany,
        item = payment,
    ).calculateTotal()

    private fun deleteDialogPresentation(): DialogPresentation = Translations.PaymentsBasketTranslations.basket.details.deleteDialog
        .let {
            DialogPresentation(
                title = it.title,
                text = it.text,
                positiveButton = TextAction(text = it.positiveButton),
                negativeButton = TextAction(text = it.negativeButton),
            )
        }
}

/**
 * The item's details: its rows and edit/delete actions, as TransferDetailsFactory builds them from the same user, context
 * flag and transfer (the flag gates the VAT account row, which only a company's payments carry).
 */
private fun PaymentBasketItemDetails(user: UserProfile, isCompanyContext: Boolean, item: TransferWaiting) =
    TransferDetailsFactory(user, isCompanyContext, item)

private fun TransferDetailsFactory.calculateTotal() = createDetails()

/**
 * These map the dialog translation names onto the title and button names that DialogPresentation
 * is built with.
 */
private val DeleteDialogTranslations.title get() = dialogTitle
private val DeleteDialogTranslations.positiveButton get() = confirm
private val DeleteDialogTranslations.negativeButton get() = cancel
