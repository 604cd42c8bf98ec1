// Stand-in for MPAndroidChart (com.github.mikephil.charting): the row of colour keys and labels under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
