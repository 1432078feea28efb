/*
 * Builds the data-binding object for each of the app's eight bound activity layouts, and maps each
 * layout's root tag back to its layout ID. getDataBinder picks the layout by its resource ID and
 * then checks the root view's tag before building that layout's binding. getLayoutId runs the
 * other way, from a tag string to a layout ID. The overloads for view arrays and BR IDs always
 * return null.
 */
package androidx.databinding;

import android.view.View;

import com.cyriren.R;
import com.cyriren.databinding.ActivityDashboardBindingImpl;
import com.cyriren.databinding.ActivityForgotPasswordBindingImpl;
import com.cyriren.databinding.ActivityLoginBindingImpl;
import com.cyriren.databinding.ActivityOnboardingBindingImpl;
import com.cyriren.databinding.ActivityOtpVerificationBindingImpl;
import com.cyriren.databinding.ActivityRegistrationBindingImpl;
import com.cyriren.databinding.ActivityResetPasswordBindingImpl;
import com.cyriren.databinding.ActivitySplashBindingImpl;

/**
 * DataBindingUtil does `new androidx.databinding.DataBinderMapperImpl()` in its static initialiser;
 * the data-binding compiler normally generates this class. This one maps each bound layout to its
 * binding. A layout's root must carry the tag "layout/<name>_0", or the layout is refused.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Reads the root tag once, then picks the branch by layout ID. A known ID with a wrong or
     * missing tag throws. An ID outside the eight layouts falls through to null, which tells the
     * caller this mapper has no binding for it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag can be null, because a root without a tag returns null. The literal-first equals
        // then gives false, and the branch throws with "Received: null".
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_dashboard) {
            if ("layout/activity_dashboard_0".equals(tag)) {
                return new ActivityDashboardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        else if (layoutId == R.layout.activity_forgot_password) {
            if ("layout/activity_forgot_password_0".equals(tag)) {
                return new ActivityForgotPasswordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        else if (layoutId == R.layout.activity_login) {
            if ("layout/activity_login_0".equals(tag)) {
                return new ActivityLoginBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        else if (layoutId == R.layout.activity_onboarding) {
            if ("layout/activity_onboarding_0".equals(tag)) {
                return new ActivityOnboardingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        else if (layoutId == R.layout.activity_otp_verification) {
            if ("layout/activity_otp_verification_0".equals(tag)) {
                return new ActivityOtpVerificationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_otp_verification is invalid. Received: " + tag);
        }
        else if (layoutId == R.layout.activity_registration) {
            if ("layout/activity_registration_0".equals(tag)) {
                return new ActivityRegistrationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
        }
        else if (layoutId == R.layout.activity_reset_password) {
            if ("layout/activity_reset_password_0".equals(tag)) {
                return new ActivityResetPasswordBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        else if (layoutId == R.layout.activity_splash) {
            if ("layout/activity_splash_0".equals(tag)) {
                return new ActivitySplashBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;   // only <merge> roots need this, and no bound layout has one
    }

    /**
     * This is the inverse of the tag checks above. For example, "layout/activity_login_0" gives
     * R.layout.activity_login. An unknown tag gives 0, and 0 is never a valid resource ID.
     */
    @Override
    public int getLayoutId(String tag) {
        // This guard is needed because a Java switch on a null String throws NullPointerException
        // instead of reaching the default return.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_dashboard_0":
                return R.layout.activity_dashboard;
            case "layout/activity_forgot_password_0":
                return R.layout.activity_forgot_password;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_onboarding_0":
                return R.layout.activity_onboarding;
            case "layout/activity_otp_verification_0":
                return R.layout.activity_otp_verification;
            case "layout/activity_registration_0":
                return R.layout.activity_registration;
            case "layout/activity_reset_password_0":
                return R.layout.activity_reset_password;
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
        }
        return 0;
    }

    /**
     * No BR ID is given a name here, so every lookup returns null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
