// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from the app's calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** The classic header: a line of text telling the pull. The pull itself shows the layout's spinner. */
public class ClassicsHeader extends TextView implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // This text never changes, whereas the library's header updates it as the pull goes on.
        setText("下拉可以刷新");
    }
}
