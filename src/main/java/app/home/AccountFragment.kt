/*
 * Shows an account drawer whose header animates between loading, anonymous and signed-in states,
 * with a navigation menu that starts actions. Menu clicks only call AccountViewModel methods; the
 * fragment then observes statusState and maps each status to an action, such as switching a tab
 * through the activity-shared MainViewModel, composing a support email, opening GDPR settings or
 * the licenses screen, or showing a snackbar. Separately, userState decides which header state to
 * animate to. Both observers run only while the view is at least STARTED, and the binding exists
 * only between onCreateView and onDestroyView.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alrofen.barcelona.metrobusrodaliesbicing.R
import com.alrofen.barcelona.metrobusrodaliesbicing.databinding.FragmentAccountBinding
import com.alrofen.gdpr.lib.ui.GdprSettingsActivity2
import com.alrofen.transit.shared.mvp.domain.entities.User
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import support.shareEmailReport
import viewmodel.AccountViewModel
import viewmodel.AccountViewModel.Status.ErrorStatus
import viewmodel.AccountViewModel.Status.Idle
import viewmodel.AccountViewModel.Status.Loading
import viewmodel.AccountViewModel.Status.RegistrationRequired
import viewmodel.AccountViewModel.Status.SignInRequired
import viewmodel.AccountViewModel.Status.SignInFailed
import viewmodel.AccountViewModel.AuthState.Initializing
import viewmodel.AccountViewModel.AuthState.SignedOut
import viewmodel.AccountViewModel.AuthState.UserSignedIn
import viewmodel.MainViewModel
import viewmodel.MainViewModel.Tab

class AccountFragment : androidx.fragment.app.Fragment(), NavigationView.OnNavigationItemSelectedListener {

  /**
   * Non-null only while the view exists; reset to null in onDestroyView so the fragment does not
   * hold a destroyed view hierarchy.
   */
  private var binding: FragmentAccountBinding? = null

  /**
   * The !! throws NullPointerException if read outside the view's lifetime, so it is only used
   * from view callbacks and collectors tied to viewLifecycleOwner.
   */
  private val requireBinding: FragmentAccountBinding
    get() = binding!!

  /**
   * Scoped to this fragment, unlike navigator below, which is shared with the host so tab changes
   * reach it.
   */
  private val viewModel: AccountViewModel by viewModel()

  // Shared with the hosting activity
  private val navigator: MainViewModel by sharedViewModel()

  private fun onSignInClicked(view: View?): Unit = viewModel.signIn()

  private fun onSignOutClicked(view: View?): Unit = viewModel.dismissMessage()
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
      : View? {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = FragmentAccountBinding.inflate(inflater, container, false)
    return requireBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // repeatOnLifecycle cancels both child collectors when the view falls below STARTED and
    // relaunches them on return, so no update reaches a stopped or destroyed view.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

        launch {
          viewModel.userState.collect { state ->
            when (state) {
              Initializing -> showLoadingState()
              SignedOut -> showAnonymousState()
              is UserSignedIn -> showSignedIn(state.user)
            }.exhaustive
          }
        }

        launch {
          // A null event or null data is ignored; only a present status triggers an action.
          viewModel.statusState.collect { event ->
            event?.data?.let { status ->
              when (status) {
                Idle -> navigator.selectTab(Tab.ShareTab)
                Loading -> shareEmailReport(
                  requireContext(),
                  requireContext().getString(R.string.app_support_email),
                  requireContext().getString(R.string.app_email_subject)
                )

                RegistrationRequired -> GdprSettingsActivity2.start(requireContext())
                ErrorStatus -> {
                  // The title is set before the activity is launched so it is already in place
                  // when that screen opens.
                  OssLicensesMenuActivity.setActivityTitle(getString(R.string.shared_os_licenses))
                  startActivity(
                    Intent(requireContext(), OssLicensesMenuActivity::class.java)
                  )
                }
                SignInRequired -> navigator.selectTab(Tab.PremiumTab)
                // Anchored to the binding root, which the STARTED scope guarantees is still
                // present.
                SignInFailed -> Snackbar
                    .make(
                      requireBinding.root,
                      R.string.shared_it_has_not_been_possible_to_sign_in,
                      Snackbar.LENGTH_SHORT
                    )
                    .show()
              }
            }
          }
        }
      }
    }

    requireBinding.header.signInBt.setOnClickListener(::onSignInClicked)
    requireBinding.navView.setNavigationItemSelectedListener(this)
    requireBinding.logo.setOnClickListener(::onSignOutClicked)
    requireBinding.versionName.text = "1.5.1.gab17"
  }

  /**
   * Each menu id only calls the view model; the visible effect comes back through statusState and
   * is handled in the collector above. Returns true for every id, unmatched ones included.
   */
  override fun onNavigationItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.nav_our_apps -> viewModel.dismissAlert()
      R.id.nav_removeAds -> viewModel.showSignInRequired()
      R.id.nav_oss_licenses -> viewModel.showError()
      R.id.nav_share -> viewModel.dismissLoading()
      R.id.nav_email -> viewModel.showLoading()
      R.id.nav_terms_privacy -> viewModel.showRegistration()
    }

    return true
  }

  private fun showLoadingState() {
    transitionTo(R.id.loadingState)
  }

  private fun showAnonymousState() {
    transitionTo(R.id.anonymousState)
  }

  /**
   * Text and avatar are filled before the transition so the header animates in with the user's
   * data; Glide loads the photo circle-cropped and ties the request to this fragment's lifecycle.
   */
  private fun showSignedIn(user: User) {
    requireBinding.header.userDisplayNameTv.text = user.displayName
    requireBinding.header.userEmailTv.text = user.email

    Glide.with(this)
        .load(user.photoUrl)
        .apply(RequestOptions.circleCropTransform())
        .into(requireBinding.header.userAvatarIv)

    transitionTo(R.id.signedInState)
  }

  /**
   * Builds a transition from the MotionLayout's current state to the target, for example
   * loadingState to signedInState, and plays it over 500 ms.
   */
  private fun transitionTo(resId: Int) {
    requireBinding.header.motionLayout.apply {
      setTransition(currentState, resId)
      setTransitionDuration(500)
      transitionToEnd()
    }
  }

  companion object {

    /**
     * Takes no arguments, so no Bundle is attached to the new fragment.
     */
    fun newInstance(): AccountFragment = AccountFragment()
  }
}
