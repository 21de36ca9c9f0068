/*
 * Drives the player screen from an ObdaTiaViewModel. setViewModel marks bit 512, invalidateAll
 * sets 1024, and a change in any observed LiveData reaches onFieldChange, which marks that slot's
 * bit. executeBindings takes and clears the bits, then re-reads and re-registers only the LiveData
 * whose slot, view-model or full-rebind bit is set. It pushes the results into visibility, text
 * and adapter updates. Three ClickHandlers route the action, play and next buttons to
 * onItemClicked, which calls into the view model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.telvotro.mobile.R;


import java.util.List;
import java.util.Objects;

import obdatia.ObdaTiaViewModel;
import obdatia.StitchDoneClickedKt;
import ui.ClickHandler;
import app.widget.CommonUtils;

/**
 * Binds ObdaTiaViewModel LiveData to the player screen. Each LiveData sits in a
 * registration slot 0-8, and a change in slot n sets dirty bit n.
 */
public class PlayerScreenBindingImpl extends PlayerScreenBinding implements ClickHandler.ItemClickListener {
   // Bits 0-8: observed view model fields, bit 9 (512): view model, bit 10 (1024): full rebind
   public long dirtyFlags = -1L;
   /**
    * Click ids are 1 for play, 2 for the action button and 3 for next. Each handler passes its id
    * to onItemClicked.
    */
   public final View.OnClickListener nextListener;
   public final View.OnClickListener playListener;
   public final View.OnClickListener backListener;

   public PlayerScreenBindingImpl(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills 11 slots. Slot 0 is the ConstraintLayout root, and slots 1 to 10 are the
      // views cast in the private constructor.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, null));
   }

