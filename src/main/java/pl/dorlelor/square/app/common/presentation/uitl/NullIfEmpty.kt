package pl.dorlelor.square.app.common.presentation.uitl

fun nullIfEmpty(text: String?): String? = text?.takeIf { it.isNotEmpty() }

val String.nullIfEmpty: String? get() = nullIfEmpty(this)

/** The same check as a call on the text, for callers that write `text.nullIfEmpty()`. */
@JvmName("nullIfEmptyOf")
fun String?.nullIfEmpty(): String? = nullIfEmpty(this)
