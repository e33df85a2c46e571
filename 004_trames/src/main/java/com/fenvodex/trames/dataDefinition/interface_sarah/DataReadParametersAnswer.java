/*
 * Reply to DataReadParameters, type 0x1B27, whose payload shape depends on the request. Five inner
 * classes describe the possible payloads, one for each ParametersOrigines value except UNDEFINED.
 * The constructor registers a listener on returnCode. Whenever returnCode changes, the listener
 * fetches the request through getParentTrame, reads its typeParam and replaces params with an
 * ObjectField wrapping a fresh payload of the matching class. Until such a change happens while
 * both a parent trame and its request are set, params is null.
 */
package com.fenvodex.trames.dataDefinition.interface_sarah;

import com.fenvodex.trames.dataDefinition.DataDefinitionModuleIPAnswer;
import com.fenvodex.trames.dataDefinition.TrameField;
import com.fenvodex.trames.dataDefinition.TrameMessageType;
import com.fenvodex.trames.fieldsTypes.BooleanField;
import com.fenvodex.trames.fieldsTypes.ByteField;
import com.fenvodex.trames.fieldsTypes.FieldTrameChangeListener;
import com.fenvodex.trames.fieldsTypes.IFieldTrameType;
import com.fenvodex.trames.fieldsTypes.IntegerField;
import com.fenvodex.trames.fieldsTypes.ObjectField;

@TrameMessageType(0x1B27)
public class DataReadParametersAnswer extends DataDefinitionModuleIPAnswer {

	public class ParamEvent {
		public BooleanField active = new BooleanField();
		public ByteField param = new ByteField();
	}
	public class ParamCentrale {
		public ByteField idApp = new ByteField();
		public ByteField typeCentrale = new ByteField();
		public ByteField 	idAppOnB2Fn1 = new ByteField();
		public ByteField 	idAppOn485n1 = new ByteField();
		public ByteField 	idAppOnB2Fn2 = new ByteField();
		public ByteField 	idAppOn485n2 = new ByteField();
		public ByteField 	idAppOnB2Fn3 = new ByteField();
		public ByteField 	idAppOn485n3 = new ByteField();
		public ByteField 	idAppOnB2Fn4 = new ByteField();
		public ByteField 	idAppOn485n4 = new ByteField();
		public ByteField 	idAppSarahIP = new ByteField();
		public IntegerField rfu = new IntegerField();
	}
	public class ParamPlatine {
		public ByteField displayType = new ByteField();
	}
	
	public class ParamCRFirmeware {
		public IntegerField CR1 = new IntegerField();
		public IntegerField CR2 = new IntegerField();
		public IntegerField CR3 = new IntegerField();
		public IntegerField CR4 = new IntegerField();
	}
	
	public class ParamB6F {
		public ByteField cDoor1 = new ByteField();
		public ByteField ctypeDoor1 = new ByteField();
		public ByteField cDoor2 = new ByteField();
		public ByteField ctypeDoor2 = new ByteField();
		public ByteField cDoor3 = new ByteField();
		public ByteField ctypeDoor3 = new ByteField();
		public ByteField cDoor4 = new ByteField();
		public ByteField ctypeDoor4 = new ByteField();
	}
	
	@TrameField
	public ByteField returnCode = new ByteField((byte) -1);
	
	public ObjectField params;
	
	public DataReadParametersAnswer() {
		super();
		
		this.returnCode.addChangeListener(new FieldTrameChangeListener() {
			public void change(IFieldTrameType fieldTrame, Object oldValue,
					Object newValue) {
				
				// Without a parent trame or a request there is no typeParam to go by, so params
				// keeps its current value.
				if(getParentTrame() == null || getParentTrame().getRequest() == null) {
					return;
				}
				
				DataReadParameters req = (DataReadParameters) getParentTrame().getRequest();
				
				// Example: a request with typeParam PLATINE makes params wrap a ParamPlatine
				// holding one displayType byte. UNDEFINED falls through to default and leaves
				// params untouched.
				switch (req.typeParam.getValue()) {
				case EVENTS:
					params = new ObjectField(new ParamEvent());
					break;
				case CENTRALE_PERIPH:
					params = new ObjectField(new ParamCentrale());
					break;
				case PLATINE:
					params = new ObjectField(new ParamPlatine());
					break;
				case CR_FIRMEWARE_PERIPH:
					params = new ObjectField(new ParamCRFirmeware());
					break;
				case INT_B6F:
					params = new ObjectField(new ParamB6F());
					break;
				default:
					break;
				}
			}
		});
	}
}
