package com.alrofen.transit.shared.mvp.domain.entities.apps

/**
 * The company's apps that share subscription benefits.
 */
enum class CompanyApp(val id: String, val packageName: String) {
    BarcelonaMetroBusRodaliesBicing("barcelona_mbrb", "com.alrofen.barcelona.metrobusrodaliesbicing");

    companion object {
        fun getCompanyAppByPackage(packageName: String): CompanyApp = values().first { it.packageName == packageName }
    }
}
