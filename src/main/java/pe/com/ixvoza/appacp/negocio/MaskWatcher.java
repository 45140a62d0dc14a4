/*
 * Formats typed text against a mask in which '#' marks a user character and any other character is
 * inserted automatically. It acts only while the text grows.
 */
package pe.com.ixvoza.appacp.negocio;

import android.text.Editable;
import android.text.TextWatcher;

public class MaskWatcher implements TextWatcher {

    private boolean isRunning = false;
    private boolean isDeleting = false;
    private final String mask;

    public static MaskWatcher buildCpf() {
        return new MaskWatcher("###.###.###-##");
    }

    public MaskWatcher(String mask) {
        this.mask = mask;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Replacing count characters with fewer (after) counts as deleting, so a backspace is
        // never reformatted.
        isDeleting = count > after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Evitar repetições, sem esse if a aplicação vira um loop infinito
        if (isRunning || isDeleting) {
            return;
        }
        isRunning = true;

        int editableLength = editable.length();
        // Example with the built-in mask: after "123", the mask has '.' at index 3, so it is
        // appended to give "123.". If "1234" arrives without the dot, '.' is inserted at index 3,
        // giving "123.4".
        if (editableLength < mask.length()) {
            if (mask.charAt(editableLength) != '#') {
                editable.append(mask.charAt(editableLength));
            } else if (editableLength > 0 && mask.charAt(editableLength - 1) != '#') {
                editable.insert(editableLength - 1, mask, editableLength - 1, editableLength);
            }
        }

        isRunning = false;
    }
}
