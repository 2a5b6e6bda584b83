// Stand-in for androidx.viewbinding's ViewBinding (the artifact is not served here): what generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
