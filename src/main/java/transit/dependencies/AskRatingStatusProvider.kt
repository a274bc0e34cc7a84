package transit.dependencies

/**
 * Whether the user is still to be asked for a rating.
 */
interface AskRatingStatusProvider {
    fun shouldAskForRating(): Boolean
    fun markAnswered()
}
