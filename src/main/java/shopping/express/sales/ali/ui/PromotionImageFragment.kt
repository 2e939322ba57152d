/*
 * Shows a single image in a fragment. newInstance stores the Uri in the arguments bundle,
 * onCreateView returns a bare ImageReceiver as the whole view, and onViewCreated reads the Uri
 * back and loads it. The arguments are kept when the system recreates the fragment, so the image
 * can be reloaded after recreation.
 */
package shopping.express.sales.ali.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import shopping.express.sales.ali.views.ImageReceiver

class PromotionImageFragment : Fragment() {


    companion object {

        const val ARGUMENT_IMAGE_URI = ":fragment:arg:uri"

        fun newInstance(uri: Uri): PromotionImageFragment {
            return PromotionImageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGUMENT_IMAGE_URI, uri)
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ImageReceiver(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or a stored Uri, the ImageReceiver stays empty and nothing is loaded.
        val uri = arguments?.getParcelable<Uri>(ARGUMENT_IMAGE_URI) ?: return
        (view as? ImageReceiver)?.loadImage(uri, false)
    }

}
