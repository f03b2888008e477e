/*
 * Callback base that requires onSuccess; onCancel does nothing unless overridden.
 */
package com.draneza.ecommunity.util.net;

public abstract class SimpleCallback {
    public abstract void onSuccess();

    public void onCancel() {
    }
}
