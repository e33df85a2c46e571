/*
 * Builds an answer stamped with the local date and time at construction. One GregorianCalendar
 * supplies year, day of month, month, hour, minutes, seconds and a Monday-based weekday as
 * separate bytes, and summer-time and automatic-change bytes are set alongside them. A mipState
 * flag field holds eight Info flags, and a listener on the display-only nbUpdate field raises
 * three of them.
 */
package com.fenvodex.trames.dataDefinition.moduleIP;

import com.fenvodex.trames.dataDefinition.DataDefinitionAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameFieldDisplay;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.ArrayByteField;
import com.fenvodex.trames.fieldsTypes.BitsEnumField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.ShortField;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@TrameMessageType(value = 9345, lastUpdate = "2012-05-02 17:00")
public class DataGetDateTimeAsk extends DataDefinitionAnswer {

    @TrameField
    public ByteField ack;

    // estampillage
    @TrameField(isVersionField=true)
    public ByteField version;

    /**
     * Hidden from display. The constructor replaces each of these with a new field built from the
     * calendar.
     */
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ShortField    year;
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteField     date;
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteField     mounth;
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteField      minutes;
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteField     hour;
    @TrameFieldDisplay(visible = false)
    @TrameField
    public ByteField     second;
    @TrameField
    public ByteField     dayOfWeek;
    @TrameField
    public ByteField     summer;
    @TrameField
    public ByteField     chgtAuto;

    public enum Info
    {
        FDE_ACTIF,
        DATA_TOSEND,
        RETAIN_LONG_KEEP_ALIVE,
        _NB_SENTINELLE0,
        _NB_SENTINELLE1,
        _NB_SENTINELLE2,
        RFU6,
        RFU7
    }
    /**
     * Flag field over Info, whose three _NB_SENTINELLE flags the nbUpdate listener sets.
     */
    @TrameField
    public BitsEnumField<Info> mipState = new BitsEnumField<Info>(Info.class,0);


    /**
     * Not a frame field. It drives the listener, which copies its low three bits into mipState.
     */
    @TrameFieldDisplay
    public ByteField     nbUpdate = new ByteField(0);

    @TrameFieldDisplay(visible = false)
    @TrameField
    public ArrayByteField rfu = new ArrayByteField(2);

    public DataGetDateTimeAsk()
    {
        nbUpdate.addChangeListener(new FieldTrameChangeListener()
        {
            @Override
            public void change(IFieldTrameType fieldTrame, Object oldValue, Object newValue)
            {
                // Each set bit of nbUpdate raises one flag, so nbUpdate 5 (binary 101) sets
                // _NB_SENTINELLE0 and _NB_SENTINELLE2. A clear bit causes no call, so a flag
                // raised earlier is not lowered here.
                if((DataGetDateTimeAsk.this.nbUpdate.getValue().byteValue() &1) == 1)				{
                    DataGetDateTimeAsk.this.mipState.setEnumValue(Info._NB_SENTINELLE0);
                }
                if((DataGetDateTimeAsk.this.nbUpdate.getValue().byteValue() & 2) == 2)				{
                    DataGetDateTimeAsk.this.mipState.setEnumValue(Info._NB_SENTINELLE1);
                }
                if((DataGetDateTimeAsk.this.nbUpdate.getValue().byteValue() & 4) == 4)				{
                    DataGetDateTimeAsk.this.mipState.setEnumValue(Info._NB_SENTINELLE2);
                }
            }
        });

        // A single calendar instance supplies every time field, so they all describe the same
        // instant.
        GregorianCalendar gc = new GregorianCalendar();

        this.ack        = new ByteField(1);
        this.year	= new ShortField(gc.get(Calendar.YEAR));
        this.date 	= new ByteField(gc.get(Calendar.DATE));
        // Calendar.MONTH counts from 0, so March, value 2, is sent as 3.
        this. mounth 	= new ByteField(gc.get(Calendar.MONTH) + 1);// +1 car January=0
        this.minutes 	= new ByteField(gc.get(Calendar.MINUTE));
        this.second	= new ByteField(gc.get(Calendar.SECOND));
        this.hour	= new ByteField(gc.get(Calendar.HOUR_OF_DAY)); // HOUR_OF_DAY pour une horloge 24 heures
        int tempday = gc.get(Calendar.DAY_OF_WEEK);
        // Lundi = 0 ... Dimanche = 6
        tempday = tempday >= Calendar.MONDAY ? tempday - 2 : tempday + 5;
        this.dayOfWeek 	= new ByteField(tempday);

        // summer is set to 1 only during daylight time; otherwise this constructor leaves the
        // field null.
        if(gc.getTimeZone().inDaylightTime(new Date()))
        {
            this.summer = new ByteField(1);
        }
        // This constructor always sets chgtAuto to 1.
        this.chgtAuto	= new ByteField(1);
    }
}
