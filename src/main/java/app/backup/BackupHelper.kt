/*
 * Drives a bottom sheet of backup actions for a set of camera files. setItems sorts each file by
 * where it is stored into three lists, then sets row visibility, counts and the sheet state from
 * those lists. refreshStorage fetches camera and Flex free space over gRPC in a lifecycle
 * coroutine and fills the fill-ratio bars. It runs from setupClickListeners and again after a
 * finished operation through onOperationSuccess. CopyToFlexAction reads the helper's public lists
 * and activity.
 */
package app.backup

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.base.BaseActivity
import app.camera.CameraFunction
import app.camera.EmptyMessage4
import app.camera.EmptyRequest
import app.camera.FileInfo
import app.camera.FileSourceType
import app.camera.StorageInfo
import app.device3.DialogButtonListener
import app.device3.LoadingDialog
import app.device3.NoOpAction
import app.device3.PhotoSaver
import app.device3.ViewUtils
import app.flex.FlexDevice
import app.grpc.grpcCall
import app.ui.binding.CameraDialogBinding
import app.ui.binding.CopyDeleteProgressBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import fragment.exception.ProgressRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BackupHelper(
    val activity: BaseActivity<*>,
    val binding: CopyDeleteProgressBinding,
    val listener: BackupListener,
    val fileHelper: PhotoSaver,
    val progressListener: ProgressListener? = null
) {
    /**
     * Last list given to setItems; its size is the download count, and an empty list keeps the
     * sheet collapsed.
     */
    var files: List<FileInfo> = emptyList()
    /**
     * Files stored on the Flex, whether only there or also on the camera; rebuilt by each setItems
     * call.
     */
    var deleteItems: MutableList<FileInfo> = ArrayList()
    /**
     * Files present on the camera, either camera-only or on both; its size labels the
     * delete-from-camera row.
     */
    var copyItems: MutableList<FileInfo> = ArrayList()
    /**
     * Files that are only on the camera; CopyToFlexAction copies exactly this list.
     */
    var flexOnlyItems: MutableList<FileInfo> = ArrayList()
    /**
     * Built once on first access, blocking the calling thread until it is created.
     */
    // its own JVM name: getStorageInfo() below is the accessor callers use
    @get:JvmName("lazyStorageInfo")
    private val storageInfo: StorageInfo? by lazy {
        runBlocking {
            // Whatever flexInfo returns, null included, is cached and handed back by every later
            // getStorageInfo call.
            FlexInfoCoroutine(this@BackupHelper).flexInfo()
        }
    }
    /**
     * Looked up on first use, which is the first updateSheetState call; require throws
     * IllegalArgumentException unless the root's layout params are CoordinatorLayout params
     * carrying a BottomSheetBehavior.
     */
    private val bottomSheet: BottomSheetBehavior<*> by lazy {
        val params = binding.mRoot.layoutParams
        require(params is CoordinatorLayout.LayoutParams) { "The view is not a child of CoordinatorLayout" }
        val behavior = params.behavior
        require(behavior is BottomSheetBehavior<*>) { "The view is not associated with BottomSheetBehavior" }
        behavior
    }
    /**
     * Set from outside; updateSheetState expands the sheet only when this is true and files is
     * non-empty.
     */
    var expanded = false

    interface BackupListener {
        fun onBackupComplete()
    }

    /**
     * Collapses the sheet whenever there are no files, even if expanded is true. When a progress
     * listener is set, a ProgressRunnable is posted to the main looper with a 50 ms delay, so it
     * runs after this call returns.
     */
    fun updateSheetState() {
        bottomSheet.state = if (expanded && files.isNotEmpty())
            BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        progressListener?.let {
            Handler(Looper.getMainLooper()).postDelayed(ProgressRunnable(this, it), 50)
        }
    }

    fun getStorageInfo(): StorageInfo? = storageInfo

    /**
     * Starts a storage refresh, then gives each of the four rows its own BackupClickListener, told
     * apart by the int passed along with this helper.
     */
    fun setupClickListeners() {
        refreshStorage()
        binding.mCopyToFlexParent.setOnClickListener(BackupClickListener(this,0))
        binding.mDeleteFromFlexParent.setOnClickListener(BackupClickListener(this, 1))
        binding.mDeleteFromCameraParent.setOnClickListener(BackupClickListener(this, 2))
        binding.mDownloadToGalleryText.setOnClickListener(BackupClickListener(this, 3))
    }

    /**
     * The secondary button is labeled yes and runs onConfirm; the primary is labeled cancel and
     * gets NoOpAction. Both go through DialogButtonListener, which is given the dialog. Back
     * presses and touches outside cannot cancel it.
     */
    fun showConfirmDialog(message: String, onConfirm: () -> Unit) {
        LoadingDialog(activity).apply {
            binding =
                CameraDialogBinding.inflateDialog(LayoutInflater.from(context))
            binding.titleText.text = message
            (binding.secondaryButton as TextView).text = context.getString(R.string.yes)
            (binding.primaryButton as TextView).text = context.getString(R.string.cancel)
        }.also {
            it.setView(it.binding.root)
            (it.binding.secondaryButton as View).setOnClickListener(DialogButtonListener(it, onConfirm, 2))
            (it.binding.primaryButton as View).setOnClickListener(DialogButtonListener(it, NoOpAction, 3))
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            it.show()
        }
    }


    /**
     * Files may land in two lists: for sources Flex, Camera and FlexCamera, deleteItems gets 2,
     * copyItems 2, flexOnlyItems 1, and files stays 3. Files of any other source go into no list
     * but still count toward the download label.
     */
    fun setItems(files: List<FileInfo>) {
        this.files = files

        // Clear out any stashed previous data
        deleteItems.clear()
        copyItems.clear()
        flexOnlyItems.clear()

        // Find out what's in each section
        this.files.forEach { file ->
            when (file.fileSource) {
                FileSourceType.FileSourceFlex -> {
                    deleteItems.add(file)
                }
                FileSourceType.FileSourceCamera -> {
                    copyItems.add(file)
                    flexOnlyItems.add(file)
                }
                FileSourceType.FileSourceFlexCamera -> {
                    deleteItems.add(file)
                    copyItems.add(file)
                }
                else -> { }
            }
        }

        // Set all the display text and visibility
        ViewUtils.setVisible(binding.mCopyToFlexParent, flexOnlyItems.isNotEmpty())
        // The row shows only when some file is on the camera alone, and its label counts only
        // those files. For example, 2 camera-only and 3 shared files show 2.
        binding.mCopyToFlexText.text = activity.getString(R.string.copy_to_flex, flexOnlyItems.size)
        ViewUtils.setVisible(binding.mDeleteFromFlexParent, deleteItems.isNotEmpty())
        binding.mDeleteFromFlexText.text = activity.getString(R.string.delete_from_flex, deleteItems.size)
        ViewUtils.setVisible(binding.mDownloadToGalleryText, files.isNotEmpty())
        binding.mDownloadToGalleryText.text = activity.getString(R.string.download_to_gallery, files.size)

        // Only show this button if deletion is supported.
        val supportsDelete = copyItems.isNotEmpty() && (Telvotro.Instance.currentDevice as FlexDevice).isFunctionSupported(
            CameraFunction.CF_CameraNonVolatileMemoryDelete)
        // Shown only when copyItems is non-empty; the device check runs only in that case because
        // && short-circuits.
        ViewUtils.setVisible(binding.mDeleteFromCameraParent, supportsDelete)
        binding.mDeleteFromCameraText.text = activity.getString(R.string.delete_from_camera, copyItems.size)
        // Runs last so the sheet state reflects the new files list.
        updateSheetState()
    }

    companion object {
        /**
         * Called with the helper itself after a completed operation. It shows a snackbar, tells
         * the listener, then re-reads free space so the bars match the new contents.
         */
        fun onOperationSuccess(activity: BackupHelper) {
            Snackbar.make(activity.binding.mRoot, "Successfully completed.", Snackbar.LENGTH_SHORT).show()
            activity.listener.onBackupComplete()
            activity.refreshStorage()
        }
    }

    fun refreshStorage() {
        // Main.immediate starts the coroutine at once when already on the main thread, and
        // lifecycleScope cancels it with the activity. The two requests run one after the other,
        // and a failure of one does not stop the other.
        activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Get the camera's current free space
            val cameraInfoResult = grpcCall { getCameraInfo(EmptyMessage4.getDefaultInstance()) }
            // On failure the status message waits until the activity is resumed. The null result
            // then skips the camera section below and leaves its bar as it was.
            val cameraInfo = cameraInfoResult.getOrElse {
                activity.lifecycle.withResumed {
                    activity.showCameraStatus("Get camera info error 3")
                }
                null
            }

            // Get Flex's current free space
            val flexInfoResult = grpcCall { getFlexInfo(EmptyRequest.getDefaultInstance()) }
            val flexInfo = flexInfoResult.getOrElse {
                activity.lifecycle.withResumed {
                    activity.showCameraStatus("Get flex info error 3")
                }
                null
            }

            // Calculate fill ratios
            if (cameraInfo != null && cameraInfo.totalSpace != 0) {
                val cameraSpaceStr = "${cameraInfo.freeSpace} MB Free"
                // The bar shows used space: 250 MB free of 1000 is 25% free, so 75. A totalSpace
                // of zero skips this block, so the division never sees it.
                val remainingCameraFreePercent =
                    100 - (cameraInfo.freeSpace.toFloat() / cameraInfo.totalSpace.toFloat() * 100).toInt()
                binding.mDeleteFromCameraRatio.visibility = View.VISIBLE
                binding.mDeleteFromCameraRatio.setProgressCompat(remainingCameraFreePercent,false)
                binding.mDeleteFromCameraFreeSpace.setText(cameraSpaceStr)
            }

            if (flexInfo != null && flexInfo.totalSpace != 0) {
                val flexSpaceStr = "${flexInfo.freeSpace} MB Free"
                // Same used-space figure in integer math, which floors the free percent first: 333
                // free of 1000 gives 33, so 67.
                val remainingFlexFreePercent =
                    100 - (flexInfo.freeSpace * 100 / flexInfo.totalSpace).toInt()
                binding.mCopyToFlexRatio.visibility = View.VISIBLE
                binding.mCopyToFlexRatio.setProgressCompat(remainingFlexFreePercent,false)
                binding.mCopyToFlexFreeSpace.setText(flexSpaceStr)
                // One Flex figure feeds both the copy-to-Flex and delete-from-Flex rows.
                binding.mDeleteFromFlexRatio.visibility = View.VISIBLE
                binding.mDeleteFromFlexRatio.setProgressCompat(remainingFlexFreePercent,false)
                binding.mDeleteFromFlexFreeSpace.setText(flexSpaceStr)
            }

        }
    }

    /**
     * Implemented by whatever is passed as progressListener; here it is only handed on to
     * ProgressRunnable.
     */
    interface ProgressListener {
        fun onProgress(progress: Int)
    }
}
