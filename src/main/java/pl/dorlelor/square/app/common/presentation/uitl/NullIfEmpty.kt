package pl.dorlelor.square.app.common.presentation.uitl

fun nullIfEmpty(text: String?): String? = text?.takeIf { it.isNotEmpty() }

val String.nullIfEmpty: String? get() = nullIfEmpty(this)
