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

    /** The card summaries' confirm actions under their names: the manual repayment summary's button proceeds. */
    object Card {
        val REPAYMENT: SummaryActionBase get() = Proceed
    }
}
