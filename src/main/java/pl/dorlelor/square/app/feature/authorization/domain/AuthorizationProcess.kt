package pl.dorlelor.square.app.feature.authorization.domain

/**
 * The operations the scheduled transactions list authorizes, under the names it gives them: a
 * standing order's cancellation is [FeatureAction.OrderAction.Remove] (as the standing order
 * screens run it), a future transfer's is [FeatureAction.CancelAction.Cancel] (as its details
 * screen runs it).
 */
object AuthorizationProcess {
    object StandingOrders {
        val Cancel: FeatureAction = FeatureAction.OrderAction.Remove
    }

    object ScheduledTransfers {
        val Cancel: FeatureAction = FeatureAction.CancelAction.Cancel
    }
}
