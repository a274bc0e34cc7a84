/*
 * Shows the support and suggestions screen and hands every button and chip click to
 * SupportViewModel, which is built with whether WhatsApp is installed. The activity observes two
 * streams from the view model. The UI state decides whether the WhatsApp card or the Email card is
 * visible. The one-off events are turned into a WhatsApp report, an email report or the opening of
 * an operator website. Sharing and link opening happen only in the event observer, while click
 * handlers only call view-model methods.
 */
package com.alrofen.barcelona.metrobusrodaliesbicing.app.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import events.ObserverAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import contact.SupportEvent
import contact.SupportUiState
import contact.SupportViewModel
import support.ViewUtils
import support.isPackageInstalled
import support.openUrl
import support.shareEmailReport
import support.shareWhatsAppReport

/**
 * Pantalla de **Soporte y Sugerencias** con navegación “adaptativa”:
 *
 * - Muestra la sección de WhatsApp si el dispositivo la tiene instalada.
 * - En caso contrario, muestra la sección de Email.
 */

class SupportActivity : AppCompatActivity() {

    /**
     * Koin builds the view model on first access of this property and passes it the result of the
     * WhatsApp installed check as its parameter.
     */
    private val viewModel: SupportViewModel by viewModel {
        parametersOf(
            isPackageInstalled("com.whatsapp")
        )
    }

    companion object {
        private const val OWNER_EMAIL = "support@app.example"
        private const val OWNER_WHATSAPP_NUMBER = "34600000000"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This call has to precede every findViewById below, because before the layout is set
        // those lookups find no view.
        setContentView(R.layout.activity_support)

        val activityContext = this

        // Configurar Toolbar
        val toolbarView = findViewById<Toolbar>(R.id.supportToolbar)
        // supportActionBar stays null until this call, which is why the apply block after it uses
        // a safe call.
        setSupportActionBar(toolbarView)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            title = getString(R.string.shared_support_and_suggestions)
        }

        // Renderizar UI según estado
        viewModel.uiState().observe(activityContext) { state ->
            renderUiState(activityContext, state)
        }

        // Observar eventos UI
        viewModel.events().observe(activityContext, ObserverAdapter { event ->
            when (event) {
                // Both report actions use the fixed contacts from the companion object; the email
                // subject is read from resources each time the event arrives.
                SupportEvent.Whatsapp -> activityContext.shareWhatsAppReport(OWNER_WHATSAPP_NUMBER)
                SupportEvent.Email -> {
                    val emailSubject = getString(R.string.app_support_email_subject)
                    shareEmailReport(activityContext, OWNER_EMAIL, emailSubject)
                }
                // The remaining five events each open one fixed operator website.
                SupportEvent.Tmb -> openUrl(activityContext, "https://www.tmb.cat")
                SupportEvent.Tram -> openUrl(activityContext, "https://www.tram.cat")
                SupportEvent.Bicing -> openUrl(activityContext, "https://www.bicing.barcelona")
                SupportEvent.Rodalies -> openUrl(activityContext, "http://rodalies.gencat.cat")
                SupportEvent.Fgc -> openUrl(activityContext, "https://www.fgc.cat")
            }
        })

        // Listeners
        findViewById<FloatingActionButton>(R.id.fabPrimary).setOnClickListener {
            // Click handlers only notify the view model; nothing else happens in the activity on a
            // click.
            viewModel.reportIssue()
        }
        findViewById<FloatingActionButton>(R.id.fabSecondary).setOnClickListener {
            viewModel.shareFeedback()
        }
        findViewById<Chip>(R.id.chipFirst).setOnClickListener { viewModel.selectFirstChip() }
        findViewById<Chip>(R.id.chipSecond).setOnClickListener { viewModel.selectSecondChip() }
        findViewById<Chip>(R.id.chipThird).setOnClickListener { viewModel.selectThirdChip() }
        findViewById<Chip>(R.id.chipFourth).setOnClickListener { viewModel.selectFourthChip() }
        findViewById<Chip>(R.id.chipFifth).setOnClickListener { viewModel.selectFifthChip() }
    }

    override fun onPause() {
        super.onPause()
        // isFinishing is true only when the activity is closing, so the exit animation plays on
        // back or up navigation and not when another screen covers this one.
        if (isFinishing) {
            // Transición al cerrar esta Activity
            overridePendingTransition(
                R.anim.shared_soft_slide_in_left,
                R.anim.shared_slide_out_right
            )
        }
    }

    // ─────────────────────────────────────────────────────────────
    // Helpers UI
    // ─────────────────────────────────────────────────────────────

    private fun renderUiState(activityContext: SupportActivity, state: SupportUiState) {
        // Exactly one card is visible after each state; for example, false hides the WhatsApp card
        // and shows the Email card.
        if (state.isWhatsappAvailable) {
            // Mostrar la tarjeta de WhatsApp y ocultar la de Email
            ViewUtils.show(activityContext.findViewById<MaterialCardView>(R.id.supportWhatsappCv))
            ViewUtils.hide(activityContext.findViewById<MaterialCardView>(R.id.supportEmailCv))
        } else {
            // Mostrar la tarjeta de Email y ocultar la de WhatsApp
            ViewUtils.hide(activityContext.findViewById<MaterialCardView>(R.id.supportWhatsappCv))
            ViewUtils.show(activityContext.findViewById<MaterialCardView>(R.id.supportEmailCv))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate arrives as android.R.id.home. finish() closes the
        // screen, and onPause then sees isFinishing and applies the exit transition.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
