/*
 * Identifies a calendar account by name, type and id; only these three constructor values drive
 * equality, hashing and toString.
 */
package app.eventmodel

data class CalendarAccount(
    val accountName: String,
    val accountType: String,
    val accountId: Long
) {
    /**
     * Declared in the body, so changing it or ownerName never alters equals or hashCode.
     */
    var displayName: String? = null
    var ownerName:   String? = null

    // The id takes part first, ahead of the name and type.
    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + accountType.hashCode()
        return result
    }

    override fun toString(): String =
        "CalendarAccount(id=$accountId, accountName=$accountName, accountType=$accountType)"
}
