/*
 * Binds the text-area question layout. The constructor maps six view slots and passes the answer
 * EditText, question TextView and both include bindings to the abstract parent. It then clears the
 * container tags and invalidates everything so a first pass is scheduled. Include changes set bits
 * in mDirtyFlags through onFieldChange, and executeBindings clears the flags and drives the
 * includes' own bindings. No variables exist, so setVariable stores nothing and returns true.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import usp.mlearn.uspmobileapp.BR;

public class FragmentQuestionTypeTextAreaBindingImpl extends FragmentQuestionTypeTextAreaBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The six slots are: 0 for the root container, 1 for the inner container, 2 for the
        // background include, 3 for the navigation include, 4 for the question text and 5 for the
        // answer area. The navigation include lives inside slot 0 and the background include
        // inside slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"question_navigation_button_group"},
            new int[] {3},
            new int[] {usp.mlearn.uspmobileapp.R.layout.question_navigation_button_group});
        sIncludes.setIncludes(1, 
            new String[] {"question_cover_background_image"},
            new int[] {2},
            new int[] {usp.mlearn.uspmobileapp.R.layout.question_cover_background_image});
        // Only two views are found by id; the other slots come from the containers and includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(usp.mlearn.uspmobileapp.R.id.question_text, 4);
        sViewsWithIds.put(usp.mlearn.uspmobileapp.R.id.answer_textarea, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout rootContainer;
    @NonNull
    private final android.widget.RelativeLayout innerContainer;

    public FragmentQuestionTypeTextAreaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionTypeTextAreaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers the two include bindings observed through
        // onFieldChange. The casts follow the parent's parameter order, with the EditText from
        // slot 5 first.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[5]
            , (usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding) bindings[3]
            , (usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootContainer = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on each container now that mapBindings has used it.
        this.rootContainer.setTag(null);
        this.innerContainer = (android.widget.RelativeLayout) bindings[1];
        this.innerContainer.setTag(null);
        setRootTag(root);
        // Invalidates last, after every field is set, so the cascade to both includes does not
        // touch a null field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x4 rather than adding to them. The includes are
                // invalidated on their own and keep their own flags.
                mDirtyFlags = 0x4L;
        }
        groupBackground.invalidateAll();
        buttonNavigatoin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding's flags or either include's bindings are still
        // outstanding.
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
        // No layout variables exist, so every id counts as handled.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to the base class and to both includes, so every part observes under
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        groupBackground.setLifecycleOwner(lifecycleOwner);
        buttonNavigatoin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a change to the handler for include 0 (navigation) or include 1 (background). An
        // unknown id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeButtonNavigatoin((usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding) object, fieldId);
            case 1 :
                return onChangeGroupBackground((usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonNavigatoin(usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding ButtonNavigatoin, int fieldId) {
        // Only BR._all marks the include dirty. Other ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only BR._all counts as a change here, and it marks bit 0x2.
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
        // Reading and zeroing the flags under the object lock keeps this pass from racing with
        // onFieldChange or invalidateAll on another thread.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Triggers the includes' bindings now rather than waiting for their own frame callbacks.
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
