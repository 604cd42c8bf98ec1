/*
 * Extends the jxl blank cell record so it can be copied: copyTo builds a new CopyableCell at the
 * target column and row from this one, keeping the subclass type.
 */
package unnamed;

import jxl.Cell;
import jxl.format.CellFormat;
import jxl.write.WritableCell;
import jxl.write.biff.BlankRecord;

public class CopyableCell extends BlankRecord {

    public CopyableCell(int column, int row) {
        super(column, row);
    }

    @Override
    public WritableCell copyTo(int col, int row) {
        return new CopyableCell(col, row, this);
    }

    public CopyableCell(int c, int r, CellFormat st) {
        super(c, r, st);
    }

    public CopyableCell(Cell c) {
        super(c);
    }

    protected CopyableCell(int c, int r, CopyableCell i) {
        super(c, r, i);
    }
}
