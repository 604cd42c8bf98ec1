/*
 * Reads a length-prefixed vector of fixed-size elements from a ByteBuffer: init takes the count
 * from the int just before start, and reset sets start, count and stride to zero.
 */
package unnamed;

import java.nio.ByteBuffer;

public class Table {
  protected ByteBuffer buffer;

  // Returns the position of the element at the given index.
  protected int elementOffset(int vtableOffset) {
    // Start 100, stride 8: index 3 maps to 124.
    return start + vtableOffset * stride;
  }

  protected void init(int _start, int _stride, ByteBuffer _buffer) {
    buffer = _buffer;
    if (buffer != null) {
      start = _start;
      count = buffer.getInt(start - 4);
      stride = _stride;
    } else {
      start = 0;
      count = 0;
      stride = 0;
    }
  }

  public void reset() {
    init(0, 0, null);
  }

  public int length() {
    return count;
  }

  private int count;
  private int start;
  private int stride;
}
