// Small replacement for the KProgressHUD library, which no registry here serves: it keeps what it is set.
package com.kaopiz.kprogresshud;

import android.content.Context;

public class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE }

    private Style style;
    private String label;
    private float dimAmount;

    /**
     * Ignores the context and draws nothing, while the real library builds a progress dialog.
     */
    public static KProgressHUD create(Context context) {
        return new KProgressHUD();
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }
}
