/*
 * Runs a two-page intro: a ViewPager shows two fragments, and one button either advances from the
 * first page or, on the second, records in ConfigManager that onboarding is done and opens
 * CategoryActivity. The page-change listener and an explicit first call keep the button's icon and
 * text and the two page indicators in step with the current page. Dependencies are injected first,
 * so configManager is set before the click handler can use it.
 */
package shopping.express.sales.ali.ui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.amplitude.api.Amplitude

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_onboarding.*

import shopping.express.sales.ali.GoodsApplication
import shopping.express.sales.ali.R
import shopping.express.sales.ali.connection.ConfigManager
import shopping.express.sales.ali.ui.fragment.onboarding.OnboardingFirstFragment
import shopping.express.sales.ali.ui.fragment.onboarding.OnboardingSecondFragment

class OnboardingActivity : AppCompatActivity() {

    @Inject
    lateinit var configManager: ConfigManager

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as GoodsApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                setButton(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        viewPager.adapter = OnboardingPagerAdapter(supportFragmentManager)
        // The listener fires only on page changes, not for the page shown at start, so the first
        // page's button and indicator state is applied here.
        setButton(0)

        buttonContinue.setOnClickListener {
            // Page 0 scrolls smoothly to page 1; any other page ends onboarding.
            when (viewPager.currentItem) {
                0 -> viewPager.setCurrentItem(1, true)
                else -> {
                    // The flag is set before CategoryActivity starts, and finish() closes this
                    // screen so Back from the next screen does not return to it.
                    configManager.isOnboardingPassed = true

                    startActivity(Intent(this, CategoryActivity::class.java))
                    finish()
                }
            }
        }

        Amplitude.getInstance().logEvent("App: Intro started")
    }

    /**
     * Position 0 shows the right-arrow icon and Continue text with the left indicator lit; every
     * other position shows the check icon and Get Started text with the right indicator lit.
     */
    private fun setButton(position: Int) {
        when (position) {
            0 -> {
                buttonContinue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.button_drawable_right), null)
                buttonContinue.text = getString(R.string.Button_Continue)
                rightImageView.setImageResource(R.drawable.fragment_select_off)
                leftImageView.setImageResource(R.drawable.fragment_select_on)
            }

            else -> {
                buttonContinue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.button_drawable_check), null)
                buttonContinue.text = getString(R.string.Button_Get_Started)
                leftImageView.setImageResource(R.drawable.fragment_select_off)
                rightImageView.setImageResource(R.drawable.fragment_select_on)
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
     * resumed state, and neighbouring pages stay started.
     */
    private class OnboardingPagerAdapter(
        fm: FragmentManager
    ) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment = when (position) {
            0 -> OnboardingFirstFragment()
            1 -> OnboardingSecondFragment()
            else -> TODO("unknown data fragment")
        }

        /**
         * Matches the two positions, 0 and 1, that getItem builds fragments for.
         */
        override fun getCount(): Int = 2
    }
}
