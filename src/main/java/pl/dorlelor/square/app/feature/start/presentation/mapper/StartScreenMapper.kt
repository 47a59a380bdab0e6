/*
 * Maps the repository's HistoryState into the start screen's funds card model. Amount and Percent
 * states become an AvailableFunds card. Its headline is a money label or a percentage, and its
 * expandable content is the transaction list built by mapTransfers. Empty and Failure become an
 * encouragement card offering to open an account. That card's "do not show again" button pushes a
 * StartBlockReason into the shared clicks flow. Loading yields the empty funds state.
 */
package pl.dorlelor.square.app.feature.start.presentation.mapper

import kotlinx.coroutines.flow.MutableSharedFlow
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.mapper.amount.DetailedMoneyMapper
import pl.dorlelor.square.app.common.mapper.percentage.PercentageMapper
import pl.dorlelor.square.app.feature.start.domain.StartBlockReason
import pl.dorlelor.square.app.feature.start.presentation.StartModel
import pl.dorlelor.square.app.feature.start.presentation.redirection.RedirectionAction
import pl.dorlelor.square.app.feature.start.repository.HistoryState
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

/**
 * clicks is supplied by the owner of this mapper. tryEmit does not suspend, so whether a click is
 * delivered depends on the buffer or replay capacity the flow was created with.
 */
internal class StartScreenMapper(
    private val clicks: MutableSharedFlow<StartBlockReason>,
    private val dateTimeProvider: DateTimeProvider,
) {

    /**
     * The when has no else branch, so the compiler requires every HistoryState case to be listed.
     * Failure maps to the no-login encouragement card, not to an error message.
     */
    fun map(input: HistoryState): StartModel.FundsState {
        return when (input) {
            is HistoryState.Empty -> mapFundsDisabled()
            HistoryState.Failure -> mapNoLogin()
            is HistoryState.Amount -> mapAvailableFunds(input)
            is HistoryState.Percent -> mapPercentageFunds(input)
            is HistoryState.Loading -> StartModel.FundsState.Empty
        }
    }

    /**
     * Empty history yields null, so the card has no expandable section. Content maps each
     * transaction together with its list index, which the row test tags are built from. Error
     * shows the no-operations message in place of a list. A new TransferItemMapper is created for
     * each item.
     */
    private fun mapTransfers(
        history: HistoryState.History
    ): StartModel.FundsState.AvailableFunds.ExpandedContent? = when (history) {
        HistoryState.History.Empty -> null
        is HistoryState.History.Content ->
            StartModel.FundsState.AvailableFunds.ExpandedContent.Transactions(
                history.transactions.mapIndexed { index, item ->
                    TransferItemMapper(dateTimeProvider).mapItem(
                        item, index
                    )
                }
            )

        HistoryState.History.Error -> StartModel.FundsState.AvailableFunds.ExpandedContent.Message(
            Translations.StartTranslations.home().noOperationsMessage()
        )
    }

    /**
     * Shares the message, expanded content and toggle tag logic with mapPercentageFunds; only the
     * headline differs, here a detailed money label with its own test tag.
     */
    private fun mapAvailableFunds(
        amountState: HistoryState.Amount
    ): StartModel.FundsState.AvailableFunds =
        StartModel.FundsState.AvailableFunds(
            amount = DetailedMoneyMapper.toDetailedLabel(amountState.amount)
                .withTestTag("start.home.available_funds_encouragement.amount_funds"),
            message = Translations.StartTranslations.home().availableFunds.expandedContent.subHeader(),
            expandedContent = mapTransfers(amountState.history),
            toggleButtonTestTag = tagFor(amountState.history),
        )

    /**
     * Used for HistoryState.Empty: two message lines, an activate-balance action that redirects
     * through RedirectionAction.OpenAccountAction, and a dismiss button.
     */
    private fun mapFundsDisabled(): StartModel.FundsState.AvailableFundsEncouragement =
        StartModel.FundsState.AvailableFundsEncouragement(
            expanded = StartModel.FundsState.AvailableFundsEncouragement.ExpandedContent(
                content = listOf(
                    Translations.StartTranslations.home().availableFunds.expandedContent.messageOnDisabled(),
                    Translations.StartTranslations.home().availableFunds.expandedContent.additionalMessage()
                ),
                activateBalance = TextAction(
                    text = Translations.StartTranslations.home().availableFunds.activateBalance(),
                    action = RedirectionAction.OpenAccountAction,
                ),
                doNotShowAgain = TextButtonAction(
                    textButton = TextAction(
                        text = Translations.StartTranslations.home().availableFunds.doNotShowAgain()
                    )
                ) {
                    // The AVAILABLE_FUNDS_DISABLED reason tells this card's dismissal apart from
                    // the no-login card's, which emits NO_LOGIN.
                    clicks.tryEmit(StartBlockReason.AVAILABLE_FUNDS_DISABLED)
                },
            ),
        )

    /**
     * Used for HistoryState.Failure: the same card layout as mapFundsDisabled, but with a single
     * no-login message.
     */
    private fun mapNoLogin(): StartModel.FundsState.AvailableFundsEncouragement =
        StartModel.FundsState.AvailableFundsEncouragement(
            expanded = StartModel.FundsState.AvailableFundsEncouragement.ExpandedContent(
                content = listOf(
                    Translations.StartTranslations.home().availableFunds.expandedContent.messageOnNoLogin(),
                ),
                activateBalance = TextAction(
                    text = Translations.StartTranslations.home().availableFunds.activateBalance(),
                    action = RedirectionAction.OpenAccountAction
                ),
                doNotShowAgain = TextButtonAction(
                    textButton = TextAction(
                        text = Translations.StartTranslations.home().availableFunds.doNotShowAgain()
                    )
                ) {
                    clicks.tryEmit(StartBlockReason.NO_LOGIN)
                },
            ),
        )

    /**
     * Same card as mapAvailableFunds, but the headline is the percentage formatted by the shared
     * PercentageMapper instance.
     */
    private fun mapPercentageFunds(
        percentage: HistoryState.Percent,
    ): StartModel.FundsState.AvailableFunds =
        StartModel.FundsState.AvailableFunds(
            amount = PercentageMapper
                .instance.toPercentage(percentage.percent).withTestTag("start.home.available_funds_encouragement.percentage_funds"),
            message = Translations.StartTranslations.home().availableFunds.expandedContent.subHeader(),
            expandedContent = mapTransfers(percentage.history),
            toggleButtonTestTag = tagFor(percentage.history)
        )

    /**
     * The toggle button gets a test tag only when there is something to expand, that is Content or
     * Error history. Empty history, which mapTransfers maps to null, gets no tag.
     */
    private fun tagFor(history: HistoryState.History): Tag? = if (history == HistoryState.History.Empty) null else Tag.of("toggle_button")
}
