package pl.dorlelor.square.app.feature.summary

import pl.dorlelor.square.app.action.ActionItem

/**
 * SummaryScreen handles only Proceed and SaveLater; every other object falls to its fallback
 * branch.
 */
sealed class SummaryActionBase : ActionItem {

    object Draft : SummaryActionBase()
    object Pending : SummaryActionBase()

    object Proceed : SummaryActionBase()

    object Complete : SummaryActionBase()

    object SaveLater : SummaryActionBase()

    /** The card summaries' confirm actions (the manual repayment summary's button). */
    sealed class Card : SummaryActionBase() {
        object REPAYMENT : Card()
    }
}
