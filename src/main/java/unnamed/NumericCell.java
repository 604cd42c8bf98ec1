package unnamed;

import jxl.Cell;
import jxl.CellFeatures;
import jxl.CellType;
import jxl.format.CellFormat;

import java.text.NumberFormat;

/**
 * A cell with a double value; the members marked with Override re-declare those of Cell.
 */
public interface NumericCell extends Cell {
  @Override
  CellType getType();

  @Override
  CellFormat getCellFormat();

  NumberFormat getNumberFormat();

  /**
   * Returns the numerical value for this cell.
   * 
   * @return the numerical value
   */
  double getValue();

  /**
   * Returns whether or not this cell is hidden.
   * 
   * @return whether or not this cell is hidden
   */
  @Override
  boolean isHidden();

  @Override
  int getColumn();

  @Override
  int getRow();

  @Override
  String getContents();

  @Override
  CellFeatures getCellFeatures();
}
