package pl.dorlelor.square.app.common.util.validation

/**
 * The transfer title's check ([TitleValidation]) under the name the foreign and own transfer forms pass it
 * by, as the VAT transfer form passes TitleValidation for the same title field.
 */
val TitleValidator: TitleValidation
    get() = TitleValidation.INSTANCE
