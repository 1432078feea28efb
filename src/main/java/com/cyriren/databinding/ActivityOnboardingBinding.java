/*
 * An abstract binding for the onboarding layout: it holds three view fields and the presenter
 * variable, and its static factories inflate or bind the layout. The overloads that take no
 * component pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * cast whatever the library returns for R.layout.activity_onboarding to this type.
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

public abstract class ActivityOnboardingBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnRegister;

    @NonNull
    public final android.widget.ImageView ivLang;

    @NonNull
    public final android.widget.ImageView placeholder;

    // variables
    @Bindable
    protected com.cyriren.onboarding.presenter.OnBoardingPresenter mPresenter;

    /**
     * Views arrive alphabetically by field name, as the subclass passes them from its bindings
     * array.
     */
    protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnRegister
        , android.widget.ImageView ivLang
        , android.widget.ImageView placeholder
    ) {
        // The parent receives the component, the root and the count of watched fields before the
        // views are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegister = btnRegister;
        this.ivLang = ivLang;
        this.placeholder = placeholder;
    }

    /**
     * The subclass implements this and also marks the presenter dirty and notifies listeners.
     */
    public abstract void setPresenter(@Nullable com.cyriren.onboarding.presenter.OnBoardingPresenter Presenter);
    @Nullable
    public com.cyriren.onboarding.presenter.OnBoardingPresenter getPresenter() {
        // Returns the field that the subclass setter writes; it stays null until a presenter is
        // set.
        return mPresenter;
    }
    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityOnboardingBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the view is inflated unattached, as with inflate(inflater, null,
        // false).
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false returns a view that has no parent.
        return (ActivityOnboardingBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_onboarding, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityOnboardingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for a view that is already
        // inflated.
        return (ActivityOnboardingBinding)bind(bindingComponent, view, R.layout.activity_onboarding);
    }
}
