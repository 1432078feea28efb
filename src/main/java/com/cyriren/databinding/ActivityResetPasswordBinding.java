/*
 * Binds the reset-password screen's layout: it holds the submit button and toolbar views, plus
 * three bindable variables (confirm password, new password, presenter) whose setters a subclass
 * must supply. Every static inflate and bind factory resolves to R.layout.activity_reset_password,
 * through ViewDataBinding.inflateInternal or bind, and casts the result to this type. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The getters return the
 * protected fields directly, so they show whatever a subclass setter last stored.
 */
package com.cyriren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyriren.R;

public abstract class ActivityResetPasswordBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the subclass's bindings array and never reassigned.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSubmit;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    // variables
    @Bindable
    protected java.lang.String mConfirmPassword;
    /**
     * Written by the subclass setter, and also by the text watcher on the new-password field, so
     * it follows what the user types.
     */
    @Bindable
    protected java.lang.String mNewPassword;
    @Bindable
    protected com.cyriren.forgotpassword.presenter.ResetPasswordPresenter mPresenter;

    /**
     * Views arrive alphabetically by field name, as the subclass passes them from its bindings
     * array.
     */
    protected ActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnSubmit
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.toolbar = toolbar;
    }

    /**
     * These are abstract so the implementation can mark dirty bits and request a rebind; assigning
     * the field alone would not refresh any view.
     */
    public abstract void setConfirmPassword(@Nullable java.lang.String ConfirmPassword);
    public abstract void setNewPassword(@Nullable java.lang.String NewPassword);
    public abstract void setPresenter(@Nullable com.cyriren.forgotpassword.presenter.ResetPasswordPresenter Presenter);
    @Nullable
    public java.lang.String getConfirmPassword() {
        return mConfirmPassword;
    }
    @Nullable
    public java.lang.String getNewPassword() {
        return mNewPassword;
    }
    @Nullable
    public com.cyriren.forgotpassword.presenter.ResetPasswordPresenter getPresenter() {
        return mPresenter;
    }
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls through to the four-argument form with the default component, so both routes
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root. The cast holds only
        // because this layout maps to this binding type.
        return (ActivityResetPasswordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_reset_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, for activities that set the root view
        // themselves.
        return (ActivityResetPasswordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_reset_password, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityResetPasswordBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityResetPasswordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of activity_reset_password, or the cast to this type will not
        // hold.
        return (ActivityResetPasswordBinding)bind(bindingComponent, view, R.layout.activity_reset_password);
    }
}
