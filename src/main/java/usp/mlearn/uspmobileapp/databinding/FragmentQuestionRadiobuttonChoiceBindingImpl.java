/*
 * Binds a layout holding a question text view, a radio group and two nested layouts, a navigation
 * button group and a cover background image, which are kept as child bindings. The constructor
 * maps the view tree into a six-slot array, passes slots 2 to 5 to the parent class and keeps
 * slots 0 and 1, then marks everything dirty. A change reported by either child sets a bit in
 * mDirtyFlags through onFieldChange. executeBindings takes and clears those bits under the lock
 * and then runs both children's pending bindings.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import usp.mlearn.uspmobileapp.BR;
import usp.mlearn.uspmobileapp.R;

public class FragmentQuestionRadiobuttonChoiceBindingImpl extends FragmentQuestionRadiobuttonChoiceBinding  {

    /**
     * For each container slot this lists the nested layouts inside it and the array slots that
     * receive their bindings: view 0 holds the navigation group at slot 3, and view 1 holds the
     * background image at slot 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots so that mapBindings puts the question text at 4 and the radio
     * group at 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six must equal the array length passed to mapBindings; adding a slot means raising both
        // counts.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"question_navigation_button_group"},
            new int[] {3},
            new int[] {R.layout.question_navigation_button_group});
        sIncludes.setIncludes(1, 
            new String[] {"question_cover_background_image"},
            new int[] {2},
            new int[] {R.layout.question_cover_background_image});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.question_text, 4);
        sViewsWithIds.put(R.id.radiobox, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentQuestionRadiobuttonChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array before the private constructor runs, so each cast there
        // finds its view or child binding already in place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionRadiobuttonChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two is the number of observed local fields, and it matches case ids 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding) bindings[3]
            , (usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioGroup) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Views 0 and 1 have no ids and are reached through the array; their tags are set to null
        // once they are held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // A new binding starts fully dirty, so the first pass runs on both children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops bits 0x1 and 0x2, leaving 0x4 alone to stand
                // for a full refresh.
                mDirtyFlags = 0x4L;
        }
        // Both children are invalidated before requestRebind, so the scheduled pass finds their
        // flags already set.
        groupBackground.invalidateAll();
        buttonNavigatoin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // These are reached only when this binding's own flags are 0; for example, clean flags, a
        // clean background and a dirty navigation group give true.
        if (groupBackground.hasPendingBindings()) {
            return true;
        }
        if (buttonNavigatoin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children get the same owner, so anything they observe follows this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        groupBackground.setLifecycleOwner(lifecycleOwner);
        buttonNavigatoin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeButtonNavigatoin((usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding) object, fieldId);
            case 1 :
                return onChangeGroupBackground((usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding) object, fieldId);
        }
        // An unknown local field id returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeButtonNavigatoin(usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding ButtonNavigatoin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only BR._all marks the include dirty. Any other id is reported as not
                    // handled.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupBackground(usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding GroupBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 belongs to the background, kept apart from the navigation group's
                    // 0x1.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen in one locked step, so a change that arrives during the
            // pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The background child runs before the navigation child, and each applies only what it has
        // pending.
        executeBindingsOn(groupBackground);
        executeBindingsOn(buttonNavigatoin);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored, and every id, known or not, returns true.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonNavigatoin
        flag 1 (0x2L): groupBackground
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
