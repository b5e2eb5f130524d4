// Stand-in for the HtmlTextView library's asset image getter, written for this project (not the
// library's code). Loads <img> sources from the app's assets; returns null when it cannot.
package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class HtmlAssetsImageGetter implements Html.ImageGetter {

    private final TextView container;

    public HtmlAssetsImageGetter(TextView textView) {
        this.container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source == null) {
            return null;
        }
        try (InputStream in = container.getContext().getAssets().open(source)) {
            Drawable d = Drawable.createFromStream(in, source);
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            }
            return d;
        } catch (IOException e) {
            return null;
        }
    }
}
