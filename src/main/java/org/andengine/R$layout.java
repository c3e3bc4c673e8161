/*
 * Holds one constant integer identifier for a layout resource.
 */
package org.andengine;

public final class R$layout {
    /**
     * A compile-time constant, so code that uses it copies the value directly.
     */
    public static final int dialog_process1 = 2130903048;
}
