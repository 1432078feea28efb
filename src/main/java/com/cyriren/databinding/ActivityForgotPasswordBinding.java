/*
 * Typed binding for the activity_forgot_password layout, holding six views found by id and two
 * bindable variables: the typed email-or-phone text and the presenter. The subclass implements
 * both setters, so each change also marks the binding dirty. The getters only return the last
 * stored value, which is null before any set. Static inflate and bind overloads build a binding
 * from a LayoutInflater or an existing view, and the shorter ones only fill in DataBindingUtil's
 * default component.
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

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSubmit;

    @NonNull
    public final android.widget.RadioButton emailRb;

    /**
     * The subclass binds this field both ways to emailOrPhone: typing updates the variable, and
     * setting the variable updates the field.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText etEmailOrMobile;

    @NonNull
    public final android.widget.RadioGroup forgetPassType;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSignIn;

    // variables
    @Bindable
    protected java.lang.String mEmailOrPhone;
    @Bindable
    protected com.cyriren.forgotpassword.presenter.ForgotPasswordPresenter mPresenter;

    /**
     * Views arrive alphabetically by field name, as the subclass passes them from its bindings
     * array.
     */
    protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnSubmit
        , android.widget.RadioButton emailRb
        , com.google.android.material.textfield.TextInputEditText etEmailOrMobile
        , android.widget.RadioGroup forgetPassType
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.appcompat.widget.AppCompatTextView tvSignIn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.emailRb = emailRb;
        this.etEmailOrMobile = etEmailOrMobile;
        this.forgetPassType = forgetPassType;
        this.toolbar = toolbar;
        this.tvSignIn = tvSignIn;
    }

    /**
     * Implemented by the subclass, which also calls it from the field's text watcher, so
     * mEmailOrPhone follows what the user types.
     */
    public abstract void setEmailOrPhone(@Nullable java.lang.String EmailOrPhone);
    public abstract void setPresenter(@Nullable com.cyriren.forgotpassword.presenter.ForgotPasswordPresenter Presenter);
    @Nullable
    public java.lang.String getEmailOrPhone() {
        // Holds whatever was set last, either by code or by typing; null until one of those
        // happens.
        return mEmailOrPhone;
    }
    @Nullable
    public com.cyriren.forgotpassword.presenter.ForgotPasswordPresenter getPresenter() {
        return mPresenter;
    }
    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_forgot_password under root; the cast holds
        // only when that layout produces this binding class.
        return (ActivityForgotPasswordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_forgot_password, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the caller must attach the returned root view
        // itself.
        return (ActivityForgotPasswordBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_forgot_password, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityForgotPasswordBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityForgotPasswordBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated, checked against
        // R.layout.activity_forgot_password, instead of inflating a new one.
        return (ActivityForgotPasswordBinding)bind(bindingComponent, view, R.layout.activity_forgot_password);
    }
}
