/*
 * BaseResult response whose nested data carries one verifycode string.
 */
package com.quavozo.freshmall.entity;

import com.quavozo.freshmall.network.BaseResult;

public class CodeResult extends BaseResult {

    public Code data;

    public class Code {

        public String verifycode;
    }
}
