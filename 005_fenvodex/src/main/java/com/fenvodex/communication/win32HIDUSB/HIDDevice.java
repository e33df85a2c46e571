/*
 * Wraps one Windows HID device path behind the UsbDevice contract, using JNA calls into kernel32
 * and hid.dll. doConnect opens a persistent handle, read/write when allowed and query-only
 * otherwise, and that handle carries synchronous writes, synchronous reads and queue flushes. Each
 * doRead or asynchRead opens a separate overlapped read handle, starts ReadFileEx, waits on the
 * handle with a timeout and then closes it. Capabilities and attributes are fetched through
 * short-lived query handles and cached until clearHID. Outgoing data is split into output reports,
 * and incoming reports lose their leading report ID byte. getCaps, getAttributes and the open,
 * read and write helpers are synchronized on the instance.
 */
package com.fenvodex.communication.win32HIDUSB;

import com.fenvodex.communication.UsbController;
import com.fenvodex.communication.UsbDevice;
import com.fenvodex.communication.win32HIDUSB.JNA.ArrayBytesStructure;
import com.fenvodex.communication.win32HIDUSB.JNA.HIDD_ATTRIBUTES;
import com.fenvodex.communication.win32HIDUSB.JNA.HIDP_CAPS;
import com.fenvodex.communication.win32HIDUSB.JNA.HIDapi;
import com.fenvodex.communication.win32HIDUSB.JNA.HidPnPInfo;
import com.fenvodex.communication.win32HIDUSB.JNA.Kernel32;
import com.fenvodex.communication.win32HIDUSB.JNA.W32API;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

public class HIDDevice extends UsbDevice{

    // Code retour de la fonction WaitForSingleObject
    // Lorsque ReadFileEx termine
    static final int WAIT_IO_COMPLETION = 0xc0;
    // Timeout de lecture
    static final int WAIT_TIMEOUT = 0x102;
    // Report ID to Windows to number of the report.
    static final int USB_REPORT_ID = 0;

    /**
     * Cached result of HidP_GetCaps, filled by getCaps on first use and dropped by clearHID; its
     * input and output report byte lengths size every read buffer and every written report.
     */
    private HIDP_CAPS hidCapabilities;
    private HIDD_ATTRIBUTES hidAttributes;
    /**
     * Persistent handle opened by doConnect or openFile; closeFile sets it to
     * INVALID_HANDLE_VALUE, which is the state doConnect checks before reopening.
     */
    private W32API.HANDLE hidFileHandle;
    /**
     * Overlapped handle of the asynchRead in progress, kept in a field so cancelAsynchRead can
     * cancel its pending read.
     */
    private W32API.HANDLE asynchHandle;
    private HidPnPInfo pnPInfo;
    private String vendorName;
    private String productName;
    /**
     * Zero means keep the driver's input buffer count; a nonzero value is applied when the
     * persistent handle opens and is then replaced by the count the driver reports. closeFile
     * resets it to zero.
     */
    private int numInputBuffers;
    /**
     * Same rule as numInputBuffers, for the overlapped read handle; closeFileEx resets it to zero.
     */
    private int numOverlappedBuffers;
    /**
     * True when the persistent handle was opened with GENERIC_READ | GENERIC_WRITE, false when it
     * fell back to zero access.
     */
    private boolean hasReadWriteAccess;
    /**
     * Reused OVERLAPPED structure and its manual-reset event, both created lazily by getOverL.
     */
    private Kernel32.OVERLAPPED overL = null;
    private W32API.HANDLE hevent = null;
    /**
     * Buffer for internalRead, allocated once at the input report length and zeroed before each
     * read.
     */
    private Pointer dataRead = null;
    /**
     * Buffer handed to ReadFileEx; readFileEx allocates a new one on every call, and asynchRead
     * copies from it after a successful wait.
     */
    private Pointer dataReadEx;
    /**
     * Byte count written by the ReadFileEx completion routine and reset to zero before each read.
     */
    private volatile int nbreBytesInBuffer = 0;

