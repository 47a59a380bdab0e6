package pl.dorlelor.square.app.common.domain

/** A screen's content as a state holder, under the name the balance presenter declares it by. */
typealias ContentState = StateHolder<*>
