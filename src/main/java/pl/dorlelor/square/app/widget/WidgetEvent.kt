package pl.dorlelor.square.app.widget

/** The event a widget hands to its listener (an announcement's or an infotip's click): the clicked item's [Placeholder]. */
typealias WidgetEvent = Placeholder
