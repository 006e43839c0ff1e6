// Stand-in for the vendor widget library's holder of a SpringFloatingOvalButton's click callback.
package floatingbutton;

import com.transsion.widgetslib.widget.shadow.SpringFloatingOvalButton;

public class OvalButtonHolder {
    /** The button's SpringFloatingOvalButton.ClickCallback, or null when none is set. */
    public Object listener;

    public OvalButtonHolder() {
    }

    public OvalButtonHolder(SpringFloatingOvalButton.ClickCallback listener) {
        this.listener = listener;
    }
}
