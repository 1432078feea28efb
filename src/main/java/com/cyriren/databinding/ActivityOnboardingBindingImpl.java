/*
 * Wires the onboarding layout's two tagged buttons to the presenter and maps three more views by
 * id for the parent's fields. The presenter is the only variable: its setter sets bit 0x1,
 * notifies and requests a rebind. executeBindings only clears the flags, because no view shows a
 * variable value and both click callbacks read mPresenter when clicked. The root and the two
 * buttons take slots 0 to 2, and the views mapped by id take slots 3 to 5.
 */
package com.cyriren.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three ids map to slots 3, 4 and 5, which the private constructor hands to the parent in
     * that order.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 2 hold the views tagged binding_1 to binding_2; the ids follow.
        sViewsWithIds.put(com.cyriren.R.id.btn_register, 3);
        sViewsWithIds.put(com.cyriren.R.id.ivLang, 4);
        sViewsWithIds.put(com.cyriren.R.id.placeholder, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1 = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // Nothing happens while no presenter is set.
            com.cyriren.onboarding.presenter.OnBoardingPresenter presenter = mPresenter;
            if ((presenter) != (null)) {
                // mPresenter is read at click time, so a presenter set after construction works on
                // the next click without a rebind.
                presenter.gotoLoginActivity();
            }
        }
    };
    private final android.view.View.OnClickListener mCallback2 = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // Nothing happens while no presenter is set.
            com.cyriren.onboarding.presenter.OnBoardingPresenter presenter = mPresenter;
            if ((presenter) != (null)) {
                presenter.gotoDashboardActivity();
            }
        }
    };

    public ActivityOnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root in 0, the two tagged buttons in 1 and 2, and the views found by id
        // in 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        this.mboundView1.setOnClickListener(mCallback1);
        this.mboundView2.setOnClickListener(mCallback2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; since there is nothing to refresh, it only keeps
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the generated id of the "presenter" variable
        if (15 == variableId) {
            setPresenter((com.cyriren.onboarding.presenter.OnBoardingPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.cyriren.onboarding.presenter.OnBoardingPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the pending bits, which makes hasPendingBindings false again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
