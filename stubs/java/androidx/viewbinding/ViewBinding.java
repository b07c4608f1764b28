// Stand-in for androidx.databinding:viewbinding (not served by the registry here): the one interface that the
// binding classes inside the powermenu library implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
