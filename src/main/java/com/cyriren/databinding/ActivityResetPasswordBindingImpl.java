/*
 * Connects two password inputs both ways to the newPassword and confirmPassword variables.
 * Construction fills a five-slot array: slot 0 is the root LinearLayout, slots 1 and 2 are the
 * text inputs, slot 3 is the button and slot 4 is the toolbar. It then attaches watchers that copy
 * typed text into the variables and marks everything dirty. Each setter ORs one bit into
 * mDirtyFlags (0x1 confirm, 0x2 new, 0x4 presenter; 0x8 means all), notifies listeners and
 * requests a rebind. executeBindings takes and clears the flags under the lock and writes a
 * variable into its input only when that variable's bit or the all-bit is set.
 */
package com.cyriren.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityResetPasswordBindingImpl extends ActivityResetPasswordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array that mapBindings fills. The slots must
     * match the casts in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 2 hold the views tagged binding_1 to binding_2; the ids follow.
        sViewsWithIds.put(com.cyriren.R.id.btn_submit, 3);
        sViewsWithIds.put(com.cyriren.R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    // Inverse Binding Event Handlers
    private final android.text.TextWatcher mboundView1androidTextAttrChanged = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Inverse of newPassword: what the user types is stored in the variable.
            setNewPassword(s.toString());
        }
    };
    /**
     * Same shape as the first watcher, but feeds the confirm field into confirmPassword.
     */
    private final android.text.TextWatcher mboundView2androidTextAttrChanged = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Inverse of confirmPassword: what the user types is stored in the variable.
            setConfirmPassword(s.toString());
        }
    };

    public ActivityResetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the slot count, indexes 0 to 4, which covers the three tagged views and the two
        // id-matched views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityResetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once mapBindings has matched a binding tag, the tag has no further use, so it is
        // cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root view to this binding so that a later lookup from the view finds it.
        setRootTag(root);
        // listeners
        this.mboundView1.addTextChangedListener(mboundView1androidTextAttrChanged);
        this.mboundView2.addTextChangedListener(mboundView2androidTextAttrChanged);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x8 is in both masks that
                // executeBindings tests, so it forces both fields to be written.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use, so a bit set by another thread
            // is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, so a caller can tell that a variable does not belong to this
        // layout.
        boolean variableSet = true;
        // 3 is the generated id of the "confirmPassword" variable
        if (3 == variableId) {
            setConfirmPassword((java.lang.String) variable);
        }
        // 13 is the generated id of the "newPassword" variable
        else if (13 == variableId) {
            setNewPassword((java.lang.String) variable);
        }
        // 15 is the generated id of the "presenter" variable
        else if (15 == variableId) {
            setPresenter((com.cyriren.forgotpassword.presenter.ResetPasswordPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfirmPassword(@Nullable java.lang.String ConfirmPassword) {
        // The field is stored before the bit is set, so the rebind that follows reads the new
        // value.
        this.mConfirmPassword = ConfirmPassword;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The property id matches the one setVariable uses for confirmPassword.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setNewPassword(@Nullable java.lang.String NewPassword) {
        this.mNewPassword = NewPassword;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setPresenter(@Nullable com.cyriren.forgotpassword.presenter.ResetPasswordPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Neither mask in executeBindings includes 0x4, so this bit only keeps
            // hasPendingBindings true until the next pass clears it.
            mDirtyFlags |= 0x4L;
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
            // Takes the flags and clears them in one step. A setter that runs afterwards sets its
            // bit again and requests another pass.
            mDirtyFlags = 0;
        }
        java.lang.String confirmPassword = mConfirmPassword;
        java.lang.String newPassword = mNewPassword;

        // 0xa is 0x2 | 0x8. Example: after setNewPassword alone the flags are 0x2; 0x2 & 0xa = 2,
        // so field 1 is written, while 0x2 & 0x9 = 0, so field 2 is left alone.
        if ((dirtyFlags & 0xaL) != 0) {
            setText(this.mboundView1, newPassword);
        }

        // 0x9 is 0x1 | 0x8, meaning confirmPassword changed or everything was invalidated.
        if ((dirtyFlags & 0x9L) != 0) {
            setText(this.mboundView2, confirmPassword);
        }
    }

    /**
     * Leaves the view alone when it already shows the text, so typing does not move the cursor.
     */
    private static void setText(android.widget.TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // A null value counts as empty text, so binding null to an empty field does nothing.
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Compares the characters rather than the objects, so an equal string held in a different
        // CharSequence is skipped too.
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
