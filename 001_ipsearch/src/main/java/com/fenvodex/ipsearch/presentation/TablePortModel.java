package com.fenvodex.ipsearch.presentation;

import com.fenvodex.ipsearch.Application;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPortAnswer;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model whose every cell is the whole port answer; TablePortRenderer picks the field to
 * show per column.
 */
public class TablePortModel extends AbstractTableModel {

	private String[] columnName = {
		Application.getBundle().getString("PROTOCOLE"), Application.getBundle().getString("CIBLE"), Application.getBundle().getString("PORT")};
	/**
	 * The caller's list is kept as given, so rows it adds are seen through getRowCount and
	 * getValueAt.
	 */
	private CopyOnWriteArrayList<DataReadWriteIpPortAnswer> listData;

	public TablePortModel(CopyOnWriteArrayList<DataReadWriteIpPortAnswer> listData) {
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
		// The column index is ignored. Each cell holds the whole answer, and TablePortRenderer
		// chooses what to show.
		return listData.get(rowIndex);
	}

	/**
	 * Returns null for -1 (no selection) or an index past the end.
	 */
	public DataReadWriteIpPortAnswer getPortAt(int index) {
		// On an empty list the first test fails for every index, so the result is null.
		if (index <= listData.size() - 1 && index != -1) {
			return listData.get(index);
		}
		return null;
	}
}
