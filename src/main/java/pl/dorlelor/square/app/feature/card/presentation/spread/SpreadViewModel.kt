package pl.dorlelor.square.app.feature.card.presentation.spread

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.AnyValueSentinel
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxGroupBridge
import pl.dorlelor.square.app.feature.authorization.presentation.result.ProcessResult
import pl.dorlelor.square.app.feature.card.api.CardApi
import pl.dorlelor.square.app.feature.card.domain.CreditCardTransfers
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionRequest
import pl.dorlelor.square.app.feature.card.domain.SpreadTransactionSummaryResponse
import pl.dorlelor.square.app.feature.card.domain.SpreadableSummaryModel
import pl.dorlelor.square.app.feature.history.Transaction
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

class SpreadViewModel(
    scopeProvider: ChangeNotifier,
    private val params: SpreadScreenState2,
    private val domainModel: CreditCardTransfers,
    private val cardsApi: CardApi,
    private val presentationFactory: ValueSupplier<AppPresentationFactory2>,
) {
    // | ostatnio pobrane podsumowanie rozłożenia transakcji
    val summaryFlow = MutableStateFlow<SpreadTransactionSummaryResponse?>(null)

    val stateHolder = CardSpreadViewModel(scopeProvider, domainModel, params)

    // | pełny ekran do renderowania
    val presenter = SpreadLayoutMapper.buildSpreadScreen(stateHolder)

    // | przepisuje kod z pola własnej wartości do stanu błędów ekranu
    private fun updateSectionTitle() {
        (presenter.installmentsHeader?.customValueInput?.current as TextInputModel?)?.code?.let {
            presenter.getDetails().writeCurrent(it)
        }
    }

    /**
     * Returns Dismissed when the custom value is invalid. Returns a snackbar when nothing is
     * checked or when the first repayment is above the limit. Otherwise returns the summary
     * result.
     */
    suspend fun submitSpread(request: SpreadTransactionRequest?, dstCardId: String): ProcessResult {
        var spreadRequest = request
        val checkedItem = stateHolder.fieldGroup.validator.flowProvider.first()

        // | własna wartość: walidacja formularza i nowe zapytanie o podsumowanie
        val formState = when (checkedItem) {
            // Only the custom-value option goes through form validation. Any other choice leaves
            // formState null and keeps the incoming request.
            AnyValueSentinel -> {
                stateHolder.form.validate().apply {
                    if (!isValid) {
                        // Copies the input's error code into the screen error state before
                        // dismissing.
                        updateSectionTitle()
                        return ProcessResult.Dismissed
                    }
                }
            }
            else -> null
        }

        if (formState != null) {
            // Rebuilt from the form so the installment count is the typed value. toInt throws if
            // the text is not a whole number.
            spreadRequest = SpreadTransactionRequest(
                dstCardId,
                stateHolder.selectedIdsFlow.first(),
                (formState.value as String).toInt()
            )
            // Stored so the later summary step reuses it instead of calling the API a second time.
            summaryFlow.value = cardsApi.cancelSpread(spreadRequest)
        }

        // Keeps only items whose checked source currently holds a credit-card transaction. Null
        // entries are dropped.
        val checkedIds = stateHolder.items.mapNotNull {
            (it.checkedSource.flow().first() as Transaction.CreditCardTransaction?)
        }

        if (checkedIds.isEmpty()) {
            return ProcessResult.SnackbarResult(
                SnackbarModel(
                    Translations.CardTranslations.spreadTransaction.validation.code,
                    severity = Severity.ERROR
                )
            )
        }

        // Calls the API with the original request only when no summary is stored yet. That
        // response is also written into the summary section.
        val summaryResponse = summaryFlow.value ?: cardsApi.cancelSpread(requireNotNull(request)).also { response ->
            presenter.installmentsSummary?.summaryContent?.writeCurrent(SpreadSummaryMapper.toViewState(response))
        }

        // | suma rozkładanych transakcji nie może przekroczyć kwoty dostępnej do rozłożenia
        val maxAmount = requireNotNull(domainModel.spreadingParams?.maxAmount)
        // For example, transactions of 1200 in all against a maxAmount of 1000 give the
        // amountExceeded snackbar. Equal amounts pass.
        if (summaryResponse.transactionsAmount.amount > maxAmount.amount) {
            return ProcessResult.SnackbarResult(
                SnackbarModel(
                    Translations.CardTranslations.spreadTransaction.validation.amountExceeded,
                    severity = Severity.ERROR
                )
            )
        }

        return ProcessResult.SummaryProcessResult(
            presentationFactory.get().createSpreadSummary(SpreadableSummaryModel(
                    SpreadSummaryMapper.toDisplayText(params),
                    summaryResponse.countItems,
                    summaryResponse.transactionsAmount,
                    requireNotNull(spreadRequest).installmentsNumber,
                    summaryResponse.installmentAmount,
                    summaryResponse.interestRate,
                    summaryResponse.commissionAmount,
                    summaryResponse.nextRepaymentDate,
                    spreadRequest
                )
            )
        )
    }
}

/** [SpreadViewModel.submitSpread] under the name the spread presenter calls it by. */
internal suspend fun SpreadViewModel.confirmSpread(request: SpreadTransactionRequest?, dstCardId: String): ProcessResult =
    submitSpread(request, dstCardId)

/** The spread layout is built by [SpreadScreenMapper.createLayout]. */
private object SpreadLayoutMapper {
    fun buildSpreadScreen(bridge: CardSpreadViewModel): SpreadLayout = SpreadScreenMapper.createLayout(bridge)
}

/** The ids of the checked transactions, as [CardSpreadViewModel.combineSelectionFlows] emits them. */
private val CardSpreadViewModel.selectedIdsFlow get() = combineSelectionFlows()

/** The layout's error state ([SpreadLayout.details]) under the name the view model reads it by. */
private fun SpreadLayout.getDetails() = details

/** The instalment-count group's selection: its value source and that source's flow of the checked value. */
private val CheckboxGroupBridge.validator get() = valueFlow
private val ValidationStateSource.flowProvider get() = validationState

/** The custom-value option's sentinel: the Java object's one instance, as this file names it in expression position. */
private val AnyValueSentinel get() = pl.dorlelor.square.app.common.presentation.uitl.form.bridge.AnyValueSentinel.INSTANCE
