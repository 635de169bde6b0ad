// Stand-in for the signature helper SDK: no signature hash is known here.
package org.lausanne;

public final class Lausanne {
    private static final Lausanne INSTANCE = new Lausanne();

    public static Lausanne getInstance() {
        return INSTANCE;
    }

    public byte[] getSignatureHash() {
        return new byte[0];
    }
}
