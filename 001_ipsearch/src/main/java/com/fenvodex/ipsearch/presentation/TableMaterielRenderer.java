/*
 * Draws the cells of the Materiel table: each cell value is the row's Materiel, and the column
 * index picks which field becomes the cell text. Rows whose MAC equals the bundle entry for
 * 00:00:00:00:00:00 show UNKNOWN and, when not selected, white on orange; other unselected rows
 * are black on white. Column 0 carries a wifi or RJ45 icon and column 11 a web icon for
 * applications with a web interface. Values that are not Materiel go to default rendering.
 */
package com.fenvodex.ipsearch.presentation;

import com.fenvodex.ipsearch.Application;
import com.fenvodex.ipsearch.Materiel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableMaterielRenderer extends DefaultTableCellRenderer {

  

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        Component cell = null;
        if(value instanceof Materiel) {
            Materiel mat = (Materiel) value;
            // Text starts as the bundle entry for the empty key, and columns 0, 11 and any other
            // column without a case below keep it.
            String text= Application.getBundle().getString("");
            switch (column) {
                case 1:
                    if (mat.getAdresseMac().equals(Application.getBundle().getString("00:00:00:00:00:00"))) {
                        text = Application.getBundle().getString("UNKNOWN");
                    } else {
                        text= mat.getAdresseMac();
                    }
                    break;

                case 2:
                    // Masking with 0xFF keeps only the low byte, and the zero pad gives two hex
                    // digits: application number 10 gives "a", padded to "0a", shown as "(0x0a)".
                    String idApp = Integer.toHexString(mat.getNumAppli()&0xFF);
                    if(idApp.length()<2) {
                        idApp = "0"+idApp;
                    }
                    text= mat.getAppliLib() + " (0x"+idApp+")";
                    break;
                
                case 3:
                    text= mat.getAdresseIP();
                    break;
                case 4:
                     text= mat.getMask();
                    break;
                case 5:
                     text= mat.getGateway();
                    break;
                case 6:
                    text= mat.getVersion();
                    break;
                case 7:
                    text= mat.getDateVersion();
                    break;
                case 8:
                    text= mat.getNom();
                    break;
                case 9:
                    text= mat.getVersionHard();
                    break;
                case 10:
                    text= mat.getDateTime();
                    break;
                
                default: break;

            }
             // The default renderer is configured with the chosen text first; the colours set
             // afterwards replace its own colours only for unselected rows, so selection
             // highlighting is kept.
             cell = super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
             if(!isSelected) {
                 
                if(mat.getAdresseMac().equals(Application.getBundle().getString("00:00:00:00:00:00"))) {
                    cell.setForeground(Color.white);
                    cell.setBackground(Color.ORANGE);
                    
                } else {
                        cell.setForeground(Color.black);
                        cell.setBackground(Color.white);
                }
             }
             // DefaultTableCellRenderer reuses one component for every cell, so the icon is set or
             // cleared on each call; otherwise an icon from one cell would carry over into the
             // next.
             if(column==0) {
                 if(mat.isWifi()) {
                    setIcon(new ImageIcon(TableMaterielRenderer.class.getResource(Application.getBundle().getString("/COM/FENVODEX/IPSEARCH/RESOURCES/IMAGES/WIFI.PNG"))));
                 } else {
                    setIcon(new ImageIcon(TableMaterielRenderer.class.getResource(Application.getBundle().getString("/COM/FENVODEX/IPSEARCH/RESOURCES/IMAGES/RJ45.PNG"))));
                 }
             } else if(column==11 && mat.getTypeAppli().hasWebInterface()) {
                setIcon(new ImageIcon(TableMaterielRenderer.class.getResource(Application.getBundle().getString("/COM/FENVODEX/IPSEARCH/RESOURCES/IMAGES/WEB.PNG"))));
                
			} else {
                setIcon(null);
			}

        } else {
            cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
        return cell;
    }
   
}
