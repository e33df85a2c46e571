/*
 * Splits a file, read from an InputStream or from the request's sourceFileName, into page-sized
 * TrameWriteFilePCToRAM trames. After build has returned true, this trame holds page 1 and
 * getChilds lists pages 2 to n in order. All pages share one filename object and carry the same
 * page count. The loaded BinaryFile is kept in memory so that getMD5 can report on it until the
 * next clean.
 */
package com.fenvodex.trames.cerbere;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.TrameBuildable;
import com.fenvodex.trames.dataDefinition.cerbere.DataWriteFilePCToRAM;
import com.fenvodex.trames.dataDefinition.cerbere.DataWriteFilePCToRAMAnswer;
import com.fenvodex.trames.files.BinaryFile;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TrameWriteFilePCToRAM extends AbstractTrame<DataWriteFilePCToRAM, DataWriteFilePCToRAMAnswer> implements TrameBuildable {

   /**
    * Holds pages 2 and up, in send order. It is replaced by a new empty list on every clean, so it
    * is never null.
    */
   private ArrayList<TrameWriteFilePCToRAM> childs;
   
   /**
    * When set, the stream takes precedence over sourceFileName in build.
    */
   private InputStream input;
   /**
    * Null until build loads a file, and set back to null by clean.
    */
   private BinaryFile bfile;

   /**
    * This constructor init the trame with default values
    */
   public TrameWriteFilePCToRAM() {
      super(new DataWriteFilePCToRAM(), new DataWriteFilePCToRAMAnswer());

      // Links the request back to this trame. Each child page is built through this constructor,
      // so every child gets the same link.
      getRequest().setParentTrame(this);
      // Starts with an empty child list and no loaded file.
      clean();
   }
   
   /**
    * This constructor build the trame with values
    * 
    * @param aInput file to copy
    */
   public TrameWriteFilePCToRAM(InputStream aInput) {
      this();
      
      input = aInput;
   }
   
   @Override
   public int getRecommendedTimeout() {
       return 300;
   }
   
   /**
    * Reset the built pages and the loaded file
    */
   public final void clean() {
      childs = new ArrayList<TrameWriteFilePCToRAM>();
      bfile = null;
   }
   
   public InputStream getInput() {
      return input;
   }
   
   /**
    * Split the file into pages ready to be sent to the device
    * 
    * @return true if trames was built
    */
   public boolean build() {
      // Drops the pages and file from any earlier build, so only the current file's pages remain.
      clean();
      String fileName = getRequest().sourceFileName.getValue().trim();
      // With no stream and a blank name there is nothing to load, and the method returns false
      // without touching the request.
      if(fileName.isEmpty()&& getInput() == null) {
         return false;
      }

      int offset = 0;
      try {
         bfile = new BinaryFile();
         if(getInput() != null) {
            bfile.load(getInput());
         } else {
            bfile.load(fileName);
         }
         // Gives the file a new ID. Every page copies this same filename object, so all pages
         // carry the new ID.
         getRequest().filename.resetFileId(); //Set new ID for download file
         
         if(getRequest().filename.isCompressed()) {
            bfile.compress();
         }
         // The page size is the larger of the current page field length and 238.
         int pageSize = Math.max(getRequest().page.length(),238); // pages are at least 238 bytes
         byte[] data = bfile.getData();
         // Worked example: 500 bytes with 238-byte pages gives floor(500/238) = 2, and the
         // remainder of 24 bytes adds a third page, so the pages hold 238, 238 and 24 bytes.
         short nbrePages = (short) (Math.round(Math.floor(data.length / ( pageSize*1.0F))));
         if(data.length % pageSize != 0) {
            nbrePages++;
         }
         short pageNum = 1;

         while(offset < data.length) {
            int length = pageSize;

            // Only the last page can be shorter, and it is cut to the remaining bytes.
            if(data.length < offset + length) {
               length = data.length - offset;
            }

            TrameWriteFilePCToRAM trm;

            // Page 1 reuses this trame, so callers send this trame first and then the children.
            if(pageNum == 1) {
               trm = this;
            } else {
               trm = new TrameWriteFilePCToRAM();
               childs.add(trm);
            }
            trm.getRequest().countPage.setValue(nbrePages);
            trm.getRequest().currentPage.setValue(pageNum);
            // This assigns a reference rather than a copy, so later changes to the filename are
            // seen by every page.
            trm.getRequest().filename = getRequest().filename;
            // Clears the page, sizes it to exactly this page's length, and then copies that many
            // bytes starting at the offset.
            trm.getRequest().page.getValue().clear();
            trm.getRequest().page.setLength(length);
            trm.getRequest().page.getValue().put(data, offset, length);
            offset += length;
            pageNum++;
         }

         return true;
      }
      catch(Exception ex) {
         Logger.getLogger("trames").log(Level.SEVERE, null, ex);
         return false;
      }
   }

   /**
    * Uses the loaded BinaryFile, and returns an empty string before a successful load or after
    * clean.
    */
   public String getMD5() {
      if(bfile != null) {
         return bfile.getMD5();
      }
      return "";
   }
   
   /**
    * Other trames in order to send all parts
    * 
    * @return the trames
    */
   public ArrayList<TrameWriteFilePCToRAM> getChilds() {
      // Empty after clean or a single-page build. The list itself is returned, not a copy.
      return childs;
   }
}
