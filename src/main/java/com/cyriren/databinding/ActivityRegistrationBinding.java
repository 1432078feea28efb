/*
 * Declares the view references and bindable variables for the registration screen, plus the static
 * factories that produce a binding for its layout. The factories inflate or bind
 * R.layout.activity_registration through ViewDataBinding and cast the result to this type.
 * Overloads without a component fall back to DataBindingUtil.getDefaultComponent(). The protected
 * constructor receives each view already found in the layout and stores it in a public final
 * field. The thirteen variable setters are abstract, so a subclass decides how storing a value
 * reaches the views, while the getters here only read the protected fields.
 */
package com.cyriren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cyriren.R;
import com.cyriren.registration.presenter.RegistrationPresenter;

public abstract class ActivityRegistrationBinding extends ViewDataBinding {

    /**
     * The constructor assigns this field once from the views found in the layout, and so does
     * every view field below. They cannot be reassigned after construction.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnRegister;

    @NonNull
    public final LinearLayout countryCodeLl;

    @NonNull
    public final android.widget.RadioButton custRb;

    @NonNull
    public final LinearLayout delegateLl;

    @NonNull
    public final LinearLayout emailLl;

    @NonNull
    public final LinearLayout llCountryCode;

    @NonNull
    public final LinearLayout llDob;

    @NonNull
    public final LinearLayout llSocialLogin;

    @NonNull
    public final RadioGroup rgLoginType;

    @NonNull
    public final com.suke.widget.SwitchButton sbEmail;

    @NonNull
    public final LinearLayout selectCityLl;

    @NonNull
    public final LinearLayout selectProvinceLl;

    @NonNull
    public final android.widget.RadioButton sellerRb;

    @NonNull
    public final android.widget.Spinner spCountryCode;

    @NonNull
    public final android.widget.Spinner spSelectCity;

    @NonNull
    public final android.widget.Spinner spSelectProvince;

    @NonNull
    public final android.widget.ScrollView sv;

    @NonNull
    public final com.suke.widget.SwitchButton switchButton;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDob;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvNewUser;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvOrLoginWith;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSignInToContinue;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvWelcome;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout txtAddress;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout txtConfirmPassword;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout txtDelegateCode;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout txtEmailAddress;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout txtFatherName;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout txtMobileNo;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout txtName;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout txtPassword;

    // variables
    @Bindable
    protected String mName;
    @Bindable
    protected String mFatherName;
    @Bindable
    protected String mEmailAddress;
    @Bindable
    protected String mAddress;
    /**
     * These are raw ArrayAdapter types, so the element type of each spinner's items is not checked
     * at compile time.
     */
    @Bindable
    protected ArrayAdapter mCitySpinner;
    @Bindable
    protected ArrayAdapter mProvinceSpnr;
    @Bindable
    protected ArrayAdapter mCountryCodeSpnr;
    @Bindable
    protected String mMobile;
    @Bindable
    protected String mDob;
    @Bindable
    protected String mPassword;
    @Bindable
    protected String mConfirmPassword;
    @Bindable
    protected String mDelegateCode;
    /**
     * Holds the presenter as a bindable variable alongside the form values. It is only stored and
     * returned in this class.
     */
    @Bindable
    protected RegistrationPresenter mPresenter;

