package pl.dorlelor.square.app.common.formatter

import pl.dorlelor.square.app.common.util.text.TextStyles

/**
 * The secondary text styles' one instance under the class's own name, as the forms pass it (`formatter =
 * SecondaryTextFormatter`): the Java class keeps it in INSTANCE.
 */
val SecondaryTextFormatter: TextStyles
    get() = SecondaryTextFormatterClass.INSTANCE

private typealias SecondaryTextFormatterClass = SecondaryTextFormatter
