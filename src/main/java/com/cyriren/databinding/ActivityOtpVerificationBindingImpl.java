/*
 * Binds the OTP verification screen's layout to view references. A static table maps each view id
 * to a slot in an array of found views, and the private constructor passes those views to the
 * superclass. The dirty-flag methods drive the rebind cycle: invalidateAll sets a flag and
 * requests a rebind, and executeBindings clears it. No variable is written into any view, so a
 * binding pass changes no view, and the stored presenter is never read in this class.
 */
package com.cyriren.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOtpVerificationBindingImpl extends ActivityOtpVerificationBinding  {

    /**
     * Null because no included layout needs a binding of its own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. For example, otp_1 goes to slot 5,
     * which the private constructor casts to AppCompatEditText. Slot 0 holds the root view and is
     * not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.cyriren.R.id.toolbar, 1);
        sViewsWithIds.put(com.cyriren.R.id.tv_forgot_password, 2);
        sViewsWithIds.put(com.cyriren.R.id.tv_give_details, 3);
        sViewsWithIds.put(com.cyriren.R.id.textInputLayout, 4);
        sViewsWithIds.put(com.cyriren.R.id.otp_1, 5);
        sViewsWithIds.put(com.cyriren.R.id.otp_2, 6);
        sViewsWithIds.put(com.cyriren.R.id.otp_3, 7);
        sViewsWithIds.put(com.cyriren.R.id.otp_4, 8);
        sViewsWithIds.put(com.cyriren.R.id.otp_5, 9);
        sViewsWithIds.put(com.cyriren.R.id.otp_6, 10);
        sViewsWithIds.put(com.cyriren.R.id.btn_submit, 11);
        sViewsWithIds.put(com.cyriren.R.id.tv_sign_in, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 13 is the array size: slot 0 for the root plus slots 1 to 12 from the table above.
     */
    public ActivityOtpVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityOtpVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, which is why onFieldChange never has a
        // field to react to. The cast slots must follow the superclass constructor's parameter
        // order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, and setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this class sets. setPresenter sets no flag, so changing the
                // presenter alone does not request a rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock used by the writers, so a flag set on another thread is
            // seen here.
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
            setPresenter((com.cyriren.forgotpassword.presenter.OtpVerificationPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.cyriren.forgotpassword.presenter.OtpVerificationPresenter Presenter) {
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags. No view is updated from any variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
