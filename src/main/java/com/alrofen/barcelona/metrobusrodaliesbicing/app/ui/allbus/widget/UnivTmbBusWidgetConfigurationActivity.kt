package com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.allbus.widget

import com.torravel.univ.domain.entities.UnivAgencyAndType
import app.config2.AgencyConfigs
import app.widget.BaseWidgetConfigActivity

/**
 * Pairs the configuration screen with UnivTmbBusWidgetProvider; both must use the same agency.
 */
class UnivTmbBusWidgetConfigurationActivity : BaseWidgetConfigActivity() {

    override val widgetProviderClass: Class<*> get() = UnivTmbBusWidgetProvider::class.java
    override val agencyAndType : UnivAgencyAndType get() = AgencyConfigs.tmbAgency

}
