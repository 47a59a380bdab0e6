package pl.dorlelor.square.app.common.util

/** [FormatSpec] under the name the basket's VAT transfer edit builds its state flows by. */
typealias FormSpec = FormatSpec
