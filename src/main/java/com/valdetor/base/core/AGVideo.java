package com.valdetor.base.core;

import androidx.annotation.Keep;

import com.valdetor.base.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * A video ad result, with the errors its load met.
 */
@Keep
public class AGVideo implements BaseVO {

    private final List<AGError> errors = new ArrayList<>();

    public List<AGError> getErrors() {
        return errors;
    }
}
