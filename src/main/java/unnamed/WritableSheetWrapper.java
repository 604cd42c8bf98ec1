package unnamed;

import java.util.regex.Pattern;

import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public interface WritableSheetWrapper extends a11 {
    /**
     * Can throw jxl's WriteException or RowsExceededException, so callers must handle both when
     * adding a cell.
     */
    public void addCell(zg1 cellV) throws WriteException, RowsExceededException;

    public void addColumnPageBreak(int i);

    public void addHyperlink(dh1 hyperlinkV) throws WriteException, RowsExceededException;

    public void addImage(eh1 image);

    public void addRowPageBreak(int i);

    public void applySharedDataValidation(zg1 cell, int i, int i2) throws WriteException;

    /**
     * The three findCell overloads take a plain string, a string with bounds and a flag, or a
     * regex Pattern with the same bounds and flag.
     */
    @Override
    public w9 findCell(String str);

    @Override
    public w9 findCell(String str, int i, int i2, int i3, int i4, boolean z);

    @Override
    public w9 findCell(Pattern pattern, int i, int i2, int i3, int i4, boolean z);

    @Override
    public c50 findLabelCell(String str);

    @Override
    public w9 getCell(int i, int i2);

    @Override
    public w9 getCell(String str);

    @Override
    public w9[] getColumn(int i);

    @Override
    public z9 getColumnFormat(int i);

    @Override
    public int[] getColumnPageBreaks();

    @Override
    public ea getColumnView(int i);

    @Override
    public int getColumnWidth(int i);

    @Override
    public int getColumns();

    @Override
    public c00 getDrawing(int i);

    @Override
    public mx[] getHyperlinks();

    public eh1 getImage(int i);

    @Override
    public uu0[] getMergedCells();

    @Override
    public String getName();

    @Override
    public int getNumberOfImages();

    @Override
    public w9[] getRow(int i);

    @Override
    public int getRowHeight(int i);

    @Override
    public int[] getRowPageBreaks();

    @Override
    public ea getRowView(int i);

    @Override
    public int getRows();

    @Override
    public c11 getSettings();

    /**
     * Unlike getCell, this returns zg1, which is the type addCell accepts.
     */
    public zg1 getWritableCell(int i, int i2);

    public zg1 getWritableCell(String str);

    public dh1[] getWritableHyperlinks();

    public void insertColumn(int i);

    public void insertRow(int i);

    @Override
    public boolean isHidden();

    @Override
    public boolean isProtected();

    /**
     * Returns the uu0 that unmergeCells takes to undo the merge.
     */
    public uu0 mergeCells(int i, int i2, int i3, int i4) throws WriteException, RowsExceededException;

    public void removeColumn(int i);

    public void removeHyperlink(dh1 writableHyperlink);

    public void removeHyperlink(dh1 writableHyperlink, boolean z);

    public void removeImage(eh1 writableImage);

    public void removeRow(int i);

    public void removeSharedDataValidation(zg1 cell) throws WriteException;

    public void setColumnGroup(int i, int i2, boolean z) throws WriteException, RowsExceededException;

    public void setColumnView(int i, int i2);

    public void setColumnView(int i, int i2, z9 cellFormat);

    public void setColumnView(int i, ea cellSpecV);

    public void setFooter(String str, String str2, String str3);

    public void setHeader(String str, String str2, String str3);

    public void setHidden(boolean z);

    public void setName(String str);

    public void setPageSetup(rk0 option);

    public void setPageSetup(rk0 option, double d, double d2);

    public void setPageSetup(rk0 option, uk0 paperSize, double d, double d2);

    public void setProtected(boolean z);

    public void setRowGroup(int i, int i2, boolean z) throws WriteException, RowsExceededException;

    /**
     * Every setRowView overload can throw RowsExceededException.
     */
    public void setRowView(int i, int i2) throws RowsExceededException;

    public void setRowView(int i, int i2, boolean z) throws RowsExceededException;

    public void setRowView(int i, ea cellSpecV) throws RowsExceededException;

    public void setRowView(int i, boolean z) throws RowsExceededException;

    public void unmergeCells(uu0 cellRangeV);

    public void unsetColumnGroup(int i, int i2) throws WriteException, RowsExceededException;

    public void unsetRowGroup(int i, int i2) throws WriteException, RowsExceededException;
}
