/*
 * Gives BottomPagesView its ViewPager and the number of dots to draw.
 */
package shopping.express.sales.ali.views

import androidx.viewpager.widget.ViewPager

interface BottomPageViewDelegate {
    fun getViewPager(): ViewPager?
    fun getPagesCount(): Int

}
