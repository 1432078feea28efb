/*
 * An abstract binding for the OTP verification layout, with twelve public view fields, a presenter
 * variable and static factories. The short factory overloads pass DataBindingUtil's default
 * component to the deprecated ones. Those overloads inflate or bind
 * R.layout.activity_otp_verification and cast the result to this type. A subclass supplies the
 * views through the constructor and implements setPresenter, which the abstract getter here
 * depends on to fill mPresenter.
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

public abstract class ActivityOtpVerificationBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSubmit;

    /**
     * otp1 to otp6 are six separate AppCompatEditText fields, each exposed on its own; nothing in
     * this class joins their text.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText otp1;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText otp2;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText otp3;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText otp4;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText otp5;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText otp6;

    /**
     * Declared as a LinearLayout, so code using this field gets container methods, not those of a
     * text input layout.
     */
    @NonNull
    public final android.widget.LinearLayout textInputLayout;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvForgotPassword;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvGiveDetails;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSignIn;

    // variables
    @Bindable
    protected com.cyriren.forgotpassword.presenter.OtpVerificationPresenter mPresenter;

    /**
     * Views arrive alphabetically by field name, as the subclass passes them from its bindings
     * array.
     */
    protected ActivityOtpVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnSubmit
        , androidx.appcompat.widget.AppCompatEditText otp1
        , androidx.appcompat.widget.AppCompatEditText otp2
        , androidx.appcompat.widget.AppCompatEditText otp3
        , androidx.appcompat.widget.AppCompatEditText otp4
        , androidx.appcompat.widget.AppCompatEditText otp5
        , androidx.appcompat.widget.AppCompatEditText otp6
        , android.widget.LinearLayout textInputLayout
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.appcompat.widget.AppCompatTextView tvForgotPassword
        , androidx.appcompat.widget.AppCompatTextView tvGiveDetails
        , androidx.appcompat.widget.AppCompatTextView tvSignIn
    ) {
        // The parent is set up first; the twelve views are then stored in parameter order, which
        // must match the order in which the subclass passes them.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.otp1 = otp1;
        this.otp2 = otp2;
        this.otp3 = otp3;
        this.otp4 = otp4;
        this.otp5 = otp5;
        this.otp6 = otp6;
        this.textInputLayout = textInputLayout;
        this.toolbar = toolbar;
        this.tvForgotPassword = tvForgotPassword;
        this.tvGiveDetails = tvGiveDetails;
        this.tvSignIn = tvSignIn;
    }

    /**
     * Abstract: the subclass owns dirty tracking and change notification for the presenter.
     */
    public abstract void setPresenter(@Nullable com.cyriren.forgotpassword.presenter.OtpVerificationPresenter Presenter);
    @Nullable
    public com.cyriren.forgotpassword.presenter.OtpVerificationPresenter getPresenter() {
        // Stays null until setPresenter has run.
        return mPresenter;
    }
    @NonNull
    public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates using root as the parent; with attachToRoot true the new view is also added to
        // root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityOtpVerificationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_otp_verification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the result is a detached view.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOtpVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false returns a view that has no parent.
        return (ActivityOtpVerificationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_otp_verification, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityOtpVerificationBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityOtpVerificationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the library which binding to build for a view that is already
        // inflated.
        return (ActivityOtpVerificationBinding)bind(bindingComponent, view, R.layout.activity_otp_verification);
    }
}
