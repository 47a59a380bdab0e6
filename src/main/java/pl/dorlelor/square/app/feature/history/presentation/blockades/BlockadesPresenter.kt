/*
 * Shows the history items the use case returns for one product, under a header titled with that
 * product. The title text is read once when the presenter is built, while the task fetches items
 * each time it runs. getDetails then turns any chosen item into its details view.
 */
package pl.dorlelor.square.app.feature.history.presentation.blockades

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.TitledValue
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.TransactionHistoryPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.feature.history.presentation.TransactionSectionMapper
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

class BlockadesPresenter(
    private val historyDetailsPresentationFactory: TransactionHistoryPresentationFactory,
    private val getBlockadesUseCase: ParamSuspendUseCase<TitledValue, List<Transaction.HistoryItem>>,
    private val product: TitledValue,
    private val dateTimeProvider: DateTimeProvider,
) : BasePresentation(), BlockadesHistoryView {

    override fun getTitle() = title
    private val title = Translations.TransactionHistoryTranslations.home.blockadesTitle()

    /**
     * The header title uses a card's name when the product is a Card, and the product's own title
     * otherwise. Sections come from the fetched items and the provider's date.
     */
    override fun getTask() = GuardedTask {
        val items = getBlockadesUseCase(product)
        HeaderState(
            title = createPlainText(
                when (product) {
                    is Card -> product.name
                    else -> product.title
                },
            ),
            sections = TransactionSectionMapper.buildAllSections(items, dateTimeProvider.date),
        )
    }

    /**
     * The entity must be a Transaction.HistoryItem, since the cast throws ClassCastException for
     * any other Placeholder.
     */
    override fun getDetails(entity: Placeholder): TransactionDetailsView {
        return historyDetailsPresentationFactory.createTransactionDetailsPresentation(
            entity as Transaction.HistoryItem,
        )
    }
}
