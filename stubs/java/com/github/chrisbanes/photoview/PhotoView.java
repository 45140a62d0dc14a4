// Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves: the
// caller only uses it as an ImageView that Glide loads into.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