    /**
     * Names start empty so their getters query on first call; asynchHandle starts invalid so
     * cancelAsynchRead does nothing before any read.
     */
    public HIDDevice( UsbController controller ) throws Exception {
        super(controller);
        vendorName = "";
        productName = "";
        numInputBuffers = 0;
        numOverlappedBuffers = 0;
        asynchHandle = W32API.INVALID_HANDLE_VALUE;
    }
    
    /**
     * Probes the path by opening it, read/write if possible and otherwise with zero access; if
     * neither open works the constructor throws, and HIDDeviceController skips that device.
     */
    public HIDDevice( HidPnPInfo pnPInfo, UsbController controller ) throws Exception{
        this( controller );
        this.pnPInfo = pnPInfo;
        
        /* 
         * Nous essayons d'ouvrir le device.
        */
        if( !openFile() ){
            throw new Exception("Le device ne peut pas être ouvert");
        }                
        // Closes the device again after the probe.
        close();
    }
          
    /**
     * Clears both caches so the next getCaps or getAttributes call queries the device again.
     */
    public void clearHID () {
        hidCapabilities = null;
        hidAttributes = null;
    }

    /**
     * Opens the path with zero desired access just to query it, reads the preparsed data and
     * extracts the capabilities. If the open fails, the zeroed object is still cached and
     * returned, so the result is never null and no retry happens until clearHID.
     */
    public synchronized HIDP_CAPS getCaps(){
        
        if( hidCapabilities == null ){
            
            hidCapabilities = new HIDP_CAPS();
            W32API.HANDLE hdl = Kernel32.INSTANCE.CreateFile( 
                pnPInfo.getDevicePath(),
                0,
                3, // FILE_SHARE_READ | FILE_SHARE_WRITE
                null,
                3, // OPEN_EXISTING
                0,
                new W32API.HANDLE()
            ); 

            if( !(W32API.INVALID_HANDLE_VALUE.equals( hdl )) ){
                PointerByReference hidPreparsedData = new PointerByReference();
                HIDapi.INSTANCE.HidD_GetPreparsedData( hdl, hidPreparsedData );
                // When the preparsed data pointer is null, hidCapabilities stays all zero and
                // report lengths read as 0.
                if( hidPreparsedData.getValue() != null ){
                    HIDapi.INSTANCE.HidP_GetCaps( hidPreparsedData.getValue(), hidCapabilities );
                }

                Kernel32.INSTANCE.CloseHandle( hdl );    
            }
        }
        return hidCapabilities;        
    }
    
    /**
     * Follows the getCaps pattern: a short-lived query handle, a cached result, and a zeroed
     * object kept if the open fails.
     */
    public synchronized HIDD_ATTRIBUTES getAttributes(){
        
        if ( hidAttributes == null ){
        
            hidAttributes = new HIDD_ATTRIBUTES();
            // HidD_GetAttributes expects the size field to hold the structure's own size before
            // the call.
            hidAttributes.size = hidAttributes.size();
            W32API.HANDLE hdl = Kernel32.INSTANCE.CreateFile( 
                pnPInfo.getDevicePath(),
                0,
                3, // FILE_SHARE_READ | FILE_SHARE_WRITE
                null,
                3, // OPEN_EXISTING
                0,
                new W32API.HANDLE()
            ); 

            if( !(W32API.INVALID_HANDLE_VALUE.equals( hdl )) ){
                HIDapi.INSTANCE.HidD_GetAttributes( hdl, hidAttributes );
                Kernel32.INSTANCE.CloseHandle( hdl );
            }
        }
        
        return hidAttributes;
    
    }
    
