/*
 * Shows a sharing screen whose two buttons either send a text share of the app or open a dialog
 * offering the developer's store page. The view binding is created in onCreateView, wired in
 * onViewCreated and cleared in onDestroyView, so the click handlers depend on that lifecycle
 * order. The share text carries either a store details link built from the package name or a link
 * string from resources, chosen by whether that resource equals "default".
 */
package app.sharing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.torravel.sharingapp.databinding.FragmentSharingAppBinding
import strings.AppResources

class SharingFragment : Fragment() {

    private var _binding: FragmentSharingAppBinding? = null
    /**
     * Non-null only from onCreateView until onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSharingAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.sharingAppButton.setOnClickListener {
            onShareClick(it)
        }
        binding.developerButton.setOnClickListener {
            onDeveloperClick(it)
        }
    }

    private fun onShareClick(view: View) {
        shareApp()
    }

    private fun onDeveloperClick(view: View) {
        MaterialDialog(requireContext()).apply {
            message(AppResources.developer_dialog_message)
            positiveButton(AppResources.developer_dialog_open) {
                // Only confirming the dialog launches this view intent, which is restricted to the
                // store app's package.
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")
                    setPackage("com.android.vending")
                    this@SharingFragment.startActivity(this)
                }
            }
            negativeButton(AppResources.dialog_cancel)
        }.show()
    }

    private fun shareApp() {
        val title: String = resources.getString(AppResources.sharing_message)
        // The resource value "default" selects the built store link; any other value is appended
        // after the title as it stands.
        val message = if (resources.getString(AppResources.sharing_dynamic_link) == "default") {
            // A debug build therefore shares the same listing as the release package, since only a
            // trailing ".debug" is removed.
            val packageName =
                requireContext().packageName.removeSuffix(".debug") //  For app with debug
            "$title https://play.google.com/store/apps/details?id=$packageName&referrer=utm_source%3Dapp%26utm_medium%3Dshare"
        } else
            "$title ${resources.getString(AppResources.sharing_dynamic_link)}"
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
            // The chooser makes the user pick the receiving app each time, and a null title leaves
            // the system's default heading.
            val shareIntent = Intent.createChooser(this, null)
            startActivity(shareIntent)
        }
    }

    companion object {
        /** Instantiate SharingApp Screen Fragment  */
        fun newInstance(): SharingFragment {
            return SharingFragment()
        }
    }
}
