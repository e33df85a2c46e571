/*
 * A scenario command that loops back over earlier entries of its TrameEntryManager while a field
 * in a reference entry's last answer meets a condition. The reference entry is the one at fieldAt,
 * or the one just before this command when fieldAt is negative. Each run initializes once, counts
 * an iteration, and then either rewinds the manager to restartAt or ends the loop. Rewinding can
 * add one to a numeric request field and sets the disabled-clear-answer flag on the looped
 * entries. Ending puts that field back and clears those flags. The XML methods and assign copy the
 * settings, and reset clears the per-run state.
 */
package com.fenvodex.trames.communications.commands;

import com.fenvodex.communication.AbstractCommDevice;
import com.fenvodex.trames.communications.TrameEntry;
import com.fenvodex.trames.communications.TrameEntryManager;
import com.fenvodex.trames.consts.Protocols;
import com.fenvodex.trames.dataDefinition.AbstractDataDefinition;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.calc.EnumConditions;
import com.fenvodex.trames.fieldsTypes.calc.FieldComparable;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

//=============================================================================
public class DoWhileCommand extends AbstractCommandEntry
//=============================================================================
{
	/**
	 * Iteration cap; zero or less skips the loop entirely. With 3, the first two runs can rewind
	 * and the third exits, because loopCount is incremented before the comparison.
	 */
	private long maxLoopCount;
	
	/**
	 * Index handed to rewind, and also the first entry whose answer-clearing flag is changed.
	 */
	private int restartAt = 0;

	/**
	 * Index of the reference entry; -1 selects the entry just before this command.
	 */
	private int fieldAt;
	private String fieldName;
	private String incFieldName;
	private EnumConditions condition;
	private String value;

	/**
	 * Value of the increment field when init ran; restore writes it back so the next pass starts
	 * from the same request value.
	 */
	private Object savedIncValue;
	/**
	 * Guards init so the increment field is looked up only once between resets.
	 */
	private boolean initialized;
	private IFieldTrameType incField;
	
	private long loopCount;
	
	/**
	 * True while the entries from restartAt to just before this command have their
	 * disabled-clear-answer flag set; it keeps the disable and enable steps from repeating.
	 */
	private boolean disabledAnswerTrame;

	//=========================================================================
	public DoWhileCommand()
	//=========================================================================
	{
		// The defaults match the fallbacks used by loadXMLNode, so a node with no attributes loads
		// as 100 iterations, reference -1, condition EQ and empty names.
		this.maxLoopCount = 100;
		fieldAt = -1;
		fieldName = "";
		incFieldName = "";
		condition = EnumConditions.EQ;
		value = "";
		disabledAnswerTrame = false;
	}

	@Override
	//=========================================================================
	public boolean saveXMLNode(Element rootNode)
	//=========================================================================
	{
		if (rootNode != null)
		{
			// Attribute names here must stay in step with the ones loadXMLNode reads.
			Element entryNode = new Element("command");
			rootNode.addContent(entryNode);
			entryNode.setAttribute("class", this.getClass().getName());
			entryNode.setAttribute("maxLoopCount", Long.toString(this.maxLoopCount));
			entryNode.setAttribute("restartAt", Integer.toString(this.restartAt));
			entryNode.setAttribute("fieldAt", Integer.toString(this.fieldAt));
			entryNode.setAttribute("enabled", Boolean.toString(this.isEnabled()));
			entryNode.setAttribute("fieldName", this.fieldName);
			entryNode.setAttribute("incFieldName", this.incFieldName);
			entryNode.setAttribute("condition", condition.toString());
			entryNode.setAttribute("value", this.value);

			return true;
		}

		return false;
	}

	@Override
	//=========================================================================
	public boolean loadXMLNode(Element xml)
	//=========================================================================
	{
		// Reset comes first so the loaded settings start from fresh run state.
		reset();
		this.maxLoopCount = Long.parseLong(xml.getAttributeValue("maxLoopCount", "100"));
		this.restartAt = Integer.parseInt(xml.getAttributeValue("restartAt", "0"));
		this.fieldAt = Integer.parseInt(xml.getAttributeValue("fieldAt", "-1"));
		this.fieldName = xml.getAttributeValue("fieldName",  "");
		this.incFieldName = xml.getAttributeValue("incFieldName",  "");
		this.value = xml.getAttributeValue("value",  "");
		// An unknown condition name makes valueOf throw IllegalArgumentException, and a
		// non-numeric count makes parseLong or parseInt throw NumberFormatException.
		this.condition = EnumConditions.valueOf(xml.getAttributeValue("condition", "EQ"));
		setEnabled(Boolean.valueOf(xml.getAttributeValue("enabled",  "true")));

		return true;
	}

	@Override
	//=========================================================================
	public boolean run(AbstractCommDevice device, Protocols protocol, boolean waitAfter)
	//=========================================================================
	{
		// init runs before the checks so the increment field and its saved value are known before
		// any rewind.
		init();

		// Every check short-circuits, so the reference field is only looked up when a
		// TrameEntryManager is present, no stop is requested and looping is allowed.
		if ((getManager() != null) && (getManager() instanceof TrameEntryManager) && !getManager().isNeedStop()
				&& (this.maxLoopCount > 0) && (getFieldCmp()!= null))
		{
			// Example: with maxLoopCount 100, the 100th run reaches 100 and exits without testing
			// the condition.
			this.loopCount++;
			if (this.loopCount >= this.maxLoopCount)
			{
				Logger.getLogger("tramesComm").log(Level.FINEST, "Sortie de la boucle dowhile le nombre maximum d'itération a été atteint");
				this.restore();
			}
			else
			{
				// The reference field compares itself with the configured text value using the
				// chosen condition; true means loop again.
				if (((FieldComparable)getFieldCmp()).compare(value, condition))
				{
					if (!getManager().isNeedStop())
					{
						if (this.incField != null)
						{
							// The value goes through intValue and back as text, so 7 becomes "8";
							// a fractional value loses its fraction.
							int v = ((Number)this.incField.getValue()).intValue() + 1;
							this.incField.fromString(Integer.toString(v));
						}

						// The flags are set before rewind, and only the first time, because
						// disableClearAnswers checks disabledAnswerTrame.
						disableClearAnswers();
						((TrameEntryManager)getManager()).rewind(this.restartAt);
					}
					else
					{
						// A stop requested after the first check still ends the loop cleanly
						// through restore.
						this.restore();
					}
				}
				else
				{
					Logger.getLogger("tramesComm").log(Level.FINEST, "Sortie de la boucle dowhile car la condition n'est pas remplie");
					try
					{
						// On exit, a reference entry holding more than one answer loses its last
						// one; any failure here is ignored so the loop still ends.
						int ndx = (this.fieldAt<0 ? ((TrameEntryManager)getManager()).indexOf(this)-1:this.fieldAt);
						TrameEntry te = ((TrameEntryManager)getManager()).get(ndx);
						if (te.getTrame().getAnswerCount() > 1)
							te.getTrame().clearLastAnwer();
					}
					catch (Exception ex)
					{
					}

					this.restore();
				}
			}
		}
		else
		{
			// Reached when the loop is skipped; run still returns true, so the scenario continues
			// either way.
			Logger.getLogger("tramesComm").log(Level.FINEST, "La boucle DoWhile n'a pas été traité (maxLoopCount="+this.maxLoopCount+" field="+(getFieldCmp()==null?"true":"false")+")");
		}
		
		return true;
	}
	
	@Override
	//=========================================================================
	public void assign(AbstractCommandEntry src)
	//=========================================================================
	{
		// Only settings are copied; other command types are ignored, and the enabled state is not
		// copied.
		if (src instanceof DoWhileCommand)
		{
			reset();

			this.maxLoopCount = ((DoWhileCommand)src).maxLoopCount;
			this.restartAt = ((DoWhileCommand)src).restartAt;
			this.fieldAt = ((DoWhileCommand)src).fieldAt;
			this.fieldName = ((DoWhileCommand)src).fieldName;
			this.incFieldName = ((DoWhileCommand)src).incFieldName;
			this.value = ((DoWhileCommand)src).value;
			this.condition = ((DoWhileCommand)src).condition;
		}
	}

	@Override
	//=========================================================================
	public void reset()
	//=========================================================================
	{
		// Flags set on the looped entries are cleared before the state is dropped; otherwise
		// disabledAnswerTrame would be forgotten while they stay set.
		enableClearAnswers();
		initialized = false;
       	incField = null;
       	loopCount = 0;
	}

	//=========================================================================
	private IFieldTrameType getFieldCmp()
	//=========================================================================
	{
		// Example: this command at index 5 with fieldAt -1 reads entry 4.
		int ndx = (this.fieldAt<0 ? ((TrameEntryManager)getManager()).indexOf(this)-1:this.fieldAt);
		TrameEntry te = ((TrameEntryManager)getManager()).get(ndx);
		// The field is looked up by name in the reference entry's last answer, cast to
		// AbstractDataDefinition.
		IFieldTrameType field = ((AbstractDataDefinition)te.getTrame().getLastAnswer()).getField(this.fieldName);
		if (field == null)
		{
			Logger.getLogger("tramesComm").log(Level.SEVERE, "Le champ \"{0}\" n''existe pas", this.fieldName);
		}
		else
		{
			if (!(field instanceof FieldComparable))
			{
				Logger.getLogger("tramesComm").log(Level.SEVERE, "Le champ \"{0}\" doit implémenter FieldComparable", this.fieldName);
				// A field that cannot be compared is treated as missing, so run skips the loop.
				field = null;
			}
		}
		
		return field;
	}
	
	//=========================================================================
	private void init()
	//=========================================================================
	{
		if (!initialized)
		{
			initialized = true;
			// The same index rule as getFieldCmp, but here the field is read from the request, not
			// the answer.
			int ndx = (this.fieldAt<0 ? ((TrameEntryManager)getManager()).indexOf(this)-1:this.fieldAt);
			try
			{
				TrameEntry te = ((TrameEntryManager)getManager()).get(ndx);
				this.incField = ((AbstractDataDefinition)te.getTrame().getRequest()).getField(this.incFieldName);
				if (this.incField == null)
				{
					Logger.getLogger("tramesComm").log(Level.FINEST, "Le champ \"{0}\" n''existe pas. Il n'y aura pas d'incrémentation", this.incFieldName);
				}
				else
				{
					// run casts the value to Number, so a non-numeric field is dropped here and no
					// increment happens.
					if (!(this.incField.getValue() instanceof Number))
					{
						Logger.getLogger("tramesComm").log(Level.FINEST, "Le champ \"{0}\" servant à l'incrémentation doit être un numérique", this.incFieldName);
						this.incField = null;
					}
				}

				if (this.incField != null)
				{
					this.savedIncValue = this.incField.getValue();
				}
			}
			catch (Exception e)
			{
				// initialized is already true, so a failed lookup is not retried until reset.
				Logger.getLogger("tramesComm").log(Level.SEVERE, null, e);
			}
		}
	}

	//=========================================================================
	public EnumConditions getCondition()
	//=========================================================================
	{
		return this.condition;
	}

	//=========================================================================
	public void setCondition(EnumConditions condition)
	//=========================================================================
	{
		this.condition = condition;
	}

	//=========================================================================
	public int getFieldAt()
	//=========================================================================
	{
		return this.fieldAt;
	}

	//=========================================================================
	public void setFieldAt(int fieldAt)
	//=========================================================================
	{
		this.fieldAt = fieldAt;
	}

	//=========================================================================
	public String getFieldName()
	//=========================================================================
	{
		return this.fieldName;
	}

	//=========================================================================
	public void setFieldName(String fieldName)
	//=========================================================================
	{
		this.fieldName = fieldName;
	}

	//=========================================================================
	public String getIncFieldName()
	//=========================================================================
	{
		return this.incFieldName;
	}

	//=========================================================================
	public void setIncFieldName(String incFieldName)
	//=========================================================================
	{
		this.incFieldName = incFieldName;
	}

	//=========================================================================
	public long getMaxLoopCount()
	//=========================================================================
	{
		return this.maxLoopCount;
	}

	//=========================================================================
	public void setMaxLoopCount(long maxLoopCount)
	//=========================================================================
	{
		this.maxLoopCount = maxLoopCount;
	}

	public int getRestartAt()
	{
		return this.restartAt;
	}

	public void setRestartAt(int restartAt)
	{
		this.restartAt = restartAt;
	}

	//=========================================================================
	public String getValue()
	//=========================================================================
	{
		return this.value;
	}

	//=========================================================================
	public void setValue(String value)
	//=========================================================================
	{
		this.value = value;
	}

	//=========================================================================
	public long getLoopCount()
	//=========================================================================
	{
		return this.loopCount;
	}

	//=========================================================================
	private void disableClearAnswers()
	//=========================================================================
	{
		// The range is restartAt up to but not including this command, for example entries 2, 3
		// and 4 when restartAt is 2 and the command sits at 5.
		if (!this.disabledAnswerTrame)
		{
			int ndx = ((TrameEntryManager)getManager()).indexOf(this);
			for (int i=this.restartAt;i<ndx;i++)
			{
				TrameEntry te = ((TrameEntryManager)getManager()).get(i);
				te.getTrame().setDisabledClearAnswer(true);
			}
			this.disabledAnswerTrame = true;
		}
	}

	//=========================================================================
	private void enableClearAnswers()
	//=========================================================================
	{
		if (this.disabledAnswerTrame)
		{
			// The range is recomputed from the current restartAt and position, so it matches the
			// disabled one only if neither has changed since.
			int ndx = ((TrameEntryManager)getManager()).indexOf(this);
			for (int i=this.restartAt;i<ndx;i++)
			{
				TrameEntry te = ((TrameEntryManager)getManager()).get(i);
				te.getTrame().setDisabledClearAnswer(false);
			}
			this.disabledAnswerTrame = false;
		}
	}

	//=========================================================================
	private void restore()
	//=========================================================================
	{
		// Restoring both the flags and the increment value leaves the looped entries as they were
		// before the loop started.
		enableClearAnswers();
		if (this.incField != null)
			this.incField.setValue(this.savedIncValue);
	}
}
