package unnamed;

import jxl.write.biff.c;

public class CopyableCell extends c {

    public CopyableCell(int column, int row) {
        super(column, row);
    }

    @Override
    public EditableCell copyTo(int col, int row) {
        // The copy is built through the protected constructor with this cell as its source, so it
        // stays a CopyableCell.
        return new CopyableCell(col, row, this);
    }

    public CopyableCell(int c, int r, CellStyle st) {
        super(c, r, st);
    }

    public CopyableCell(ReadableCell c) {
        super(c);
    }

    protected CopyableCell(int c, int r, CopyableCell i) {
        super(c, r, i);
    }
}
