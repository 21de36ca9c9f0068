/*
 * Hosts a single ObdaTiaFragment inside the fragment_container view of an inflated layout. It
 * hands the fragment the modId, title and date read from the launching intent's extras.
 */
package com.telvotro.mobile.flex.obdatia

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.ui.binding.SwitchableRootBinding
import com.telvotro.mobile.R
import obdatia.ObdaTiaFragment

class ObdaTiaActivity : BaseActivity<ViewBinding>() {

    private val modId by lazy { intent.getLongExtra("modId", 0L) }
    /**
     * The !! throws if the "title" or "date" extra is absent, at the first read in onCreate; a
     * missing "modId" instead falls back to 0.
     */
    private val title1 by lazy { intent.getStringExtra("title")!! }
    private val date1 by lazy { intent.getStringExtra("date")!! }

    override fun createBinding(): ViewBinding {
        val root = layoutInflater.inflate(R.layout.activity_session_gallery, null) as LinearLayout
        return SwitchableRootBinding(root, root.findViewById(R.id.fragment_container))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it here
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    R.id.fragment_container,
                    ObdaTiaFragment.newInstance(title1, modId, date1),
                )
            }
        }
    }
}
