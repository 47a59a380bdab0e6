package pl.dorlelor.square.app.feature.atms.dashboard.presentation

/** What a tap on the ATM dashboard hands back: the widget's item (app.widget.WidgetAction). */
typealias WidgetAction = pl.dorlelor.square.app.widget.WidgetAction
