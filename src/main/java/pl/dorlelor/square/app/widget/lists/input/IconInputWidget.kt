package pl.dorlelor.square.app.widget.lists.input

/** The input with an icon button beside it, under the name the styleguide's icon input draws it by. */
typealias IconInputWidget = InputWithIconButton
