package com.fenvodex.ipsearch.presentation;

import com.fenvodex.ipsearch.EnumTypeAppli;

import javax.swing.DefaultComboBoxModel;

/**
 * Liste des types d'application pour le filtre de recherche, TOUTES sélectionné
 */
public class TypeAppliComboboxModel extends DefaultComboBoxModel<EnumTypeAppli>
{

    public TypeAppliComboboxModel()
    {
        super(EnumTypeAppli.values());
        // TOUTES is selected explicitly, whatever its position among the values.
        setSelectedItem(EnumTypeAppli.TOUTES);
    }
}
