package com.valdetor.base.core;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.valdetor.base.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad: a view that holds the errors of its load.
 */
@Keep
public class AGNative extends FrameLayout implements BaseVO {

    final List<AGError> errors = new ArrayList<>();

    public AGNative(Context context) {
        super(context);
    }

    /**
     * The errors' messages joined with "; ", or null when there are none.
     */
    public String getErrorsMsg() {
        if (errors.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (AGError error : errors) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(error.getMsg());
        }
        return sb.toString();
    }
}
