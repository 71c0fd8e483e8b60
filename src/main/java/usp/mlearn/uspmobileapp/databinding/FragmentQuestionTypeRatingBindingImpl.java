/*
 * Binds the rating-question layout to typed fields. The constructor maps the inflated view tree
 * into eight slots. It passes the two include bindings, the question text and three rating bars to
 * the abstract parent, then clears the tags on the two RelativeLayout containers. All dirty state
 * sits in the one mDirtyFlags long: invalidateAll sets the "invalidate all" bit and cascades to
 * both includes, onFieldChange sets one bit per include, and executeBindings clears the flags and
 * runs the includes' own pending bindings. No variables are declared, so setVariable stores
 * nothing.
 */
package usp.mlearn.uspmobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import usp.mlearn.uspmobileapp.BR;

public class FragmentQuestionTypeRatingBindingImpl extends FragmentQuestionTypeRatingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight slots in all: 0 and 1 are the two containers, 2 and 3 the includes, and
        // 4 to 7 the id-mapped views. setIncludes(0, ...) says the navigation group sits inside
        // slot 0 and its binding goes to slot 3. The cover background sits inside slot 1 and its
        // binding goes to slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"question_navigation_button_group"},
            new int[] {3},
            new int[] {usp.mlearn.uspmobileapp.R.layout.question_navigation_button_group});
        sIncludes.setIncludes(1, 
            new String[] {"question_cover_background_image"},
            new int[] {2},
            new int[] {usp.mlearn.uspmobileapp.R.layout.question_cover_background_image});
        // Maps each view id to its slot. The question text goes to slot 4, and the star, heart and
        // smiley bars go to 5, 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(usp.mlearn.uspmobileapp.R.id.question_text, 4);
        sViewsWithIds.put(usp.mlearn.uspmobileapp.R.id.rating_bar_star, 5);
        sViewsWithIds.put(usp.mlearn.uspmobileapp.R.id.rating_bar_heart, 6);
        sViewsWithIds.put(usp.mlearn.uspmobileapp.R.id.rating_bar_smiley, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout rootContainer;
    @NonNull
    private final android.widget.RelativeLayout innerContainer;

    public FragmentQuestionTypeRatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionTypeRatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, one per include, matching localFieldId 0
        // and 1 in onFieldChange. The casts follow the parent's parameter order rather than slot
        // order, so slot 6 (heart) comes before 7 (smiley) and 5 (star).
        super(bindingComponent, root, 2
            , (usp.mlearn.uspmobileapp.databinding.QuestionNavigationButtonGroupBinding) bindings[3]
            , (usp.mlearn.uspmobileapp.databinding.QuestionCoverBackgroundImageBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RatingBar) bindings[6]
            , (android.widget.RatingBar) bindings[7]
            , (android.widget.RatingBar) bindings[5]
            );
        this.rootContainer = (android.widget.RelativeLayout) bindings[0];
        // Each container's layout tag is cleared once mapBindings has read it.
        this.rootContainer.setTag(null);
        this.innerContainer = (android.widget.RelativeLayout) bindings[1];
        this.innerContainer.setTag(null);
        setRootTag(root);
        // Called last, once every field is assigned, so the first binding pass is scheduled and
        // reaches the includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any pending include bits are replaced
                // by the single 0x4 bit. The includes are invalidated directly below instead.
                mDirtyFlags = 0x4L;
        }
        groupBackground.invalidateAll();
        buttonNavigatoin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This checks its own flags first, then each include in turn. A dirty include alone is
        // enough to report pending work.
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
        // Returns true for any id, known or not, because the layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same owner to both includes, so their lifecycle-aware observation follows
        // this fragment's binding.
        groupBackground.setLifecycleOwner(lifecycleOwner);
        buttonNavigatoin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the navigation group and 1 is the background. Any other id falls
        // through to false.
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
     * Same rule as the navigation handler, but it sets bit 0x2 instead of 0x1.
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
        // Copies and zeroes the flags under the lock. A change that arrives during the pass then
        // sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the includes' pending bindings in this same pass, background first, then
        // navigation.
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
