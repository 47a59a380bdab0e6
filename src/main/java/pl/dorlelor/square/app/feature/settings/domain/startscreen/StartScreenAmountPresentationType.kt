/*
 * Three ways to present a start-screen amount, each identifiable by its constant name.
 */
package pl.dorlelor.square.app.feature.settings.domain.startscreen

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = StartScreenAmountPresentationType.EnumSerializer::class)
enum class StartScreenAmountPresentationType : IdentifiablePlaceholder {
    PERCENT,
    AMOUNT,
    UNKNOWN;

    /**
     * The id is the constant's name, so PERCENT gives "PERCENT".
     */
    override val id: String get() = this.name

    /**
     * Passes every constant, plus UNKNOWN as the second argument, to StringEnumSerializer.
     */
    object EnumSerializer : StringEnumSerializer<StartScreenAmountPresentationType>(
        values(),
        UNKNOWN
    )
}
