/*
 * Binds the choice-question layout, which holds question text, an answer list and two nested
 * layouts, a navigation button group and a cover background image, kept as child bindings.
 * Construction maps views into six slots, gives slots 2 to 5 to the parent, holds the two
 * container views in slots 0 and 1, and then invalidates everything. A child reports a change
 * through onFieldChange, which sets that child's bit. executeBindings zeroes the bits under the
 * lock and runs the children's pending bindings in turn.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import usp.mlearn.uspmobileapp.BR;
import usp.mlearn.uspmobileapp.R;

public class FragmentQuestionTypeChoiceBindingImpl extends FragmentQuestionTypeChoiceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count 6 must match the size passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Container 0 holds the navigation group, bound into slot 3, and container 1 holds the
        // background image, bound into slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"question_navigation_button_group"},
            new int[] {3},
            new int[] {R.layout.question_navigation_button_group});
        sIncludes.setIncludes(1, 
            new String[] {"question_cover_background_image"},
            new int[] {2},
            new int[] {R.layout.question_cover_background_image});
        // These ids put the question text in slot 4 and the answer list in slot 5, matching the
        // casts below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.question_text, 4);
        sViewsWithIds.put(R.id.answer_list, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public FragmentQuestionTypeChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionTypeChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, one for each child, matching local field ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.ListView) bindings[5]
            , (usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding) bindings[3]
            , (usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        // Both containers are reached by slot rather than by id, and their tags are cleared after
        // capture.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with all bits set, so the first pass always reaches both children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment clears any per-child bits, since 0x4 alone means everything
                // must refresh.
                mDirtyFlags = 0x4L;
        }
        groupBackground.invalidateAll();
        buttonNavigatoin.invalidateAll();
        // Scheduled only after both children are invalidated, so a single pass picks up all the
        // marks.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Consulted only when this binding's own flags are zero, with the background checked
        // before navigation.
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
        // Each child gets the same owner as this binding.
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
        // An unrecognised local field id reports no change, and no rebind follows.
        return false;
    }
    private boolean onChangeButtonNavigatoin(usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding ButtonNavigatoin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only BR._all sets the include's bit. Other ids return false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupBackground(usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding GroupBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0x2 for the background, separate from the navigation group's 0x1.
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
            // The flags are copied and cleared together under the lock, so changes made during the
            // pass set new bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the background child's pending work before the navigation child's.
        executeBindingsOn(groupBackground);
        executeBindingsOn(buttonNavigatoin);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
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
