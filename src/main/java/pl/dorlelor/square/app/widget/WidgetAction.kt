package pl.dorlelor.square.app.widget

/**
 * What a widget hands back when the user acts on it: the widget's entity.
 */
typealias WidgetAction = Placeholder
