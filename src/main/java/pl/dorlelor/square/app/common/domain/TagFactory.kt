package pl.dorlelor.square.app.common.domain

/** [Tag] under the name the finance mappers build tags with (`TagFactory.of(...)`). */
typealias TagFactory = Tag
