package pl.dorlelor.square.lib

/**
 * The file path type callers in lib's namespace name; one class with app.widget.FilePath.
 */
typealias FilePath = pl.dorlelor.square.app.widget.FilePath
