/*
 * Holds the same memory codes as TrameDumpMemory but pairs a DataDumpMemoryV00 request with the
 * same DataDumpMemoryAnswer reply type, each instance building its own new request and answer
 * objects.
 */
package com.fenvodex.trames.commun;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.dataDefinition.commun.DataDumpMemoryAnswer;
import com.fenvodex.trames.dataDefinition.commun.DataDumpMemoryV00;

public class TrameDumpMemoryV00 extends AbstractTrame<DataDumpMemoryV00, DataDumpMemoryAnswer> {

  public final static byte MEM_RAM_INTERN = 0x00;
  public final static byte MEM_FLASH_INTERN = 0x01;
  public final static byte MEM_FLASH_1_EXTERN = 0x11;
  public final static byte MEM_FLASH_2_EXTERN = 0x12;
  public final static byte MEM_FLASH_3_EXTERN = 0x13;

  public TrameDumpMemoryV00() {
    super(new DataDumpMemoryV00(), new DataDumpMemoryAnswer());
  }
}
