package com.torravel.univ.domain.entities

import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
/**
 * Takes care of storing key pairs for trips
 * And also conversion between Map<UnivAgencyAndId, List<UnivLightTrip>> and Map<String, List<UnivLightTrip>
 */
data class UnivLightTripsContainer(
  @SerialName("serializableServiceId2lightTripsMap")
  val serializableServiceId2lightTripsMap: Map<String, List<UnivLightTrip>>,
  val config: UnivAgencyAndType,
  val dateString: String
) {
  /**
   * This map is built once, on first access. The lists are the same references held by the
   * serializable map. The !! cannot fail, because every key comes from that map's own key set.
   */
  private val tripsByAgencyId: Map<UnivAgencyAndId, List<UnivLightTrip>> by lazy {
    val serviceId2TripMap = mutableMapOf<UnivAgencyAndId, List<UnivLightTrip>>()

    serializableServiceId2lightTripsMap.keys.forEach {
      serviceId2TripMap[UnivAgencyAndId(it)] = serializableServiceId2lightTripsMap[it]!!
    }
    serviceId2TripMap
  }
}
