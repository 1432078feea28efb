/*
 * Typed binding for the activity_dashboard layout, holding the button2 view and a bindable
 * presenter. Its static inflate and bind methods create the matching binding from a LayoutInflater
 * or from an existing view. The four-argument inflate and the two-argument bind do the work, and
 * the shorter overloads only supply DataBindingUtil's default component. Setting the presenter is
 * left to the subclass, which also marks the change for rebinding.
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

public abstract class ActivityDashboardBinding extends ViewDataBinding {

    /**
     * Final, and set once by the constructor from the view with id button2.
     */
    @NonNull
    public final android.widget.Button button2;

    // variables
    @Bindable
    protected com.cyriren.dashboard.presenter.DashboardPresenter mPresenter;

    /**
     * Views arrive alphabetically by field name, as the subclass passes them from its bindings
     * array.
     */
    protected ActivityDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button2 = button2;
    }

    /**
     * Abstract so the subclass can store the presenter and also mark it dirty and schedule a
     * rebind; getPresenter returns whatever was last stored, and null until then.
     */
    public abstract void setPresenter(@Nullable com.cyriren.dashboard.presenter.DashboardPresenter Presenter);
    @Nullable
    public com.cyriren.dashboard.presenter.DashboardPresenter getPresenter() {
        return mPresenter;
    }
    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.activity_dashboard under root; the cast holds only if
        // that layout yields this binding type.
        return (ActivityDashboardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_dashboard, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the overload above but with no parent and attachToRoot false, so the caller must
        // attach the returned root view itself.
        return (ActivityDashboardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_dashboard, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityDashboardBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDashboardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated, checked against R.layout.activity_dashboard,
        // instead of inflating a new one.
        return (ActivityDashboardBinding)bind(bindingComponent, view, R.layout.activity_dashboard);
    }
}
