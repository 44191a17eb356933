/*
 * Shows one image entry inside the carousel. onCreate reads the FileEntry from the "image_data"
 * argument, onCreateView inflates the binding, and onViewCreated hands the entry to the binding
 * and wires photo taps to the listener. This order matters because onViewCreated uses both
 * lateinit fields, and only those two earlier callbacks set them. Taps reach a listener only when
 * the host is ImageCarouselActivity. onDestroyView clears the entry from the binding.
 */
package app.imagecarousel

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding2.PreviewBaseBinding
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import com.selnobex.tote.ui.imagecarousel.ImageViewListener
import com.selnobex.tote.utils.file.FileUtils

/**
 * Fragment class for containing a single image for the carousel
 */
class ImageCarouselFragment : Fragment() {

    private lateinit var binding: PreviewBaseBinding
    private lateinit var imageData: FileUtils.FileEntry
    private var listener: ImageViewListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.setFileEntry(imageData)
        binding.photoView.setOnPhotoTapListener(OnPhotoTapListener { _, _, _ -> listener?.onImageClicked() })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // For any other host, listener stays null, so the tap callback set in onViewCreated does
        // nothing.
        if (context is ImageCarouselActivity) listener = context as ImageViewListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when {
            // When a Bundle lacks the key, the else branch throws.
            arguments?.containsKey("image_data") != false ->
                imageData = requireArguments().getParcelable<Parcelable>("image_data")!! as FileUtils.FileEntry
            else -> throw RuntimeException("image_data missing")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PreviewBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.setFileEntry(null)
    }

    companion object {}
}
