package concurrent

/** The worker's inner future that WorkManager cancels with its result future. */
typealias TaskFuture<V> = com.google.common.util.concurrent.ListenableFuture<V>
