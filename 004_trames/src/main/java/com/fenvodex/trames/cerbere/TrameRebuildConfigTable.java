package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.cerbere.DataRebuildConfigTable;
import com.fenvodex.trames.dataDefinition.cerbere.DataRebuildConfigTableAnswer;

public class TrameRebuildConfigTable extends AbstractTrame<DataRebuildConfigTable, DataRebuildConfigTableAnswer> {

    /**
     * This constructor init the trame with default values
     */
    public TrameRebuildConfigTable() {
        super(new DataRebuildConfigTable(), new DataRebuildConfigTableAnswer());
    }
    
    /**
     * This constructor init the trame with the tables to rebuild
     *
     * @param tbls tables to rebuild
     */
    public TrameRebuildConfigTable(DataRebuildConfigTable.ConfigTable ... tbls) {
        // Tables are set after defaults; passing none hands an empty array to setEnumValue.
        this();
        
        getRequest().tables.setEnumValue(tbls);
    }
}
