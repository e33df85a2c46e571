/*
 * Presents a shared list of Device485 entries as a five-column Swing table. Column headers come
 * from the application's resource bundle, and each cell is read straight from the device at that
 * row, so the table shows whatever the list holds when it is repainted.
 */
package com.fenvodex.ipsearch.presentation;

import com.fenvodex.ipsearch.Application;
import com.fenvodex.ipsearch.Device485;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.table.AbstractTableModel;

public class TableDevice485Model extends AbstractTableModel {

    private String[] columnName = {
        Application.getBundle().getString(""),
        Application.getBundle().getString("APPLICATION"),
        Application.getBundle().getString("MACPROD"),
        Application.getBundle().getString("VERSION"),
        Application.getBundle().getString("DATE")};
    private CopyOnWriteArrayList<Device485> devList;


    /**
     * Keeps a reference to the caller's list, so devices added or updated by a search appear once
     * the table is told to refresh.
     */
    public TableDevice485Model(CopyOnWriteArrayList<Device485> listData) {
        this.devList = listData;
    }

  
    public int getRowCount() {
        return devList.size();
    }

   
    public int getColumnCount() {
        return columnName.length;
    }

  @Override
    public String getColumnName(int col) {
        return columnName[col];
    }

 
    public Object getValueAt(int rowIndex, int columnIndex) {
        Device485 dev = devList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return "";
            case 1:
                return dev.toString();
            case 2:
                return dev.getMacProd();
            case 3:
                return dev.getVersion();
            case 4:
                return dev.getDateVersion();
            

            default:
                return "";
        }
    }
    
     @Override
    public Class getColumnClass(int c) {
        // The class of each column is taken from the value in row 0.
        return getValueAt(0, c).getClass();
    }
}
