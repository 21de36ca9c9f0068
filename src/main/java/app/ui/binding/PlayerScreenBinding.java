/*
 * Declares a data-binding base for a player screen. It stores a player view, buttons, a card, a
 * progress bar, two texts, an image and an episode list. It also holds an ObdaTiaViewModel
 * variable that is set through the abstract setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import obdatia.ObdaTiaViewModel;

public abstract class PlayerScreenBinding extends ViewDataBinding {
   public static final int DEFAULT_FLAG;
   public final ImageButton actionButton;
   public final TextView subtitleText;
   public final PlayerView playerView;
   public final MaterialCardView cardView;
   public final MaterialButton playButton;
   public final ProgressBar loadingProgress;
   public final TextView titleText;
   public final RecyclerView episodeList;
   public final MaterialButton nextButton;
   public final ImageView thumbnailImage;
   public ObdaTiaViewModel viewModel;

   static {
      DEFAULT_FLAG = 0;
   }

   /**
    * Parameters run from the action button to the subtitle text, which comes last though it is
    * assigned first. Callers must match this order exactly, because several parameters share a
    * type, such as playButton and nextButton, so a swap would still compile.
    */
   public PlayerScreenBinding(Object bindingComponent, View root, int localFieldCount, ImageButton actionButton,
                              ImageView thumbnailImage, PlayerView playerView, MaterialCardView cardView,
                              MaterialButton playButton, ProgressBar loadingProgress, TextView titleText,
                              RecyclerView episodeList, MaterialButton nextButton, TextView subtitleText) {
      super(bindingComponent, root, localFieldCount);
      this.subtitleText = subtitleText;
      this.actionButton = actionButton;
      this.thumbnailImage = thumbnailImage;
      this.playerView = playerView;
      this.cardView = cardView;
      this.playButton = playButton;
      this.loadingProgress = loadingProgress;
      this.titleText = titleText;
      this.episodeList = episodeList;
      this.nextButton = nextButton;
   }

   public abstract void setViewModel(ObdaTiaViewModel model);
}
