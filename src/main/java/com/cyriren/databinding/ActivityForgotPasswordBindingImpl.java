/*
 * Concrete forgot-password binding that keeps the email-or-phone text in step with its edit field
 * in both directions. A text watcher copies each edit into the variable. executeBindings copies
 * the variable back into the field only when bit 0x1 (variable set) or bit 0x4 (invalidateAll) is
 * dirty. Setting the presenter sets bit 0x2, which is stored and notified but leads to no view
 * update here. Every read and write of the dirty flags holds the instance lock.
 */
package com.cyriren.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.cyriren.R.id.btn_submit, 1);
        sViewsWithIds.put(com.cyriren.R.id.email_rb, 2);
        sViewsWithIds.put(com.cyriren.R.id.et_email_or_mobile, 3);
        sViewsWithIds.put(com.cyriren.R.id.forget_pass_type, 4);
        sViewsWithIds.put(com.cyriren.R.id.toolbar, 5);
        sViewsWithIds.put(com.cyriren.R.id.tv_sign_in, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private final android.text.TextWatcher etEmailOrMobileandroidTextAttrChanged = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Inverse of emailOrPhone: what the user types is stored in the variable.
            setEmailOrPhone(s.toString());
        }
    };

    public ActivityForgotPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array: slot 0 is the root LinearLayout, and slots 1 to 6 hold
        // the views that sViewsWithIds maps by id, which the next constructor casts in field
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.RadioGroup) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        this.etEmailOrMobile.addTextChangedListener(etEmailOrMobileandroidTextAttrChanged);
        // The flags become 0x4, which overlaps the 0x5 mask, so the first bind pushes emailOrPhone
        // into the field; while the variable is still null and the field is empty, setText leaves
        // the field untouched.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 8 is the generated id of the "emailOrPhone" variable
        if (8 == variableId) {
            setEmailOrPhone((java.lang.String) variable);
        }
        // 15 is the generated id of the "presenter" variable
        else if (15 == variableId) {
            setPresenter((com.cyriren.forgotpassword.presenter.ForgotPasswordPresenter) variable);
        }
        else {
            variableSet = false;
        }
            // True only for ids 8 and 15; any other id is reported as not belonging to this
            // layout.
            return variableSet;
    }

    /**
     * Called both by code and by the field's watcher, so a typed change schedules a rebind that
     * writes the same text back; setText skips that write, which ends the round trip.
     */
    public void setEmailOrPhone(@Nullable java.lang.String EmailOrPhone) {
        this.mEmailOrPhone = EmailOrPhone;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setPresenter(@Nullable com.cyriren.forgotpassword.presenter.ForgotPasswordPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emailOrPhone = mEmailOrPhone;

        // The 0x5 mask covers bit 0x1 from setEmailOrPhone and bit 0x4 from invalidateAll. After
        // only setPresenter the flags are 0x2, and 0x2 & 0x5 is 0, so the field is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            setText(this.etEmailOrMobile, emailOrPhone);
        }
    }

    /**
     * Leaves the view alone when it already shows the text, so typing does not move the cursor.
     */
    private static void setText(android.widget.TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // A null variable counts as empty text, so it never touches a field that is already empty.
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Equal content in a different object also counts as unchanged, e.g. the String "abc"
        // against the field's Editable holding abc.
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
