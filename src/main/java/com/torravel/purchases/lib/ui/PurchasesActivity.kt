/*
 * Hosts the purchases screen by inflating its layout and placing a PurchasesWithSyncFragment into
 * the fragment container.
 */
package com.torravel.purchases.lib.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ui.PurchasesWithSyncFragment
import resources.Ids
import resources.Layouts

class PurchasesActivity : AppCompatActivity() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activityPurchases)

        // Only on first creation: after recreation the fragment manager restores the fragment it
        // already holds, so adding again would duplicate it.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(Ids.fragmentContainer, PurchasesWithSyncFragment.newInstance())
        }.commit()
    }
}
