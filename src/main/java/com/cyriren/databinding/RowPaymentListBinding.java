/*
 * Gives typed access to a payment row layout that holds one radio button, and builds that binding
 * either by inflating the layout or by attaching to a view that is already inflated. Each overload
 * without a component argument passes the default binding component to its deprecated counterpart,
 * which does the real work through the base class.
 */
package com.cyriren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyriren.R;

public abstract class RowPaymentListBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton radioPaymentType;

    /**
     * Stores the radio button that the subclass finds in the inflated view tree, and hands the
     * local field count to the base class unchanged.
     */
    protected RowPaymentListBinding(Object _bindingComponent, View _root, int _localFieldCount,RadioButton radioPaymentType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioPaymentType = radioPaymentType;
    }

    @NonNull
    public static RowPaymentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowPaymentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowPaymentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed row layout resource with the given parent and attach choice, then
        // narrows the generic result to this binding type.
        return (RowPaymentListBinding)ViewDataBinding.<RowPaymentListBinding>inflateInternal(inflater, R.layout.row_payment_list, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static RowPaymentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // container itself.
        return (RowPaymentListBinding)ViewDataBinding.<RowPaymentListBinding>inflateInternal(inflater, R.layout.row_payment_list, null, false, component);
    }

    public static RowPaymentListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowPaymentListBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the row layout id so the base class builds the binding that matches this layout
        // for a view that was inflated elsewhere.
        return (RowPaymentListBinding)bind(component, view, R.layout.row_payment_list);
    }
}
