package app.consumer

/** Takes one value and acts on it. */
fun interface ActionConsumer<T> {
    fun accept(value: T)
}
