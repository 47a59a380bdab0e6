package pl.dorlelor.square.app.common.domain

/**
 * SerializableCode under another name.
 */
interface CodedValue : SerializableCode
