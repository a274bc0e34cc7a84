// Stand-in for Google's open-source licences screen (play-services-oss-licenses is not served):
// a plain screen that shows the title set before it opens.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = activityTitle
        setContentView(TextView(this).apply { text = activityTitle })
    }

    companion object {
        private var activityTitle: String = "Open-source licences"

        @JvmStatic
        fun setActivityTitle(title: String) {
            activityTitle = title
        }
    }
}
