/*
 * Binds a DataDumpMemoryV01 request to a DataDumpMemoryAnswer reply by passing new instances of
 * both to the AbstractTrame constructor, and exposes byte codes for memory areas.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataDumpMemoryAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataDumpMemoryV01;

public class TrameDumpMemory extends AbstractTrame<DataDumpMemoryV01, DataDumpMemoryAnswer> {

  /**
   * Codes 0x11 to 0x13 share high nibble 1 and differ only in the low nibble, unlike the two
   * internal codes.
   */
  public final static byte MEM_RAM_INTERN = 0x00;
  public final static byte MEM_FLASH_INTERN = 0x01;
  public final static byte MEM_FLASH_1_EXTERN = 0x11;
  public final static byte MEM_FLASH_2_EXTERN = 0x12;
  public final static byte MEM_FLASH_3_EXTERN = 0x13;

  public TrameDumpMemory() {
    super(new DataDumpMemoryV01(), new DataDumpMemoryAnswer());
  }
}
