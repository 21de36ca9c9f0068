/*
 * Plays the stream URL passed in the arguments inside a PlayerView, building an ExoPlayer when the
 * screen becomes visible and releasing it when hidden. From API 24 the player lives from onStart
 * to onStop; below that, from onResume to onPause. releasePlayer saves the window index and
 * position, and initializePlayer seeks back to them, so playback resumes where it stopped.
 */
package gallery

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.ui.binding.SwitchableRootBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.telvotro.mobile.R

class StreamVideoFragment : Fragment() {

    private var player: ExoPlayer? = null

    private var resumeWindowIndex: Int = 0
    private var resumePosition = 0L
    private lateinit var binding: SwitchableRootBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assembled by hand; a layout without the player view fails here with that
        // view's resource name.
        val view = inflater.inflate(R.layout.fragment_stream_video, container, false)
        val player = ViewBindings.findChildViewById<PlayerView>(view, R.id.streamPlayerView)
        if (player == null) {
            val missingId = view.resources.getResourceName(R.id.streamPlayerView)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        binding = SwitchableRootBinding(
            view as ConstraintLayout,
            player,
        )
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        if (SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // Before API 24 a player is always built here; from API 24 only when none exists yet.
        if (SDK_INT < Build.VERSION_CODES.N || player == null) {
            initializePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        if (SDK_INT >= Build.VERSION_CODES.N) {
            initializePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Lets the activity rotate freely; in landscape the inset types given to hide are hidden.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        if (requireActivity().resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
        ) {
            WindowInsetsControllerCompat(
                requireActivity().window,
                requireView()
            ).hide(1)
        }
    }

    private fun initializePlayer() {
        val exoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
        exoPlayer.repeatMode = 0
        player = exoPlayer
        (binding.mSecond as PlayerView).player = exoPlayer
        (binding.mSecond as PlayerView).apply {
            setControllerAutoShow(false)
            controllerShowTimeoutMs = 3000
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        }
        player?.let { _player ->
            val url = requireArguments().getString("url")!!
            val media = MediaItem.fromUri(url)
            // The second argument resets the position, and seekTo then restores the saved one; on
            // first start both are zero, so playback begins at the start.
            _player.setMediaItems(listOf(media), true)
            _player.playWhenReady = true
            _player.seekTo(resumeWindowIndex, resumePosition)
            _player.prepare()
        }
    }

    private fun releasePlayer() {
        player?.let {
            // Position is read before release, because the released player is discarded.
            resumePosition = it.currentPosition
            resumeWindowIndex = it.currentWindowIndex
            it.stop()
            it.release()
            // Clearing the field lets onResume and the next initializePlayer see that no player
            // exists.
            player = null
        }
    }
}