    /**
     * Queries only while the name is empty and connect succeeds. The name is set to undefined
     * before the query, so a failed open or a failed HidD_GetProductString leaves undefined, and
     * later calls do not retry.
     */
    @Override
    public String getProductName() {
        if( productName.isEmpty() && connect() ){
            // HidD_GetProductString writes a wide-character string here, bounded by the buffer
            // length it is given.
            byte []buffer = new byte[506]; 

            productName = "undefined";
            W32API.HANDLE hdl = Kernel32.INSTANCE.CreateFile( 
                pnPInfo.getDevicePath(),
                0,
                3, // FILE_SHARE_READ | FILE_SHARE_WRITE
                null,
                3, // OPEN_EXISTING
                0,
                new W32API.HANDLE()
            ); 

            if( !(W32API.INVALID_HANDLE_VALUE.equals( hdl )) ){
                if( HIDapi.INSTANCE.HidD_GetProductString( hdl, buffer, buffer.length ) ){
                    productName = convertToString( buffer );
                }

                Kernel32.INSTANCE.CloseHandle( hdl );
            }

        }
        return productName;
    }

    /**
     * Uses the same caching rule as getProductName, with HidD_GetManufacturerString.
     */
    @Override
    public String getVendorName() {
        if( vendorName.isEmpty() && connect() ){
            byte []buffer = new byte[506]; 

            vendorName = "undefined";
            W32API.HANDLE hdl = Kernel32.INSTANCE.CreateFile( 
                pnPInfo.getDevicePath(),
                0,
                3, // FILE_SHARE_READ | FILE_SHARE_WRITE
                null,
                3, // OPEN_EXISTING
                0,
                new W32API.HANDLE()
            ); 

            if( !(W32API.INVALID_HANDLE_VALUE.equals( hdl )) ){
                if( HIDapi.INSTANCE.HidD_GetManufacturerString( hdl, buffer, buffer.length ) ){
                    vendorName = convertToString( buffer );
                }

                Kernel32.INSTANCE.CloseHandle( hdl );
            }
        }
        return vendorName;
    }

    public HidPnPInfo getInfo() {
        return pnPInfo;
    }
    
    /**
     * Opens a read-only overlapped handle for one wait cycle. It returns INVALID_HANDLE_VALUE when
     * the device is unplugged or the open fails, and callers release it with closeFileEx.
     */
    private synchronized W32API.HANDLE openFileEx( ){

        if( isPluggedIn() ){
            W32API.HANDLE hidOverlappedRead = Kernel32.INSTANCE.CreateFile( 
                pnPInfo.getDevicePath(),
                0x80000000, // GENERIC_READ
                3, // FILE_SHARE_READ | FILE_SHARE_WRITE
                null,
                3, // OPEN_EXISTING
                0x60000000, // FILE_FLAG_OVERLAPPED | FILE_FLAG_NO_BUFFERING
                new W32API.HANDLE()
            ); 

            if( !(W32API.INVALID_HANDLE_VALUE.equals( hidOverlappedRead )) ){        
                
                // A nonzero requested count is applied first, then the driver's actual count is
                // read back.
                if( numOverlappedBuffers != 0 ){
                    HIDapi.INSTANCE.HidD_SetNumInputBuffers( hidOverlappedRead, numOverlappedBuffers );
                }
                
                IntByReference num = new IntByReference();
                HIDapi.INSTANCE.HidD_GetNumInputBuffers( hidOverlappedRead, num );
                numOverlappedBuffers = num.getValue();
                
                return hidOverlappedRead;
            }        
        }
        
        return W32API.INVALID_HANDLE_VALUE;    
    }
    
    /**
     * Tries read/write access first and then zero access, so a device that refuses read/write can
     * still be opened for queries. Returns false only when both opens fail.
     */
    private synchronized boolean openFile(){
        hidFileHandle = Kernel32.INSTANCE.CreateFile(
            pnPInfo.getDevicePath(), 
            0xC0000000, // GENERIC_READ | GENERIC_WRITE
            3, // FILE_SHARE_READ | FILE_SHARE_WRITE
            null, 
            3, // OPEN_EXISTING
            0, 
            new W32API.HANDLE()
        );

        hasReadWriteAccess = !W32API.INVALID_HANDLE_VALUE.equals( hidFileHandle );
        if( !hasReadWriteAccess ){

            hidFileHandle = Kernel32.INSTANCE.CreateFile(
                pnPInfo.getDevicePath(), 
                0, 
                3, // FILE_SHARE_READ | FILE_SHARE_WRITE
                null, 
                3, // OPEN_EXISTING
                0, 
                new W32API.HANDLE()
            );

        }

        return !W32API.INVALID_HANDLE_VALUE.equals( hidFileHandle );
    }
    
