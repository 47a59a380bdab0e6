package pl.dorlelor.square.app.widget.lists.input

/**
 * The BLIK phone number input (the text field with the BLIK icon shown or hidden at its end), under
 * the name the styleguide's BLIK input draws it by; the phone transfer screen hands it an IconTextInput.
 */
typealias BlikInputWidget = IconTextInput
