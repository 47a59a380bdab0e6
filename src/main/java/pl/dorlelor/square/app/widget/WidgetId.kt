package pl.dorlelor.square.app.widget

import java.util.UUID

/**
 * Identity of one widget instance: create() gives a fresh one each call, default() the shared one.
 */
data class WidgetId(val value: String) : Placeholder {
    companion object {
        fun create() = WidgetId(UUID.randomUUID().toString())

        fun default() = WidgetId("default")
    }
}
