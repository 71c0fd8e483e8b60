/*
 * Wires fragment_question_type_dropdown's views into a binding with no variables or expressions of
 * its own. The static tables tell mapBindings which include fills which slot and which id'd views
 * to collect. The constructor hands those slots to the base class and clears the views' marker
 * tags. Invalidation, pending checks, the lifecycle owner and execution are all passed on to the
 * two included bindings. A three-bit dirty mask records which include changed or that everything
 * must rebind.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import usp.mlearn.uspmobileapp.BR;

/**
 * Binding for fragment_question_type_dropdown, laid out like the other question layouts: slot 0
 * root, 1 inner container, 2 and 3 the background and navigation includes, 4 question_text,
 * 5 dropdown.
 */
public class FragmentQuestionTypeDropdownBindingImpl extends FragmentQuestionTypeDropdownBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the layout's six slots. Each setIncludes call names an include inside a parent
        // slot and the slot it fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The navigation include sits in the root (slot 0) and fills slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"question_navigation_button_group"},
            new int[] {3},
            new int[] {usp.mlearn.uspmobileapp.R.layout.question_navigation_button_group});
        // The background include sits in the inner container (slot 1) and fills slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"question_cover_background_image"},
            new int[] {2},
            new int[] {usp.mlearn.uspmobileapp.R.layout.question_cover_background_image});
        // Views with ids outside any include, mapped to the slots the constructor casts:
        // question_text to 4 and dropdown to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(usp.mlearn.uspmobileapp.R.id.question_text, 4);
        sViewsWithIds.put(usp.mlearn.uspmobileapp.R.id.dropdown, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout rootContainer;
    @NonNull
    private final android.widget.RelativeLayout innerContainer;

    public FragmentQuestionTypeDropdownBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the six-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionTypeDropdownBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field 0 is buttonNavigatoin and field 1 groupBackground, as onFieldChange routes them.
        super(bindingComponent, root, 2
            , (usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding) bindings[3]
            , (android.widget.Spinner) bindings[5]
            , (usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // The root and inner container get no public field. Clearing their tags drops the binding
        // markers left on them.
        this.rootContainer = (android.widget.RelativeLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.innerContainer = (android.widget.RelativeLayout) bindings[1];
        this.innerContainer.setTag(null);
        // Links the root view to this binding, then marks everything dirty so the first pass binds
        // both includes.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the invalidate-all bit, 0x4.
                mDirtyFlags = 0x4L;
        }
        groupBackground.invalidateAll();
        buttonNavigatoin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock. The includes are asked only after the lock is
        // released, and only if no own bit is set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (groupBackground.hasPendingBindings()) {
            return true;
        }
        if (buttonNavigatoin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is accepted and ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so that the includes observe with the same owner.
        groupBackground.setLifecycleOwner(lifecycleOwner);
        buttonNavigatoin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the order in the super call: 0 is the navigation include and 1 is
        // the background include. Any other id is not a change.
        switch (localFieldId) {
            case 0 :
                return onChangeButtonNavigatoin((usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding) object, fieldId);
            case 1 :
                return onChangeGroupBackground((usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonNavigatoin(usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding ButtonNavigatoin, int fieldId) {
        // Only a whole-binding change (BR._all) marks the bit. Other field ids return false and
        // request no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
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
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change that arrives during execution
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both includes are executed on every pass whatever bits were set, the background first
        // and then the navigation.
        executeBindingsOn(groupBackground);
        executeBindingsOn(buttonNavigatoin);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonNavigatoin
        flag 1 (0x2L): groupBackground
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
