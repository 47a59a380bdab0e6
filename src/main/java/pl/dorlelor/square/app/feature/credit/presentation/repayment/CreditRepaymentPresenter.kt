/*
 * Drives the credit repayment form. The content task loads the available accounts from the listing
 * repository, builds the form and keeps its builder. A Dismiss action then reads the currently
 * picked account from that builder and creates the summary presentation from it and the credit
 * details. The toolbar is the credit type translated from its enum name. Content must have run
 * before Dismiss for a product to be passed on; otherwise the summary model gets null.
 */
package pl.dorlelor.square.app.feature.credit.presentation.repayment

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.Listing
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.presentation.repayment.summary.RepaymentSummaryModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

internal class CreditRepaymentPresenter(
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val presentationFactory: ValueSupplier<AppPresentationFactory2>,
    private val creditDetails: CreditDetails,
) : BasePresentation(), RepaymentContract {

    override val toolbar: RichText = Translations.CreditsTranslations.general.creditType.translate(creditDetails.type.name)

    /**
     * Null until the content task has run, and replaced on every later run, so Dismiss always
     * reads the most recently built form.
     */
    private var model: RepaymentFormBuilder? = null

    /**
     * Each read of this getter creates a new task; each run reloads the listing and replaces the
     * stored builder.
     */
    override val content: GuardedTask
        get() = GuardedTask {
            val possibleAccounts: Listing =
                productListingRepository.loadLimits()

            val builder =
                RepaymentFormBuilder(possibleAccounts.products, lifecycle.changeNotifier)

            model = builder
            builder.model
        }

    /**
     * Only Dismiss leads anywhere; every other entity maps to Initial, meaning no new screen.
     */
    override fun createPresenter(entity: Placeholder): CreditRepaymentResult {
        return when (entity) {
            is CreditRepaymentAction.Dismiss -> buildSummaryState()
            else -> CreditRepaymentResult.Initial
        }
    }

    private fun buildSummaryState(): CreditRepaymentResult {
        // The product is null when content has not run or the picker holds nothing; a picked value
        // is cast to BaseProduct.
        return CreditRepaymentResult.Presented(
            presentationFactory.get().createCreditRepaymentSummaryPresentation(
                RepaymentSummaryModel(
                    product = model?.model?.sourceModel?.productPicker?.currentlyPicked?.current as BaseProduct?,
                    creditDetails = creditDetails
                )
            )
        )
    }
}
