/*
 * Subclasses supply bytes through dh, which getBytes calls lazily under a lock and caches weakly,
 * so the array may be rebuilt after garbage collection.
 */
package com.google.android.gms.common;

import java.lang.ref.WeakReference;

abstract class be extends c {
    private static final WeakReference<byte[]> vq = new WeakReference<>(null);
    /**
     * Starts as a shared reference to null, so the first getBytes call always computes.
     */
    private WeakReference<byte[]> vp = vq;

    protected abstract byte[] dh();

    be(byte[] bytes) {
        super(bytes);
    }

    // Bytes are held weakly and recomputed once they have been collected.
    @Override
    byte[] getBytes() {
        byte[] bytes;
        synchronized (this) {
            bytes = this.vp.get();
            if (bytes == null) {
                bytes = dh();
                this.vp = new WeakReference<>(bytes);
            }
        }
        return bytes;
    }
}
