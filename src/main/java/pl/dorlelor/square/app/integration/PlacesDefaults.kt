/*
 * Returns the standard library's empty list for any element type, whatever context is passed in.
 */
package pl.dorlelor.square.app.integration

import android.content.Context

fun <T> emptyList(context: Context): List<T> = kotlin.collections.emptyList()
