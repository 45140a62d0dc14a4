// Stand-in for PinchToZoom (com.bogdwellers:pinchtozoom), which no registry here serves: a touch
// listener for an ImageView that scales the image's matrix around the fingers on a pinch.
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ImageMatrixTouchHandler implements View.OnTouchListener {

    private final ScaleGestureDetector detector;
    private ImageView imageView;

    public ImageMatrixTouchHandler(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Starts from the matrix the current scale type draws with, then switches to MATRIX.
                Matrix matrix = new Matrix(imageView.getImageMatrix());
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        imageView = (ImageView) view;
        detector.onTouchEvent(event);
        return true;
    }
}
