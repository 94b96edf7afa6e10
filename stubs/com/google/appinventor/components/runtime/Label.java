// Stand-in for App Inventor's Label: a line of text on the screen, as an Android TextView.
package com.google.appinventor.components.runtime;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Label implements Component {
    /** Lengths: -1 sizes to the content, -2 fills the parent, any other value is pixels. */
    private static final int LENGTH_AUTOMATIC = -1;
    private static final int LENGTH_FILL_PARENT = -2;

    private final TextView view;
    private final LinearLayout.LayoutParams size =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private boolean htmlFormat;

    public Label(Form container) {
        view = new TextView(container);
        container.layout.addView(view, size);
    }

    /** Shown as HTML when HTMLFormat was set before, else as it is. */
    public void Text(String text) {
        view.setText(htmlFormat ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY) : text);
    }

    public void HTMLFormat(boolean htmlFormat) {
        this.htmlFormat = htmlFormat;
    }

    public void Width(int width) {
        size.width = androidLength(width);
        view.setLayoutParams(size);
    }

    public void Height(int height) {
        size.height = androidLength(height);
        view.setLayoutParams(size);
    }

    private static int androidLength(int length) {
        switch (length) {
            case LENGTH_AUTOMATIC:
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            case LENGTH_FILL_PARENT:
                return ViewGroup.LayoutParams.MATCH_PARENT;
            default:
                // Other values are pixels here; App Inventor reads -1000 and below as a percent of
                // the screen.
                return length;
        }
    }
}
