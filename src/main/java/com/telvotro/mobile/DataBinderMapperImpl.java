/*
 * Connects Android data binding to this app's layouts: given a layout resource id and its inflated
 * root view, it builds the generated binding class for that layout. A static SparseIntArray,
 * filled once when the class loads, turns each known R.layout id into a small index from 1 to 34.
 * getDataBinder switches on that index, checks that the root view's tag names the expected layout,
 * and constructs the matching binding. getLayoutId goes the other way, from a root tag back to a
 * resource id, and convertBrIdToString names the two variable ids these bindings use.
 * collectDependencies hands back the data binding library's base-adapter mapper so that it is
 * consulted as well.
 */
package com.telvotro.mobile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.CaptionBindingImpl;
import app.ui.binding.CameraFrameBinding;
import app.ui.binding.DetailBinding;
import app.ui.binding.DetailItemBindingImpl;
import app.ui.binding.GalleryBinding;
import app.ui.binding.BrivoRiaBinding;
import app.ui.binding.ImageDetailPanelBinding;
import app.ui.binding.ImageOnlyBinding;
import app.ui.binding.ImageRowBinding;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.ItemSelectionBinding;
import app.ui.binding.LayoutMenuBindingImpl;
import app.ui.binding.LiveDataMenuBinding;
import app.ui.binding.LiveFrameBinding;
import app.ui.binding.MainFragmentBindingImpl;
import app.ui.binding.MainMenuBinding;
import app.ui.binding.MainScreenBinding;
import app.ui.binding.MainScreenBinding2;
import app.ui.binding.OptionTextBindingImpl;
import app.ui.binding.PhotoCardBinding;
import app.ui.binding.PhotoCardsBindingImpl;
import app.ui.binding.PhotoThumbnailBinding;
import app.ui.binding.PickerSettingsBinding;
import app.ui.binding.PlayerScreenBindingImpl;
import app.ui.binding.ProgressItemBinding;
import app.ui.binding.ProgressListBinding;
import app.ui.binding.SelectionItemBinding;
import app.ui.binding.SessionPhotoCardBinding;
import app.ui.binding.SortableItemBinding;
import app.ui.binding.SplashDropBinding;
import app.ui.binding.StatusBinding;
import app.ui.binding.TextItemBinding;
import app.ui.binding.TextOnlyBinding;
import app.ui.binding.TimerSettingsBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indices run from 1 to 34 with no gaps, and 0 is left unused on purpose:
   * SparseIntArray.get returns 0 for a missing key, and both lookups treat any value above 0 as a
   * known layout. Adding a layout takes three matching edits: a new constant here, a put in the
   * static block, and a case in getDataBinder. Without the put, its case can never be reached.
   */
  private static final int LAYOUT_ACTIVITYCAMERACONTROL = 1;

  private static final int LAYOUT_ACTIVITYFOCUSSTACKINGMOD = 2;

  private static final int LAYOUT_ACTIVITYGALLERY = 3;

  private static final int LAYOUT_ACTIVITYITEMSELECTION = 4;

  private static final int LAYOUT_ACTIVITYLIVEFRAME = 5;

  private static final int LAYOUT_ACTIVITYLOYALTY = 6;

  private static final int LAYOUT_ACTIVITYMODGALLERY = 7;

  private static final int LAYOUT_ACTIVITYPHOTO = 8;

  private static final int LAYOUT_ACTIVITYSCENARIO = 9;

  private static final int LAYOUT_ACTIVITYSETTINGS = 10;

  private static final int LAYOUT_ACTIVITYSOLARCALCULATORMOD = 11;

  private static final int LAYOUT_ACTIVITYWIFI = 12;

  private static final int LAYOUT_COMPONENTHOLYGRAIL = 13;

  private static final int LAYOUT_COMPONENTTWOPICKER = 14;

  private static final int LAYOUT_COMPONENTTWOTIMER = 15;

  private static final int LAYOUT_FRAGMENTLIVEFRAME = 16;

  private static final int LAYOUT_FRAGMENTPHOTO = 17;

  private static final int LAYOUT_FRAGMENTSESSIONGALLERY = 18;

  private static final int LAYOUT_ITEMCAMERAPROPERTY = 19;

  private static final int LAYOUT_ITEMFRAME = 20;

  private static final int LAYOUT_ITEMGALLERY = 21;

  private static final int LAYOUT_ITEMGALLERYMOD = 22;

  private static final int LAYOUT_ITEMHOLYGRAIL = 23;

  private static final int LAYOUT_ITEMLISTEMPTY = 24;

  private static final int LAYOUT_ITEMLOADING = 25;

  private static final int LAYOUT_ITEMMODGALLERY = 26;

  private static final int LAYOUT_ITEMMODGALLERYPHOTO = 27;

  private static final int LAYOUT_ITEMSESSIONPHOTO = 28;

  private static final int LAYOUT_ITEMSETTING = 29;

  private static final int LAYOUT_ITEMSETTINGSSELECTION = 30;

  private static final int LAYOUT_ITEMSPLASH = 31;

  private static final int LAYOUT_ITEMSPLASHADD = 32;

  private static final int LAYOUT_ITEMTITLESETTING = 33;

  /**
   * Highest index; it equals the initial capacity passed to INTERNAL_LAYOUT_ID_LOOKUP below, which
   * holds one entry per constant.
   */
  private static final int LAYOUT_LAYOUTMENU = 34;

  // Maps layout resource ids to this mapper's internal layout indices.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // Runs once at class load, before any method can read the lookup. Each resource id must map to
    // exactly one index, because a second put with the same id overwrites the first. A layout left
    // out here makes getDataBinder return null for it and makes getLayoutId return 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_control, LAYOUT_ACTIVITYCAMERACONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_focus_stacking_mod, LAYOUT_ACTIVITYFOCUSSTACKINGMOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_item_selection, LAYOUT_ACTIVITYITEMSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_frame, LAYOUT_ACTIVITYLIVEFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loyalty, LAYOUT_ACTIVITYLOYALTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mod_gallery, LAYOUT_ACTIVITYMODGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo, LAYOUT_ACTIVITYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scenario, LAYOUT_ACTIVITYSCENARIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_solar_calculator_mod, LAYOUT_ACTIVITYSOLARCALCULATORMOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi, LAYOUT_ACTIVITYWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_holy_grail, LAYOUT_COMPONENTHOLYGRAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_two_picker, LAYOUT_COMPONENTTWOPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_two_timer, LAYOUT_COMPONENTTWOTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_frame, LAYOUT_FRAGMENTLIVEFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo, LAYOUT_FRAGMENTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_session_gallery, LAYOUT_FRAGMENTSESSIONGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_camera_property, LAYOUT_ITEMCAMERAPROPERTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_frame, LAYOUT_ITEMFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery, LAYOUT_ITEMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_gallery_mod, LAYOUT_ITEMGALLERYMOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_holy_grail, LAYOUT_ITEMHOLYGRAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_empty, LAYOUT_ITEMLISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading, LAYOUT_ITEMLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mod_gallery, LAYOUT_ITEMMODGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mod_gallery_photo, LAYOUT_ITEMMODGALLERYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_session_photo, LAYOUT_ITEMSESSIONPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting, LAYOUT_ITEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_selection, LAYOUT_ITEMSETTINGSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_splash, LAYOUT_ITEMSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_splash_add, LAYOUT_ITEMSPLASHADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_title_setting, LAYOUT_ITEMTITLESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_menu, LAYOUT_LAYOUTMENU);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one dependency is added. Each call builds a new list and a new
    // mapper instance, so nothing is shared between calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put in the static block comes back as 0, skips the whole block and ends
    // in the null return at the bottom. A known id, such as R.layout.item_frame, comes back as 20
    // and selects that case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id check, so views of unknown layouts are never required to
      // carry one. A known layout whose root has no tag fails here before any case runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern. The tag must equal "layout/<name>_0" exactly; any other
      // value, including a tag that is not a String, makes equals false and throws
      // IllegalArgumentException naming the layout and the received tag. Each case returns or
      // throws, so none falls through to the next, and no default is needed because the lookup
      // holds only the indices 1 to 34.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAMERACONTROL: {
          if ("layout/activity_camera_control_0".equals(tag)) {
            // Binding class names need not follow layout names; here activity_camera_control
            // yields MainScreenBinding. When changing a binding, find it by its case and tag
            // rather than by its class name.
            return new MainScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOCUSSTACKINGMOD: {
          if ("layout/activity_focus_stacking_mod_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_focus_stacking_mod is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGALLERY: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new MainScreenBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYITEMSELECTION: {
          if ("layout/activity_item_selection_0".equals(tag)) {
            return new ItemSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_item_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEFRAME: {
          if ("layout/activity_live_frame_0".equals(tag)) {
            return new CameraFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOYALTY: {
          if ("layout/activity_loyalty_0".equals(tag)) {
            return new DetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loyalty is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODGALLERY: {
          if ("layout/activity_mod_gallery_0".equals(tag)) {
            return new ProgressListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mod_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTO: {
          if ("layout/activity_photo_0".equals(tag)) {
            return new ImageDetailPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCENARIO: {
          if ("layout/activity_scenario_0".equals(tag)) {
            return new StatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scenario is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new MainMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSOLARCALCULATORMOD: {
          if ("layout/activity_solar_calculator_mod_0".equals(tag)) {
            return new LiveDataMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_solar_calculator_mod is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIFI: {
          if ("layout/activity_wifi_0".equals(tag)) {
            return new TextOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTHOLYGRAIL: {
          if ("layout/component_holy_grail_0".equals(tag)) {
            return new BrivoRiaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_holy_grail is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTTWOPICKER: {
          if ("layout/component_two_picker_0".equals(tag)) {
            return new PickerSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_two_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTTWOTIMER: {
          if ("layout/component_two_timer_0".equals(tag)) {
            return new TimerSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_two_timer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVEFRAME: {
          if ("layout/fragment_live_frame_0".equals(tag)) {
            return new LiveFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_live_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTO: {
          if ("layout/fragment_photo_0".equals(tag)) {
            return new GalleryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONGALLERY: {
          if ("layout/fragment_session_gallery_0".equals(tag)) {
            // fragment_session_gallery maps to PlayerScreenBindingImpl. As with the other cases,
            // the constructor receives the same component and root view the caller passed in.
            return new PlayerScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAMERAPROPERTY: {
          if ("layout/item_camera_property_0".equals(tag)) {
            return new OptionTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_camera_property is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRAME: {
          if ("layout/item_frame_0".equals(tag)) {
            return new ImageOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERY: {
          if ("layout/item_gallery_0".equals(tag)) {
            return new PhotoCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERYMOD: {
          if ("layout/item_gallery_mod_0".equals(tag)) {
            return new CaptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gallery_mod is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOLYGRAIL: {
          if ("layout/item_holy_grail_0".equals(tag)) {
            return new SortableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_holy_grail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTEMPTY: {
          if ("layout/item_list_empty_0".equals(tag)) {
            return new SingleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOADING: {
          if ("layout/item_loading_0".equals(tag)) {
            return new ProgressItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODGALLERY: {
          if ("layout/item_mod_gallery_0".equals(tag)) {
            return new PhotoCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mod_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMODGALLERYPHOTO: {
          if ("layout/item_mod_gallery_photo_0".equals(tag)) {
            return new PhotoThumbnailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mod_gallery_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSESSIONPHOTO: {
          if ("layout/item_session_photo_0".equals(tag)) {
            return new SessionPhotoCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_session_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTING: {
          if ("layout/item_setting_0".equals(tag)) {
            return new DetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSSELECTION: {
          if ("layout/item_settings_selection_0".equals(tag)) {
            return new SelectionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_settings_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPLASH: {
          if ("layout/item_splash_0".equals(tag)) {
            return new SplashDropBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPLASHADD: {
          if ("layout/item_splash_add_0".equals(tag)) {
            return new ImageRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_splash_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTITLESETTING: {
          if ("layout/item_title_setting_0".equals(tag)) {
            return new TextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_title_setting is invalid. Received: " + tag);
        }
        // Index 34, the last one, ends the run of consecutive cases that starts at 1.
        case  LAYOUT_LAYOUTMENU: {
          if ("layout/layout_menu_0".equals(tag)) {
            return new LayoutMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_menu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup. Every known index has a case above
    // that either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Same known-layout test as in the single-view method: a missing key yields 0 and skips the
    // tag check.
    if(localizedLayoutId > 0) {
      // No layout here is bound from several root views; only the tag is validated.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Once any tag check passes, known and unknown layouts both end here with null. Only a null
    // tag on views[0] of a known layout stops this method with an exception instead.
    return null;
  }

  /**
   * The resource id of the layout a root tag names ("layout/item_frame_0" gives
   * R.layout.item_frame), or 0 when the tag names no layout of this mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    // A cheap shape check comes before any reflection: null, or a tag lacking the "layout/" prefix
    // or the "_0" suffix, returns 0 at once. Any tag that passes has at least nine characters, so
    // the substring below never gets a start index above its end.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // 7 is the length of "layout/" and 2 is the length of "_0", so the substring is the bare
      // layout name. It is read as a static int field of the generated R.layout class, which is
      // why getInt is given null. A name with no such field throws NoSuchFieldException.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field can exist in R.layout for a layout that was never put in the lookup. The check
      // returns 0 for those, so a caller never receives an id that getDataBinder would answer with
      // null.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // Covers a missing field as well as one that cannot be read, so the caller sees the same 0
      // as for a malformed tag.
      return 0;
    }
  }

  /** Variable ids of these bindings: 0 is "all variables", 6 the view model. */
  @Override
  public String convertBrIdToString(int localId) {
    // The nested conditional tests 0 first and then 6; any other id, for example 3, returns null.
    return localId == 0 ? "_all" : localId == 6 ? "viewModel" : null;
  }
}
