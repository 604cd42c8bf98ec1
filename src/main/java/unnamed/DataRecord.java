/*
 * Writable record built from a read record; it reads the raw bytes once at construction and
 * returns that same array from getData.
 */
package unnamed;

import jxl.biff.WritableRecordData;
import jxl.common.Logger;
import jxl.read.biff.Record;

public class DataRecord extends WritableRecordData {
    private static Logger logger = Logger.getLogger(DataRecord.class);
    private byte[] data;

    public DataRecord(Record t) {
        super(t);
        this.data = getRecord().getData();
    }

    @Override
    public byte[] getData() {
        return this.data;
    }
}
