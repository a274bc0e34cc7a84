/*
 * Holds the stop-time lists for one date and UnivAgencyAndType config, keyed by plain strings so
 * the map can be written as JSON by both Moshi and kotlinx. Equality, hashing and the text form
 * use only the three constructor values.
 */
package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@JsonClass(generateAdapter = true)
@Serializable
class UnivStopTimesContainer(
    val serializableLightTrip2StopTimesMap: Map<String, List<UnivStopTime>>,
    val config: UnivAgencyAndType,
    val dateString: String,
) {
  @Transient
  private val stopTimesByAgencyAndId: Lazy<Map<UnivAgencyAndId, List<UnivStopTime>>> =
      lazy {
        mutableMapOf<UnivAgencyAndId, List<UnivStopTime>>().apply {
          putAll(serializableLightTrip2StopTimesMap.keys.map {
            UnivAgencyAndId(it) to serializableLightTrip2StopTimesMap.getValue(it)
          })
        }
      }

  /**
   * Compares the same three values that hashCode mixes, so equal containers always give equal
   * hashes; the lazily built map is left out of both.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnivStopTimesContainer) return false
    if (serializableLightTrip2StopTimesMap != other.serializableLightTrip2StopTimesMap) return false
    if (config != other.config) return false
    if (dateString != other.dateString) return false
    return true
  }

  override fun hashCode(): Int {
    // Hashes are combined with the usual 31 multiplier, giving 31 * (31 * h(map) + h(config)) +
    // h(dateString).
    var result = serializableLightTrip2StopTimesMap.hashCode()
    result = 31 * result + config.hashCode()
    result = 31 * result + dateString.hashCode()
    return result
  }

  override fun toString(): String {
    return "UnivStopTimesContainer(serializableLightTrip2StopTimesMap=$serializableLightTrip2StopTimesMap, config=$config, dateString=$dateString)"
  }
}
