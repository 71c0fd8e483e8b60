/*
 * Binds the text-field question layout, whose answers appear in a RecyclerView. The constructor
 * maps six slots, passes both include bindings, the question text and the list to the abstract
 * parent, and then schedules a full rebind. State lives in mDirtyFlags: bit 0x1 for the navigation
 * include, 0x2 for the background and 0x4 for invalidate all. invalidateAll and the include-change
 * handlers set these bits, and executeBindings clears them before running the includes' bindings.
 * With no declared variables, setVariable only returns true.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import usp.mlearn.uspmobileapp.BR;

public class FragmentQuestionTypeTextFieldBindingImpl extends FragmentQuestionTypeTextFieldBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot layout: 0 root container, 1 inner container, 2 background binding, 3 navigation
        // binding, 4 question text, 5 list. Each include sits in its own container, navigation in
        // 0 and background in 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"question_navigation_button_group"},
            new int[] {3},
            new int[] {usp.mlearn.uspmobileapp.R.layout.question_navigation_button_group});
        sIncludes.setIncludes(1, 
            new String[] {"question_cover_background_image"},
            new int[] {2},
            new int[] {usp.mlearn.uspmobileapp.R.layout.question_cover_background_image});
        // The question text and the list are the only views mapped by id, to slots 4 and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(usp.mlearn.uspmobileapp.R.id.question_text, 4);
        sViewsWithIds.put(usp.mlearn.uspmobileapp.R.id.textfield_list, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout rootContainer;
    @NonNull
    private final android.widget.RelativeLayout innerContainer;

    public FragmentQuestionTypeTextFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionTypeTextFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 sets aside local field ids 0 and 1 for the two includes, the same ids
        // that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding) bindings[3]
            , (usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.rootContainer = (android.widget.RelativeLayout) bindings[0];
        // The container tags are cleared after mapping.
        this.rootContainer.setTag(null);
        this.innerContainer = (android.widget.RelativeLayout) bindings[1];
        this.innerContainer.setTag(null);
        setRootTag(root);
        // Invalidates once every field is set. This needs groupBackground and buttonNavigation to
        // be non-null, which the super call has just ensured.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, dropping any include bits. Both include
                // bindings are then invalidated on their own.
                mDirtyFlags = 0x4L;
        }
        groupBackground.invalidateAll();
        buttonNavigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The answer is true if this binding or either include still has pending work. The
        // includes are checked only when this binding's own flags are zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (groupBackground.hasPendingBindings()) {
            return true;
        }
        if (buttonNavigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id reports success because this layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both includes get the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        groupBackground.setLifecycleOwner(lifecycleOwner);
        buttonNavigation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 maps to the navigation handler and 1 to the background handler. Other ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeButtonNavigation((usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding) object, fieldId);
            case 1 :
                return onChangeGroupBackground((usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonNavigation(usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding ButtonNavigation, int fieldId) {
        // Only BR._all sets the bit. Any other id returns false and no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like the navigation handler, this sets bit 0x2 only for BR._all and returns false for any
     * other id.
     */
    private boolean onChangeGroupBackground(usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding GroupBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and zeroes them in one locked step. Bits set after this point
        // are left for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Executes the background include first and then the navigation include.
        executeBindingsOn(groupBackground);
        executeBindingsOn(buttonNavigation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonNavigation
        flag 1 (0x2L): groupBackground
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
