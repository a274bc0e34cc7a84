package app.config

import android.os.Bundle
import com.torravel.univ.domain.entities.UnivAgencyAndType

/** Writes a list of agency configs into fragment arguments and reads it back. */
interface UnivConfigListExtractor {
    fun createArguments(configList: List<UnivAgencyAndType>): Bundle
    fun readConfigList(bundle: Bundle): List<UnivAgencyAndType>
}
