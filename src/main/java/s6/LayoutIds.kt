package s6

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The consent bindings' layouts, by the names the bindings read.
 */
object LayoutIds {
    const val activity_gdpr_settings = R.layout.activity_gdpr_settings
    const val bottom_sheet_gdpr_notice2 = R.layout.bottom_sheet_gdpr_notice2
    const val activity_gdpr_settings2 = R.layout.activity_gdpr_settings2
    const val bottom_sheet_gdpr_notice = R.layout.bottom_sheet_gdpr_notice
}
