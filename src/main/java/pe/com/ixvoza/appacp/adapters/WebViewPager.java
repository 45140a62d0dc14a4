package pe.com.ixvoza.appacp.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

//Importante esta clase es la que se debe de cargar el 'ViewPager'
public class WebViewPager extends ViewPager {
    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /*
    * Cuando hacemos 'scroll' dentro de la página 'web' él también efectúa el 'scroll' del 'ViewPager',
    * para solucionar esto cuando un 'ViewPager' contiene un 'ExtendedWebView' podemos sobreescribir
    * el método 'canScroll'. En éste se pregunta si la vista actual es un 'ExtendedWebView', en caso que lo sea
    * se consulta su método 'canScrollHor'.
    * */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if(v instanceof ExtendedWebView){
            // dx is negated, so a positive dx asks canScrollHor for a negative direction, meaning
            // whether the page can move back. Returning true keeps the drag in the web view.
            return ((ExtendedWebView)v).canScrollHor(-dx);
        }else {
            // The default recurses into children, so an ExtendedWebView nested inside a page still
            // reaches the branch above.
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