    /**
     * Creates the structure and its manual-reset, initially unsignaled event on first use. It then
     * clears the status and offset fields on every call so each read starts from a fresh
     * structure.
     */
    private Kernel32.OVERLAPPED getOverL(){
        
        if( overL == null ){
            overL = new Kernel32.OVERLAPPED();
        }
        
        if( hevent == null ){
            boolean bManualReset = true;
            boolean bInitialState = false;
            hevent = Kernel32.INSTANCE.CreateEvent(
                (Kernel32.SECURITY_ATTRIBUTES)null, bManualReset, bInitialState, null
            );
        }
        
        overL.Internal = new W32API.ULONG_PTR();
        overL.InternalHigh = new W32API.ULONG_PTR();
        overL.Offset = 0;
        overL.OffsetHigh = 0;
        overL.hEvent = hevent; 
        
        return overL;
    }
    
    /**
     * Completion routine for ReadFileEx; it only records the transferred byte count.
     */
    private class ReadFileExCallBack implements Kernel32.OVERLAPPED_COMPLETION_ROUTINE {

        @Override
        public void callback(int errorCode, int nBytesTransferred, Kernel32.OVERLAPPED lpOverlapped) {
            setNbreBytesInBuffer( nBytesTransferred );
        }
    } 
    
    public synchronized void setNbreBytesInBuffer( int nbreBytesInBuffer ){
        this.nbreBytesInBuffer = nbreBytesInBuffer;
    }
    
    public synchronized int getNbreBytesInBuffer(){
        return nbreBytesInBuffer;
    }

    /**
     * Cancels whatever is pending on the current asynchRead handle; an INVALID_HANDLE_VALUE handle
     * is skipped.
     */
    @Override
    protected void cancelAsynchRead() {
        cancelIO( asynchHandle );
    }
    
    /**
     * Returns the input report without its report ID byte. For example, an inputReportByteLength
     * of 65 gives buffer bytes 1 to 64, which is 64 bytes. A failed wait, a timeout or an
     * unplugged device gives an empty array, and the finally block closes the handle in every
     * case.
     */
    @Override
    public byte[] asynchRead( int timeout ) {
        
        asynchHandle = openFileEx();
        try{
            if( readFileEx( asynchHandle, timeout ) && isPluggedIn() ){
                byte []dataByte = dataReadEx.getByteArray( 0, getCaps().inputReportByteLength );
                byte[] tmp = new byte[ dataByte.length - 1 ];
               
                System.arraycopy( dataByte, 1, tmp, 0, tmp.length);
                return tmp;
            }
        }finally{
            closeFileEx( asynchHandle );        
        }

        return new byte[0];
    }
    
    /**
     * Starts one overlapped read into a fresh buffer, then waits up to timeout milliseconds on the
     * file handle. WAIT_TIMEOUT cancels the read and returns false, and WAIT_IO_COMPLETION also
     * returns false. Any other wait result, WAIT_OBJECT_0 included, cancels outstanding I/O and
     * returns true. It returns false without reading while a write is in progress or when
     * ReadFileEx fails to start.
     */
    private synchronized boolean readFileEx( W32API.HANDLE hidOverlappedRead, int timeout ){

        if( !isInWrite() 
        && hidOverlappedRead != W32API.INVALID_HANDLE_VALUE
        && getCaps() != null ){
            dataReadEx = new Memory( getCaps().inputReportByteLength );
            int sleepRet = WAIT_IO_COMPLETION;
            // Cleared first so a count left by an earlier read is not taken for this one.
            setNbreBytesInBuffer( 0 );
            ReadFileExCallBack callback = new ReadFileExCallBack();
            
            int result = Kernel32.INSTANCE.ReadFileEx(
                hidOverlappedRead,
                dataReadEx, 
                getCaps().inputReportByteLength,
                getOverL(),
                callback
            );
                
            if( result != 0 ){
                sleepRet = Kernel32.INSTANCE.WaitForSingleObject( hidOverlappedRead,
                    timeout
                );

                if ( (sleepRet == WAIT_IO_COMPLETION) 
                || (sleepRet == WAIT_TIMEOUT) ){
                    if ( sleepRet == WAIT_TIMEOUT ) {
                        cancelIO( hidOverlappedRead );
                    }
                } else { 
                    cancelIO( hidOverlappedRead );
                    return true;
                }
            }
        }
        
        return false;
    }

