/*
 * Connects the registration layout to thirteen variables. Eight edit fields work both ways, the
 * date-of-birth text view is one-way, three spinners take their adapters from variables and three
 * clickable views call the presenter. Each setter owns one bit from 0x1 to 0x1000 in mDirtyFlags,
 * and invalidateAll uses 0x2000. executeBindings takes and clears the bits, then writes each text
 * view whose mask holds its own bit or 0x2000, and sets each adapter whose own bit is set. Text
 * typed into the edit fields comes back through the setters, and setText's equality check ends
 * each round trip.
 */
package com.cyriren.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityRegistrationBindingImpl extends ActivityRegistrationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirty-two ids map to slots 11 to 42; with the root and the ten tagged views, that fills the
     * 43 slots passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 1 to 10 hold the views tagged binding_1 to binding_10; the ids follow.
        sViewsWithIds.put(com.cyriren.R.id.btn_register, 11);
        sViewsWithIds.put(com.cyriren.R.id.country_code_ll, 12);
        sViewsWithIds.put(com.cyriren.R.id.cust_rb, 13);
        sViewsWithIds.put(com.cyriren.R.id.delegate_ll, 14);
        sViewsWithIds.put(com.cyriren.R.id.email_ll, 15);
        sViewsWithIds.put(com.cyriren.R.id.ll_country_code, 16);
        sViewsWithIds.put(com.cyriren.R.id.ll_dob, 17);
        sViewsWithIds.put(com.cyriren.R.id.ll_social_login, 18);
        sViewsWithIds.put(com.cyriren.R.id.rg_login_type, 19);
        sViewsWithIds.put(com.cyriren.R.id.sbEmail, 20);
        sViewsWithIds.put(com.cyriren.R.id.select_city_ll, 21);
        sViewsWithIds.put(com.cyriren.R.id.select_province_ll, 22);
        sViewsWithIds.put(com.cyriren.R.id.seller_rb, 23);
        sViewsWithIds.put(com.cyriren.R.id.sp_country_code, 24);
        sViewsWithIds.put(com.cyriren.R.id.sp_select_city, 25);
        sViewsWithIds.put(com.cyriren.R.id.sp_select_province, 26);
        sViewsWithIds.put(com.cyriren.R.id.sv, 27);
        sViewsWithIds.put(com.cyriren.R.id.switch_button, 28);
        sViewsWithIds.put(com.cyriren.R.id.toolbar, 29);
        sViewsWithIds.put(com.cyriren.R.id.tv_dob, 30);
        sViewsWithIds.put(com.cyriren.R.id.tv_new_user, 31);
        sViewsWithIds.put(com.cyriren.R.id.tv_or_login_with, 32);
        sViewsWithIds.put(com.cyriren.R.id.tv_sign_in_to_continue, 33);
        sViewsWithIds.put(com.cyriren.R.id.tv_welcome, 34);
        sViewsWithIds.put(com.cyriren.R.id.txt_address, 35);
        sViewsWithIds.put(com.cyriren.R.id.txt_confirm_password, 36);
        sViewsWithIds.put(com.cyriren.R.id.txt_delegate_code, 37);
        sViewsWithIds.put(com.cyriren.R.id.txt_email_address, 38);
        sViewsWithIds.put(com.cyriren.R.id.txt_father_name, 39);
        sViewsWithIds.put(com.cyriren.R.id.txt_mobile_no, 40);
        sViewsWithIds.put(com.cyriren.R.id.txt_name, 41);
        sViewsWithIds.put(com.cyriren.R.id.txt_password, 42);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView6;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView7;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView8;
    /**
     * mboundView9 and mboundView10 are Buttons that receive mCallback1 and mCallback2; only their
     * click listeners are set here.
     */
    @NonNull
    private final android.widget.Button mboundView9;
    @NonNull
    private final android.widget.Button mboundView10;
    // listeners
    private final android.view.View.OnClickListener mCallback1 = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // Nothing happens while no presenter is set.
            com.cyriren.registration.presenter.RegistrationPresenter presenter = mPresenter;
            // mPresenter is read at click time, so setting the presenter needs no rebind to take
            // effect.
            if ((presenter) != (null)) {
                presenter.facebookLogin();
            }
        }
    };
    private final android.view.View.OnClickListener mCallback2 = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // Nothing happens while no presenter is set.
            com.cyriren.registration.presenter.RegistrationPresenter presenter = mPresenter;
            if ((presenter) != (null)) {
                presenter.googleLogin();
            }
        }
    };
    private final android.view.View.OnClickListener mCallback3 = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // Nothing happens while no presenter is set.
            com.cyriren.registration.presenter.RegistrationPresenter presenter = mPresenter;
            if ((presenter) != (null)) {
                // Reached through llDob, one of the parent's views found by id rather than a
                // tagged view.
                presenter.selectDob();
            }
        }
    };
    // Inverse Binding Event Handlers
    private final android.text.TextWatcher mboundView1androidTextAttrChanged = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Typing into the name field sets bit 0x200; the rebind then finds equal text and stops.
        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Inverse of name: what the user types is stored in the variable.
            setName(s.toString());
        }
    };
    /**
     * Feeds fatherName back through its setter, which sets bit 0x80.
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
            // Inverse of fatherName: what the user types is stored in the variable.
            setFatherName(s.toString());
        }
    };
    /**
     * Feeds emailAddress back through its setter, which sets bit 0x40.
     */
    private final android.text.TextWatcher mboundView3androidTextAttrChanged = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Inverse of emailAddress: what the user types is stored in the variable.
            setEmailAddress(s.toString());
        }
    };
    /**
     * Feeds address back through its setter, which sets bit 0x1.
     */
    private final android.text.TextWatcher mboundView4androidTextAttrChanged = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Inverse of address: what the user types is stored in the variable.
            setAddress(s.toString());
        }
    };
    /**
     * Feeds mobile back through its setter, which sets bit 0x100.
     */
    private final android.text.TextWatcher mboundView5androidTextAttrChanged = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Inverse of mobile: what the user types is stored in the variable.
            setMobile(s.toString());
        }
    };
    /**
     * Feeds password back through its setter, which sets bit 0x400.
     */
    private final android.text.TextWatcher mboundView6androidTextAttrChanged = new android.text.TextWatcher() {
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
    /**
     * Feeds confirmPassword back through its setter, which sets bit 0x4.
     */
    private final android.text.TextWatcher mboundView7androidTextAttrChanged = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Inverse of confirmPassword: what the user types is stored in the variable.
            setConfirmPassword(s.toString());
        }
    };
    /**
     * Feeds delegateCode back through its setter, which sets bit 0x10.
     */
    private final android.text.TextWatcher mboundView8androidTextAttrChanged = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // Inverse of delegateCode: what the user types is stored in the variable.
            setDelegateCode(s.toString());
        }
    };

    public ActivityRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 slots: slot 0 is the root, 1 to 10 are the tagged views and 11 to 42 are the views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    private ActivityRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout for that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RadioGroup) bindings[19]
            , (com.suke.widget.SwitchButton) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.Spinner) bindings[24]
            , (android.widget.Spinner) bindings[25]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.ScrollView) bindings[27]
            , (com.suke.widget.SwitchButton) bindings[28]
            , (androidx.appcompat.widget.Toolbar) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (com.google.android.material.textfield.TextInputLayout) bindings[35]
            , (com.google.android.material.textfield.TextInputLayout) bindings[36]
            , (com.google.android.material.textfield.TextInputLayout) bindings[37]
            , (com.google.android.material.textfield.TextInputLayout) bindings[38]
            , (com.google.android.material.textfield.TextInputLayout) bindings[39]
            , (com.google.android.material.textfield.TextInputLayout) bindings[40]
            , (com.google.android.material.textfield.TextInputLayout) bindings[41]
            , (com.google.android.material.textfield.TextInputLayout) bindings[42]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.textfield.TextInputEditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // listeners
        this.mboundView9.setOnClickListener(mCallback1);
        this.mboundView10.setOnClickListener(mCallback2);
        // llDob is a parent field filled from slot 17, so this line relies on the super call above
        // having run.
        this.llDob.setOnClickListener(mCallback3);
        // One watcher per edit field, all added before the first rebind, so text written by that
        // rebind settles after one round trip.
        this.mboundView1.addTextChangedListener(mboundView1androidTextAttrChanged);
        this.mboundView2.addTextChangedListener(mboundView2androidTextAttrChanged);
        this.mboundView3.addTextChangedListener(mboundView3androidTextAttrChanged);
        this.mboundView4.addTextChangedListener(mboundView4androidTextAttrChanged);
        this.mboundView5.addTextChangedListener(mboundView5androidTextAttrChanged);
        this.mboundView6.addTextChangedListener(mboundView6androidTextAttrChanged);
        this.mboundView7.addTextChangedListener(mboundView7androidTextAttrChanged);
        this.mboundView8.addTextChangedListener(mboundView8androidTextAttrChanged);
        // Requests the first pass, which writes all nine text views; the spinner adapters wait for
        // their own variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2000 is part of every text mask, so a full refresh rewrites each text view
                // but none of the adapter masks.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any bit, including the all-ones value held until the constructor calls
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 8, 10 and 13 fall through and return false; the login binding uses 8 and 10 for its
        // own variables, so the ids are shared across layouts.
        boolean variableSet = true;
        // 1 is the generated id of the "address" variable
        if (1 == variableId) {
            setAddress((java.lang.String) variable);
        }
        // 2 is the generated id of the "citySpinner" variable
        else if (2 == variableId) {
            // A raw ArrayAdapter cast, so any ArrayAdapter subclass is accepted for the three
            // spinner variables.
            setCitySpinner((android.widget.ArrayAdapter) variable);
        }
        // 3 is the generated id of the "confirmPassword" variable
        else if (3 == variableId) {
            setConfirmPassword((java.lang.String) variable);
        }
        // 4 is the generated id of the "countryCodeSpnr" variable
        else if (4 == variableId) {
            setCountryCodeSpnr((android.widget.ArrayAdapter) variable);
        }
        // 5 is the generated id of the "delegateCode" variable
        else if (5 == variableId) {
            setDelegateCode((java.lang.String) variable);
        }
        // 6 is the generated id of the "dob" variable
        else if (6 == variableId) {
            setDob((java.lang.String) variable);
        }
        // 7 is the generated id of the "emailAddress" variable
        else if (7 == variableId) {
            setEmailAddress((java.lang.String) variable);
        }
        // 9 is the generated id of the "fatherName" variable
        else if (9 == variableId) {
            setFatherName((java.lang.String) variable);
        }
        // 11 is the generated id of the "mobile" variable
        else if (11 == variableId) {
            setMobile((java.lang.String) variable);
        }
        // 12 is the generated id of the "name" variable
        else if (12 == variableId) {
            setName((java.lang.String) variable);
        }
        // 14 is the generated id of the "password" variable
        else if (14 == variableId) {
            setPassword((java.lang.String) variable);
        }
        // 15 is the generated id of the "presenter" variable
        else if (15 == variableId) {
            setPresenter((com.cyriren.registration.presenter.RegistrationPresenter) variable);
        }
        // 16 is the generated id of the "provinceSpnr" variable
        else if (16 == variableId) {
            setProvinceSpnr((android.widget.ArrayAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAddress(@Nullable java.lang.String Address) {
        this.mAddress = Address;
        synchronized(this) {
            // The field is written before the bit is set, so the pass that clears bit 0x1 also
            // reads this address.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setCitySpinner(@Nullable android.widget.ArrayAdapter CitySpinner) {
        this.mCitySpinner = CitySpinner;
        synchronized(this) {
            // Bit 0x2 reaches only the city spinner; it is in no text mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setConfirmPassword(@Nullable java.lang.String ConfirmPassword) {
        this.mConfirmPassword = ConfirmPassword;
        synchronized(this) {
            // Bit 0x4 is tested only by mask 0x2004, which updates the confirm-password field.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setCountryCodeSpnr(@Nullable android.widget.ArrayAdapter CountryCodeSpnr) {
        this.mCountryCodeSpnr = CountryCodeSpnr;
        synchronized(this) {
            // Bit 0x8 reaches only the country-code spinner.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setDelegateCode(@Nullable java.lang.String DelegateCode) {
        this.mDelegateCode = DelegateCode;
        synchronized(this) {
            // Bit 0x10 is tested only by mask 0x2010, which updates the delegate-code field.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setDob(@Nullable java.lang.String Dob) {
        this.mDob = Dob;
        synchronized(this) {
            // Bit 0x20 drives tvDob; no watcher feeds that view back, so dob changes only through
            // this setter or setVariable.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setEmailAddress(@Nullable java.lang.String EmailAddress) {
        this.mEmailAddress = EmailAddress;
        synchronized(this) {
            // Bit 0x40 is tested only by mask 0x2040, which updates the email field.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setFatherName(@Nullable java.lang.String FatherName) {
        this.mFatherName = FatherName;
        synchronized(this) {
            // Bit 0x80 is tested only by mask 0x2080, which updates the father-name field.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setMobile(@Nullable java.lang.String Mobile) {
        this.mMobile = Mobile;
        synchronized(this) {
            // Bit 0x100 is tested only by mask 0x2100, which updates the mobile field.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            // Bit 0x200 is tested only by mask 0x2200, which updates the name field.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setPassword(@Nullable java.lang.String Password) {
        this.mPassword = Password;
        synchronized(this) {
            // Bit 0x400 is tested only by mask 0x2400, which updates the password field.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setPresenter(@Nullable com.cyriren.registration.presenter.RegistrationPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x800 is tested by no mask; the presenter matters only inside the click
            // callbacks.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public void setProvinceSpnr(@Nullable android.widget.ArrayAdapter ProvinceSpnr) {
        this.mProvinceSpnr = ProvinceSpnr;
        synchronized(this) {
            // Bit 0x1000 reaches only the province spinner.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no observable fields are watched, so there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during the pass
        // sets a fresh bit and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every variable except the presenter is read once, after the lock, so the whole pass uses
        // a single snapshot.
        java.lang.String address = mAddress;
        android.widget.ArrayAdapter citySpinner = mCitySpinner;
        java.lang.String confirmPassword = mConfirmPassword;
        android.widget.ArrayAdapter countryCodeSpnr = mCountryCodeSpnr;
        java.lang.String delegateCode = mDelegateCode;
        java.lang.String dob = mDob;
        java.lang.String emailAddress = mEmailAddress;
        java.lang.String fatherName = mFatherName;
        java.lang.String mobile = mMobile;
        java.lang.String name = mName;
        java.lang.String password = mPassword;
        android.widget.ArrayAdapter provinceSpnr = mProvinceSpnr;

        // Each text mask is the variable's own bit plus 0x2000. After setName, dirty is 0x200:
        // 0x2200 & 0x200 is nonzero, so the name field is checked, while 0x2080 & 0x200 is 0 and
        // the father-name field is skipped.
        if ((dirtyFlags & 0x2200L) != 0) {
            setText(this.mboundView1, name);
        }

        if ((dirtyFlags & 0x2080L) != 0) {
            setText(this.mboundView2, fatherName);
        }

        if ((dirtyFlags & 0x2040L) != 0) {
            setText(this.mboundView3, emailAddress);
        }

        if ((dirtyFlags & 0x2001L) != 0) {
            setText(this.mboundView4, address);
        }

        if ((dirtyFlags & 0x2100L) != 0) {
            setText(this.mboundView5, mobile);
        }

        if ((dirtyFlags & 0x2400L) != 0) {
            setText(this.mboundView6, password);
        }

        if ((dirtyFlags & 0x2004L) != 0) {
            setText(this.mboundView7, confirmPassword);
        }

        if ((dirtyFlags & 0x2010L) != 0) {
            setText(this.mboundView8, delegateCode);
        }

        if ((dirtyFlags & 0x2020L) != 0) {
            // tvDob is the parent's view from slot 30; unlike the edit fields it has no watcher,
            // so data flows only from dob to the view.
            setText(this.tvDob, dob);
        }

        // The adapters are only set once a variable is given, so a spinner filled by the screen
        // itself is left alone.
        if ((dirtyFlags & 0x2L) != 0) {
            // After invalidateAll, dirty is 0x2000 and 0x2 & 0x2000 is 0, so the city adapter is
            // not set again; after setCitySpinner, dirty holds 0x2 and it is.
            this.spSelectCity.setAdapter(citySpinner);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            this.spSelectProvince.setAdapter(provinceSpnr);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.spCountryCode.setAdapter(countryCodeSpnr);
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
