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
) {
    /** The token input under the name the BLIK transaction screen reads it by. */
    val field: TextInputModel
        get() = token

    /** The model under the argument names the PIN forms pass: the action as id, the PIN input as token. */
    companion object {
        operator fun invoke(
            actionButton: Placeholder? = null,
            entry: TextInputModel? = null,
            tokenLength: Int? = null,
            secondaryButtonAction: Placeholder? = null,
            pinInputModel: TextInputModel? = null,
            minPinSize: Int? = null,
        ) = AuthorizationInputModel(
            requireNotNull(actionButton ?: secondaryButtonAction),
            requireNotNull(entry ?: pinInputModel),
            requireNotNull(tokenLength ?: minPinSize),
        )
    }
}
