package pl.dorlelor.square.app.common.presentation.uitl

/**
 * Builds a lowercase key from the enum class name without its leading non-uppercase prefix,
 * followed by the constant's name.
 */
fun Enum<*>.enumToKey(): String {
    // Returns an empty key when the class has no simple name.
    val enumName = this::class.simpleName ?: return ""
    // The pattern always matches, possibly empty: class "uiTheme" with constant DARK gives
    // "theme.dark".
    val enumPrefix = Regex("^([^A-Z]*)").find(enumName)?.value
    return enumPrefix?.let {
        "${enumName.removePrefix(it)}.$name".lowercase()
    } ?: ""
}

object EnumNames {
    fun enumToKey(value: Enum<*>): String = value.enumToKey()
}
