package pl.dorlelor.square.app.common.eventbus

/** App-wide events under the names the presenters post them by (the dashboard, the highways vehicle form). */
sealed class AppEvent : EventBusEvent() {

    sealed class CloseApp : AppEvent() {
        /** The user confirmed leaving the app (the dashboard's exit dialog). */
        object Confirmed : CloseApp()
    }

    /** The dashboard refreshed its presentation. */
    object DashboardRefreshed : AppEvent()

    object HighwayEvent {
        /** The vehicle form was dismissed. */
        object HighwayDismissed : EventBusEvent.HighwayEvent.HighwayAction()
    }
}
