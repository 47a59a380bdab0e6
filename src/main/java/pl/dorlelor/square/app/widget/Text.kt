package pl.dorlelor.square.app.widget

/** A shown text, under the name the BLIK activation form types its error state by (`StateHolder<Text?>`): a [RichText]. */
typealias Text = RichText
