/*
 * Turns a cell holding a DataReadWriteIpPortAnswer into text for its column: column 0 gives the
 * protocol, column 1 the target service name, and column 2 the port number. Labels come from the
 * resource bundle, and the answer's TCP flag decides whether the target is read as a TCP or a UDP
 * target enumeration. Any other value type goes to the default renderer unchanged.
 */
package com.fenvodex.ipsearch.presentation;

import com.fenvodex.ipsearch.Application;
import com.fenvodex.trames.dataDefinition.commun.DataReadWriteIpPortAnswer;
import com.fenvodex.trames.dataDefinition.commun.EnumIpTargetTCP;
import com.fenvodex.trames.dataDefinition.commun.EnumIpTargetUDP;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TablePortRenderer extends DefaultTableCellRenderer{

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component cell = null;
        if(value instanceof DataReadWriteIpPortAnswer) {
            DataReadWriteIpPortAnswer data = (DataReadWriteIpPortAnswer) value;
            // Columns beyond 2, and targets without a case below, keep this initial bundle text.
            String text= Application.getBundle().getString("");
            switch (column) {
               case 0:
                    if(data.isTCP.getValue()) {
                        text = Application.getBundle().getString("TCP");
                    } else {
                        text = Application.getBundle().getString("UDP");
                    }
                    break;

                case 1:
                    // The flag that named the protocol in column 0 also picks the cast, so a TCP
                    // answer must hold an EnumIpTargetTCP target and a UDP answer an
                    // EnumIpTargetUDP, or a ClassCastException is thrown.
                    if(data.isTCP.getValue()) {
                        switch((EnumIpTargetTCP)data.ipTarget.getValue()) {
                            case HTTP:
                                text = Application.getBundle().getString("HTTP");
                                break;
                           case MAINTENANCE:
                               text = Application.getBundle().getString("MAINTENANCE");
                               break;
                            case BUSINESS_APPLICATION:
                                text = Application.getBundle().getString("APPLICATION");
                                break;
                            // Other TCP targets leave the initial text in place.
                            default: break;
                        }
                    } else {
                        switch((EnumIpTargetUDP)data.ipTarget.getValue()) {
                            case MULTICAST:
                                text = Application.getBundle().getString("MULTICAST");
                                break;
                           case INTER_DIALOG_CENTRAL:
                               text = Application.getBundle().getString("DIALOGUE INTER CENTRALE");
                               break;
                            case INTER_DIALOG_CENTRAL_MCAST:
                                text = Application.getBundle().getString("DIALOGUE INTERCENTRALE MULTICAST");
                                break;
                            // Other UDP targets leave the initial text in place.
                            default: break;
                        }
                    }
                    break;
                
                case 2:
                    // Concatenating with a string turns the port value into text for display; the
                    // 16 bits are a port up to 65535.
                    text= Application.getBundle().getString("")+(data.port.getValue() & 0xFFFF);
                    break;
                default: break;

            }
            // No colours or icons are set, so selection colouring is left to the default renderer.
            cell = super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
            
        } else {
            cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
            
        return cell;
    }

}
