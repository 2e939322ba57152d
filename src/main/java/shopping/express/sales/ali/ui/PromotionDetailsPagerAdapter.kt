/*
 * Gives a pager one PromotionImageFragment per stored image Uri, in insertion order; getCount and
 * getItem both read mImageSet.
 */
package shopping.express.sales.ali.ui

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PromotionDetailsPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {


    private val mImageSet = mutableListOf<Uri>()


    /**
     * Appends without clearing or notifying, so it must come before the pager first asks for the
     * count.
     */
    fun setFirst(uri: Uri) {
        mImageSet.add(uri)
    }

    fun addImages(uri: Array<Uri>) {
        mImageSet.addAll(uri)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return PromotionImageFragment.newInstance(mImageSet[position])
    }

    override fun getCount(): Int = mImageSet.size

}