    /**
     * Writes one already formatted report synchronously on the persistent handle. Returns the byte
     * count the system reports as written, or 0 when connect fails.
     */
    private synchronized int writeFile( byte[] data ){
        if( connect() ){
            IntByReference bytesWrited = new IntByReference();
            ArrayBytesStructure mem = new ArrayBytesStructure( data );

            Kernel32.INSTANCE.WriteFile(
                hidFileHandle,
                mem, 
                data.length, 
                bytesWrited, 
                null
            );
            return bytesWrited.getValue();
        }
        
        return 0;
    }
    
    /**
     * Resetting the count means the next openFileEx keeps the driver's default and reads it back.
     */
    private void closeFileEx( W32API.HANDLE hidOverlappedRead ){
        if( !W32API.INVALID_HANDLE_VALUE.equals( hidOverlappedRead ) ){
            Kernel32.INSTANCE.CloseHandle( hidOverlappedRead );
        }
        
        numOverlappedBuffers = 0;
        hidOverlappedRead = W32API.INVALID_HANDLE_VALUE;
    }
    
    private void closeFile(){
            
        if( !W32API.INVALID_HANDLE_VALUE.equals( hidFileHandle ) ){
            Kernel32.INSTANCE.CloseHandle( hidFileHandle );
        }

        numInputBuffers = 0;        
        hidFileHandle = W32API.INVALID_HANDLE_VALUE;
    }

    /**
     * CancelIoEx with a null OVERLAPPED cancels every pending I/O request on the handle.
     */
    private void cancelIO( W32API.HANDLE hidOverlappedRead ){

        if( !W32API.INVALID_HANDLE_VALUE.equals( hidOverlappedRead ) ){
            Kernel32.INSTANCE.CancelIoEx( hidOverlappedRead, null );
        }
    }

    /**
     * Reads one input report synchronously on the persistent handle into the reused dataRead
     * buffer.
     */
    private synchronized byte[] internalRead(){

        if( connect()
        && !isInWrite()
        && getCaps() != null ){

            if( dataRead == null ){
                dataRead = new Memory( getCaps().inputReportByteLength );
            }

            dataRead.clear( getCaps().inputReportByteLength );

            IntByReference bytesReaded = new IntByReference();
            int result = Kernel32.INSTANCE.ReadFile(
                hidFileHandle, 
                dataRead,
                getCaps().inputReportByteLength,
                bytesReaded,
                null 
            );

            // 1167 : ERROR_DEVICE_NOT_CONNECTED
            if( (result == 0) && (Native.getLastError() == 1167) ){
                // A disconnected device is closed, so later calls go through connect again.
                close();
            }

            // The first byte is the report ID and is dropped, so a 65-byte read returns 64 bytes.
            if(bytesReaded.getValue() > 0 ){
                byte []dataByte = dataRead.getByteArray( 0, bytesReaded.getValue() );
                byte[] tmp = new byte[ dataByte.length - 1 ];
                System.arraycopy( dataByte, 1, tmp, 0, tmp.length);
                return tmp;
            }
        }

        return new byte[0];
    }
    
    @Override
    public int getDeviceID() {
        return getInfo().getDeviceID();
    }

    @Override
    public int getBusNumber() {
        return getInfo().getBusNumber();
    }

    @Override
    public int getVendorID() {
        return getAttributes().vendorID;
    }

    @Override
    public int getProductID() {
        return getAttributes().productID;
    }

    @Override
    public int getVersionNumber() {
        return getAttributes().versionNumber;
    }

