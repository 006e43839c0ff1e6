package functions

/**
 * A piece of work run once by a worker (see TaskWork.runSingleTask); it answers whether it
 * finished.
 */
interface Invokable : kotlin.jvm.functions.Function0<Boolean>
