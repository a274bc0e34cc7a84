/*
 * Stores a list of UnivAgencyAndType in a Bundle as one Moshi JSON string under a fixed key, and
 * parses it back. The interface overrides only delegate to putConfigList and getConfigList, which
 * share one adapter.
 */
package app.config

import android.os.Bundle
import app.json.MoshiAdapter
import com.torravel.univ.domain.entities.UnivAgencyAndType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UnivConfigBundle : UnivConfigListExtractor {

    companion object {
        private const val CONFIG_LIST = "config_list"
    }

    /**
     * Built on first use and reused in both directions; the parameterized List type tells Moshi
     * the element type, which erasure would otherwise lose.
     */
    private val moshiAdapter: JsonAdapter<List<UnivAgencyAndType>> by lazy {
        val moshi: Moshi = Moshi.Builder()
            .add(MoshiAdapter())
            .build()

        val listOfBusData =
            Types.newParameterizedType(List::class.java, UnivAgencyAndType::class.java)
        moshi.adapter<List<UnivAgencyAndType>>(listOfBusData)
    }

    fun putConfigList(configList: List<UnivAgencyAndType>): Bundle {
        return Bundle().apply {
            putString(CONFIG_LIST, moshiAdapter.toJson(configList))
        }
    }

    fun getConfigList(bundle: Bundle): List<UnivAgencyAndType> {
        // Throws if the bundle has no such key, for example one not made by putConfigList.
        val json = bundle.getString(CONFIG_LIST)!!
        return moshiAdapter.fromJson(json)!!
    }

    override fun createArguments(configList: List<UnivAgencyAndType>): Bundle = putConfigList(configList)

    override fun readConfigList(bundle: Bundle): List<UnivAgencyAndType> = getConfigList(bundle)
}
