/*
 * Presents a shared list of Materiel objects as a twelve-column Swing table whose headers come
 * from the resource bundle. Every cell holds the whole Materiel of its row, and
 * TableMaterielRenderer picks the field to show from the column index.
 */
package com.fenvodex.ipsearch.presentation;

import com.fenvodex.ipsearch.Application;
import com.fenvodex.ipsearch.Materiel;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.table.AbstractTableModel;

public class TableMaterielModel extends AbstractTableModel {

	private String[] columnName = {
		Application.getBundle().getString(""), Application.getBundle().getString("ADRESSEMAC"), Application.getBundle().getString("APPLICATION"), Application.getBundle().getString("ADRESSE IP"),
		Application.getBundle().getString("MASQUE"), Application.getBundle().getString("PASSERELLE"), Application.getBundle().getString("VERSION"), Application.getBundle().getString("DATE"),
		Application.getBundle().getString("NOM"), Application.getBundle().getString("VERSION_HARD"), Application.getBundle().getString("DATE_TIME"), Application.getBundle().getString("")};
	private CopyOnWriteArrayList<Materiel> listData;

	/**
	 * Keeps a reference to the caller's list, so the row count and contents follow that list.
	 */
	public TableMaterielModel(CopyOnWriteArrayList<Materiel> listData) {
		this.listData = listData;
	}

	@Override
	public int getRowCount() {
		return listData.size();
	}

	@Override
	public int getColumnCount() {
		return columnName.length;
	}

	@Override
	public String getColumnName(int col) {
		return columnName[col];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The column index is ignored here; the renderer turns the row object into the text for
		// each column.
		return listData.get(rowIndex);
	}

	public Materiel getMaterielAt(int index) {
		// Returns null for -1 or for an index past the last row, instead of letting the list
		// throw.
		if (index <= listData.size() - 1 && index != -1) {
			return listData.get(index);
		}
		return null;
	}

	@Override
	public Class getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Only columns 0 and 1 accept editing, and setValueAt below discards whatever is entered.
		return col < 2;
	}

	// Edited values are not stored back into the model
	@Override
	public void setValueAt(Object value, int row, int col) {
	}
}
