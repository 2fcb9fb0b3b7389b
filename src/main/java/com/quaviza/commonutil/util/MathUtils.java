package com.quaviza.commonutil.util;

public class MathUtils {

    /** a / b rounded up, for counting rows of b items. */
    public static int DivisionCeil(int a, int b) {
        return (a + b - 1) / b;
    }
}
