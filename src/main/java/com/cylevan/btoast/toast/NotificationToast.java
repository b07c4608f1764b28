// Missing piece of the vendored toast library (com.cylevan.btoast.toast): the system toast that carries
// a styled view (CustomToastStyle's layout). Its text goes into the view's message TextView (id
// android:id/message, else the first TextView of the layout). SafeToast builds on it.
package com.cylevan.btoast.toast;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cylevan.btoast.toast.config.IToast;

public class NotificationToast extends Toast implements IToast {

    private View view;

    public NotificationToast(Application application) {
        super(application);
    }

    @Override
    public void setView(View view) {
        this.view = view;
        super.setView(view);
    }

    @Override
    public void setText(CharSequence text) {
        if (view == null) {
            super.setText(text);
            return;
        }
        TextView message = findMessageView(view);
        if (message != null) message.setText(text);
    }

    static TextView findMessageView(View view) {
        View byId = view.findViewById(android.R.id.message);
        if (byId instanceof TextView) return (TextView) byId;
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findMessageView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
