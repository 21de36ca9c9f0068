/*
 * Shows the gallery's photos in a full-screen swipeable pager, driven by a PhotoFragmentViewModel
 * built from the activity-scoped GalleryPhotosViewModel and the isFromStatus argument.
 * onCreateView binds the layout. onViewCreated seeds the pager from the view model's list and
 * position, sends page changes to photoSelected and wires UI handlers to the view model's LiveData
 * streams. While the view exists the screen may rotate; tearing it down locks portrait again and
 * restores the status bar.
 */
package app.photo

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.backup.BackupHelper
import app.base.BaseActivity
import app.device3.LiveEventObserver
import app.device3.PhotoSaver
import app.device3.WritePermissionHelper
import app.ui.binding.HistogramBinding
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import kotlinx.coroutines.launch

class PhotoFragment : Fragment(), BackupHelper.BackupListener {

    /**
     * Assigned in onCreateView, so anything that reads it, including the lazy bottomSheet, must
     * run after that.
     */
    lateinit var binding: HistogramBinding
    private val galleryViewModel: GalleryPhotosViewModel by activityViewModels()

    /**
     * requireArguments throws when no arguments were set, so instances should come from
     * newInstance; a missing key reads as false.
     */
    val photoViewModel: PhotoFragmentViewModel by viewModels {
        PhotoViewModelFactory(galleryViewModel, requireArguments().getBoolean("isFromStatus"))
    }

    private val writePermissionHelper = WritePermissionHelper(this)
    private val pagerAdapter by lazy { PhotoAdapter() }
    private val photoSaver by lazy { PhotoSaver(requireActivity(), writePermissionHelper) }
    /**
     * Lazy because it needs binding.menuLayout, which exists only after onCreateView;
     * setupClickListeners in onViewCreated first touches it.
     */
    val bottomSheet by lazy {
        BackupHelper(requireActivity() as BaseActivity<*>, binding.menuLayout, this, photoSaver, null)
    }

    private val sharePhotoUseCase by lazy { SharePhotoUseCase(photoSaver) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo, container, false)
        // Layout variable 6 holds the view model
        binding.setVariable(6, photoViewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        // Restores portrait and the status bar before super runs, while requireView still returns
        // the view.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        WindowInsetsControllerCompat(requireActivity().window, requireView())
            .show(WindowInsetsCompat.Type.statusBars())
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Rotation is free on this screen; the status bar is hidden only if the configuration is
        // landscape when the view is created.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowInsetsControllerCompat(requireActivity().window, requireView())
                .hide(WindowInsetsCompat.Type.statusBars())
        }

        val battery = binding.toolbarMenu.batteryLevelText
        // With no device status, the icon falls back to the plain battery and the text shows 100
        // percent.
        val deviceStatus = Telvotro.Instance.getDeviceStatus()
        battery.setCompoundDrawablesWithIntrinsicBounds(
            if (deviceStatus?.isCharging == true) R.drawable.ic_charging else R.drawable.ic_battery,
            0,
            0,
            0
        )
        battery.text = requireContext().getString(R.string.symbol_percent, deviceStatus?.batteryLevel ?: 100)

        binding.toolbarMenu.backImage.setOnClickListener(PhotoClickListener(this, 0))
        binding.toolbarMenu.settingsImage.setOnClickListener(PhotoClickListener(this, 1))
        // The view model creates both values non-null, so these assertions hold, and the list is
        // submitted before the adapter is attached.
        pagerAdapter.submit(photoViewModel.photosState.value!!)
        binding.pager.adapter = pagerAdapter
        // The view model outlives the view, so a recreated view returns to the last selected page.
        binding.pager.setCurrentItem(photoViewModel.currentPosition.value!!)

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                photoViewModel.photoSelected(position)
            }
        })

        photoViewModel.photoResult.observe(viewLifecycleOwner, LiveEventObserver {
            // The event's photo must carry bytes; controls are shown again only after share
            // returns.
            lifecycleScope.launch {
                sharePhotoUseCase.share(
                    requireActivity(),
                    it.byteArray!!,
                    fileName = it.info?.name
                )
                photoViewModel.controlsVisible.value = true
            }
        })

        binding.histogram.setOnClickListener(PhotoClickListener(this, 2))
        photoViewModel.histogram.observe(viewLifecycleOwner, PhotoObserver(this, 0))
        photoViewModel.downloading.observe(viewLifecycleOwner, PhotoObserver(this, 1))
        photoViewModel.exifData.observe(viewLifecycleOwner, PhotoObserver(this, 2))
        photoViewModel.errorEvent.observe(viewLifecycleOwner, LiveEventObserver {
            (requireActivity() as BaseActivity<*>).showCameraStatus(it)
        })
        photoViewModel.iconRes.observe(viewLifecycleOwner, PhotoObserver(this, 3))
        photoViewModel.infoVisible.observe(viewLifecycleOwner, PhotoObserver(this, 4))

        bottomSheet.setupClickListeners()
    }

    /**
     * BackupHelper calls this when a backup finishes; flipping infoVisible also swaps the icon
     * through iconRes.
     */
    override fun onBackupComplete() {
        photoViewModel.toggleInfo()
    }

    companion object {
        /**
         * Stores the argument that the photoViewModel factory reads.
         */
        fun newInstance(isFromStatus: Boolean): PhotoFragment = PhotoFragment().apply {
            arguments = bundleOf("isFromStatus" to isFromStatus)
        }
    }
}
