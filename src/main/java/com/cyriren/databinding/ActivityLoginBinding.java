/*
 * Typed binding for the activity_login layout, holding seven views found by id and four bindable
 * variables: the email-or-phone and password texts, a LoginContract.View handler and the
 * presenter. All four setters are abstract, so a subclass decides how each change marks the
 * binding for rebinding. The getters only return the last stored value, which is null until set.
 * Static inflate and bind overloads create the binding from a LayoutInflater or an existing view,
 * and the shorter ones pass DataBindingUtil's default component to the deprecated longer ones.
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

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnLogin;

    /**
     * The login-type group; no variable in this class holds which of its buttons is checked.
     */
    @NonNull
    public final android.widget.RadioGroup rgLoginType;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNewUser;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvOrLoginWith;

    /**
     * Holds the TextInputLayout wrapper, not the edit field inside it.
     */
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout txtInputEmail;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout txtInputPassword;

    // variables
    @Bindable
    protected java.lang.String mEmailOrPhone;
    @Bindable
    protected com.cyriren.login.contract.LoginContract.View mHandler;
    @Bindable
    protected java.lang.String mPassword;
    @Bindable
    protected com.cyriren.login.presenter.LoginPresenter mPresenter;

    /**
     * Views arrive alphabetically by field name, as the subclass passes them from its bindings
     * array.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnLogin
        , android.widget.RadioGroup rgLoginType
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.appcompat.widget.AppCompatTextView tvNewUser
        , androidx.appcompat.widget.AppCompatTextView tvOrLoginWith
        , com.google.android.material.textfield.TextInputLayout txtInputEmail
        , com.google.android.material.textfield.TextInputLayout txtInputPassword
    ) {
        // The base class keeps the binding component, root and local field count, and each view is
        // then stored once in its final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.rgLoginType = rgLoginType;
        this.toolbar = toolbar;
        this.tvNewUser = tvNewUser;
        this.tvOrLoginWith = tvOrLoginWith;
        this.txtInputEmail = txtInputEmail;
        this.txtInputPassword = txtInputPassword;
    }

    public abstract void setEmailOrPhone(@Nullable java.lang.String EmailOrPhone);
    public abstract void setHandler(@Nullable com.cyriren.login.contract.LoginContract.View Handler);
    public abstract void setPassword(@Nullable java.lang.String Password);
    public abstract void setPresenter(@Nullable com.cyriren.login.presenter.LoginPresenter Presenter);
    @Nullable
    public java.lang.String getEmailOrPhone() {
        return mEmailOrPhone;
    }
    @Nullable
    public com.cyriren.login.contract.LoginContract.View getHandler() {
        return mHandler;
    }
    @Nullable
    public java.lang.String getPassword() {
        return mPassword;
    }
    @Nullable
    public com.cyriren.login.presenter.LoginPresenter getPresenter() {
        return mPresenter;
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_login under root; the cast holds only if that
        // layout produces this binding class.
        return (ActivityLoginBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, passing DataBindingUtil's default component through the
        // overload below.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the caller must attach the returned root view
        // itself.
        return (ActivityLoginBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_login, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated, checked against R.layout.activity_login, instead
        // of inflating a new one.
        return (ActivityLoginBinding)bind(bindingComponent, view, R.layout.activity_login);
    }
}
