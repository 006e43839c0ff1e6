package lifecycle.viewmodel

class DefaultExtras : Extras {
    /**
     * Initialize simply by using [Extras.Empty].
     */
    constructor() : this(Extras.Empty)

    /**
     * Initialize by simply running `putAll()` from the initial extras in order to
     * populate it.
     *
     * @param initialExtras An existing [Extras] object from which default extras will be put
     *   into this instance.
     */
    constructor(initialExtras: Extras) {
        // Entries are copied, so later puts into initialExtras are not seen here.
        this.map.putAll(initialExtras.map)
    }
}
