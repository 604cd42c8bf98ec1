package unnamed;

public class DataRecord extends BaseRecordData {
    private static ClassLogger logger = ClassLogger.getLogger(DataRecord.class);
    private byte[] data;

    public DataRecord(jxl.read.biff.c1 t) {
        super(t);
        // The record bytes are read once here; getData returns this same array.
        this.data = getRecord().getData();
    }

    @Override
    public byte[] getData() {
        return this.data;
    }
}
