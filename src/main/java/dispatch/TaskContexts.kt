package dispatch

/**
 * The two shared task contexts.
 */
internal object TaskContexts {
    @JvmField
    val defaultContext = RingtonePlayer(0)

    @JvmField
    val dispatcherContext = RingtonePlayer(1)
}
