package b3

/**
 * Which live source a stop's screen shows next to the scheduled times: real-time arrivals or the
 * agency's real-time image.
 */
enum class ArrivalTimesKind {
    RealtimeArrival,
    RealtimeImage
}
