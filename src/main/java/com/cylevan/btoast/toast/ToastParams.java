// Missing piece of the vendored toast library (com.cylevan.btoast.toast): what one toast shows, for how
// long, and in which style. Filled by com/cylevan/btoast/BToast.kt and handed to Toaster.
package com.cylevan.btoast.toast;

import android.widget.Toast;

import com.cylevan.btoast.toast.config.IToastStyle;

public class ToastParams {

    /** The message. */
    public CharSequence text;

    /** Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public int duration = Toast.LENGTH_SHORT;

    /** Makes the toast's view and places it; null gives a plain text view at the centre. */
    public IToastStyle<?> style;
}
