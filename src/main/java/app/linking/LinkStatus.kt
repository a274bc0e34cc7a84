/*
 * Turns string identifiers into a fixed set of link outcomes, each a singleton carrying its own
 * id, and fromId maps an id back to its object.
 */
package app.linking

sealed class LinkStatus(val statusId: String) {

    // Link successful
    object LinkSuccess : LinkStatus("LinkSuccess")

    // Already linked
    object AlreadyLinked: LinkStatus("AlreadyLinked")

    // App without benefits provider
    object AppWithoutBenefitsProvider: LinkStatus("AppWithoutBenefitsProvider")

    // Subscription not found
    object SubscriptionNotFound: LinkStatus("SubscriptionNotFound")

    companion object
    {
        // Compares the id with each object's statusId, so only an exact, case-sensitive match such
        // as "LinkSuccess" succeeds; any other string throws IllegalArgumentException.
        fun fromId(id: String): LinkStatus =
            when(id)
            {
                AlreadyLinked.statusId -> AlreadyLinked
                AppWithoutBenefitsProvider.statusId -> AppWithoutBenefitsProvider
                LinkSuccess.statusId -> LinkSuccess
                SubscriptionNotFound.statusId -> SubscriptionNotFound
                else -> throw IllegalArgumentException("Not a valid id: " + id)

            }
    }

}
