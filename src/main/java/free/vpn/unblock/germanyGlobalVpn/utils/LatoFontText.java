/*
 * Text label that applies the Lato regular font from the app's assets on construction. When
 * inflated from XML it reads the LatoTextFont style attribute through init(attrs). When built from
 * code it goes straight to init().
 */
package free.vpn.unblock.germanyGlobalVpn.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import free.vpn.unblock.germanyGlobalVpn.R;

public class LatoFontText extends AppCompatTextView {
    /**
     * Holds the last style name read, or null if none was read.
     */
    @Nullable
    String style;

    public LatoFontText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public LatoFontText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LatoFontText(Context context) {
        super(context);
        // No attribute set exists on this path, so the attribute lookup is skipped.
        init();
    }

    public void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                R.styleable.LatoTextFont);
        // Index 0 is the first entry of the LatoTextFont styleable.
        style = ta.getString(0);
        if (style != null) {
            // Regular, any other name and an unset attribute all get the same font.
            switch (style) {
                case "Regular":
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
                    break;
                default:
                    setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
            }
        } else {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
        }
        // Returns the array to the system pool; ta must not be used after this.
        ta.recycle();
    }

    public void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fontfamily/Lato-Regular.ttf"), Typeface.NORMAL);
    }
}
