// Stand-in for ExpandableLayout (net.cachapa.expandablelayout:expandablelayout, not served by any registry): a plain frame layout.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Children always show here, while ExpandableLayout starts collapsed unless el_expanded is set;
 * this stub reads no attributes and has no expand, collapse or toggle.
 */
public class ExpandableLayout extends FrameLayout {
    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
