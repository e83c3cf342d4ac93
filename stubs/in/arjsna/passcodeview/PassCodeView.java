/*
 * Stand-in for in.arjsna.passcodeview.PassCodeView (a PIN entry view of a library no registry here
 * serves): a plain number field that hands its text to the listener each time it changes. The
 * listener interface has the library's names (TextChangeListener with onTextChanged).
 */
package in.arjsna.passcodeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class PassCodeView extends EditText {
    /** Told the whole typed text after every change. */
    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    private TextChangeListener listener;

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No digit count is set here, so any length can be typed, unlike the library's view, whose
        // digit count limits the entry.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.onTextChanged(s.toString());
            }
        });
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /** Empties the field. */
    public void reset() {
        setText("");
    }
}
