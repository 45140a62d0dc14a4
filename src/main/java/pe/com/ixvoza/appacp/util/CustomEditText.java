/*
 * Builds the password field in code: a horizontal row with an EditText taking all spare width and
 * an eye button beside it. The only XML attribute it reads is android:hint. The flag oculto
 * decides whether aplicarTipo adds a password variation to the base type; the constructor,
 * setInputType and each button tap all call aplicarTipo. The other public methods, focus requests
 * included, pass through to the inner EditText.
 */
package pe.com.ixvoza.appacp.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Password box of the login, recover and register screens: an EditText with a button that shows
 * or hides the key. getText() gives the typed text as a String.
 */
public class CustomEditText extends LinearLayout {

    private EditText edt_texto;
    private ImageButton ibtn_ver;
    private int tipo = InputType.TYPE_CLASS_TEXT;
    private boolean oculto = true;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        edt_texto = new EditText(context);
        edt_texto.setSingleLine(true);
        // Width 0 with weight 1 lets the EditText fill the row minus the button's width.
        addView(edt_texto, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        ibtn_ver = new ImageButton(context);
        ibtn_ver.setImageResource(android.R.drawable.ic_menu_view);
        ibtn_ver.setBackgroundColor(Color.TRANSPARENT);
        ibtn_ver.setContentDescription("Ver clave");
        addView(ibtn_ver, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // The one-element array asks only for android:hint, so it sits at index 0; the array
            // is recycled right after use.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            edt_texto.setHint(a.getText(0));
            a.recycle();
        }

        ibtn_ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oculto = !oculto;
                aplicarTipo();
            }
        });

        // oculto starts true, so the field is masked from the start.
        aplicarTipo();
    }

    /**
     * Sets the keyboard type (InputType.TYPE_CLASS_TEXT or TYPE_CLASS_NUMBER); with password true
     * the key stays masked until the user taps the button.
     */
    public void setInputType(int inputType, boolean password) {
        tipo = inputType;
        oculto = password;
        aplicarTipo();
    }

    private void aplicarTipo() {
        // A variation of 0 leaves the plain class, so the key is shown.
        int variacion = 0;
        if (oculto) {
            // Example: for TYPE_CLASS_NUMBER while masked, the result is TYPE_CLASS_NUMBER |
            // TYPE_NUMBER_VARIATION_PASSWORD, a numeric keypad with dots; any other class gets the
            // text password variation.
            variacion = (tipo & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
                    ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        // Changing the input type can reset the cursor, so the selection end is saved and put
        // back, capped at the text length. A value of -1 means there is no selection and is
        // skipped.
        int seleccion = edt_texto.getSelectionEnd();
        edt_texto.setInputType(tipo | variacion);
        if (seleccion >= 0) {
            edt_texto.setSelection(Math.min(seleccion, edt_texto.length()));
        }
    }

    public String getText() {
        return edt_texto.getText().toString();
    }

    public void setText(String texto) {
        edt_texto.setText(texto);
    }

    public void setError(String error) {
        edt_texto.setError(error);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Focus goes to the inner EditText, so focusing this layout puts the cursor in the text.
        return edt_texto.requestFocus(direction, previouslyFocusedRect);
    }
}
