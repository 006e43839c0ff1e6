package app.platform

import kotlin.random.Random

/**
 * Picks the Random implementation the platform supports; subclasses choose by API level.
 */
abstract class RandomPlatform {
    abstract fun createRandom(): Random
}
