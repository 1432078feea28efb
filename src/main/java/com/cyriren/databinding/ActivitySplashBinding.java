/*
 * Binds the splash layout: it exposes one ImageView and a bindable SplashPresenter variable whose
 * setter is left to a subclass. Every inflate and bind factory resolves to
 * R.layout.activity_splash and casts the result to this type. The overloads without a component
 * use DataBindingUtil.getDefaultComponent().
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

public abstract class ActivitySplashBinding extends ViewDataBinding {

    /**
     * Set once from slot 1 of the subclass's bindings array.
     */
    @NonNull
    public final android.widget.ImageView sdvSplash;

    // variables
    @Bindable
    protected com.cyriren.splash.presenter.SplashPresenter mPresenter;

    /**
     * Views arrive alphabetically by field name, as the subclass passes them from its bindings
     * array.
     */
    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView sdvSplash
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sdvSplash = sdvSplash;
    }

    /**
     * Abstract so the implementation can set its dirty bit and request a rebind along with storing
     * the field.
     */
    public abstract void setPresenter(@Nullable com.cyriren.splash.presenter.SplashPresenter Presenter);
    @Nullable
    public com.cyriren.splash.presenter.SplashPresenter getPresenter() {
        // Returns the last value the subclass setter stored, or null before any set.
        return mPresenter;
    }
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true, the inflated view is added to root.
        return (ActivitySplashBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching.
        return (ActivitySplashBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, bindingComponent);
    }
    @NonNull
    public static ActivitySplashBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of activity_splash for the cast to hold.
        return (ActivitySplashBinding)bind(bindingComponent, view, R.layout.activity_splash);
    }
}