   private PlayerScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 9 is the number of LiveData registration slots, 0 to 8, that updateLiveDataRegistration
      // uses.
      super(bindingComponent, root, 9, (ImageButton)bindings[6], (ImageView)bindings[5], (PlayerView)bindings[4], (MaterialCardView)bindings[3], (MaterialButton)bindings[2], (ProgressBar)bindings[7], (TextView)bindings[8], (RecyclerView)bindings[9], (MaterialButton)bindings[10], (TextView)bindings[1]);
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.actionButton.setTag(null);
      this.thumbnailImage.setTag(null);
      this.playerView.setTag(null);
      this.cardView.setTag(null);
      this.playButton.setTag(null);
      this.loadingProgress.setTag(null);
      this.titleText.setTag(null);
      this.episodeList.setTag(null);
      this.nextButton.setTag(null);
      this.subtitleText.setTag(null);
      // The root keeps this binding as a tag so the library can find it again from the view.
      root.setTag(R.id.dataBinding, this);
      this.nextListener = new ClickHandler(this, 3);
      this.playListener = new ClickHandler(this, 1);
      this.backListener = new ClickHandler(this, 2);
      // invalidateAll replaces the starting -1 with 1024. The first executeBindings therefore
      // re-reads every slot and attaches the click listeners.
      this.invalidateAll();
   }

   @Override
   public final void onItemClicked(int id, View view) {
      ObdaTiaViewModel viewModel;
      switch(id) {
         // Ids 1 and 2, from the play and action buttons, both call toggleSelection.
         case 1:
            viewModel = this.viewModel;
            // A tap before setViewModel finds a null view model and does nothing.
            if(viewModel != null) {
               viewModel.toggleSelection();
            }
            break;
         case 2:
            viewModel = this.viewModel;
            if(viewModel != null) {
               viewModel.toggleSelection();
            }
            break;
         case 3:
            viewModel = this.viewModel;
            if(viewModel != null) {
               Objects.requireNonNull(viewModel);
               // Starts stitchDoneClicked for the current view model, on the main thread because it sets
               // LiveData values (its downloads switch to IO inside grpcCall).
               final ObdaTiaViewModel model = viewModel;
               // The launched job belongs to the view model's scope, so it is cancelled when that
               // view model is cleared.
               kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(model), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> StitchDoneClickedKt.stitchDoneClicked(model, continuation));
            }
            break;
         default:
            break;
      }

   }

   @Override
   public void executeBindings() {
      long dirty;
      // The bits are read and reset under the lock, so a bit set while the views below update
      // stays pending for the next pass.
      synchronized (this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      ObdaTiaViewModel viewModel = this.viewModel;
      int titleResId;
      boolean selectionMode;
      boolean titleVisible;
      String titleString;
      boolean isRequesting;
      boolean isSelecting;
      List photos;
      boolean canSelectMerged;
      boolean canDownload;
      String galleryTitle;
      // 2047 covers bits 0 to 10, so this block runs whenever anything is dirty. Each inner mask
      // is one slot bit plus 1536, which is the view-model and full-rebind bits together. For
      // example, 1537 = 1 + 512 + 1024, so the title resource is re-read when its LiveData
      // changes, when a new view model is set, or on a full rebind.
      if((dirty & 2047L) != 0L) {
         if((dirty & 1537L) != 0L) {
            LiveData titleResData;
            if(viewModel != null) {
               titleResData = viewModel.titleResId;
            } else {
               titleResData = null;
            }

            // Re-registering points the slot's observer at the current view model's LiveData and
            // drops any earlier one. A null leaves the slot unobserved.
            this.updateLiveDataRegistration(0, titleResData);
            Integer titleResValue;
            if(titleResData != null) {
               titleResValue = (Integer)titleResData.getValue();
            } else {
               titleResValue = null;
            }

            // A missing value becomes 0, and the play button's text is later left unchanged for 0.
            if(titleResValue != null) {
               titleResId = titleResValue;
            } else {
               titleResId = 0;
            }
         } else {
            titleResId = 0;
         }

         if((dirty & 1538L) != 0L) {
            LiveData selectionData;
            if(viewModel != null) {
               selectionData = viewModel.selectionMode;
            } else {
               selectionData = null;
            }

            this.updateLiveDataRegistration(1, selectionData);
            // safeUnbox turns a null Boolean, from a missing view model, LiveData or value, into
            // false.
            selectionMode = ViewDataBinding.safeUnbox(selectionData != null ? (Boolean)selectionData.getValue() : null);
         } else {
            selectionMode = false;
         }

         if((dirty & 1540L) != 0L) {
            LiveData mergeData;
            if(viewModel != null) {
               mergeData = viewModel.canSelectMerged;
            } else {
               mergeData = null;
            }

            this.updateLiveDataRegistration(2, mergeData);
            canSelectMerged = ViewDataBinding.safeUnbox(mergeData != null ? (Boolean)mergeData.getValue() : null);
         } else {
            canSelectMerged = false;
         }

         if((dirty & 1544L) != 0L) {
            LiveData<Boolean> titleLiveData;
            if(viewModel != null) {
               titleLiveData = viewModel.titleLive;
            } else {
               titleLiveData = null;
            }

            this.updateLiveDataRegistration(3, titleLiveData);
            titleVisible = ViewDataBinding.safeUnbox(titleLiveData != null ? titleLiveData.getValue() : null);
         } else {
            titleVisible = false;
         }

         if((dirty & 1552L) != 0L) {
            LiveData downloadData;
            if(viewModel != null) {
               downloadData = viewModel.canDownload;
            } else {
               downloadData = null;
            }

            this.updateLiveDataRegistration(4, downloadData);
            canDownload = ViewDataBinding.safeUnbox(downloadData != null ? (Boolean)downloadData.getValue() : null);
         } else {
            canDownload = false;
         }

         if((dirty & 1568L) != 0L) {
            LiveData titleTextData;
            if(viewModel != null) {
               titleTextData = viewModel.titleText;
            } else {
               titleTextData = null;
            }

            this.updateLiveDataRegistration(5, titleTextData);
            if(titleTextData != null) {
               titleString = (String)titleTextData.getValue();
            } else {
               titleString = null;
            }
         } else {
            titleString = null;
         }

         // getTitle is a plain getter, not LiveData, so nothing is registered for it. It is
         // re-read only when a new view model is set or on a full rebind (mask 1536).
         if((dirty & 1536L) != 0L && viewModel != null) {
            galleryTitle = viewModel.getTitle();
         } else {
            galleryTitle = null;
         }

         if((dirty & 1600L) != 0L) {
            LiveData requestingData;
            if(viewModel != null) {
               requestingData = viewModel.isRequesting;
            } else {
               requestingData = null;
            }

            this.updateLiveDataRegistration(6, requestingData);
            isRequesting = ViewDataBinding.safeUnbox(requestingData != null ? (Boolean)requestingData.getValue() : null);
         } else {
            isRequesting = false;
         }

         if((dirty & 1664L) != 0L) {
            LiveData selectingData;
            if(viewModel != null) {
               selectingData = viewModel.isSelecting;
            } else {
               selectingData = null;
            }

            this.updateLiveDataRegistration(7, selectingData);
            isSelecting = ViewDataBinding.safeUnbox(selectingData != null ? (Boolean)selectingData.getValue() : null);
         } else {
            isSelecting = false;
         }

         if((dirty & 1792L) != 0L) {
            LiveData photosData;
            if(viewModel != null) {
               photosData = viewModel.photosMerged;
            } else {
               photosData = null;
            }

            this.updateLiveDataRegistration(8, photosData);
            if(photosData != null) {
               photos = (List)photosData.getValue();
            } else {
               photos = null;
            }
         } else {
            photos = null;
         }
      } else {
         // This branch runs only when dirty is 0. The defaults are never shown, because every mask
         // below also fails and no view is updated.
         canSelectMerged = false;
         titleResId = 0;
         selectionMode = false;
         titleString = null;
         photos = null;
         canDownload = false;
         titleVisible = false;
         isRequesting = false;
         isSelecting = false;
         galleryTitle = null;
      }

      // The handlers never change, so they are attached only on a full rebind.
      if((dirty & 1024L) != 0L) {
         this.actionButton.setOnClickListener(this.backListener);
         this.playButton.setOnClickListener(this.playListener);
         this.nextButton.setOnClickListener(this.nextListener);
      }

      if((1552L & dirty) != 0L) {
         CommonUtils.setVisibleOrGone(this.actionButton, canDownload);
      }

      if((1540L & dirty) != 0L) {
         CommonUtils.setVisibleOrGone(this.thumbnailImage, canSelectMerged);
      }

      // The player view, card and play button all follow isRequesting, so they show and hide
      // together.
      if((dirty & 1600L) != 0L) {
         CommonUtils.setVisibleOrGone(this.playerView, isRequesting);
         CommonUtils.setVisibleOrGone(this.cardView, isRequesting);
         CommonUtils.setVisibleOrGone(this.playButton, isRequesting);
      }

      if((1537L & dirty) != 0L) {
         TextView button = this.playButton;
         // Throws a NullPointerException carrying the given label if playButton is null.
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button, "textView");
         // A resource id of 0 means there is no value, so the button keeps its current text
         // instead of being set from an invalid id.
         if(titleResId != 0) {
            button.setText(titleResId);
         }
      }

      if((dirty & 1664L) != 0L) {
         CommonUtils.setVisibleOrGone(this.loadingProgress, isSelecting);
      }

      // titleText takes its visibility from slot 3 and its text from slot 5, and the two are
      // refreshed independently.
      if((dirty & 1544L) != 0L) {
         CommonUtils.setVisibleOrGone(this.titleText, titleVisible);
      }

      if((dirty & 1568L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleString);
      }

      // The photo list from slot 8 goes to the episode list through setAdapterItems, and a null
      // list is passed on as it is.
      if((dirty & 1792L) != 0L) {
         CommonUtils.setAdapterItems(this.episodeList, photos);
      }

      if((dirty & 1538L) != 0L) {
         CommonUtils.setVisibleOrGone(this.nextButton, selectionMode);
      }

      if((dirty & 1536L) != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, galleryTitle);
      }

   }

   @Override
   public boolean hasPendingBindings() {
      // The read happens under the same lock the setters use, so bits set on another thread are
      // seen.
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Assigning instead of OR-ing discards pending slot bits. Nothing is lost, because 1024
         // is part of every mask in executeBindings.
         this.dirtyFlags = 1024L;
      }

      this.requestRebind();
   }

   /**
    * Called when the LiveData in registration slot localFieldId changes, where fieldId 0 means its
    * value changed. The slot's bit, 1 << localFieldId, is set, and returning true lets the library
    * schedule a rebind. Any other fieldId or slot returns false. For example, a change in slot 6
    * sets 64, which matches mask 1600 and refreshes the player view, card and play button
    * visibility.
    */
   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean handled = true;
      switch(localFieldId) {
         case 0: {
            LiveData data = (LiveData)object;
            if(fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 1L;
               }
            } else {
               handled = false;
            }
            return handled;
         }
         case 1: {
            LiveData data = (LiveData)object;
            if(fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 2L;
               }
            } else {
               handled = false;
            }
            return handled;
         }
         case 2: {
            androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData)object;
            if(fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 4L;
               }
            } else {
               handled = false;
            }
            return handled;
         }
         case 3: {
            LiveData data = (LiveData)object;
            if(fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 8L;
               }
            } else {
               handled = false;
            }
            return handled;
         }
         case 4: {
            androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData)object;
            if(fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 16L;
               }
            } else {
               handled = false;
            }
            return handled;
         }
         case 5: {
            LiveData data = (LiveData)object;
            if(fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 32L;
               }
            } else {
               handled = false;
            }
            return handled;
         }
         case 6: {
            LiveData data = (LiveData)object;
            if(fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 64L;
               }
            } else {
               handled = false;
            }
            return handled;
         }
         case 7: {
            LiveData data = (LiveData)object;
            if(fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 128L;
               }
            } else {
               handled = false;
            }
            return handled;
         }
         case 8: {
            androidx.lifecycle.LiveData data = (androidx.lifecycle.LiveData)object;
            if(fieldId == 0) {
               synchronized (this) {
                  this.dirtyFlags |= 256L;
               }
            } else {
               handled = false;
            }
            return handled;
         }
         default:
            return false;
      }
   }

   @Override
   public void setViewModel(ObdaTiaViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Only bit 512 is set, but every slot mask includes 512, so the next executeBindings
         // re-registers all nine LiveData against the new model.
         this.dirtyFlags |= 512L;
      }

      // The change is reported under id 6, the same id that setVariable accepts for the view
      // model.
      this.notifyPropertyChanged(6);
      this.requestRebind();
   }

   // Variable id 6 is the view model.
   @Override
   public boolean setVariable(int variableId, Object variable) {
      if (variableId != 6) {
         return false;
      }
      setViewModel((ObdaTiaViewModel) variable);
      return true;
   }
}
