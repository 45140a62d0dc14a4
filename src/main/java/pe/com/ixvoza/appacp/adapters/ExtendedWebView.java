package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView  extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    //Nécesario cuando lo u lizamos en 'xml'
    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //Creamos este método para poder hacer que el 'ViewPager' cambie el foco y no efectúe el 'scroll interno'
    public boolean canScrollHor(int direction) {
        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();

        // Content that fits its view has range 0, so the pager always gets the swipe.
        if (range == 0){
            return false;
        }

        if(direction < 0){
            return offset > 0;
        }else{
            // The -1 treats the last pixel as the end: with range 500, offset 499 returns false.
            return offset < range - 1;
        }
    }
}
