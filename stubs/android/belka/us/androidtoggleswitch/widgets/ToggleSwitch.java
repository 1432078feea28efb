// Stand-in for belka.us.androidtoggleswitch.widgets.ToggleSwitch (AndroidToggleSwitch), a library no
// registry here serves: the view the app's layouts and code name; it all lives in BaseToggleSwitch.
package belka.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleSwitch extends BaseToggleSwitch {

    public ToggleSwitch(Context context) {
        super(context);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
