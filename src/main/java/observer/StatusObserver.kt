package observer

/** Told the current status of a status.StatusSource. */
fun interface StatusObserver {
    fun onStatus(status: Int)
}
