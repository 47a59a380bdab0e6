package pl.dorlelor.square.app.common.domain

interface Keyed {

    /**
     * Only contract is one string key, with no rule on uniqueness.
     */
    val key: String?
}
