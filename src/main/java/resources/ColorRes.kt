package resources

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The app's colour resources, by the names the code reads.
 */
object ColorRes {
    const val temp_cold = R.color.temp_cold
    const val temp_cool = R.color.temp_cool
    const val temp_mild = R.color.temp_mild
    const val temp_warm = R.color.temp_warm
    const val temp_hot = R.color.temp_hot
    const val temp_very_hot = R.color.temp_very_hot
}
