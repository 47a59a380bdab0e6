package pl.dorlelor.square.app.common.formatter

import pl.dorlelor.square.app.common.util.text.TextStyles

/** An input's formatting under the name the product name editor passes it by (`TextFormatter.DEFAULT`). */
typealias TextFormatter = TextStyles
