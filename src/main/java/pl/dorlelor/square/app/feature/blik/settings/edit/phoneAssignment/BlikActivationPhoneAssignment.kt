/*
 * Carries the choices for a phone assignment: the product, whether to add a shortcut, and whether
 * the flow started inside BLIK. Equality, hashing and the text form are written by hand over all
 * three.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment

import pl.dorlelor.square.app.common.domain.BaseProduct

class BlikActivationPhoneAssignment(
    val selectedProduct: BaseProduct,
    val isAddShortcut: Boolean,
    val isStartedFromBlikProcess: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlikActivationPhoneAssignment) return false

        if (selectedProduct != other.selectedProduct) return false
        if (isAddShortcut != other.isAddShortcut) return false
        if (isStartedFromBlikProcess != other.isStartedFromBlikProcess) return false

        return true
    }

    /**
     * Combines the fields in order with multiplier 31, counting booleans as 1 or 0. A product hash
     * h with true and false gives (31h + 1) * 31 + 0 = 961h + 31.
     */
    override fun hashCode(): Int {
        var result = selectedProduct.hashCode()
        result = 31 * result + (if (isAddShortcut) 1 else 0)
        result = 31 * result + (if (isStartedFromBlikProcess) 1 else 0)
        return result
    }

    /**
     * The text starts with BlikActivationPhoneAssignmentEntryModel rather than the class name, so
     * logs show that name.
     */
    override fun toString(): String {
        return "BlikActivationPhoneAssignmentEntryModel(selectedProduct=$selectedProduct, isAddShortcut=$isAddShortcut, isStartedFromBlikProcess=$isStartedFromBlikProcess)"
    }
}
