/*
 * Links twelve question layouts to their data binding classes and links tag strings back to layout
 * ids. A static table turns a layout resource id into a local code from 1 to 12. getDataBinder
 * checks the root view's tag against the expected "layout/<name>_0" string before it builds the
 * matching BindingImpl. getLayoutId does the reverse lookup from tag to resource id,
 * convertBrIdToString names property ids, and collectDependencies returns the base adapters mapper
 * as the one further mapper.
 */
package usp.mlearn.uspmobileapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import usp.mlearn.uspmobileapp.databinding.FragmentQuestionMultipleChoicesBindingImpl;
import usp.mlearn.uspmobileapp.databinding.FragmentQuestionRadiobuttonChoiceBindingImpl;
import usp.mlearn.uspmobileapp.databinding.FragmentQuestionTypeCheckboxesBindingImpl;
import usp.mlearn.uspmobileapp.databinding.FragmentQuestionTypeChoiceBindingImpl;
import usp.mlearn.uspmobileapp.databinding.FragmentQuestionTypeDropdownBindingImpl;
import usp.mlearn.uspmobileapp.databinding.FragmentQuestionTypeIntroBindingImpl;
import usp.mlearn.uspmobileapp.databinding.FragmentQuestionTypeNpsBindingImpl;
import usp.mlearn.uspmobileapp.databinding.FragmentQuestionTypeRatingBindingImpl;
import usp.mlearn.uspmobileapp.databinding.FragmentQuestionTypeTextAreaBindingImpl;
import usp.mlearn.uspmobileapp.databinding.FragmentQuestionTypeTextFieldBindingImpl;
import usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBindingImpl;
import usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout that is not in this table.
   */
  private static final int LAYOUT_FRAGMENTQUESTIONMULTIPLECHOICES = 1;

  private static final int LAYOUT_FRAGMENTQUESTIONRADIOBUTTONCHOICE = 2;

  private static final int LAYOUT_FRAGMENTQUESTIONTYPECHECKBOXES = 3;

  private static final int LAYOUT_FRAGMENTQUESTIONTYPECHOICE = 4;

  private static final int LAYOUT_FRAGMENTQUESTIONTYPEDROPDOWN = 5;

  private static final int LAYOUT_FRAGMENTQUESTIONTYPEINTRO = 6;

  private static final int LAYOUT_FRAGMENTQUESTIONTYPENPS = 7;

  private static final int LAYOUT_FRAGMENTQUESTIONTYPERATING = 8;

  private static final int LAYOUT_FRAGMENTQUESTIONTYPETEXTAREA = 9;

  private static final int LAYOUT_FRAGMENTQUESTIONTYPETEXTFIELD = 10;

  private static final int LAYOUT_QUESTIONCOVERBACKGROUNDIMAGE = 11;

  private static final int LAYOUT_QUESTIONNAVIGATIONBUTTONGROUP = 12;

  /**
   * Sized for the twelve entries below; it is filled once when the class loads and is only read
   * after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Keys are layout resource ids and values are the local codes the switch uses; if an id were
    // put twice, only the last code would be kept.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_multiple_choices, LAYOUT_FRAGMENTQUESTIONMULTIPLECHOICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_radiobutton_choice, LAYOUT_FRAGMENTQUESTIONRADIOBUTTONCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_type_checkboxes, LAYOUT_FRAGMENTQUESTIONTYPECHECKBOXES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_type_choice, LAYOUT_FRAGMENTQUESTIONTYPECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_type_dropdown, LAYOUT_FRAGMENTQUESTIONTYPEDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_type_intro, LAYOUT_FRAGMENTQUESTIONTYPEINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_type_nps, LAYOUT_FRAGMENTQUESTIONTYPENPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_type_rating, LAYOUT_FRAGMENTQUESTIONTYPERATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_type_text_area, LAYOUT_FRAGMENTQUESTIONTYPETEXTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_type_text_field, LAYOUT_FRAGMENTQUESTIONTYPETEXTFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_cover_background_image, LAYOUT_QUESTIONCOVERBACKGROUNDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_navigation_button_group, LAYOUT_QUESTIONNAVIGATIONBUTTONGROUP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, skips the whole block and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must have a tag on its root view; a missing tag throws instead of giving
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns a new binding or throws, so no case falls through, and every code
      // from 1 to 12 has a case.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTQUESTIONMULTIPLECHOICES: {
          // The tag must match exactly, "_0" suffix included; a non-String tag makes equals false,
          // so the case throws with the received tag in the message.
          if("layout/fragment_question_multiple_choices_0".equals(tag)) {
            return new FragmentQuestionMultipleChoicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_multiple_choices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONRADIOBUTTONCHOICE: {
          if("layout/fragment_question_radiobutton_choice_0".equals(tag)) {
            return new FragmentQuestionRadiobuttonChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_radiobutton_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONTYPECHECKBOXES: {
          if("layout/fragment_question_type_checkboxes_0".equals(tag)) {
            return new FragmentQuestionTypeCheckboxesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_type_checkboxes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONTYPECHOICE: {
          if("layout/fragment_question_type_choice_0".equals(tag)) {
            return new FragmentQuestionTypeChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_type_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONTYPEDROPDOWN: {
          if("layout/fragment_question_type_dropdown_0".equals(tag)) {
            return new FragmentQuestionTypeDropdownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_type_dropdown is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONTYPEINTRO: {
          if("layout/fragment_question_type_intro_0".equals(tag)) {
            return new FragmentQuestionTypeIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_type_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONTYPENPS: {
          if("layout/fragment_question_type_nps_0".equals(tag)) {
            return new FragmentQuestionTypeNpsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_type_nps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONTYPERATING: {
          if("layout/fragment_question_type_rating_0".equals(tag)) {
            return new FragmentQuestionTypeRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_type_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONTYPETEXTAREA: {
          if("layout/fragment_question_type_text_area_0".equals(tag)) {
            return new FragmentQuestionTypeTextAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_type_text_area is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONTYPETEXTFIELD: {
          if("layout/fragment_question_type_text_field_0".equals(tag)) {
            return new FragmentQuestionTypeTextFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_type_text_field is invalid. Received: " + tag);
        }
        case  LAYOUT_QUESTIONCOVERBACKGROUNDIMAGE: {
          if("layout/question_cover_background_image_0".equals(tag)) {
            return new QuestionCoverBackgroundImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for question_cover_background_image is invalid. Received: " + tag);
        }
        case  LAYOUT_QUESTIONNAVIGATIONBUTTONGROUP: {
          if("layout/question_navigation_button_group_0".equals(tag)) {
            return new QuestionNavigationButtonGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for question_navigation_button_group is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the layout id is not in the lookup table, because every case above returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked; even for a known layout with a tag, the code goes on
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for a missing tag, so the null check runs before unboxing, which
    // would otherwise throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, because only _all is registered.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: the JVM builds its table the first time sKeys is read, not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 but a single entry: id 0 maps to "_all", which matches BR._all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Uses the same twelve tag strings that getDataBinder checks, each mapped to its layout
     * resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // For example, getLayoutId("layout/fragment_question_multiple_choices_0") returns
      // R.layout.fragment_question_multiple_choices, and getDataBinder with that id and a view
      // with that tag builds FragmentQuestionMultipleChoicesBindingImpl.
      sKeys.put("layout/fragment_question_multiple_choices_0", usp.mlearn.uspmobileapp.R.layout.fragment_question_multiple_choices);
      sKeys.put("layout/fragment_question_radiobutton_choice_0", usp.mlearn.uspmobileapp.R.layout.fragment_question_radiobutton_choice);
      sKeys.put("layout/fragment_question_type_checkboxes_0", usp.mlearn.uspmobileapp.R.layout.fragment_question_type_checkboxes);
      sKeys.put("layout/fragment_question_type_choice_0", usp.mlearn.uspmobileapp.R.layout.fragment_question_type_choice);
      sKeys.put("layout/fragment_question_type_dropdown_0", usp.mlearn.uspmobileapp.R.layout.fragment_question_type_dropdown);
      sKeys.put("layout/fragment_question_type_intro_0", usp.mlearn.uspmobileapp.R.layout.fragment_question_type_intro);
      sKeys.put("layout/fragment_question_type_nps_0", usp.mlearn.uspmobileapp.R.layout.fragment_question_type_nps);
      sKeys.put("layout/fragment_question_type_rating_0", usp.mlearn.uspmobileapp.R.layout.fragment_question_type_rating);
      sKeys.put("layout/fragment_question_type_text_area_0", usp.mlearn.uspmobileapp.R.layout.fragment_question_type_text_area);
      sKeys.put("layout/fragment_question_type_text_field_0", usp.mlearn.uspmobileapp.R.layout.fragment_question_type_text_field);
      sKeys.put("layout/question_cover_background_image_0", usp.mlearn.uspmobileapp.R.layout.question_cover_background_image);
      sKeys.put("layout/question_navigation_button_group_0", usp.mlearn.uspmobileapp.R.layout.question_navigation_button_group);
    }
  }
}
