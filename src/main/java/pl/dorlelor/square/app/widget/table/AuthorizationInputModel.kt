package pl.dorlelor.square.app.widget.table

import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * A class that holds authorization input data.
 */
data class AuthorizationInputModel(
    val id: Placeholder = Placeholder.create(),
    val token: TextInputModel,
    val tokenLength: Int,
)
