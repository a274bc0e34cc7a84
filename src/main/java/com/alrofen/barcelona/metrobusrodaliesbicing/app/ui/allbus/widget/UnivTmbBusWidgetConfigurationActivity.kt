/*
 * Binds the home-screen widget setup screen to the TMB bus widget provider class and to the TMB
 * agency configuration.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app.ui.allbus.widget

import com.torravel.univ.domain.entities.UnivAgencyAndType
import app.config2.AgencyConfigs
import app.widget.BaseWidgetConfigActivity

class UnivTmbBusWidgetConfigurationActivity : BaseWidgetConfigActivity() {

    override fun getWidgetProviderClass(): Class<*> = UnivTmbBusWidgetProvider::class.java
    override fun getAgencyAndType(): UnivAgencyAndType = AgencyConfigs.tmbAgency

}
