/*
 * Wraps another frame inside an FDI encapsulation request and forces the inner frame onto the FDI
 * protocol when it is set. build() copies the inner frame's bytes into the request. Past 187
 * bytes, unless noSplit is on, it cuts them into fragments, carried by this object and by extra
 * child wrappers that share the same inner frame. When the last fragment's answer field changes,
 * the answer fragments are joined back into the inner frame's answer. A whole answer frame is
 * instead unwrapped by setAnswerValuesFromTrame. Errors, timeouts and answer clearing are
 * forwarded to the inner frame.
 */
package com.fenvodex.trames.interface_sarah;

import com.fenvodex.trames.AbstractTrame;
import com.fenvodex.trames.AbstractTrameModuleIP;
import com.fenvodex.trames.ByteBufferLogger;
import com.fenvodex.trames.NotEncapsulatable;
import com.fenvodex.trames.TrameBuildable;
import com.fenvodex.trames.TrameRoutable;
import com.fenvodex.trames.commun.TrameUndefined;
import com.fenvodex.trames.consts.Applications;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataEncapsuleTrameFDI;
import com.fenvodex.trames.dataDefinition.interface_sarah.DataEncapsuleTrameFDIAnswer;
import com.fenvodex.trames.errors.TrameNotification;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TrameEncapsuleTrameFDI<T extends AbstractTrame> extends AbstractTrameModuleIP<DataEncapsuleTrameFDI,DataEncapsuleTrameFDIAnswer> implements NotEncapsulatable, TrameRoutable<T> ,TrameBuildable{
   
    
    /**
     * Largest number of inner-frame bytes carried by one request; larger frames are cut into
     * chunks of this size.
     */
    public final int MAX_LENGTH_TRAME = 187;
    /**
     * Extra wrappers produced by build(): fragment carriers that share encTrame, and wrappers for
     * the inner frame's own children. Only clean() empties it, so calling build() again without
     * clean() appends to it.
     */
    private ArrayList<TrameEncapsuleTrameFDI> childs;
    
    /**
     * When true, build() puts the whole inner frame into one request whatever its length.
     */
    private boolean noSplit = false;
    /**
     * Inner frame; stays null when none was given or setEncTrame refused the one given.
     */
    private T encTrame;

    public TrameEncapsuleTrameFDI(T encTrame){
        super(new DataEncapsuleTrameFDI(), new DataEncapsuleTrameFDIAnswer());
        this.childs = new ArrayList<>();
        this.setEncTrame(encTrame);
    }
    
    /**
     * Leaves encTrame null, so build() returns false until setEncTrame is called with an accepted
     * frame.
     */
    public TrameEncapsuleTrameFDI(){
       this(null);
    }
    
    /**
     * @return the encTrame
     */
    public T getEncTrame() {
        return encTrame;
    }

    public boolean isNoSplit() {
        return noSplit;
    }

    public void setNoSplit(boolean noSplit) {
        this.noSplit = noSplit;
    }
   
    
    /**
     * The wrapper's own error wins; the inner frame's error is reported only when the wrapper has
     * none.
     */
    @Override
    public TrameNotification getLastError(){
        TrameNotification tn = super.getLastError();
        if (tn==null && encTrame!=null){
            tn = encTrame.getLastError();
        }
        return tn;
    }
    
     /**
      * Unwraps the answer only after the base class accepts it; a false base result is returned
      * without touching the inner frame. Data of 15 bytes or fewer is accepted without decoding
      * anything into the inner frame. A false result from the inner frame makes the whole result
      * false.
      */
     @Override
    public boolean setAnswerValuesFromTrame(byte[] data) throws Exception {
        boolean result = super.setAnswerValuesFromTrame(data);
        if (result && encTrame!=null){
            if (data.length<=15)
                return true;
            // Skips this frame's header plus two more bytes and drops the footer. Example: with a
            // 10-byte header, a 3-byte footer and 40 bytes of data, indices 12 to 36 are passed
            // on.
            byte []b =  Arrays.copyOfRange(data,this.getHeaderLength()+2,data.length - getFooterLength());
            Logger.getLogger("application").log(Level.FINEST,ByteBufferLogger.toString(b));
            if (!encTrame.setAnswerValuesFromTrame(b))
                return false;
        }
        return result;
    }
    
    

    /**
     * @param trame the encTrame to set
     */
    public final void setEncTrame(T trame) {
        // Cleared first, so a refused frame leaves the wrapper empty rather than holding the
        // previous one.
        encTrame = null;
        if (trame!=null){
             // The protocol is forced to FDI; the check below refuses the frame if that change did
             // not take.
             if (trame.getProtocol()!=Protocols.FDI){
                 trame.setProtocol(Protocols.FDI);
             }
            // NotEncapsulatable types are refused, including this class, so a wrapper cannot
            // directly wrap another wrapper.
            if (trame.getProtocol()!=Protocols.FDI){
                 Logger.getLogger("trames").log(Level.FINE, "Impossible d''encapsuler cette trame car elle n'utilise pas le protocol FDI");
            }else if (trame instanceof NotEncapsulatable ){
                 Logger.getLogger("trames").log(Level.FINE, "Impossible d''encapsuler ce type de classe : {0}",trame.getClass().getSimpleName());
            }else {
                 this.encTrame = trame;
                 // CRC checking on the inner frame is turned off while it is wrapped.
                 this.encTrame.setCrcChecked(false);

                 // les trames de type 0x17xx sont encapsulées avec l'application 0x17
                 if ((this.encTrame.getMessageType() & 0xff00 )== 0x1700){
                     this.getRequest().applicationId.setValue(Applications.INTERFACE_10E10S);
                 }
            }
        }
    }

    /**
     * Returns false when there is no inner frame, when the inner frame's own build fails, when a
     * child wrapper fails to build, or when any exception is thrown, which is logged at SEVERE.
     */
    @Override
    public boolean build() {
       try {
            if (this.encTrame == null)
                return false;
            // Reapplies FDI before building, in case the inner frame's protocol was changed after
            // setEncTrame.
            encTrame.setProtocol(Protocols.FDI);
            if (encTrame instanceof TrameBuildable){
                boolean result = ((TrameBuildable)this.encTrame).build(); 
                if (!result)
                    return false;
            }
            
            // Split path. Example: 400 inner bytes give splitCount ceil(400/187) = 3 and chunks of
            // 187, 187 and 26 bytes. The first chunk goes into this wrapper's request and the
            // other two into new child wrappers.
            if (this.encTrame.getLength()>MAX_LENGTH_TRAME && !isNoSplit()){
                // Each chunk is re-wrapped in an undefined frame with the inner frame's protocol
                // and message type, and that frame's bytes become the fragment's request.
                TrameUndefined trmU = new TrameUndefined();
                trmU.setProtocol(this.encTrame.getProtocol());
                trmU.setMessageType(this.encTrame.getMessageType());
                byte [] datas = this.encTrame.getBytes();
                int len = 0;
                int splitCount = (int) Math.ceil(datas.length/ (double)MAX_LENGTH_TRAME);
                byte splitNum = 0;
                TrameEncapsuleTrameFDI encapsuleTrameFDI = this;
                for(int i = 0;i<datas.length;i+=len){
                    splitNum ++;
                    if (i!=0){
                        // Child fragments wrap the same inner frame instance, which is how
                        // buildAnswer picks them out of childs.
                        encapsuleTrameFDI = new TrameEncapsuleTrameFDI(this.encTrame);
                        this.childs.add(encapsuleTrameFDI);
                    }
                    len = MAX_LENGTH_TRAME;
                    // The last chunk takes whatever remains.
                    if ((i+len)>datas.length)
                        len = datas.length - i;
                    byte [] dta = new byte[len]; 
                    System.arraycopy(datas,i,dta,0,len);
                    trmU.getRequest().setArrayContent(dta);
                    ((DataEncapsuleTrameFDI)encapsuleTrameFDI.getRequest()).trameRequest.fromBytes(trmU.getBytes());
                    ((DataEncapsuleTrameFDI)encapsuleTrameFDI.getRequest()).splitCount.setValue(Integer.valueOf(splitCount).byteValue());
                    ((DataEncapsuleTrameFDI)encapsuleTrameFDI.getRequest()).recipient.setValue(this.getRequest().recipient.getValue());
                    // Only the final fragment's answer field gets the listener. Reassembly
                    // therefore runs each time that answer changes, using whatever the earlier
                    // fragments hold at that moment.
                    if (splitNum == splitCount ){
                        ((DataEncapsuleTrameFDIAnswer)encapsuleTrameFDI.getAnswer()).trameAnswer.addChangeListener(new FieldTrameChangeListener(){
                            @Override
                            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue) {
                                buildAnswer();
                            }
                        });
                    }
                }
            }else{
                // Fits in one request, so the inner frame's bytes are copied whole.
                this.getRequest().trameRequest.fromBytes(this.encTrame.getBytes());
            }
            // Each child of a buildable inner frame gets its own wrapper, built recursively and
            // split if long. These wrappers are appended after any fragments.
            if (encTrame instanceof TrameBuildable){
                for (AbstractTrame trm : ((TrameBuildable)this.encTrame).getChilds()){
                    trm.setCrcChecked(false);
                    TrameEncapsuleTrameFDI trmE = new TrameEncapsuleTrameFDI(trm);
                    if (!trmE.build())
                        return false;
                    this.childs.add(trmE);
                }
            }
            return true;

        } catch (Exception ex) {
            Logger.getLogger("trames").log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Drops every child wrapper; the inner frame and the request are left as they are.
     */
    @Override
    public void clean() {
        this.childs.clear();
    }
    
    @Override
    public void clearAnwer(){
        super.clearAnwer();
        if (encTrame!=null){
            encTrame.clearAnwer();
        }
    }
    
    @Override
    public void clearLastAnwer(){
        super.clearLastAnwer();
        if (encTrame!=null){
            encTrame.clearLastAnwer();
        }
    }

    @Override
    public ArrayList<? extends AbstractTrame> getChilds() {
        return this.childs;
    }
    
    /**
     * The timeout comes from the inner frame when one is set.
     */
    @Override
    public int getRecommendedTimeout() {
        if (encTrame!=null){
            return this.encTrame.getRecommendedTimeout();
        }
        return super.getRecommendedTimeout();
    }

    /**
     * A positive applicationId becomes the high byte and 160 (0xA0) the low byte, so applicationId
     * 0x12 gives 0x1200 + 0xA0 = 0x12A0. byteValue() is signed, so ids 0x80 and above are negative
     * and fall back to the inherited type.
     */
    @Override
    public short getMessageType() {
        if (getRequest().applicationId.getValue().byteValue()>0 ){
            return (short)((getRequest().applicationId.getValue().byteValue()<<8)+160);    
        }
        return super.getMessageType();
    }

    /**
     * Same rule with 161 (0xA1) as the low byte, one above the request type.
     */
    @Override
    public short getMessageTypeAnswer() {
        if (getRequest().applicationId.getValue().byteValue()>0 ){
            return (short)((getRequest().applicationId.getValue().byteValue()<<8)+161);    
        }
        return super.getMessageTypeAnswer();
    }
    
    /**
     * Joins the answer fragments into the inner frame's answer. This wrapper's answer comes first,
     * then each child wrapping the same inner frame instance, in childs order, each stripped by
     * the inner frame's header and footer lengths. Wrappers of the inner frame's own children are
     * skipped.
     */
    private void buildAnswer(){
            if (encTrame!=null){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                baos.write(this.getAnswer().trameAnswer.asBytes(),encTrame.getHeaderLength(),this.getAnswer().trameAnswer.asBytes().length-encTrame.getHeaderLength()-encTrame.getFooterLength());
                for (TrameEncapsuleTrameFDI trm : this.childs){
                    if (trm.getEncTrame() == encTrame){
                        ArrayByteField anwer = ((DataEncapsuleTrameFDIAnswer)trm.getAnswer()).trameAnswer;
                        baos.write(anwer.asBytes(),encTrame.getHeaderLength(),anwer.asBytes().length-encTrame.getHeaderLength()-encTrame.getFooterLength());
                    }
                }
                encTrame.getAnswer().setData(baos.toByteArray());
            }
    }

 
}