    /**
     * Parameters follow the alphabetical order of the field names. Eight of them are LinearLayout
     * and several share other widget types, so passing two views in swapped order still compiles
     * but stores each under the wrong field.
     */
    protected ActivityRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton btnRegister
        , LinearLayout countryCodeLl
        , android.widget.RadioButton custRb
        , LinearLayout delegateLl
        , LinearLayout emailLl
        , LinearLayout llCountryCode
        , LinearLayout llDob
        , LinearLayout llSocialLogin
        , RadioGroup rgLoginType
        , com.suke.widget.SwitchButton sbEmail
        , LinearLayout selectCityLl
        , LinearLayout selectProvinceLl
        , android.widget.RadioButton sellerRb
        , android.widget.Spinner spCountryCode
        , android.widget.Spinner spSelectCity
        , android.widget.Spinner spSelectProvince
        , android.widget.ScrollView sv
        , com.suke.widget.SwitchButton switchButton
        , androidx.appcompat.widget.Toolbar toolbar
        , androidx.appcompat.widget.AppCompatTextView tvDob
        , androidx.appcompat.widget.AppCompatTextView tvNewUser
        , androidx.appcompat.widget.AppCompatTextView tvOrLoginWith
        , androidx.appcompat.widget.AppCompatTextView tvSignInToContinue
        , androidx.appcompat.widget.AppCompatTextView tvWelcome
        , com.google.android.material.textfield.TextInputLayout txtAddress
        , com.google.android.material.textfield.TextInputLayout txtConfirmPassword
        , com.google.android.material.textfield.TextInputLayout txtDelegateCode
        , com.google.android.material.textfield.TextInputLayout txtEmailAddress
        , com.google.android.material.textfield.TextInputLayout txtFatherName
        , com.google.android.material.textfield.TextInputLayout txtMobileNo
        , com.google.android.material.textfield.TextInputLayout txtName
        , com.google.android.material.textfield.TextInputLayout txtPassword
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks
        // for change callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegister = btnRegister;
        this.countryCodeLl = countryCodeLl;
        this.custRb = custRb;
        this.delegateLl = delegateLl;
        this.emailLl = emailLl;
        this.llCountryCode = llCountryCode;
        this.llDob = llDob;
        this.llSocialLogin = llSocialLogin;
        this.rgLoginType = rgLoginType;
        this.sbEmail = sbEmail;
        this.selectCityLl = selectCityLl;
        this.selectProvinceLl = selectProvinceLl;
        this.sellerRb = sellerRb;
        this.spCountryCode = spCountryCode;
        this.spSelectCity = spSelectCity;
        this.spSelectProvince = spSelectProvince;
        this.sv = sv;
        this.switchButton = switchButton;
        this.toolbar = toolbar;
        this.tvDob = tvDob;
        this.tvNewUser = tvNewUser;
        this.tvOrLoginWith = tvOrLoginWith;
        this.tvSignInToContinue = tvSignInToContinue;
        this.tvWelcome = tvWelcome;
        this.txtAddress = txtAddress;
        this.txtConfirmPassword = txtConfirmPassword;
        this.txtDelegateCode = txtDelegateCode;
        this.txtEmailAddress = txtEmailAddress;
        this.txtFatherName = txtFatherName;
        this.txtMobileNo = txtMobileNo;
        this.txtName = txtName;
        this.txtPassword = txtPassword;
    }

    /**
     * Each setter is abstract. Whether it stores into the matching m-field, marks the binding
     * dirty or requests a rebind depends on the subclass.
     */
    public abstract void setName(@Nullable String Name);
    public abstract void setFatherName(@Nullable String FatherName);
    public abstract void setEmailAddress(@Nullable String EmailAddress);
    public abstract void setAddress(@Nullable String Address);
    public abstract void setCitySpinner(@Nullable ArrayAdapter citySpinner);
    public abstract void setProvinceSpnr(@Nullable ArrayAdapter provinceSpnr);
    public abstract void setCountryCodeSpnr(@Nullable ArrayAdapter countryCodeSpnr);
    public abstract void setMobile(@Nullable String Mobile);
    public abstract void setDob(@Nullable String Dob);
    public abstract void setPassword(@Nullable String Password);
    public abstract void setConfirmPassword(@Nullable String ConfirmPassword);
    public abstract void setDelegateCode(@Nullable String DelegateCode);
    public abstract void setPresenter(@Nullable RegistrationPresenter Presenter);
    /**
     * Each getter returns the protected field as last stored by a subclass setter. It is null
     * until a setter has run.
     */
    @Nullable
    public String getName() {
        return mName;
    }
    @Nullable
    public String getFatherName() {
        return mFatherName;
    }
    @Nullable
    public String getEmailAddress() {
        return mEmailAddress;
    }
    @Nullable
    public String getAddress() {
        return mAddress;
    }
    @Nullable
    public ArrayAdapter getCitySpinner() {
        return mCitySpinner;
    }
    @Nullable
    public ArrayAdapter getProvinceSpnr() {
        return mProvinceSpnr;
    }
    @Nullable
    public ArrayAdapter getCountryCodeSpnr() {
        return mCountryCodeSpnr;
    }
    @Nullable
    public String getMobile() {
        return mMobile;
    }
    @Nullable
    public String getDob() {
        return mDob;
    }
    @Nullable
    public String getPassword() {
        return mPassword;
    }
    @Nullable
    public String getConfirmPassword() {
        return mConfirmPassword;
    }
    @Nullable
    public String getDelegateCode() {
        return mDelegateCode;
    }
    @Nullable
    public RegistrationPresenter getPresenter() {
        return mPresenter;
    }
    /**
     * Uses the default binding component. attachToRoot decides whether the inflated root is added
     * to the given parent or only uses it for layout params.
     */
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal builds the concrete binding for this layout. The cast holds because it
        // is called with this class's own layout resource.
        return (ActivityRegistrationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_registration, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the layout params of the layout's root
        // element are not applied, and the caller must add the returned root view to a container.
        return (ActivityRegistrationBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_registration, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull View view) {
        // Binds a view that already exists, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRegistrationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from R.layout.activity_registration. A view from
        // another layout does not yield this binding type.
        return (ActivityRegistrationBinding)bind(bindingComponent, view, R.layout.activity_registration);
    }
}
