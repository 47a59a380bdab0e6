package timber.log

abstract class a internal constructor() {
  abstract class b {
    private val a = ThreadLocal<String?>()
    
  }
  companion object a_2 : b() {
    /** Planted trees; also used as the lock for changing them. */
    private val b = ArrayList<b>()
    
    /** Copy of the planted trees, replaced on every change. */
    @Volatile
    private var c = emptyArray<b>()
    
    fun a(tree: b) {
      require(tree !== this) { "Cannot plant Timber into itself." }
      synchronized(b) {
        b.add(tree)
        // Rebuilt while holding the lock, so the published copy always matches the list.
        c = b.toTypedArray()
      }
    }
  }
}
