/*
 * Pairs a DataSQL request with a DataSQLAnswer answer and overrides only the recommended timeout.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.cerbere.DataSQL;
import com.fenvodex.trames.dataDefinition.cerbere.DataSQLAnswer;

public class TrameSQL extends AbstractTrame<DataSQL, DataSQLAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameSQL() {
        super(new DataSQL(), new DataSQLAnswer());
    }
    
    /**
     * Fixed at 200 for SQL trames.
     */
    @Override
    public int getRecommendedTimeout() {
        return 200;
    }
}
