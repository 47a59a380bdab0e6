package pl.dorlelor.square.app.widget

/**
 * A question with its answers to pick from, under the name the PEP survey's first step holds its
 * three questions by: the options with the question as header, reporting the field's error.
 */
typealias QuestionWidget = SelectFieldWithHeader
