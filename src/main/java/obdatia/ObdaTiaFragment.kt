/*
 * The arguments bundle, filled by newInstance, drives the whole fragment: the view model factory
 * reads title, modId and date from it, and PhotoFragment gets isFromStatus. onViewCreated wires up
 * the grid, then turns each view model event into UI work. Photos load only once, and the player
 * is released together with the view.
 */
package obdatia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import app.cameracontrol.ClickHandler
import app.device3.AlertDialogHelper
import app.device3.LiveEventObserver
import app.photo.GalleryPhotosViewModel
import app.photo.PhotoFragment
import app.settings.storage.SettingsPreferences
import app.ui.binding.PlayerScreenBinding
import app.viewutils.ViewUtilsBase
import com.google.android.exoplayer2.SimpleExoPlayer
import com.telvotro.mobile.R
import gallery.GalleryAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Photos of one session of a mode (title, modId, date from the arguments): a grid of thumbnails,
 * a preview image, the time-lapse preview and stitching.
 */
class ObdaTiaFragment : Fragment() {
    lateinit var binding: PlayerScreenBinding
    val viewModel: ObdaTiaViewModel by viewModels {
        // Read lazily on first access, so the arguments must already be set; a missing title makes
        // the !! throw.
        ObdaTiaViewModelFactory(requireArguments().getString("title")!!, requireArguments().getLong("modId"), requireArguments().getString("date"))
    }
    /**
     * Scoped to the activity, so the photo list and page set here outlive this fragment.
     */
    private val galleryViewModel: GalleryPhotosViewModel by activityViewModels()
    val viewUtils = ViewUtilsBase(14)
    val settings = lazy { SettingsPreferences() }
    var player: SimpleExoPlayer? = null
    val adapter = lazy { GalleryAdapter(GallerySelectionToggle(this), 0) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_session_gallery, container, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layoutManager = GridLayoutManager(requireContext(), 3)
        // Three columns; how many of them each item spans is left to GridSpanSizeLookup.
        layoutManager.spanSizeLookup = GridSpanSizeLookup(this, layoutManager)
        binding.episodeList.layoutManager = layoutManager
        binding.episodeList.adapter = adapter.value

        viewModel.selectionState.observe(viewLifecycleOwner) { result ->
            binding.thumbnailImage.setImageBitmap(result.bitmap)
            // A preview image is not clickable; only a stitched result gets a ClickHandler.
            binding.thumbnailImage.setOnClickListener(if (result.isPreview) null else ClickHandler(this, result))
        }
        viewModel.messageEvent.observe(viewLifecycleOwner, LiveEventObserver {
            // Runs the time-lapse task off the main thread, on the Default dispatcher.
            lifecycleScope.launch(Dispatchers.Default) { TimelapseVideoTask(this@ObdaTiaFragment)() }
        })
        viewModel.detailEvent.observe(viewLifecycleOwner, LiveEventObserver { position ->
            galleryViewModel.setPhotos(viewModel.photos)
            galleryViewModel.currentPage = position
            // Index of the last photo; an empty list gives -1.
            galleryViewModel.pageLimit = viewModel.photos.size - 1
            // Added on top of the whole content with a back-stack entry, so Back returns to this
            // grid.
            parentFragmentManager.beginTransaction()
                .add(android.R.id.content, PhotoFragment.newInstance(requireArguments().getBoolean("isFromStatus")))
                .addToBackStack(null)
                .commit()
        })
        viewModel.navigationEvent.observe(viewLifecycleOwner, LiveEventObserver {
            AlertDialogHelper.showErrorRes(requireContext(), R.string.too_big_error)
        })
        viewModel.errorEvent.observe(viewLifecycleOwner, LiveEventObserver {
            (requireActivity() as BaseActivity<*>).showCameraStatus(it)
        })
        // Runs only on first creation; after recreation the view model, which survives it, still
        // holds its state.
        if (savedInstanceState == null) lifecycleScope.launch { viewModel.getSessionPhotos() }
    }

    override fun onDestroyView() {
        player?.release()
        // Cleared so that no later code touches a released player.
        player = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(title: String, modId: Long, date: String? = null, isFromStatus: Boolean = false) =
            ObdaTiaFragment().apply {
                arguments = bundleOf("title" to title, "modId" to modId, "date" to date, "isFromStatus" to isFromStatus)
            }
    }
}
