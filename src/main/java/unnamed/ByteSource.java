/*
 * Supplies a byte array on request through one getter.
 */
package unnamed;

public interface ByteSource {
    byte[] getBytes();
}
