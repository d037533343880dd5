/*
 * A single-method callback; implementers handle the close in onClose.
 */
package com.nordetix.livewp.bean;

public interface DismissCallback {
    void onClose();
}
