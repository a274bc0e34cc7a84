/*
 * Copies the ids the consent bindings read into compile-time constants, keeping each resource's
 * snake_case name so each constant reads like its R.id field.
 */
package s6

import com.alrofen.barcelona.metrobusrodaliesbicing.R

/**
 * The consent bindings' view ids, by the names the bindings read.
 */
object ViewIds {
    /**
     * app_bar is a different id from R.id.appBar and R.id.appbar, which IdRes and IdResources
     * hold; all three are separate ids.
     */
    const val app_bar = R.id.app_bar
    const val header_check_box = R.id.header_check_box
    const val header_divider = R.id.header_divider
    const val footer_divider = R.id.footer_divider
    const val section_info_text = R.id.section_info_text
    const val section_label_text = R.id.section_label_text
    const val section_summary_text = R.id.section_summary_text
    /**
     * progress_indicator is its own id, separate from the progressBar id in resources.ViewIds.
     */
    const val progress_indicator = R.id.progress_indicator
    const val section_title_text = R.id.section_title_text
    const val section_body_text = R.id.section_body_text
    const val primary_button = R.id.primary_button
    const val primary_caption_text = R.id.primary_caption_text
    const val detail_text = R.id.detail_text
    const val secondary_button = R.id.secondary_button
    const val secondary_caption_text = R.id.secondary_caption_text
    const val option_check_box = R.id.option_check_box
    /**
     * Same R.id.toolbar as resources.ViewIds, IdRes, IdResources and ResourceIds.
     */
    const val toolbar = R.id.toolbar
    const val footer_text = R.id.footer_text
    const val notice_action_button = R.id.notice_action_button
    const val notice_header_text = R.id.notice_header_text
    const val notice_body_text = R.id.notice_body_text
    const val notice_check_box = R.id.notice_check_box
    const val notice_title_text = R.id.notice_title_text
}
