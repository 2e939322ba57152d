/*
 * Shows the first onboarding page. onCreateView inflates fragment_onboarding_first without
 * attaching it, so the fragment manager adds it to container.
 */
package shopping.express.sales.ali.ui.fragment.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import shopping.express.sales.ali.R

class OnboardingFirstFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_first, container, false)
    }
}
