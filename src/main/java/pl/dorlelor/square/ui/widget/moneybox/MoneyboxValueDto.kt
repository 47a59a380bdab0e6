package pl.dorlelor.square.ui.widget.moneybox

import pl.dorlelor.square.app.widget.RichText

/**
 * One stop of the money box slider: the label shown under it.
 */
class MoneyboxValueDto(val text: RichText)