    /**
     * Opens the handle only when it is INVALID_HANDLE_VALUE, using the same read/write then
     * zero-access fallback as openFile; an existing handle returns true unchanged. After a fresh
     * open, a nonzero numInputBuffers is applied and the driver's count is read back.
     */
    @Override
    protected boolean doConnect() {
        if( W32API.INVALID_HANDLE_VALUE.equals( hidFileHandle ) ){
        hidFileHandle = Kernel32.INSTANCE.CreateFile(
            pnPInfo.getDevicePath(), 
            0xC0000000, // GENERIC_READ | GENERIC_WRITE
            3, // FILE_SHARE_READ | FILE_SHARE_WRITE
            null, 
            3, // OPEN_EXISTING
            0, 
            new W32API.HANDLE()
        );

        hasReadWriteAccess = !W32API.INVALID_HANDLE_VALUE.equals( hidFileHandle );
        if( !hasReadWriteAccess ){

            hidFileHandle = Kernel32.INSTANCE.CreateFile(
                pnPInfo.getDevicePath(), 
                0, 
                3, // FILE_SHARE_READ | FILE_SHARE_WRITE
                null, 
                3, // OPEN_EXISTING
                0, 
                new W32API.HANDLE()
            );

        }

        if( W32API.INVALID_HANDLE_VALUE.equals( hidFileHandle ) ){
            return false;
        }

        if( numInputBuffers != 0 ){
            HIDapi.INSTANCE.HidD_SetNumInputBuffers( hidFileHandle, numInputBuffers );
        }

        IntByReference num = new IntByReference();
        HIDapi.INSTANCE.HidD_GetNumInputBuffers( hidFileHandle, num );
        numInputBuffers = num.getValue();
        }
        
        return true;
    }
    
    @Override
    protected boolean doClose() {
        closeFile();
        return true;
    }

    /**
     * Each output report is laid out as [report ID, payload length, payload...]. For example, with
     * an outputReportByteLength of 65 and 100 data bytes, the first report carries 63 bytes and
     * the second carries 37. The count advances by the payload length of each report written.
     */
    @Override
    protected int doWrite( byte[] data ){
        int sended = 0;
        
        int maxLength = getCaps().outputReportByteLength;
        // An output report length of zero skips the loop and returns 0.
        while( (sended < data.length) && (maxLength != 0) ){

            byte[] tmp = new byte[maxLength];
            tmp[0] = USB_REPORT_ID;
            // Each report's payload is the report length minus the ID and length bytes. The last
            // report takes whatever remains, and its tail stays zero.
            int len = (sended + maxLength - 2) <= data.length ? maxLength - 2 
                :  data.length - sended; 
            
            // Reached when outputReportByteLength is 1, which leaves no room for a payload.
            if( len < 0 ){
                break;
            }
            
            System.arraycopy( data, sended, tmp, 2, len );
            // The length byte comes from a narrowing cast, so payloads above 127 appear as
            // negative bytes and counts above 255 keep only their low eight bits.
            tmp[1] = (byte)len;
                
            int send = writeFile( tmp );
            // A failed write stops the loop, so the returned count can be smaller than
            // data.length.
            if( send == 0 ){
                break;
            }

            sended += len;

        }
        
        return sended;
    }

    /**
     * Uses the overlapped read on a separate handle only to wait up to timeout for input. When the
     * wait succeeds, the returned report comes from internalRead on the persistent handle, not
     * from the overlapped buffer.
     */
    @Override
    protected byte[] doRead( int timeout ) {
        W32API.HANDLE hidOverlappedRead = openFileEx();
        try{
            if( readFileEx( hidOverlappedRead, timeout) && isPluggedIn() ){
                return internalRead();
            }        
        }finally{
            closeFileEx( hidOverlappedRead );
        }
        
        return new byte[0];
    }

    /**
     * HidD_FlushQueue discards the input reports buffered for the persistent handle; returns false
     * when connect fails.
     */
    @Override
    protected boolean doFlushQueue() {
        if( connect() ){
            return HIDapi.INSTANCE.HidD_FlushQueue( hidFileHandle );
        }
        
        return false;
    }
    
}
