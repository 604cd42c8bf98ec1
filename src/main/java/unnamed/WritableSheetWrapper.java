/*
 * Describes a jxl spreadsheet sheet that is both readable, through the Sheet queries it inherits
 * and redeclares with @Override, and editable. Cells, hyperlinks and images can be added or
 * removed; rows and columns can be inserted, removed, grouped or sized; and cells can be merged.
 * Page breaks, page setup, header, footer, name, hiding and protection can also be set. Several
 * reads have writable twins that return the jxl.write types the editing methods accept, so callers
 * fetch through those before passing objects back.
 */
package unnamed;

import java.util.regex.Pattern;

import jxl.Cell;
import jxl.CellView;
import jxl.Hyperlink;
import jxl.Image;
import jxl.LabelCell;
import jxl.Range;
import jxl.Sheet;
import jxl.SheetSettings;
import jxl.format.CellFormat;
import jxl.format.PageOrientation;
import jxl.format.PaperSize;
import jxl.write.WritableCell;
import jxl.write.WritableHyperlink;
import jxl.write.WritableImage;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public interface WritableSheetWrapper extends Sheet {
    /**
     * RowsExceededException is a subclass of WriteException in jxl, so a single catch of
     * WriteException covers every throws clause in this interface.
     */
    public void addCell(WritableCell cellV) throws WriteException, RowsExceededException;

    public void addColumnPageBreak(int i);

    public void addHyperlink(WritableHyperlink hyperlinkV) throws WriteException, RowsExceededException;

    public void addImage(WritableImage image);

    public void addRowPageBreak(int i);

    public void applySharedDataValidation(WritableCell cell, int i, int i2) throws WriteException;

    @Override
    public Cell findCell(String str);

    /**
     * Under the jxl Sheet contract the four ints bound the search as first column, first row, last
     * column and last row, and the flag makes it search in reverse; the Pattern overload below
     * takes the same bounds.
     */
    @Override
    public Cell findCell(String str, int i, int i2, int i3, int i4, boolean z);

    @Override
    public Cell findCell(Pattern pattern, int i, int i2, int i3, int i4, boolean z);

    @Override
    public LabelCell findLabelCell(String str);

    /**
     * As in jxl's Sheet, the arguments are column then row, both zero-based.
     */
    @Override
    public Cell getCell(int i, int i2);

    /**
     * Takes a cell reference in the A1 style instead of numeric indices.
     */
    @Override
    public Cell getCell(String str);

    @Override
    public Cell[] getColumn(int i);

    @Override
    public CellFormat getColumnFormat(int i);

    @Override
    public int[] getColumnPageBreaks();

    @Override
    public CellView getColumnView(int i);

    @Override
    public int getColumnWidth(int i);

    @Override
    public int getColumns();

    @Override
    public Image getDrawing(int i);

    @Override
    public Hyperlink[] getHyperlinks();

    /**
     * Returns the WritableImage that removeImage accepts, whereas getDrawing returns only the
     * read-only Image.
     */
    public WritableImage getImage(int i);

    @Override
    public Range[] getMergedCells();

    @Override
    public String getName();

    @Override
    public int getNumberOfImages();

    @Override
    public Cell[] getRow(int i);

    @Override
    public int getRowHeight(int i);

    @Override
    public int[] getRowPageBreaks();

    @Override
    public CellView getRowView(int i);

    @Override
    public int getRows();

    @Override
    public SheetSettings getSettings();

    /**
     * Unlike getCell, this returns WritableCell, which is the type addCell accepts.
     */
    public WritableCell getWritableCell(int i, int i2);

    /**
     * String-reference form of getWritableCell, mirroring getCell(String).
     */
    public WritableCell getWritableCell(String str);

    /**
     * Writable twin of getHyperlinks, giving the type both removeHyperlink overloads take.
     */
    public WritableHyperlink[] getWritableHyperlinks();

    public void insertColumn(int i);

    public void insertRow(int i);

    @Override
    public boolean isHidden();

    @Override
    public boolean isProtected();

    /**
     * Returns the Range that unmergeCells takes to undo the merge.
     */
    public Range mergeCells(int i, int i2, int i3, int i4) throws WriteException, RowsExceededException;

    public void removeColumn(int i);

    public void removeHyperlink(WritableHyperlink writableHyperlink);

    public void removeHyperlink(WritableHyperlink writableHyperlink, boolean z);

    public void removeImage(WritableImage writableImage);

    public void removeRow(int i);

    public void removeSharedDataValidation(WritableCell cell) throws WriteException;

    public void setColumnGroup(int i, int i2, boolean z) throws WriteException, RowsExceededException;

    public void setColumnView(int i, int i2);

    public void setColumnView(int i, int i2, CellFormat cellFormat);

    public void setColumnView(int i, CellView cellSpecV);

    public void setFooter(String str, String str2, String str3);

    public void setHeader(String str, String str2, String str3);

    public void setHidden(boolean z);

    public void setName(String str);

    public void setPageSetup(PageOrientation option);

    public void setPageSetup(PageOrientation option, double d, double d2);

    public void setPageSetup(PageOrientation option, PaperSize paperSize, double d, double d2);

    public void setProtected(boolean z);

    public void setRowGroup(int i, int i2, boolean z) throws WriteException, RowsExceededException;

    /**
     * Row sizing declares RowsExceededException, while column sizing declares none.
     */
    public void setRowView(int i, int i2) throws RowsExceededException;

    public void setRowView(int i, int i2, boolean z) throws RowsExceededException;

    public void setRowView(int i, CellView cellSpecV) throws RowsExceededException;

    public void setRowView(int i, boolean z) throws RowsExceededException;

    public void unmergeCells(Range cellRangeV);

    public void unsetColumnGroup(int i, int i2) throws WriteException, RowsExceededException;

    public void unsetRowGroup(int i, int i2) throws WriteException, RowsExceededException;
}
