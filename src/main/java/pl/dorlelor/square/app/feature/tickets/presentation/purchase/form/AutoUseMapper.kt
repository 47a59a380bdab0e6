/*
 * Turns a nullable auto-use flag into a three-way mode: true and false fix the behaviour, and null
 * leaves it to the user.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.purchase.form

object AutoUseMapper {

    fun toAutoUseMode(autoUseCondition: Boolean?) = when (autoUseCondition) {
        null -> AutoUseMode.USER_CHOICE
        true -> AutoUseMode.AUTO_USE
        false -> AutoUseMode.NO_AUTO_USE
    }

    enum class AutoUseMode {
        AUTO_USE, NO_AUTO_USE, USER_CHOICE
    }
}
