// Missing piece of the vendored toast library (com.cylevan.btoast.toast.config): the toast that an
// IToastStrategy creates and shows. NotificationToast (a system Toast) is the one in use.
package com.cylevan.btoast.toast.config;

import android.view.View;

public interface IToast {

    void show();

    void cancel();

    void setText(CharSequence text);

    void setView(View view);

    void setDuration(int duration);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setMargin(float horizontalMargin, float verticalMargin);
}
