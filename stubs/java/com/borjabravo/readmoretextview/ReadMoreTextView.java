// Stand-in for the ReadMoreTextView library (borjabravo): long text cut with "Read more", expanded when tapped.
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tap anywhere on the view expands the text for good here, while the library makes only the Read
 * more text clickable and offers Read less to collapse it again.
 */
public class ReadMoreTextView extends TextView {

    private static final int TRIM_LENGTH = 240;
    private static final String READ_MORE = "... Read more";

    private CharSequence fullText;
    private BufferType bufferType;
    private boolean expanded;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            expanded = true;
            setText(fullText, bufferType);
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text;
        bufferType = type;
        if (expanded || text == null || text.length() <= TRIM_LENGTH) {
            super.setText(text, type);
        } else {
            super.setText(new SpannableStringBuilder(text, 0, TRIM_LENGTH).append(READ_MORE), type);
        }
    }
}
