/*
 * A single callback that writes its content into a given OutputBuffer.
 */
package unnamed;

public interface BufferWriter {
  void write(OutputBuffer buffer);
}
