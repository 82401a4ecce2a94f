/*
 * Maps data-binding layouts to binding objects for the androidx data-binding library. A static
 * SparseIntArray turns a layout id into a case number from 1 to 4. getDataBinder then checks the
 * root view's tag string, has ViewDataBinding.mapBindings gather the layout's views into an array,
 * casts the slots it needs and builds the matching binding with every dirty flag set. getLayoutId
 * does the reverse lookup from tag string to layout id through a lazily built HashMap, and
 * convertBrIdToString resolves variable ids. Unknown ids give null or 0, and collectDependencies
 * adds the base-adapters mapper so it is consulted as well.
 */
package com.alvolor.all.languages.translator.free.voice.translation;

import android.support.v4.media.a_2;
import android.support.v4.media.e_2;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AnimationPanelBinding;
import app.databinding.ExpandButtonBinding;
import app.databinding.LayoutToolbarMainBinding;
import app.databinding.LayoutToolbarMainBinding2;
import app.databinding.MainScreenBinding;
import app.databinding.SettingsScreenBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are the layoutId values that getDataBinder receives, and values are switch cases 1 to 4.
   * SparseIntArray.get returns 0 for a missing key, so any case number must stay above 0 or that
   * layout is silently skipped.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  // layout resource id -> internal binding index
  static  {
    layoutIds.put(2131558444, 1);
    layoutIds.put(2131558445, 2);
    layoutIds.put(2131558568, 3);
    layoutIds.put(2131558604, 4);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Returns a list of size one that holds the base-adapters mapper, so bindings for the
    // library's own layouts are still found alongside the four handled here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout not in layoutIds this is 0, so the check below fails and the method falls
    // through to return null without touching the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Data-binding layouts carry a tag string on their root view. A null tag means the view was
      // not inflated from one of these layouts, so it fails at once rather than mapping views by
      // index.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one exact tag string for its layout, here always a "_0" form.
      // Any other tag reaches the IllegalArgumentException at the end of that case.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_splash_0".equals(tag)) {
            Object viewsWithIds = AnimationPanelBinding.sViewsWithIds;
            // mapBindings walks the view tree into an array of 9 slots, indexed by the position
            // given to each view in the layout, with the root at index 0. Each cast below throws
            // ClassCastException if that slot holds a view of another type.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, AnimationPanelBinding.sViewsWithIds);
            LottieAnimationView lottieView3 = (LottieAnimationView) bindings[3];
            CardView cardView5 = (CardView) bindings[5];
            Guideline guideline2 = (Guideline) bindings[2];
            ImageView imageView6 = (ImageView) bindings[6];
            LottieAnimationView lottieView8 = (LottieAnimationView) bindings[8];
            TextView textView4 = (TextView) bindings[4];
            TextView textView1 = (TextView) bindings[1];
            TextView textView7 = (TextView) bindings[7];
            AnimationPanelBinding binding = new AnimationPanelBinding(component, view, lottieView3, textView1);
            // -1L sets all 64 bits of the flag mask, so the first binding pass treats every
            // expression as changed.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // setRootTag attaches the binding to the root view so it can be found from that view
            // later. invalidateAll then schedules the first binding pass.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(a_2.a(tag, "The tag for activity_splash is invalid. Received: "));
        }
        case  2: {
          if ("layout/activity_word_of_the_day_0".equals(tag)) {
            Object includes = SettingsScreenBinding.sIncludes;
            // This layout has an included layout, so sIncludes is passed as well. mapBindings puts
            // the included layout's binding in slot 1, which is why that slot is cast to
            // LayoutToolbarMainBinding and not to a View.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 46, SettingsScreenBinding.sIncludes, SettingsScreenBinding.sViewsWithIds);
            AppCompatButton button45 = (AppCompatButton) bindings[45];
            AppCompatButton button44 = (AppCompatButton) bindings[44];
            AppCompatButton button38 = (AppCompatButton) bindings[38];
            EditText editText40 = (EditText) bindings[40];
            ImageView imageView6 = (ImageView) bindings[6];
            ImageView imageView43 = (ImageView) bindings[43];
            RelativeLayout relativeLayout27 = (RelativeLayout) bindings[27];
            RelativeLayout relativeLayout30 = (RelativeLayout) bindings[30];
            RelativeLayout relativeLayout33 = (RelativeLayout) bindings[33];
            RelativeLayout relativeLayout36 = (RelativeLayout) bindings[36];
            RelativeLayout relativeLayout16 = (RelativeLayout) bindings[16];
            RelativeLayout relativeLayout19 = (RelativeLayout) bindings[19];
            RelativeLayout relativeLayout22 = (RelativeLayout) bindings[22];
            RelativeLayout relativeLayout14 = (RelativeLayout) bindings[14];
            RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
            RelativeLayout relativeLayout7 = (RelativeLayout) bindings[7];
            RelativeLayout relativeLayout25 = (RelativeLayout) bindings[25];
            LinearLayout linearLayout42 = (LinearLayout) bindings[42];
            HorizontalScrollView scrollView41 = (HorizontalScrollView) bindings[41];
            LinearLayout linearLayout39 = (LinearLayout) bindings[39];
            LayoutToolbarMainBinding includedBinding1 = (LayoutToolbarMainBinding) bindings[1];
            TextView textView29 = (TextView) bindings[29];
            TextView textView32 = (TextView) bindings[32];
            TextView textView35 = (TextView) bindings[35];
            TextView textView37 = (TextView) bindings[37];
            TextView textView2 = (TextView) bindings[2];
            TextView textView15 = (TextView) bindings[15];
            TextView textView8 = (TextView) bindings[8];
            TextView textView26 = (TextView) bindings[26];
            TextView textView17 = (TextView) bindings[17];
            TextView textView28 = (TextView) bindings[28];
            TextView textView20 = (TextView) bindings[20];
            TextView textView31 = (TextView) bindings[31];
            TextView textView23 = (TextView) bindings[23];
            TextView textView34 = (TextView) bindings[34];
            TextView textView4 = (TextView) bindings[4];
            TextView textView18 = (TextView) bindings[18];
            TextView textView21 = (TextView) bindings[21];
            TextView textView24 = (TextView) bindings[24];
            TextView textView13 = (TextView) bindings[13];
            TextView textView10 = (TextView) bindings[10];
            TextView textView12 = (TextView) bindings[12];
            TextView textView11 = (TextView) bindings[11];
            TextView textView5 = (TextView) bindings[5];
            FlexboxLayout flexboxLayout9 = (FlexboxLayout) bindings[9];
            SettingsScreenBinding binding = new SettingsScreenBinding(component, view, button45, button44, button38,
                editText40, imageView6, imageView43, relativeLayout27, relativeLayout30, relativeLayout33,
                relativeLayout36, relativeLayout16, relativeLayout19, relativeLayout22, relativeLayout14,
                relativeLayout3, relativeLayout7, relativeLayout25, linearLayout42, scrollView41, includedBinding1,
                textView29, textView32, textView35, textView37, textView4, textView18, textView21, textView24,
                textView13, textView10, textView12, textView11, textView5);
            // Every dirty bit is set before the constructor's views are used, as in case 1.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Links the included binding at slot 1 to this parent binding so it follows the
            // parent's lifecycle. This relies on the constructor having stored includedBinding1 in
            // includedLayout.
            binding.setContainedBinding(binding.includedLayout);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(a_2.a(tag, "The tag for activity_word_of_the_day is invalid. Received: "));
        }
        case  3: {
          if ("layout/fragment_dictionary_a_0".equals(tag)) {
            Object viewsWithIds = MainScreenBinding.sViewsWithIds;
            // This layout maps 56 slots. The root ConstraintLayout at slot 0 is passed in as
            // constraintLayout0, and its tag is cleared below through the mainLayout field.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 56, null, MainScreenBinding.sViewsWithIds);
            RelativeLayout relativeLayout6 = (RelativeLayout) bindings[6];
            EditText editText2 = (EditText) bindings[2];
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView52 = (ImageView) bindings[52];
            ImageView imageView24 = (ImageView) bindings[24];
            ImageView imageView38 = (ImageView) bindings[38];
            ImageView imageView10 = (ImageView) bindings[10];
            ImageView imageView28 = (ImageView) bindings[28];
            ImageView imageView42 = (ImageView) bindings[42];
            ImageView imageView32 = (ImageView) bindings[32];
            ImageView imageView46 = (ImageView) bindings[46];
            RelativeLayout relativeLayout35 = (RelativeLayout) bindings[35];
            RelativeLayout relativeLayout39 = (RelativeLayout) bindings[39];
            RelativeLayout relativeLayout43 = (RelativeLayout) bindings[43];
            RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
            RelativeLayout relativeLayout21 = (RelativeLayout) bindings[21];
            RelativeLayout relativeLayout25 = (RelativeLayout) bindings[25];
            RelativeLayout relativeLayout29 = (RelativeLayout) bindings[29];
            RelativeLayout relativeLayout19 = (RelativeLayout) bindings[19];
            RelativeLayout relativeLayout7 = (RelativeLayout) bindings[7];
            RelativeLayout relativeLayout12 = (RelativeLayout) bindings[12];
            RelativeLayout relativeLayout33 = (RelativeLayout) bindings[33];
            RelativeLayout relativeLayout47 = (RelativeLayout) bindings[47];
            RelativeLayout relativeLayout53 = (RelativeLayout) bindings[53];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            RelativeLayout relativeLayout51 = (RelativeLayout) bindings[51];
            RelativeLayout relativeLayout55 = (RelativeLayout) bindings[55];
            RelativeLayout relativeLayout50 = (RelativeLayout) bindings[50];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            TextView textView37 = (TextView) bindings[37];
            TextView textView41 = (TextView) bindings[41];
            TextView textView45 = (TextView) bindings[45];
            TextView textView5 = (TextView) bindings[5];
            TextView textView20 = (TextView) bindings[20];
            TextView textView13 = (TextView) bindings[13];
            TextView textView34 = (TextView) bindings[34];
            TextView textView48 = (TextView) bindings[48];
            TextView textView22 = (TextView) bindings[22];
            TextView textView36 = (TextView) bindings[36];
            TextView textView26 = (TextView) bindings[26];
            TextView textView40 = (TextView) bindings[40];
            TextView textView30 = (TextView) bindings[30];
            TextView textView44 = (TextView) bindings[44];
            TextView textView54 = (TextView) bindings[54];
            TextView textView11 = (TextView) bindings[11];
            TextView textView23 = (TextView) bindings[23];
            TextView textView27 = (TextView) bindings[27];
            TextView textView31 = (TextView) bindings[31];
            TextView textView18 = (TextView) bindings[18];
            TextView textView15 = (TextView) bindings[15];
            TextView textView17 = (TextView) bindings[17];
            TextView textView16 = (TextView) bindings[16];
            TextView textView49 = (TextView) bindings[49];
            TextView textView8 = (TextView) bindings[8];
            FlexboxLayout flexboxLayout14 = (FlexboxLayout) bindings[14];
            View view9 = (View) bindings[9];
            MainScreenBinding binding = new MainScreenBinding(component, view, relativeLayout6, editText2, imageView3,
                imageView24, imageView38, imageView10, imageView28, imageView42, imageView32, imageView46,
                relativeLayout35, relativeLayout39, relativeLayout43, relativeLayout4, relativeLayout21,
                relativeLayout25, relativeLayout29, relativeLayout19, relativeLayout7, relativeLayout12,
                relativeLayout33, relativeLayout47, relativeLayout55, relativeLayout50, constraintLayout0, textView37,
                textView41, textView45, textView5, textView11, textView23, textView27, textView31, textView18,
                textView15, textView17, textView16, textView8, view9);
            binding.mDirtyFlags = -1L;
            // Clears the root's binding tag through the field, since the constructor received the
            // root as constraintLayout0.
            binding.mainLayout.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // The layout id matched but the tag did not, which means the view came from a different
          // layout variant than the one the id names.
          throw new IllegalArgumentException(a_2.a(tag, "The tag for fragment_dictionary_a is invalid. Received: "));
        }
        case  4: {
          if ("layout/layout_toolbar_main_0".equals(tag)) {
            Object viewsWithIds = LayoutToolbarMainBinding2.sViewsWithIds;
            // 24 slots. Slot 2 holds an included layout that this mapper binds by hand with
            // ExpandButtonBinding, because that type is built from views and not through
            // mapBindings.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 24, null, LayoutToolbarMainBinding2.sViewsWithIds);
            AppCompatButton button10 = (AppCompatButton) bindings[10];
            ImageView imageView4 = (ImageView) bindings[4];
            ImageView imageView14 = (ImageView) bindings[14];
            ImageView imageView19 = (ImageView) bindings[19];
            ImageView imageView21 = (ImageView) bindings[21];
            ImageView imageView17 = (ImageView) bindings[17];
            ImageView imageView11 = (ImageView) bindings[11];
            RelativeLayout relativeLayout9 = (RelativeLayout) bindings[9];
            ImageView imageView23 = (ImageView) bindings[23];
            ImageView imageView3 = (ImageView) bindings[3];
            RelativeLayout relativeLayout22 = (RelativeLayout) bindings[22];
            // expandRoot is null when the layout does not contain slot 2, and in that case the
            // block below sets expandBinding to null.
            Object expandRoot = bindings[2];
            ExpandButtonBinding expandBinding;
            // binds the plain view binding included at index 2, if present
            bindExpand: {
              // All three child views must be found before the binding is built. missingId always
              // holds the id that was searched last, so the exception names the first one that is
              // missing. For example, if the ImageView is found but the first LinearLayout is not,
              // missingId is 2131362506 when the throw runs.
              if (expandRoot != null) {
                View expandView = (View) expandRoot;
                int missingId = 2131362400;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(expandView, 2131362400);
                if (iconView != null) {
                  missingId = 2131362506;
                  LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(expandView, 2131362506);
                  if (firstLayout != null) {
                    missingId = 2131362518;
                    LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(expandView, 2131362518);
                    if (secondLayout != null) {
                      // The included root must itself be a LinearLayout, or this cast throws.
                      LinearLayout rootLayout = (LinearLayout) expandView;
                      expandBinding = new ExpandButtonBinding(rootLayout, iconView, firstLayout, secondLayout);
                      // Leaves the labeled block with expandBinding set, which skips the null
                      // assignment below.
                      break bindExpand;
                    }
                  }
                }
                // getResourceName turns the numeric id into its name for the message. This is
                // reached only when expandRoot is non-null and a child is missing.
                throw new NullPointerException("Missing required view with ID: ".concat(expandView.getResources().getResourceName(missingId)));
              }
              // Reached only when slot 2 is empty. The LayoutToolbarMainBinding2 constructor then
              // receives a null expandBinding.
              expandBinding = null;
            }
            LinearLayout linearLayout7 = (LinearLayout) bindings[7];
            ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
            ConstraintLayout constraintLayout13 = (ConstraintLayout) bindings[13];
            RelativeLayout relativeLayout18 = (RelativeLayout) bindings[18];
            RelativeLayout relativeLayout20 = (RelativeLayout) bindings[20];
            RelativeLayout relativeLayout16 = (RelativeLayout) bindings[16];
            ConstraintLayout constraintLayout12 = (ConstraintLayout) bindings[12];
            View view6 = (View) bindings[6];
            TextView textView5 = (TextView) bindings[5];
            TextView textView15 = (TextView) bindings[15];
            TextView textView8 = (TextView) bindings[8];
            LayoutToolbarMainBinding2 binding = new LayoutToolbarMainBinding2(component, view, button10, imageView4,
                imageView14, imageView19, imageView21, imageView17, imageView11, relativeLayout9, imageView23,
                imageView3, expandBinding, linearLayout7, constraintLayout1, constraintLayout12, view6, textView15,
                textView8);
            binding.mDirtyFlags = -1L;
            // The tags of both the toolbarLayout field's view and the slot-0 root are cleared
            // after mapping.
            binding.toolbarLayout.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(a_2.a(tag, "The tag for layout_toolbar_main is invalid. Received: "));
        }
      }
    }
    // null signals that this mapper does not handle the id, which lets the dependency mapper try
    // it instead.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root variant returns null for a null or empty array. For known ids it only checks
    // that the first view has a tag, and it always returns null because none of the four layouts
    // is bound from several roots here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag that is not a key, and the ternary turns that into 0
    // instead of letting unboxing throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id except 0, which is the only key and maps to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Being a nested static holder, it is initialized only on the first call to convertBrIdToString.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Being a nested static holder, the map is built on the first call to getLayoutId. Its entries
   * come only from the two e_2.d calls below, which pair each of the four layoutIds keys with its
   * tag string.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      e_2.d(2131558444, sKeys, "layout/activity_splash_0", 2131558445, "layout/activity_word_of_the_day_0");
      e_2.d(2131558568, sKeys, "layout/fragment_dictionary_a_0", 2131558604, "layout/layout_toolbar_main_0");
    }
  }
}
