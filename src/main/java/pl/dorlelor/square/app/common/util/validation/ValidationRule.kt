package pl.dorlelor.square.app.common.util.validation

/** Named text rules the transfer forms apply to an input. */
object ValidationRule {
    /** An optional address line: up to 70 characters of the sanitized set. */
    val ADDRESS: AddressValidation get() = AddressValidation.INSTANCE
}
