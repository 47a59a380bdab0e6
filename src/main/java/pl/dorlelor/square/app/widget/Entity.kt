package pl.dorlelor.square.app.widget

/**
 * The entity a widget carries and hands back on interaction.
 */
typealias Entity = Placeholder

/**
 * The same entity under the names other parts' screens and presenters give it.
 */
typealias WidgetEntity = Placeholder
typealias InteractionEntity = Placeholder
typealias UiEntity = Placeholder
typealias ListEntity = Placeholder
typealias UiAction = Placeholder
typealias Action = Placeholder
typealias ActionEntity = Placeholder
typealias ClickAction = Placeholder
typealias ClickEvent = Placeholder
typealias InteractionEvent = Placeholder
typealias ToggleCommand = Placeholder
