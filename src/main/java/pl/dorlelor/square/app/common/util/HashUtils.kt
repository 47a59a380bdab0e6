package pl.dorlelor.square.app.common.util

import korlibs.crypto.f

fun String.computeHash(): String = f
    .a(this.encodeToByteArray())
    .a()
