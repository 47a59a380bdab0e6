package pl.dorlelor.square.app.common.util

import kotlinx.coroutines.flow.MutableStateFlow

/** [mutableStateFlowOf] under the name the basket's domestic transfer edit builds its transfer info flows by. */
fun <T> mutableStateFlow(value: T): MutableStateFlow<T> = mutableStateFlowOf(value)
