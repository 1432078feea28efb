/*
 * Connects the login layout's views to four variables and keeps the two in step. Each setter
 * stores its value, sets one bit in mDirtyFlags under the object's lock and asks for a rebind.
 * executeBindings later takes and clears those bits, then updates only the views whose bits are
 * set. The two text fields work both ways: their watchers feed typed text back through the
 * setters, and setText skips text the view already shows, so that round trip ends there. Three
 * views send clicks to the presenter, which is read at click time, and the handler becomes the
 * radio group's change listener.
 */
package com.cyriren.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * No included layouts, so mapBindings fills slots only from the view tags and from the id
     * table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; a view with one of these ids lands in the slot
     * given, and the private constructor hands it on to the parent class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 5 hold the views tagged binding_1 to binding_5; the ids follow.
        sViewsWithIds.put(com.cyriren.R.id.btn_login, 6);
        sViewsWithIds.put(com.cyriren.R.id.rg_login_type, 7);
        sViewsWithIds.put(com.cyriren.R.id.toolbar, 8);
        sViewsWithIds.put(com.cyriren.R.id.tv_new_user, 9);
        sViewsWithIds.put(com.cyriren.R.id.tv_or_login_with, 10);
        sViewsWithIds.put(com.cyriren.R.id.txt_input_email, 11);
        sViewsWithIds.put(com.cyriren.R.id.txt_input_password, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback1 = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // Nothing happens while no presenter is set.
            com.cyriren.login.presenter.LoginPresenter presenter = mPresenter;
            // mPresenter is read on each click and is not written to any view in executeBindings,
            // so a presenter set after construction works on the next click without a rebind.
            if ((presenter) != (null)) {
                presenter.gotoForgotPasswordActivity();
            }
        }
    };
    private final android.view.View.OnClickListener mCallback2 = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // Nothing happens while no presenter is set.
            com.cyriren.login.presenter.LoginPresenter presenter = mPresenter;
            if ((presenter) != (null)) {
                presenter.facebookLogin();
            }
        }
    };
    private final android.view.View.OnClickListener mCallback3 = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // Nothing happens while no presenter is set.
            com.cyriren.login.presenter.LoginPresenter presenter = mPresenter;
            if ((presenter) != (null)) {
                presenter.googleLogin();
            }
        }
    };
    // Inverse Binding Event Handlers
    private final android.text.TextWatcher mboundView1androidTextAttrChanged = new android.text.TextWatcher() {
        // Only afterTextChanged acts: each edit sets dirty bit 0x1 and requests a rebind, and that
        // rebind's setText finds the same text and leaves the field alone.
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
    /**
     * Works like the watcher above, but for the password field and dirty bit 0x4.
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
            // Inverse of password: what the user types is stored in the variable.
            setPassword(s.toString());
        }
    };

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: slot 0 is the root, 1 to 5 are the tagged views and 6 to 12 are the views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.RadioGroup) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // listeners
        this.mboundView3.setOnClickListener(mCallback1);
        this.mboundView4.setOnClickListener(mCallback2);
        this.mboundView5.setOnClickListener(mCallback3);
        // The watchers are attached before the first rebind, so any text that rebind writes is
        // reported back through the setters once and then settles, because the next pass finds the
        // text equal.
        this.mboundView1.addTextChangedListener(mboundView1androidTextAttrChanged);
        this.mboundView2.addTextChangedListener(mboundView2androidTextAttrChanged);
        // Requests the first pass, which writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 stands for every variable: each mask in executeBindings includes it, so
                // a full invalidation refreshes all bound views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones value mDirtyFlags holds until the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare; a value of the wrong type for a
        // known id throws ClassCastException at the cast.
        boolean variableSet = true;
        // 8 is the generated id of the "emailOrPhone" variable
        if (8 == variableId) {
            setEmailOrPhone((java.lang.String) variable);
        }
        // 10 is the generated id of the "handler" variable
        else if (10 == variableId) {
            setHandler((com.cyriren.login.contract.LoginContract.View) variable);
        }
        // 14 is the generated id of the "password" variable
        else if (14 == variableId) {
            setPassword((java.lang.String) variable);
        }
        // 15 is the generated id of the "presenter" variable
        else if (15 == variableId) {
            setPresenter((com.cyriren.login.presenter.LoginPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmailOrPhone(@Nullable java.lang.String EmailOrPhone) {
        // The field is written before the bit is set, so the pass that clears bit 0x1 also reads
        // this new value.
        this.mEmailOrPhone = EmailOrPhone;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property 8 changed, then schedules the
        // rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public void setHandler(@Nullable com.cyriren.login.contract.LoginContract.View Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 is tested only by the radio group mask 0x12.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setPassword(@Nullable java.lang.String Password) {
        this.mPassword = Password;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setPresenter(@Nullable com.cyriren.login.presenter.LoginPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x8 is set, but no mask in executeBindings tests it; the presenter matters only
            // inside the click callbacks.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during the pass
        // sets a fresh bit and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value is read once, after the lock, so every view in this pass works from one
        // snapshot.
        java.lang.String emailOrPhone = mEmailOrPhone;
        com.cyriren.login.contract.LoginContract.View handler = mHandler;
        java.lang.String password = mPassword;

        // 0x11 is the emailOrPhone bit 0x1 or the full-refresh bit 0x10. After typing, dirty is
        // 0x1: 0x11 & 0x1 is nonzero, so the email field is checked, while 0x14 and 0x12 both give
        // 0 and are skipped.
        if ((dirtyFlags & 0x11L) != 0) {
            setText(this.mboundView1, emailOrPhone);
        }

        if ((dirtyFlags & 0x14L) != 0) {
            setText(this.mboundView2, password);
        }

        // The radio group listener is replaced only when the handler changed or all views are
        // refreshed.
        if ((dirtyFlags & 0x12L) != 0) {
            if ((handler) != (null)) {
                // The handler is captured when the binding runs; a later setHandler installs a new
                // listener on the next rebind.
                final com.cyriren.login.contract.LoginContract.View handlerValue = handler;
                this.rgLoginType.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
                        handlerValue.onLoginTypeChanged(group, checkedId);
                    }
                });
            } else {
                // A null handler removes any earlier listener.
                this.rgLoginType.setOnCheckedChangeListener(null);
            }
        }
    }

    /**
     * Leaves the view alone when it already shows the text, so typing does not move the cursor.
     */
    private static void setText(android.widget.TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // A null value counts as equal to empty text, so binding null to an empty field does
        // nothing, while null over existing text clears it.
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Compares contents: a new String "abc" against an Editable holding "abc" returns here
        // even though the two objects differ.
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
