/*
 * Converts the slide timing tree held by a ShowDocument2 into a tree of binary animation records,
 * and buildRootRecord is the only public entry point. buildRootRecord wraps a string atom and the
 * timing blob from buildTimingRecord in two tag containers. writeTimeNode walks the time-node tree
 * recursively; for each node it chains getTimeNodeData, the condition writers,
 * writeTimingAttributes, and then the sub-node and child-node passes. The build* methods each
 * return one finished record for a behavior, target, value list or variant, which the writers then
 * append. Children are appended in call order, so the order of calls inside each writer fixes the
 * record order in the output. The only shared state is the document, read for the slide timing and
 * for shape lookup when colors are resolved.
 */
package com.tf.show.filter.binary;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.drawing.filter.ProgTagsContainer;
import com.tf.drawing.filter.RawDataAtom;
import com.tf.drawing.filter.RecordHeader;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLColor;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideTiming;
import com.tf.showviewer.doc.anim.AnimPercentage;
import com.tf.showviewer.doc.anim.AnimTime;
import com.tf.showviewer.doc.anim.CTBuildList;
import com.tf.showviewer.doc.anim.CTEmbeddedWAVAudioFile;
import com.tf.showviewer.doc.anim.CTTLAnimVariant;
import com.tf.showviewer.doc.anim.CTTLAnimVariantBooleanVal;
import com.tf.showviewer.doc.anim.CTTLAnimVariantFloatVal;
import com.tf.showviewer.doc.anim.CTTLAnimVariantIntegerVal;
import com.tf.showviewer.doc.anim.CTTLAnimVariantStringVal;
import com.tf.showviewer.doc.anim.CTTLAnimateBehavior;
import com.tf.showviewer.doc.anim.CTTLAnimateColorBehavior;
import com.tf.showviewer.doc.anim.CTTLAnimateEffectBehavior;
import com.tf.showviewer.doc.anim.CTTLAnimateMotionBehavior;
import com.tf.showviewer.doc.anim.CTTLAnimateRotationBehavior;
import com.tf.showviewer.doc.anim.CTTLAnimateScaleBehavior;
import com.tf.showviewer.doc.anim.CTTLBehaviorAttributeNameList;
import com.tf.showviewer.doc.anim.CTTLByAnimateColorTransform;
import com.tf.showviewer.doc.anim.CTTLCommandBehavior;
import com.tf.showviewer.doc.anim.CTTLCommonBehaviorData;
import com.tf.showviewer.doc.anim.CTTLCommonMediaNodeData;
import com.tf.showviewer.doc.anim.CTTLCommonTimeNodeData;
import com.tf.showviewer.doc.anim.CTTLMediaNodeAudio;
import com.tf.showviewer.doc.anim.CTTLMediaNodeVideo;
import com.tf.showviewer.doc.anim.CTTLPoint;
import com.tf.showviewer.doc.anim.CTTLSetBehavior;
import com.tf.showviewer.doc.anim.CTTLShapeTargetElement;
import com.tf.showviewer.doc.anim.CTTLTimeAnimateValue;
import com.tf.showviewer.doc.anim.CTTLTimeAnimateValueList;
import com.tf.showviewer.doc.anim.CTTLTimeCondition;
import com.tf.showviewer.doc.anim.CTTLTimeConditionList;
import com.tf.showviewer.doc.anim.CTTLTimeNodeParallel;
import com.tf.showviewer.doc.anim.CTTLTimeNodeSequence;
import com.tf.showviewer.doc.anim.CTTLTimeTargetElement;
import com.tf.showviewer.doc.anim.CTTLTriggerRuntimeNode;
import com.tf.showviewer.doc.anim.CTTLTriggerTimeNodeID;
import com.tf.showviewer.doc.anim.CTTimeNodeList;
import com.tf.showviewer.doc.anim.CustomElement;
import com.tf.showviewer.doc.anim.DocElement;
import com.tf.showviewer.doc.anim.STTLAnimateBehaviorCalcMode;
import com.tf.showviewer.doc.anim.STTLAnimateBehaviorValueType;
import com.tf.showviewer.doc.anim.STTLAnimateEffectTransition;
import com.tf.showviewer.doc.anim.STTLAnimateMotionBehaviorOrigin;
import com.tf.showviewer.doc.anim.STTLBehaviorAccumulateType;
import com.tf.showviewer.doc.anim.STTLBehaviorAdditiveType;
import com.tf.showviewer.doc.anim.STTLBehaviorTransformType;
import com.tf.showviewer.doc.anim.STTLCommandType;
import com.tf.showviewer.doc.anim.STTLNextActionType;
import com.tf.showviewer.doc.anim.STTLTimeNodeFillType;
import com.tf.showviewer.doc.anim.STTLTimeNodePresetClassType;
import com.tf.showviewer.doc.anim.STTLTimeNodeRestartType;
import com.tf.showviewer.doc.anim.STTLTimeNodeType;
import com.tf.showviewer.doc.anim.STTLTriggerEvent;
import com.tf.showviewer.filter.binary.AnimRecord;
import com.tf.showviewer.filter.binary.AnimRecordFactory;
import com.tf.showviewer.filter.binary.AnimRecordType;
import com.tf.showviewer.filter.binary.AnimValueConverter;
import com.tf.showviewer.filter.binary.BitFieldValue;
import com.tf.showviewer.filter.binary.BooleanValue;
import com.tf.showviewer.filter.binary.ByteArrayValue;
import com.tf.showviewer.filter.binary.ByteValue;
import com.tf.showviewer.filter.binary.ColorValue;
import com.tf.showviewer.filter.binary.FloatArrayValue;
import com.tf.showviewer.filter.binary.FloatValue;
import com.tf.showviewer.filter.binary.IntValue;
import com.tf.showviewer.filter.binary.LongValue;
import com.tf.showviewer.filter.binary.RecordNode;
import com.tf.showviewer.filter.binary.StringValue;
import com.tf.showviewer.filter.binary.UInt32Value;
import com.tf.showviewer.filter.binary.record.BinaryTagDataBlob;
import com.tf.showviewer.filter.binary.record.CStringAtom;
import com.tf.showviewer.filter.binary.record.ProgBinaryTagContainer;
import com.tf.showviewer.filter.binary.record.anim.AnimVariantAtom;
import com.tf.showviewer.filter.binary.record.anim.AnimateBehaviorAtom;
import com.tf.showviewer.filter.binary.record.anim.AnimateBehaviorContainer;
import com.tf.showviewer.filter.binary.record.anim.AnimateColorBehaviorAtom;
import com.tf.showviewer.filter.binary.record.anim.AnimateColorBehaviorContainer;
import com.tf.showviewer.filter.binary.record.anim.AnimateEffectBehaviorAtom;
import com.tf.showviewer.filter.binary.record.anim.AnimateEffectBehaviorContainer;
import com.tf.showviewer.filter.binary.record.anim.AnimateMotionBehaviorAtom;
import com.tf.showviewer.filter.binary.record.anim.AnimateMotionBehaviorContainer;
import com.tf.showviewer.filter.binary.record.anim.AnimateRotationBehaviorAtom;
import com.tf.showviewer.filter.binary.record.anim.AnimateRotationBehaviorContainer;
import com.tf.showviewer.filter.binary.record.anim.AnimateScaleBehaviorAtom;
import com.tf.showviewer.filter.binary.record.anim.AnimateScaleBehaviorContainer;
import com.tf.showviewer.filter.binary.record.anim.AttributeListContainer;
import com.tf.showviewer.filter.binary.record.anim.AttributeNameListContainer;
import com.tf.showviewer.filter.binary.record.anim.BehaviorAtom;
import com.tf.showviewer.filter.binary.record.anim.BehaviorContainer;
import com.tf.showviewer.filter.binary.record.anim.BuildListContainer;
import com.tf.showviewer.filter.binary.record.anim.CommandBehaviorAtom;
import com.tf.showviewer.filter.binary.record.anim.CommandBehaviorContainer;
import com.tf.showviewer.filter.binary.record.anim.SequenceAtom;
import com.tf.showviewer.filter.binary.record.anim.SetBehaviorAtom;
import com.tf.showviewer.filter.binary.record.anim.SetBehaviorContainer;
import com.tf.showviewer.filter.binary.record.anim.ShapeTargetAtom;
import com.tf.showviewer.filter.binary.record.anim.SlideTargetAtom;
import com.tf.showviewer.filter.binary.record.anim.SubTimeNodeContainer;
import com.tf.showviewer.filter.binary.record.anim.TimeAnimateValueAtom;
import com.tf.showviewer.filter.binary.record.anim.TimeAnimateValueListContainer;
import com.tf.showviewer.filter.binary.record.anim.TimeConditionAtom;
import com.tf.showviewer.filter.binary.record.anim.TimeConditionContainer;
import com.tf.showviewer.filter.binary.record.anim.TimeModifierAtom;
import com.tf.showviewer.filter.binary.record.anim.TimeNodeAtom;
import com.tf.showviewer.filter.binary.record.anim.TimeNodeContainer;
import com.tf.showviewer.filter.binary.record.anim.TimeTargetElementContainer;
import com.tf.showviewer.filter.util.RecordFactory;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state other than the document. Each call to buildRootRecord creates every record
 * through the factories, so repeated calls build separate record trees from whatever the document
 * holds at that moment.
 */
public class AnimationTimingFilter {
	
	/**
	 * Read by buildTimingRecord for the timing tree and by findTargetShape for the shape list; it
	 * is assigned once in the constructor.
	 */
	private ShowDocument2 document;       
	// written in place of a time value that is indefinite
	private static final long MAX_UINT32 = 4294967295L;


	/**
	 * Keeps the reference as given. A null document only fails later, when buildTimingRecord calls
	 * getSlideTiming on it.
	 */
	public AnimationTimingFilter(ShowDocument2 document) {
		this.document = document;
	}


	/**
	 * Builds a three-level nesting: container 5000 holds container 5002, which holds the string
	 * atom followed by the timing blob. Lengths are set bottom-up from the children's getSize, so
	 * every inner record must be complete before its parent's length is taken.
	 */
	public ProgTagsContainer buildRootRecord() {
		CStringAtom cid =
			(CStringAtom)RecordFactory.createRecord(4026);
		// The length is a constant here and is not derived from the text, so the two are kept in
		// step by hand.
		cid.text = "___PPT10";
		cid.setLength(16L);
		// Built before the container so its size is final when the container's length is computed
		// just below.
		BinaryTagDataBlob timing = buildTimingRecord();
		ProgBinaryTagContainer ct =
			(ProgBinaryTagContainer)RecordFactory.createRecord(5002);
		ct.addChild(cid);
		ct.addChild(timing);
		// The container length is the sum of its two children's sizes, not a count of children.
		ct.setLength(cid.getSize() + timing.getSize());
		ProgTagsContainer rct =
			(ProgTagsContainer)RecordFactory.createRecord(5000);
		rct.addChild(ct);
		rct.setLength(ct.getSize());
		return rct;
	}


	/**
	 * Without a SlideTiming the result holds only the zeroed atom. Otherwise it holds the atom, an
	 * optional time-node tree and always one build list, either converted from the document or an
	 * empty one with length 0.
	 */
	private BinaryTagDataBlob buildTimingRecord() {
		SlideTiming timing = document.getSlideTiming();
		if (timing==null) {
			return buildEmptyTimingRecord();
		}
		
		
		// Header values (0, 12011, 8) with a payload of eight zero ints, the same atom that
		// buildEmptyTimingRecord writes.
		RawDataAtom timingAtom = new RawDataAtom(new RecordHeader(0, 12011, 8L));
		timingAtom.data = createZeroedArray(8);
		
		TimeNodeContainer timeNodeRecord = null;
		if (timing.getTimeNodeList()!=null) {
			timeNodeRecord = buildTimeNodeRecord(timing.getTimeNodeList());
		}
		BuildListContainer buildListRecord = null;
		if (timing.getBuildList()!=null) {
			buildListRecord = buildBuildList(timing.getBuildList());
		}

		BinaryTagDataBlob timingRecord =
			(BinaryTagDataBlob)RecordFactory.createRecord(5003);
		// The running size starts from the atom's getSize and adds each later record's
		// getTotalSize. It becomes the blob's length, so any record added here must also be added
		// to size.
		long size = timingAtom.getSize();
		timingRecord.addChild(timingAtom);
		if (timeNodeRecord!=null) {
			size += timeNodeRecord.getTotalSize();
			timingRecord.addRecord(timeNodeRecord);
		}
		if (buildListRecord!=null) {
			size += buildListRecord.getTotalSize();
			timingRecord.addRecord(buildListRecord);
		} else {			
			// When the document has no build list, a zero-length BUILD_LIST record is still
			// appended, so a non-empty timing blob always ends with one.
			BuildListContainer buildList = (BuildListContainer)AnimRecordFactory.createRecord(AnimRecordType.BUILD_LIST);
			
			buildList.getHeader().setLength(0L);
			size += buildList.getTotalSize();
			timingRecord.addRecord(buildList);
		}
		timingRecord.setLength(size);
		return timingRecord;
	}


	/**
	 * Passing root=true makes writeTimeNode fill this container directly instead of nesting a
	 * second TIME_NODE inside it.
	 */
	private TimeNodeContainer buildTimeNodeRecord(CTTimeNodeList ctTnList) {
		TimeNodeContainer timeNode =
			(TimeNodeContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_NODE);
		
		writeTimeNode(timeNode, ctTnList.getTimeNode(), true);
		return timeNode;
	}


	/**
	 * The records for one node go into its container in this order: common data plus behavior
	 * (from getTimeNodeData), conditions, timing modifiers, sub time nodes, and then child time
	 * nodes, each child in a new container. Only the top call uses root=true; every recursive call
	 * creates and appends its own container first.
	 */
	private void writeTimeNode(TimeNodeContainer parentRecord, DocElement tn, boolean root) {
		TimeNodeContainer timeNode = null;
		if (root) {
			timeNode = parentRecord;
		} else {
			timeNode = (TimeNodeContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_NODE);
			parentRecord.addChild(timeNode);			
		}
		
		// Appends records to timeNode as a side effect, so it must run before the condition and
		// timing writers to keep the common data first.
		CTTLCommonTimeNodeData cTn = getTimeNodeData(timeNode, tn);

		// A null result means no cTn was found on the entry itself. Such entries go to
		// writeMediaNode, which writes something only for audio and video nodes and leaves the
		// container as created otherwise.
		if (cTn==null) {
			writeMediaNode(timeNode, tn);
			return;
		}

		writeAllConditions(timeNode, cTn);
		writeTimeNodeData(timeNode, cTn);
		writeTimingAttributes(timeNode, cTn);

		
		// Entries from lists named subTnLst become SubTimeNodeContainers and are written before
		// any child node.
		List subNodeList = getSubTimeNodes(cTn);
		for (Iterator it = subNodeList.iterator(); it.hasNext();) {
			DocElement subNode = (DocElement) it.next();
			writeSubTimeNode(timeNode, subNode);
		}
			
		
		List childList = getChildTimeNodes(cTn);
		// parentOfChild becomes timeNode on the first child and never changes, so every child is
		// nested directly in this node's container. The recursion depth follows the depth of the
		// timing tree.
		TimeNodeContainer parentOfChild = null;
		for (Iterator it = childList.iterator(); it.hasNext();) {
			DocElement childNode = (DocElement) it.next();
			if (parentOfChild==null) {
				parentOfChild = timeNode;
			}
			writeTimeNode(parentOfChild, childNode, false);
		}
		
	}


	/**
	 * The container is appended before it is filled. An element that is neither media nor a
	 * command behavior leaves it as created.
	 */
	private void writeSubTimeNode(TimeNodeContainer parentRecord, DocElement tn) {
		SubTimeNodeContainer subTimeNode =
			(SubTimeNodeContainer)AnimRecordFactory.createRecord(AnimRecordType.SUB_TIME_NODE);
		parentRecord.addChild(subTimeNode);
		
		// Media nodes go through writeMediaNode, so a sub node gets the same common data, target
		// and conditions as a media time node, but no timing modifier, because writeMediaNode adds
		// that only to TimeNodeContainers.
		if (tn instanceof CTTLMediaNodeAudio || tn instanceof CTTLMediaNodeVideo) {
			writeMediaNode(subTimeNode, tn);
		} else if (tn instanceof CTTLCommandBehavior) {
			writeCommandBehavior(subTimeNode, (CTTLCommandBehavior)tn);
		}
	}


	private void writeTimeNodeData(TimeNodeContainer parentRecord,
			CTTLCommonTimeNodeData cTn) {
		
	}


	/**
	 * Builds one ATTRIBUTE_LIST and appends it even when it stays empty. Each optional property
	 * becomes an AnimVariantAtom: the header instance selects the attribute, and the type byte
	 * matches the encoder used for the value (1 int, 3 string, 0 byte, 2 float, as buildVariant
	 * also pairs them). Absent properties add nothing. The media entries at the end are added only
	 * when cTn sits inside a CTTLCommonMediaNodeData.
	 */
	private void writeCommonAttributes(AnimRecord parentRecord, CTTLCommonTimeNodeData cTn) {
		AttributeListContainer attributeList =
			(AttributeListContainer)AnimRecordFactory.createRecord(AnimRecordType.ATTRIBUTE_LIST);
		parentRecord.addChild(attributeList);
		
		// The event filter goes in as a string under instance 17.
		String presetID = cTn.getEventFilter();
		if (presetID!=null) {
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.type = ByteValue.of(new Byte("3"));
			attribute.getHeader().setInstance(17);
			attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(presetID)));
			attributeList.addChild(attribute);
		}
		
		// The node type enum is mapped to its number by AnimValueConverter and stored as an int.
		STTLTimeNodeType cTNType = cTn.getNodeType();
		if (cTNType!=null) {
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.type = ByteValue.of(new Byte("1"));
			attribute.getHeader().setInstance(20);
			attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(AnimValueConverter.fromTimeNodeType(cTNType)));
			attributeList.addChild(attribute);
		}
		
		// Preset id, subtype and class follow the same int pattern under instances 9, 10 and 11.
		Integer presetID2 = cTn.getPresetId();
		if (presetID2!=null) {
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.type = ByteValue.of(new Byte("1"));
			attribute.getHeader().setInstance(9);
			attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(IntValue.of(presetID2)));
			attributeList.addChild(attribute);
		}		
		Integer presetSubtype = cTn.getPresetSubtype();
		if (presetSubtype!=null) {
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.type = ByteValue.of(new Byte("1"));
			attribute.getHeader().setInstance(10);
			attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(IntValue.of(presetSubtype)));
			attributeList.addChild(attribute);
		}
		STTLTimeNodePresetClassType presetClassType = cTn.getPresetClass();
		if (presetClassType!=null) {
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.type = ByteValue.of(new Byte("1"));
			attribute.getHeader().setInstance(11);
			attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(AnimValueConverter.fromPresetClass(presetClassType)));
			attributeList.addChild(attribute);
		}
		// The time filter goes in as a string under instance 16.
		String groupID = cTn.getTimeFilter();
		if (groupID!=null) {
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.getHeader().setInstance(16);
			attribute.type = ByteValue.of(new Byte("3"));
			attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(groupID)));
			attributeList.addChild(attribute);
		}
		// The display flag is written as int 1 for true and 0 for false; a null leaves it out.
		Boolean nodeType = cTn.getDisplay();
		if (nodeType!=null) {
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.getHeader().setInstance(2);
			attribute.type = ByteValue.of(new Byte("1"));
			if (nodeType) {
				attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(IntValue.of(1)));
			} else {
				attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(IntValue.of(0)));
			}
			attributeList.addChild(attribute);
		}
		// Every attribute list written for a SubTimeNodeContainer gets this instance-6 entry with
		// value 1, whatever the node's own data says.
		if (parentRecord instanceof SubTimeNodeContainer) {
			
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.getHeader().setInstance(6);
			attribute.type = ByteValue.of(new Byte("1"));
			attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(IntValue.of(1)));
			attributeList.addChild(attribute);
			
		}
		
		// Only the presence of a master relation matters here: whichever value it has, the entry
		// is written with 0.
		if (cTn.getMasterRelation()!=null) {
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.getHeader().setInstance(5);
			attribute.type = ByteValue.of(new Byte("1"));
			attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(IntValue.of(0))); 
			attributeList.addChild(attribute);
		}
		
		
		// For a media node, cTn's parent is the common media data and that data's parent is the
		// audio or video node. Only video nodes get the instance-26 byte, taken from
		// getFullScreen; a null value is written as 0.
		if (cTn.getParent() instanceof CTTLCommonMediaNodeData) {
			DocElement cMediaNode = cTn.getParent().getParent();
			if (cMediaNode instanceof CTTLMediaNodeVideo) {
				Boolean loopVideo = ((CTTLMediaNodeVideo) cMediaNode).getFullScreen();
				
				AnimVariantAtom attribute =
					(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
				attribute.getHeader().setInstance(26);
				attribute.type = ByteValue.of(new Byte("0"));
				if (loopVideo!=null && loopVideo) {
					attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(ByteValue.of(Byte.valueOf("1"))));
				} else {
					attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(ByteValue.of(Byte.valueOf("0"))));
				}
				attributeList.addChild(attribute);
			}
		}
		
		// showWhenStopped is written as byte 1 only when it is set and true; both null and false
		// give 0.
		if (cTn.getParent() instanceof CTTLCommonMediaNodeData) {
			Boolean audioRewind = ((CTTLCommonMediaNodeData)cTn.getParent()).getShowWhenStopped();
			
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.getHeader().setInstance(18);
			attribute.type = ByteValue.of(new Byte("0"));
			if (audioRewind!=null && audioRewind) {
				attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(ByteValue.of(Byte.valueOf("1"))));
			} else {
				attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(ByteValue.of(Byte.valueOf("0"))));
			}
			attributeList.addChild(attribute);
		}
		
		// The volume becomes a float equal to the percentage value over 100, so a value of 50 is
		// written as 0.5. With no volume the float 0.7 is written.
		if (cTn.getParent() instanceof CTTLCommonMediaNodeData) {	
			
			AnimVariantAtom attribute =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			attribute.getHeader().setInstance(22);
			attribute.type = ByteValue.of(new Byte("2"));
			AnimPercentage volume = ((CTTLCommonMediaNodeData) cTn.getParent()).getVolume();
			if (volume != null) {
				attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(FloatValue.of(Float.valueOf(volume.getValue() / 100f))));
			} else {				
				attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(FloatValue.of(Float.valueOf(.7f))));
			}
			
			attributeList.addChild(attribute);
			
			// An extra instance-23 byte of 1 is added only for an explicit volume of 0. A missing
			// volume, which was written as 0.7 above, adds nothing.
			if (volume != null && volume.getValue() == 0) {
				attribute =
					(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
				attribute.getHeader().setInstance(23);
				attribute.type = ByteValue.of(new Byte("0"));
				attribute.value = ByteArrayValue.of(VariantEncoder.toBytes(ByteValue.of(new Byte("1"))));
				attributeList.addChild(attribute);
			}
		}
	}


	/**
	 * Used for media nodes. Only the first start condition is written, in one instance-1
	 * container. Each CTTLTimeCondition among the end list's children gets its own instance-2
	 * container through writeCondition. This is the reverse of writeAllConditions, which writes
	 * every start item but only the first end item.
	 */
	private void writeConditions(AnimRecord parentRecord, CTTLCommonTimeNodeData cTn) {
		
		CTTLTimeConditionList startCondList = cTn.getStartConditionList();
		if (startCondList!=null && startCondList.getItemCount()>0) {
			TimeConditionContainer startCond =
				(TimeConditionContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_CONDITION);
			parentRecord.addChild(startCond);
			startCond.getHeader().setInstance(1);
			writeConditionEntry(startCondList, startCond, 0);
		}
		
		// Children of other types in the end list are skipped, so the container count equals the
		// number of CTTLTimeCondition children.
		CTTLTimeConditionList endCondList = cTn.getEndConditionList();
		if (endCondList!=null && endCondList.getItemCount()>0) {
			List endConds = endCondList.getChildren();
			for (Iterator it = endConds.iterator(); it.hasNext();) {
				DocElement elem = (DocElement) it.next();
				if (elem instanceof CTTLTimeCondition) {
					TimeConditionContainer endCond =
						(TimeConditionContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_CONDITION);
					parentRecord.addChild(endCond);
					endCond.getHeader().setInstance(2);
					writeCondition((CTTLTimeCondition)elem, endCondList, endCond);
				}				
			}
		}
	}
	/**
	 * Used for command behaviors. Only the item at index 0 of the start list is written, and the
	 * end list is not read.
	 */
	private void writeStartConditions(AnimRecord parentRecord, CTTLCommonTimeNodeData cTn) {		
		CTTLTimeConditionList startCondList = cTn.getStartConditionList();
		if (startCondList!=null && startCondList.getItemCount()>0) {
			TimeConditionContainer startCond =
				(TimeConditionContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_CONDITION);
			parentRecord.addChild(startCond);
			startCond.getHeader().setInstance(1);
			writeConditionEntry(startCondList, startCond, 0);
		}
	}


	/**
	 * Writes one condition atom and, for a target-element trigger, a target container beside it in
	 * the same condition container. Trigger object 1 marks a target element and 3 a runtime node.
	 * A condition that has only a time-node id keeps the atom's default trigger object here,
	 * unlike writeConditionEntry.
	 */
	private void writeCondition(CTTLTimeCondition timeCondition, CTTLTimeConditionList cList, TimeConditionContainer condition) {
		TimeConditionAtom timeCondAtom =
			(TimeConditionAtom)AnimRecordFactory.createRecord(AnimRecordType.TIME_CONDITION_ATTRIBUTES);
		condition.addChild(timeCondAtom);
		
		CTTLTimeTargetElement targetElement = timeCondition.getTargetElement();
		CTTLTriggerRuntimeNode trns = timeCondition.getRuntimeNode();
		if (targetElement!=null) {
			timeCondAtom.triggerObject = new IntValue(1);
			TimeTargetElementContainer target =
				(TimeTargetElementContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_TARGET_ELEMENT);
			condition.addChild(target);
			
			// The shape-or-slide choice depends on where the list sits. Under a sequence, only an
			// interactive sequence gives a shape target. Anywhere else, only an ON_CLICK event
			// does. For example, an ON_CLICK condition under a parallel node gets a shape target,
			// while the same condition under a main sequence gets a slide target.
			boolean shapeTarget = false;
			DocElement parent = cList.getParent();
			if (parent instanceof CTTLTimeNodeSequence) {
				CTTLCommonTimeNodeData ctNodeList =
					((CTTLTimeNodeSequence)parent).getCommonTimeNode();
				STTLTimeNodeType eventType = ctNodeList.getNodeType();
				if (eventType==STTLTimeNodeType.INTERACTIVE_SEQUENCE) {
					shapeTarget = true;					
				}
			} else {
				STTLTriggerEvent trigger = timeCondition.getEvent();
				if (trigger==STTLTriggerEvent.ON_CLICK) {
					shapeTarget = true;
				}
			}
			
			// The shape id comes from the target element's shape target, and the reference type is
			// 1 in both branches.
			if (shapeTarget) {
				ShapeTargetAtom shape =
					(ShapeTargetAtom)AnimRecordFactory.createRecord(AnimRecordType.SHAPE_TARGET);
				target.addChild(shape);
				
				shape.referenceType = IntValue.of(Integer.valueOf(1));
				CTTLShapeTargetElement shapeElem = targetElement.getShapeTarget();
				shape.shapeId = LongValue.of(shapeElem.getShapeId());
			} else {
				
				SlideTargetAtom slide =
					(SlideTargetAtom)AnimRecordFactory.createRecord(AnimRecordType.SLIDE_TARGET);
				target.addChild(slide);
				
				slide.referenceType = new IntValue(1);
			}
		} else if (trns!=null) {
			
			// The runtime node value is mapped to its number by AnimValueConverter.
			timeCondAtom.triggerObject = new IntValue(3);
			timeCondAtom.id = AnimValueConverter.fromRuntimeNode(trns.getValue());
		}
		
		// The event and delay are written whatever kind of trigger was chosen above. An indefinite
		// delay becomes MAX_UINT32; otherwise the AnimTime value is copied, so a delay of 500 is
		// written as 500.
		STTLTriggerEvent trigger = timeCondition.getEvent();
		if (trigger!=null) {
			timeCondAtom.triggerEvent = AnimValueConverter.fromTriggerEvent(trigger);
		}
		AnimTime time = timeCondition.getDelay();
		if (time!=null) {
			if (time.isIndefinite()) {
				timeCondAtom.delay = new UInt32Value(MAX_UINT32);
			} else {
				timeCondAtom.delay = new UInt32Value(time.getValue());
			}
		}
	}


	/**
	 * Used for ordinary time nodes. Each non-null start item gets its own instance-1 container,
	 * while only the first end item is written, under instance 2. An end-sync condition is written
	 * last under instance 5.
	 */
	private void writeAllConditions(TimeNodeContainer parentRecord, CTTLCommonTimeNodeData cTn) {		
		CTTLTimeConditionList startCondList = cTn.getStartConditionList();
		if (startCondList!=null && startCondList.getItemCount()>0) {
			// Null items are skipped without leaving a gap, so three items with a null in the
			// middle produce two containers.
			for (int i = 0; i < startCondList.getItemCount(); i++) {	
				if (startCondList.getItem(i)!=null) {
					TimeConditionContainer startCond =
						(TimeConditionContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_CONDITION);
					parentRecord.addChild(startCond);
					startCond.getHeader().setInstance(1);
					
					writeConditionEntry(startCondList, startCond, i);
				}				
			}
		}
		
		CTTLTimeConditionList endCondList = cTn.getEndConditionList();
		if (endCondList!=null && endCondList.getItemCount()>0) {
			TimeConditionContainer endCond =
				(TimeConditionContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_CONDITION);
			parentRecord.addChild(endCond);
			endCond.getHeader().setInstance(2);
			
			writeConditionEntry(endCondList, endCond, 0);
		}
		CTTLTimeCondition endSync = cTn.getEndSync();
		if (endSync != null) {
			TimeConditionContainer syncCond =
				(TimeConditionContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_CONDITION);
			parentRecord.addChild(syncCond);
			syncCond.getHeader().setInstance(5);
			
			// writeConditionEntry reads conditions from a list by index, so the single end-sync
			// condition is wrapped in a new list and read back at index 0.
			CTTLTimeConditionList cList = new CTTLTimeConditionList("endSync");
			cList.addChild(endSync);
			writeConditionEntry(cList, syncCond, 0);
		}
	}


	/**
	 * Only the list name matters: prevCondLst is written under instance 4 and nextCondLst under
	 * instance 3, each with its first item only. Any other name, or null, writes nothing.
	 */
	private void writeConditionList(TimeNodeContainer parentRecord, CTTLTimeConditionList condList) {
		
		if (condList != null && condList.getName().equals("prevCondLst")) {
			TimeConditionContainer prevCond =
				(TimeConditionContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_CONDITION);
			parentRecord.addChild(prevCond);
			prevCond.getHeader().setInstance(4);
			writeConditionEntry(condList, prevCond, 0);
		}
		if (condList != null && condList.getName().equals("nextCondLst")) {
			TimeConditionContainer nextCond =
				(TimeConditionContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_CONDITION);
			parentRecord.addChild(nextCond);
			nextCond.getHeader().setInstance(3);
			writeConditionEntry(condList, nextCond, 0);
		}		
	}


	/**
	 * The item at index must exist and be a CTTLTimeCondition, because it is cast without a check.
	 * The trigger object is chosen by priority: target element (1), then runtime node (3), then
	 * time-node id (2). If none is present, the atom keeps the factory default. Any target
	 * container is appended to parentRecord right after the atom.
	 */
	private void writeConditionEntry(CTTLTimeConditionList cTnList, AnimRecord parentRecord, int index) {
		TimeConditionAtom timeCondAtom =
			(TimeConditionAtom)AnimRecordFactory.createRecord(AnimRecordType.TIME_CONDITION_ATTRIBUTES);
		parentRecord.addChild(timeCondAtom);
		
		CTTLTimeCondition condition = (CTTLTimeCondition) cTnList.getItem(index);
		CTTLTimeTargetElement targetElement = condition.getTargetElement();
		CTTLTriggerRuntimeNode trns = condition.getRuntimeNode();
		CTTLTriggerTimeNodeID timetNodeID = condition.getTimeNodeId();
		if (targetElement!=null) {
			timeCondAtom.triggerObject = new IntValue(1);
			TimeTargetElementContainer target =
				(TimeTargetElementContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_TARGET_ELEMENT);
			parentRecord.addChild(target);
			
			// Same rule as in writeCondition: inside a sequence, only an interactive sequence
			// picks a shape; elsewhere an ON_CLICK event does.
			boolean shapeTarget = false;
			DocElement parent = cTnList.getParent();
			if (parent instanceof CTTLTimeNodeSequence) {
				CTTLCommonTimeNodeData ctNodeList =
					((CTTLTimeNodeSequence)parent).getCommonTimeNode();
				STTLTimeNodeType eventType = ctNodeList.getNodeType();
				if (eventType==STTLTimeNodeType.INTERACTIVE_SEQUENCE) {
					shapeTarget = true;					
				}
			} else {
				STTLTriggerEvent trigger = condition.getEvent();
				if (trigger==STTLTriggerEvent.ON_CLICK) {
					shapeTarget = true;
				}
			}
			
			if (shapeTarget) {
				ShapeTargetAtom shape =
					(ShapeTargetAtom)AnimRecordFactory.createRecord(AnimRecordType.SHAPE_TARGET);
				target.addChild(shape);
				
				shape.referenceType = IntValue.of(Integer.valueOf(1));
				CTTLShapeTargetElement shapeElem = targetElement.getShapeTarget();
				shape.shapeId = LongValue.of(shapeElem.getShapeId());
			} else {
				
				SlideTargetAtom slide =
					(SlideTargetAtom)AnimRecordFactory.createRecord(AnimRecordType.SLIDE_TARGET);
				target.addChild(slide);
				
				slide.referenceType = new IntValue(1);
			}
		} else if (trns!=null) {
			
			// The runtime node is reached only when there is no target element, so a condition
			// with both is written as a target trigger.
			timeCondAtom.triggerObject = new IntValue(3);
			timeCondAtom.id = AnimValueConverter.fromRuntimeNode(trns.getValue());
		} else if (timetNodeID!=null) {
			
			// The time-node id is narrowed with intValue, so ids beyond the int range would wrap.
			timeCondAtom.triggerObject = new IntValue(2);
			timeCondAtom.id = new IntValue(timetNodeID.getValue().intValue());
		}
		
		// As in writeCondition, an indefinite delay becomes MAX_UINT32 and a finite one is copied
		// as is.
		STTLTriggerEvent trigger = condition.getEvent();
		if (trigger!=null) {
			timeCondAtom.triggerEvent = AnimValueConverter.fromTriggerEvent(trigger);
		}
		AnimTime time = condition.getDelay();
		if (time!=null) {
			if (time.isIndefinite()) {
				timeCondAtom.delay = new UInt32Value(MAX_UINT32);
			} else {
				timeCondAtom.delay = new UInt32Value(time.getValue());
			}
		}
	}


	/**
	 * Finds the entry's cTn: directly on sequence and parallel nodes, and under cBhvr for the
	 * eight behavior types. For behaviors it also builds the behavior record first. The appended
	 * order is the TimeNodeAtom with its attribute list, then the sequence atom and prev/next
	 * conditions for sequences, then the behavior. With no cTn nothing is appended and null is
	 * returned.
	 */
	private CTTLCommonTimeNodeData getTimeNodeData(TimeNodeContainer parentRecord, DocElement cTnEntry) {		
		CTTLCommonTimeNodeData commonTimeNode = null;
		RecordNode commonBehavior = null;

		// The branches are tested in order with instanceof, so an entry type missing from the list
		// falls to the final branch and is read like a container node.
		if (cTnEntry instanceof CTTLTimeNodeSequence) {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cTn");
		} else if (cTnEntry instanceof CTTLTimeNodeParallel) {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cTn");
		} else if (cTnEntry instanceof CTTLAnimateBehavior) {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cBhvr").getChild("cTn");
			commonBehavior = buildAnimateBehavior((CTTLAnimateBehavior) cTnEntry);
		} else if (cTnEntry instanceof CTTLAnimateColorBehavior) {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cBhvr").getChild("cTn");
			commonBehavior = buildColorBehavior((CTTLAnimateColorBehavior) cTnEntry);
		} else if (cTnEntry instanceof CTTLAnimateEffectBehavior) {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cBhvr").getChild("cTn");

			commonBehavior = buildEffectBehavior((CTTLAnimateEffectBehavior) cTnEntry);
		} else if (cTnEntry instanceof CTTLAnimateMotionBehavior) {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cBhvr").getChild("cTn");
			commonBehavior = buildMotionBehavior((CTTLAnimateMotionBehavior) cTnEntry);
		} else if (cTnEntry instanceof CTTLAnimateRotationBehavior) {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cBhvr").getChild("cTn");

			commonBehavior = buildRotationBehavior((CTTLAnimateRotationBehavior) cTnEntry);
		} else if (cTnEntry instanceof CTTLAnimateScaleBehavior) {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cBhvr").getChild("cTn");

			commonBehavior = buildScaleBehavior((CTTLAnimateScaleBehavior) cTnEntry);
		} else if (cTnEntry instanceof CTTLSetBehavior) {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cBhvr").getChild("cTn");
			commonBehavior = buildSetBehavior((CTTLSetBehavior) cTnEntry);
		} else if (cTnEntry instanceof CTTLCommandBehavior) {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cBhvr").getChild("cTn");

			commonBehavior = buildCommandBehavior((CTTLCommandBehavior) cTnEntry);
		} else {
			commonTimeNode = (CTTLCommonTimeNodeData) cTnEntry.getChild("cTn");
		}
		

		// The behavior record built above is not appended on this path.
		if (commonTimeNode==null) {
			
			return null;
		}
		
		
		// Runs before the sequence atom and the behavior, so the TimeNodeAtom is always the first
		// record written for a node.
		writeCommonTimeNodeData(parentRecord, commonTimeNode, cTnEntry);
		
		if (cTnEntry instanceof CTTLTimeNodeSequence) {
			writeSequenceAttributes(parentRecord, (CTTLTimeNodeSequence)cTnEntry);			
			List childList = cTnEntry.getChildren();
			// The children are walked from last to first, so when prevCondLst precedes nextCondLst
			// in the document, the next-condition container (instance 3) is written before the
			// previous-condition one (instance 4).
			for (int i = childList.size()-1; i>=0; i--) {
				DocElement child = (DocElement)childList.get(i);
				if (child instanceof CTTLTimeConditionList) {
					writeConditionList(parentRecord, (CTTLTimeConditionList)child);
				}
			}
			
			
		}
		
		
		// The behavior is appended after the common data so it follows the TimeNodeAtom and
		// attribute list within the node.
		if (commonBehavior!=null) {
			parentRecord.addChild(commonBehavior);
		}
		
		return commonTimeNode;
	}

	/**
	 * Accepts a time-node or sub-time-node container. Entries that are not audio or video nodes
	 * return without writing anything. The order is common data, time target, conditions, and then
	 * a timing modifier for time-node containers only.
	 */
	private void writeMediaNode(AnimRecord parentRecord, DocElement mediaNode) {		
		CTTLCommonTimeNodeData ctMediaNode = null;
		CTTLCommonMediaNodeData cMediaNode = null;
		if (mediaNode instanceof CTTLMediaNodeVideo) {
			cMediaNode = ((CTTLMediaNodeVideo)mediaNode).getCommonMediaNode();
			ctMediaNode = cMediaNode.getCommonTimeNode();
		} else if (mediaNode instanceof CTTLMediaNodeAudio) {
			cMediaNode = ((CTTLMediaNodeAudio)mediaNode).getCommonMediaNode();
			ctMediaNode = cMediaNode.getCommonTimeNode();
		}
		if (ctMediaNode==null) {
			
			return;
		}
		
		// The time target comes from the common media data, and passing the media node lets
		// buildTimeTarget pick the audio or video shape type.
		writeCommonTimeNodeData(parentRecord, ctMediaNode, mediaNode);
		parentRecord.addChild(buildTimeTarget(cMediaNode.getTargetElement(), mediaNode));
		writeConditions(parentRecord, ctMediaNode);
		

		// Type 0 is the type writeTimingAttributes uses for the repeat count, so a media time node
		// is always given the value 1 under it.
		if (parentRecord instanceof TimeNodeContainer) {
			TimeModifierAtom timingAtom =
				(TimeModifierAtom)AnimRecordFactory.createRecord(AnimRecordType.TIMING_ATTRIBUTES);
			timingAtom.type = IntValue.of(new Integer(0));
			timingAtom.value = FloatValue.of(new Float(1));
			parentRecord.addChild(timingAtom);
		}
		
	}


	/**
	 * The order is common data, the command behavior record, and then only the first start
	 * condition. The command behavior must have a cTn, because its common data is written without
	 * a null check.
	 */
	private void writeCommandBehavior(AnimRecord parentRecord, CTTLCommandBehavior command) {
		
		CTTLCommonTimeNodeData timeNode = command.getCommonTimeNode();
		writeCommonTimeNodeData(parentRecord, timeNode, command);
		parentRecord.addChild(buildCommandBehavior(command));
		writeStartConditions(parentRecord, timeNode);
	}

	/**
	 * Flags collect one bit per written property: from 1, by 2, to 4, calcMode 8, valueType 32,
	 * plus 16 always. For example, from, to and calcMode set give 1+4+8+16 = 29. Children follow
	 * in the order attributes atom, from/by/to variants (instances 1, 2, 3), optional value list,
	 * common behavior data.
	 */
	private AnimRecord buildAnimateBehavior(CTTLAnimateBehavior animateBehavior) {
		AnimateBehaviorContainer animateBehaviorAtom =
			(AnimateBehaviorContainer)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_BEHAVIOR);

		AnimateBehaviorAtom attrs =
			(AnimateBehaviorAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_BEHAVIOR_ATTRIBUTES);
		animateBehaviorAtom.addChild(attrs);
		
		// each property that is written adds its bit to the flags
		int attrVal = 0;

		// calcMode and valueType are stored in the attributes atom itself; from, by and to become
		// separate string variants.
		STTLAnimateBehaviorCalcMode calcMode = animateBehavior.getCalcMode();
		if (calcMode!=null) {
			attrs.calcMode = AnimValueConverter.fromCalcMode(calcMode);
			attrVal += 8;
		}

		STTLAnimateBehaviorValueType animType = animateBehavior.getValueType();
		if (animType!=null) {
			attrs.valueType = AnimValueConverter.fromValueType(animType);
			attrVal += 32;
		}

		String from = animateBehavior.getFrom();
		if (from!=null) {
			AnimVariantAtom variant =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			variant.getHeader().setInstance(1);
			variant.type = ByteValue.of(new Byte("3"));
			variant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(from)));
			attrVal += 1;
			animateBehaviorAtom.addChild(variant);
		}
		
		String by = animateBehavior.getBy();
		if (by!=null) {
			AnimVariantAtom variant =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			variant.getHeader().setInstance(2);
			variant.type = ByteValue.of(new Byte("3"));
			variant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(by)));
			attrVal += 2;
			animateBehaviorAtom.addChild(variant);
		}
		
		String to = animateBehavior.getTo();
		if (to!=null) {
			AnimVariantAtom variant =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			variant.getHeader().setInstance(3);
			variant.type = ByteValue.of(new Byte("3"));
			variant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(to)));
			attrVal += 4;
			animateBehaviorAtom.addChild(variant);
		}
		
		// Bit 16 is set unconditionally, so the flags are never below 16.
		attrVal += 16;
		attrs.flags = IntValue.of(attrVal);
		
		
		// The value list goes after the from/by/to variants and before the common behavior data.
		CTTLTimeAnimateValueList tavl = animateBehavior.getTimeAnimateValueList();
		if (tavl!=null) {
			
			animateBehaviorAtom.addChild(buildTimeAnimateValueList(tavl));
		}
		
		// Passing null means no extra attribute list is inserted before the behavior's own
		// attributes.
		animateBehaviorAtom.addChild(buildCommonBehaviorData(animateBehavior.getCommonBehavior(), null));
		return animateBehaviorAtom;
	}

	/**
	 * Flags: transition 1, non-empty filter 2, progress present 4. The filter is written as an
	 * instance-1 string and the runtime context as an instance-3 string, both ahead of the common
	 * behavior data.
	 */
	private AnimRecord buildEffectBehavior(CTTLAnimateEffectBehavior animEffectBehavior) {
		AnimateEffectBehaviorContainer animEffectAtom =
			(AnimateEffectBehaviorContainer)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_EFFECT_BEHAVIOR);

		AnimateEffectBehaviorAtom effectAttribute =
			(AnimateEffectBehaviorAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_EFFECT_BEHAVIOR_ATTRIBUTES);
		animEffectAtom.addChild(effectAttribute);

		int attrVals = 0;
		STTLAnimateEffectTransition transition = animEffectBehavior.getTransition();
		if (transition!=null) {
			effectAttribute.transition = AnimValueConverter.fromTransition(transition);
			attrVals++;
		}
		
		// An empty filter string counts as absent: it sets no bit and writes no variant.
		String filter = animEffectBehavior.getFilter();
		if (filter!=null && !filter.equals("")) {
			attrVals += 2;
		}

		if (animEffectBehavior.getProgress()!=null) {
			attrVals += 4;
		}
		effectAttribute.flags = IntValue.of(Integer.valueOf(attrVals));
		
		if (filter!=null&&!filter.equals("")) {
			AnimVariantAtom variant =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			variant.getHeader().setInstance(1);
			variant.type = ByteValue.of(new Byte("3"));
			variant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(filter)));
			animEffectAtom.addChild(variant);
		}
		
		// The runtime context is also written by buildCommonBehaviorData, under instance 2 in that
		// record's attribute list, so it appears twice for effect behaviors.
		String subtype = animEffectBehavior.getCommonBehavior().getRuntimeContext();
		if (subtype!=null) {
			AnimVariantAtom variant =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			variant.getHeader().setInstance(3);
			variant.type = ByteValue.of(new Byte("3"));
			variant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(subtype)));
			animEffectAtom.addChild(variant);
		}

		
		animEffectAtom.addChild(buildCommonBehaviorData(animEffectBehavior.getCommonBehavior(), null));
		return animEffectAtom;
	}

	/**
	 * Flags: from 1, to 2, by 4, origin 8, path 16. The points' coordinates are stored as ints
	 * through getIntValue, and the path as an instance-1 string variant. A fixed attribute list is
	 * built and handed to buildCommonBehaviorData, which inserts it after its own attributes.
	 */
	private AnimRecord buildMotionBehavior(CTTLAnimateMotionBehavior motionBehavior) {
		AnimateMotionBehaviorContainer motionAtom =
			(AnimateMotionBehaviorContainer)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_MOTION_BEHAVIOR);

		AnimateMotionBehaviorAtom motionAttributes =
			(AnimateMotionBehaviorAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_MOTION_BEHAVIOR_ATTRIBUTES);
		motionAtom.addChild(motionAttributes);
		
		int attrVal = 0;
		STTLAnimateMotionBehaviorOrigin origin = motionBehavior.getOrigin();
		if (origin!=null) {
			motionAttributes.origin = AnimValueConverter.fromOrigin(origin);
			attrVal += 8;
		}
		
		
		
		// For example, from and to points with no origin or path give 1+2 = 3.
		if (motionBehavior.getFrom()!=null) {
			CTTLPoint from = motionBehavior.getFrom();
			motionAttributes.fromX = IntValue.of(from.getX().getIntValue());
			motionAttributes.fromY = IntValue.of(from.getY().getIntValue());
			attrVal++;
		}
		
		if (motionBehavior.getTo()!=null) {
			CTTLPoint to = motionBehavior.getTo();
			motionAttributes.toX = IntValue.of(to.getX().getIntValue());
			motionAttributes.toY = IntValue.of(to.getY().getIntValue());
			attrVal += 2;
		}
		
		if (motionBehavior.getBy()!=null) {
			CTTLPoint by = motionBehavior.getBy();
			motionAttributes.byX = IntValue.of(by.getX().getIntValue());
			motionAttributes.byY = IntValue.of(by.getY().getIntValue());
			attrVal += 4;
		}
		
		String path = motionBehavior.getPath();
		if (path!=null) {
			AnimVariantAtom pathVariant =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			pathVariant.getHeader().setInstance(1);
			pathVariant.type = ByteValue.of(new Byte("3"));
			pathVariant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(path)));
			motionAtom.addChild(pathVariant);
			attrVal += 16;
		}
		motionAttributes.flags = IntValue.of(attrVal);
		
		
		// The list always holds the same two entries: a byte variant of 1 under instance 3 and a
		// two-zero-byte string variant under instance 10. They do not depend on the behavior.
		AttributeListContainer attrList =
			(AttributeListContainer)AnimRecordFactory.createRecord(AnimRecordType.ATTRIBUTE_LIST);
		
		AnimVariantAtom rotateVariant =
			(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
		rotateVariant.type = ByteValue.of(new Byte("0"));
		rotateVariant.value = ByteArrayValue.of(new byte[] {new Byte("1")});
		rotateVariant.getHeader().setInstance(3);
		attrList.addChild(rotateVariant);
		
		AnimVariantAtom targetVariant =
			(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
		targetVariant.type = ByteValue.of(new Byte("3"));
		targetVariant.value = ByteArrayValue.of(new byte[] {new Byte("0"), new Byte("0")});
		targetVariant.getHeader().setInstance(10);
		attrList.addChild(targetVariant);

		
		// The attribute list built above becomes a child of the common behavior data, not of the
		// motion container.
		motionAtom.addChild(buildCommonBehaviorData(motionBehavior.getCommonBehavior(), attrList));
		return motionAtom;
	}

	/**
	 * Flags here are by 1, from 2, to 4, which differs from the animate and motion records where
	 * from is 1. Each angle is converted to a float, so 5400000 becomes 90.0.
	 */
	private AnimRecord buildRotationBehavior(CTTLAnimateRotationBehavior rotateBehavior) {
		AnimateRotationBehaviorContainer rotateAtom =
			(AnimateRotationBehaviorContainer)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_ROTATION_BEHAVIOR);

		AnimateRotationBehaviorAtom rotateAttributes =
			(AnimateRotationBehaviorAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_ROTATION_BEHAVIOR_ATTRIBUTES);
		rotateAtom.addChild(rotateAttributes);

		// angles are stored in 60000ths of a degree
		int attrVal = 0;
		if (rotateBehavior.getBy()!=null) {
			rotateAttributes.by = FloatValue.of(Float.valueOf((float)rotateBehavior.getBy().intValue() / 60000f));
			attrVal += 1;
		}
		if (rotateBehavior.getFrom()!=null) {
			rotateAttributes.from = FloatValue.of(Float.valueOf((float)rotateBehavior.getFrom().intValue() / 60000f));
			attrVal += 2;
		}
		if (rotateBehavior.getTo()!=null) {
			rotateAttributes.to = FloatValue.of(Float.valueOf((float)rotateBehavior.getTo().intValue() / 60000f));
			attrVal += 4;
		}
		rotateAttributes.flags = BitFieldValue.of(attrVal);

		rotateAtom.addChild(buildCommonBehaviorData(rotateBehavior.getCommonBehavior(), null));
		return rotateAtom;
	}

	/**
	 * Flags: from 1, to 2, by 4, zoomContents 8. Each point is stored as a two-float array {x, y}
	 * taken from getValue.
	 */
	private AnimRecord buildScaleBehavior(CTTLAnimateScaleBehavior scaleBehavior) {
		AnimateScaleBehaviorContainer scaleAtom =
			(AnimateScaleBehaviorContainer)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_SCALE_BEHAVIOR);

		AnimateScaleBehaviorAtom scaleAttributes =
			(AnimateScaleBehaviorAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_SCALE_BEHAVIOR_ATTRIBUTES);
		scaleAtom.addChild(scaleAttributes);

		int attrVal = 0;
		CTTLPoint scaleFrom = scaleBehavior.getFrom();
		if (scaleFrom!=null) {
			scaleAttributes.from = FloatArrayValue.of(
				new Float[] {scaleFrom.getX().getValue(), 
					scaleFrom.getY().getValue()});
			attrVal += 1;
		}
		CTTLPoint scaleTo = scaleBehavior.getTo();
		if (scaleTo!=null) {
			scaleAttributes.to = FloatArrayValue.of(
				new Float[] {scaleTo.getX().getValue(), 
					scaleTo.getY().getValue()});
			attrVal += 2;
		}
		CTTLPoint scaleBy = scaleBehavior.getBy();
		if (scaleBy!=null) {
			scaleAttributes.by = FloatArrayValue.of(
				new Float[] {scaleBy.getX().getValue(), 
					scaleBy.getY().getValue()});
			attrVal += 4;
		}
		// The zoom bit is set whenever the flag is present, and the value itself, 1 or 0, carries
		// true or false.
		Boolean byOrigin = scaleBehavior.getZoomContents();
		if (byOrigin!=null) {
			if (byOrigin) {
				scaleAttributes.zoomContents = IntValue.of(Integer.valueOf(1));
			} else {
				scaleAttributes.zoomContents = IntValue.of(Integer.valueOf(0));
			}
			attrVal += 8;
		}
		scaleAttributes.flags = BitFieldValue.of(attrVal);

		scaleAtom.addChild(buildCommonBehaviorData(scaleBehavior.getCommonBehavior(), null));
		return scaleAtom;
	}

	/**
	 * Holds the attributes atom, an optional to variant and the common behavior data.
	 */
	private AnimRecord buildSetBehavior(CTTLSetBehavior timeSetBehavior) {
		SetBehaviorContainer timeSetAtom =
			(SetBehaviorContainer)AnimRecordFactory.createRecord(AnimRecordType.SET_BEHAVIOR);

		SetBehaviorAtom attrs =
			(SetBehaviorAtom)AnimRecordFactory.createRecord(AnimRecordType.SET_BEHAVIOR_ATTRIBUTES);
		timeSetAtom.addChild(attrs);
		// The value type is fixed at 1 for every set behavior.
		attrs.valueType = IntValue.of(Integer.valueOf(1));

		// The flags equal the count of written variants, so they are 1 when a to value exists and
		// 0 otherwise.
		int count = 0;

		CTTLAnimVariant variant = timeSetBehavior.getTo();
		if (variant != null) {
			timeSetAtom.addChild(buildVariant(variant));
			count++;
		}
		attrs.flags = IntValue.of(Integer.valueOf(count));
		timeSetAtom.addChild(buildCommonBehaviorData(timeSetBehavior.getCommonBehavior(), null));
		return timeSetAtom;
	}

	/**
	 * commandType maps CALL to 0, EVENT to 1 and VERB to 2. Flag bit 1 is set whenever a type is
	 * present, even if the switch reaches default and leaves commandType unset. A command string
	 * sets bit 2 and is written as a string variant.
	 */
	private CommandBehaviorContainer buildCommandBehavior(CTTLCommandBehavior behavior) {
		CommandBehaviorContainer command =
			(CommandBehaviorContainer)AnimRecordFactory.createRecord(AnimRecordType.COMMAND_BEHAVIOR);

		CommandBehaviorAtom commandAtom =
			(CommandBehaviorAtom)AnimRecordFactory.createRecord(AnimRecordType.COMMAND_BEHAVIOR_ATTRIBUTES);
		command.addChild(commandAtom);

		int attrVal = 0;
		STTLCommandType type = behavior.getCommandType();
		if (type!=null) {
			switch (type) {
			case CALL:
				commandAtom.commandType = LongValue.of(Long.valueOf(0L));
				break;
			case EVENT:
				commandAtom.commandType = LongValue.of(Long.valueOf(1L));
				break;
			case VERB:
				commandAtom.commandType = LongValue.of(Long.valueOf(2L));
				break;
			default:
				break;
			}
			attrVal++;
		}
		
		String cmd = behavior.getCommand();
		if (cmd!=null) {			
			AnimVariantAtom cmdVariant =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			// Only these two exact command strings get instance 1; every other command, including
			// near matches, gets instance 0.
			if ((cmd.equals("playFrom(0.0)")||(cmd.equals("onstopaudio")))) {
				cmdVariant.getHeader().setInstance(1);				
			} else {
				cmdVariant.getHeader().setInstance(0);
			}
			cmdVariant.type = ByteValue.of(new Byte("3"));
			cmdVariant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(cmd)));
			command.addChild(cmdVariant);
			attrVal += 2;
		}
		
		commandAtom.flags = BitFieldValue.of(attrVal);
		command.addChild(buildCommonBehaviorData(behavior.getCommonBehavior(), null));
		return command;
	}

	/**
	 * For each value, appends in order a TIME_ANIMATE_VALUE atom, the value variant if there is
	 * one, and a formula variant. The formula variant is always written, so three values produce
	 * between six and nine children.
	 */
	private TimeAnimateValueListContainer buildTimeAnimateValueList(CTTLTimeAnimateValueList animateValueList) {
		TimeAnimateValueListContainer tavlAtom =
			(TimeAnimateValueListContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_ANIMATE_VALUE_LIST);

		// The target shape is found through the cBhvr sibling of the list, so color values can be
		// resolved against the shape they animate. Without cBhvr, or with no matching shape, the
		// shape stays null.
		DocElement cBehavior = animateValueList.getParent().getChild("cBhvr");
		DrawingShape shape = null;
		if (cBehavior!=null) {
			shape = findTargetShape((CTTLCommonBehaviorData)cBehavior);
		}
		
		for (int i = 0; i < animateValueList.getItemCount(); i++) {
			CTTLTimeAnimateValue val = (CTTLTimeAnimateValue)animateValueList.getItem(i);

			TimeAnimateValueAtom timeAtom =
				(TimeAnimateValueAtom)AnimRecordFactory.createRecord(AnimRecordType.TIME_ANIMATE_VALUE);
			timeAtom.getHeader().setInstance(0);
			tavlAtom.addChild(timeAtom);
			
			// The time is divided by 100 using integer division, so 50000 becomes 500 and 250
			// becomes 2.
			long time = Long.valueOf(val.getTime().intValue()).longValue();
			timeAtom.time = LongValue.of(Long.valueOf(time / 100l));

			// A value without a variant returns null and is simply left out, so the formula
			// variant then directly follows the time atom.
			AnimVariantAtom valVariant = buildVariantWithShape(val.getValue(), shape);
			
			if (valVariant!=null)	{
				tavlAtom.addChild(valVariant);
			}

			// With no formula, the value is two zero bytes instead of an encoded string.
			AnimVariantAtom formVariant =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			formVariant.getHeader().setInstance(1);
			formVariant.type = ByteValue.of(new Byte("3"));

			String formula = val.getFormula();
			if (formula != null) {
				formVariant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(formula)));
			} else {
				formVariant.value = ByteArrayValue.of(new byte[] {new Byte("00"), new Byte("00")});
			}
			tavlAtom.addChild(formVariant);
		}
		return tavlAtom;
	}

	/**
	 * Flags: additive 1, accumulate 2, attribute names 4, transform 8. Children are appended in
	 * order: attributes atom, name list, the caller's list, this method's own attribute list (only
	 * when it has entries), and the time target. The behavior must have a target element, because
	 * buildTimeTarget reads it without a null check.
	 */
	private BehaviorContainer buildCommonBehaviorData(CTTLCommonBehaviorData cBehaviorData, AttributeListContainer attrList) {
		BehaviorContainer cBehaviorAtom =
			(BehaviorContainer)AnimRecordFactory.createRecord(AnimRecordType.COMMON_BEHAVIOR_DATA);

		BehaviorAtom cBehaviorAttributes =
			(BehaviorAtom)AnimRecordFactory.createRecord(AnimRecordType.COMMON_BEHAVIOR_DATA_ATTRIBUTES);
		cBehaviorAtom.addChild(cBehaviorAttributes);
		
		int attrVal = 0;

		// Additive maps BASE 0, MULT 1, NONE 2, REPL 3, SUM 4. The bit is set whenever additive is
		// present, even if the switch reaches default.
		STTLBehaviorAdditiveType additive = cBehaviorData.getAdditive();
		if (additive!=null) {
			switch (additive) {
			case BASE:
				cBehaviorAttributes.additive = IntValue.of(Integer.valueOf(0));
				break;
			case MULT:
				cBehaviorAttributes.additive = IntValue.of(Integer.valueOf(1));
				break;
			case NONE:
				cBehaviorAttributes.additive = IntValue.of(Integer.valueOf(2));				
				break;
			case REPL:
				cBehaviorAttributes.additive = IntValue.of(Integer.valueOf(3));				
				break;
			case SUM:
				cBehaviorAttributes.additive = IntValue.of(Integer.valueOf(4));				
				break;
			default:
				break;
			}
			attrVal++;
		}


		// Accumulate maps ALWAYS 0 and NONE 1.
		STTLBehaviorAccumulateType accum = cBehaviorData.getAccumulate();
		if (accum!=null) {
			switch (accum) {
			case ALWAYS:
				cBehaviorAttributes.accumulate = IntValue.of(Integer.valueOf(0));
				break;
			case NONE:
				cBehaviorAttributes.accumulate = IntValue.of(Integer.valueOf(1));
				break;
			default:
				break;
			}
			attrVal += 2;
		}
		
		// Transform maps IMAGE 0 and TEXT 1; bit 8 is set whenever a transform type is present.
		STTLBehaviorTransformType transform = cBehaviorData.getTransformType();
		if (transform!=null) {
			switch (transform) {
			case IMAGE:
				cBehaviorAttributes.transformType = IntValue.of(Integer.valueOf(0));
				break;
			case TEXT:
				cBehaviorAttributes.transformType = IntValue.of(Integer.valueOf(1));				
				break;
			default:
				break;
			}
			attrVal += 8;
		}
		
		// The name list follows the attributes atom directly, ahead of any attribute lists.
		CTTLBehaviorAttributeNameList attrNameList = cBehaviorData.getAttributeNameList();
		if (attrNameList!=null) {
			cBehaviorAtom.addChild(buildAttributeNameList(attrNameList));
			attrVal += 4;
		}
		
		cBehaviorAttributes.flags = IntValue.of(Integer.valueOf(attrVal));

		// The motion and color builders pass their list here, so it precedes the list created
		// below.
		if (attrList!=null) {
			cBehaviorAtom.addChild(attrList);
		}
		AttributeListContainer attributeList =
			(AttributeListContainer)AnimRecordFactory.createRecord(AnimRecordType.ATTRIBUTE_LIST);
		
		// Only when the behavior sits inside an effect behavior is that effect's property list
		// added, as an instance-1 string.
		if (cBehaviorData.getParent() instanceof CTTLAnimateEffectBehavior) {
			String filter = ((CTTLAnimateEffectBehavior)cBehaviorData.getParent()).getPropertyList();			
			if (filter!=null) {
				
				AnimVariantAtom variant =
					(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
				variant.getHeader().setInstance(1);
				variant.type = ByteValue.of(new Byte("3"));
				variant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(filter)));
				attributeList.addChild(variant);
			}
		}
		// The runtime context becomes an instance-2 string.
		String attrVal2 = cBehaviorData.getRuntimeContext();
		if (attrVal2 != null) {
			
			AnimVariantAtom variant =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			variant.getHeader().setInstance(2);
			variant.type = ByteValue.of(new Byte("3"));
			variant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(attrVal2)));
			attributeList.addChild(variant);
		}
		
		// An attribute list with neither entry is left out entirely instead of being written
		// empty.
		if (attributeList.getChildren().size() > 0) {
			cBehaviorAtom.addChild(attributeList);
		}
		
		cBehaviorAtom.addChild(buildTimeTarget(cBehaviorData.getTargetElement(), cBehaviorData));

		return cBehaviorAtom;
	}

	/**
	 * Only children named attrName are turned into string variants, with the instance left at the
	 * factory default. Other children are skipped, so the variants keep the order of the matching
	 * names.
	 */
	private AttributeNameListContainer buildAttributeNameList(CTTLBehaviorAttributeNameList nameList) {
		AttributeNameListContainer nameListAtom =
			(AttributeNameListContainer)AnimRecordFactory.createRecord(AnimRecordType.BEHAVIOR_ATTRIBUTE_NAME_LIST);
		List nameElems = nameList.getChildren();
		for (Iterator it = nameElems.iterator(); it.hasNext();) {
			DocElement elem = (DocElement) it.next();
			if (elem.getName().equals("attrName")) {
				String name = elem.getText();

				AnimVariantAtom nameVariant =
					(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
				nameVariant.type = ByteValue.of(new Byte("3"));
				nameVariant.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(name)));
				nameListAtom.addChild(nameVariant);
			}
		}
		return nameListAtom;
	}

	/**
	 * Each present target kind adds its own atom, so a target with both a slide and a shape part
	 * yields two children. Slide first, then shape, then sound. For shapes, the record type is 3
	 * for audio nodes, 4 for video nodes and 3 when the owner's parent is a command behavior; any
	 * other owner keeps the default.
	 */
	private TimeTargetElementContainer buildTimeTarget(CTTLTimeTargetElement tgt, DocElement cBHvr) {
		TimeTargetElementContainer targetAtom =
			(TimeTargetElementContainer)AnimRecordFactory.createRecord(AnimRecordType.TIME_TARGET_ELEMENT);
		if (tgt.getSlideTarget() != null) {
			SlideTargetAtom slideTargetAtom =
				(SlideTargetAtom)AnimRecordFactory.createRecord(AnimRecordType.SLIDE_TARGET);
			slideTargetAtom.referenceType = IntValue.of(Integer.valueOf(1));

			targetAtom.addChild(slideTargetAtom);
		}
		CTTLShapeTargetElement st = tgt.getShapeTarget();
		if (st != null) {
			ShapeTargetAtom shapeTargetAtom =
				(ShapeTargetAtom)AnimRecordFactory.createRecord(AnimRecordType.SHAPE_TARGET);
			// cBHvr is the media node when called from writeMediaNode and the common behavior data
			// when called from buildCommonBehaviorData, so the first two checks apply only to the
			// media path.
			if (cBHvr instanceof CTTLMediaNodeAudio) {
				shapeTargetAtom.type = IntValue.of(Integer.valueOf(3));
			} else if (cBHvr instanceof CTTLMediaNodeVideo) {			
				shapeTargetAtom.type = IntValue.of(Integer.valueOf(4));
			} else if (cBHvr.getParent() instanceof CTTLCommandBehavior) {
				shapeTargetAtom.type = IntValue.of(Integer.valueOf(3));
			}
			shapeTargetAtom.referenceType = IntValue.of(Integer.valueOf(1));
			shapeTargetAtom.shapeId = new LongValue(st.getShapeId().longValue());			
			// Both range ends are set to -1 for shape and sound targets alike.
			shapeTargetAtom.rangeBegin = IntValue.of(Integer.valueOf(-1));
			shapeTargetAtom.rangeEnd = IntValue.of(Integer.valueOf(-1));
			targetAtom.addChild(shapeTargetAtom);
		}
		// A sound target is written as a shape-target atom with type 3 and reference type 2. Its
		// shape id field carries the embed id.
		CTEmbeddedWAVAudioFile wf = tgt.getSoundTarget();
		if (wf != null) {
			ShapeTargetAtom shapeTargetAtom =
				(ShapeTargetAtom)AnimRecordFactory.createRecord(AnimRecordType.SHAPE_TARGET);
			shapeTargetAtom.type = IntValue.of(Integer.valueOf(3));
			shapeTargetAtom.referenceType = IntValue.of(Integer.valueOf(2));
			String idStr = wf.getEmbedId().toString();
			// The embed id is parsed back from its string form with Long.valueOf, so an id that is
			// not a decimal number throws NumberFormatException.
			shapeTargetAtom.shapeId = new LongValue(Long.valueOf(idStr));
			shapeTargetAtom.rangeBegin = IntValue.of(Integer.valueOf(-1));
			shapeTargetAtom.rangeEnd = IntValue.of(Integer.valueOf(-1));
			targetAtom.addChild(shapeTargetAtom);
		}
		if (tgt.getInkTarget() != null) {
			
		}

		return targetAtom;
	}

	/**
	 * Flags: by 1, from 2, to 4, colorSpace 8, direction 16. From and to colors are resolved
	 * against the target shape and stored as model 0 with red, green and blue. An attribute list
	 * (optional instance 6, then instances 4 and 5) is passed into the common behavior data.
	 */
	private AnimRecord buildColorBehavior(CTTLAnimateColorBehavior colorBehavior) {
		AnimateColorBehaviorContainer colorAtom =
			(AnimateColorBehaviorContainer)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_COLOR_BEHAVIOR);

		AnimateColorBehaviorAtom colorAttributes =
			(AnimateColorBehaviorAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIMATE_COLOR_BEHAVIOR_ATTRIBUTES);
		colorAtom.addChild(colorAttributes);

		int attrVal = 0;
		CTTLByAnimateColorTransform byColor = colorBehavior.getBy();
		if (byColor!=null) {
			// first entry is the color model, the other three its components
			Integer[] byVals = new Integer[4];
			if (byColor.getHsl()!=null) {
				byVals[0] = Integer.valueOf(1);
				// The HSL branch sets model 1 and divides each component with integer division.
				// For example, a hue of 5400000 gives 63, a saturation of 100000 gives 255 and a
				// lightness of 50000 gives 127.
				byVals[1] = byColor.getHsl().getHue().intValue() / 84705;
				byVals[2] = byColor.getHsl().getSaturation().getIntValue() / 392;
				byVals[3] = byColor.getHsl().getLightness().getIntValue() / 392;
			}
			// Runs after the HSL branch, so a by value holding both RGB and HSL ends up as RGB.
			// With neither, all four entries stay null.
			if (byColor.getRgb()!=null) {
				byVals[0] = Integer.valueOf(0);
				byVals[1] = byColor.getRgb().getRed().getIntValue();
				byVals[2] = byColor.getRgb().getGreen().getIntValue();
				byVals[3] = byColor.getRgb().getBlue().getIntValue();
			}
			colorAttributes.by = ColorValue.of(byVals);
			attrVal++;
		}
		
		CustomElement from = colorBehavior.getFrom();
		if (from!=null) {
			// The content is cast to DrawingColor, so a from or to element holding anything else
			// throws ClassCastException. Both branches store the resolved color in the same
			// four-entry layout.
			DrawingColor color = (DrawingColor)from.getContent();
			DrawingShape shape = findTargetShape(colorBehavior.getCommonBehavior());
			if (color instanceof DrawingMLColor) {
				Color javaColor = ((DrawingMLColor)color).getColor(shape);
				colorAttributes.from = ColorValue.of(new Integer[] {Integer.valueOf(0),
					Integer.valueOf(javaColor.getRed()),
					Integer.valueOf(javaColor.getGreen()),
					Integer.valueOf(javaColor.getBlue())});
			} else {
				Color javaColor = color.getColor(shape);
				colorAttributes.from = ColorValue.of(new Integer[] {Integer.valueOf(0),
					Integer.valueOf(javaColor.getRed()),
					Integer.valueOf(javaColor.getGreen()),
					Integer.valueOf(javaColor.getBlue())});
			}
			attrVal += 2;
		}
		
		CustomElement to = colorBehavior.getTo();
		if (to!=null) {
			DrawingColor color = (DrawingColor)to.getContent();
			DrawingShape shape = findTargetShape(colorBehavior.getCommonBehavior());
			if (color instanceof DrawingMLColor) {
				Color javaColor = ((DrawingMLColor)color).getColor(shape);
				colorAttributes.to = ColorValue.of(new Integer[] {Integer.valueOf(0),
					Integer.valueOf(javaColor.getRed()),
					Integer.valueOf(javaColor.getGreen()),
					Integer.valueOf(javaColor.getBlue())});
			} else {
				Color javaColor = color.getColor(shape);
				colorAttributes.to = ColorValue.of(new Integer[] {Integer.valueOf(0),
					Integer.valueOf(javaColor.getRed()),
					Integer.valueOf(javaColor.getGreen()),
					Integer.valueOf(javaColor.getBlue())});
			}
			attrVal += 4;
		}
		
		// Color space and direction only set flag bits here; their values go into the attribute
		// list below.
		if (colorBehavior.getColorSpace()!=null) {
			attrVal += 8;
		}
		
		if (colorBehavior.getDirection()!=null) {
			attrVal += 16;
		}
		colorAttributes.flags = BitFieldValue.of(attrVal);

		AttributeListContainer attributeList =
			(AttributeListContainer)AnimRecordFactory.createRecord(AnimRecordType.ATTRIBUTE_LIST);
		// Four zero bytes, reused as the value of several variants below.
		byte[] rgb = new byte[] {
			new Byte("0"),new Byte("0"),new Byte("0"),new Byte("0")};
		
		// The instance-6 entry is added only when a by color exists.
		if (byColor!=null) {
			AnimVariantAtom red =
				(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
			red.type = ByteValue.of(new Byte("1"));
			red.value = ByteArrayValue.of(rgb);
			red.getHeader().setInstance(6);
			attributeList.addChild(red);
		}

		AnimVariantAtom v1VariantRec =
			(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
		v1VariantRec.type = ByteValue.of(new Byte("1"));
		// RGB gives a first byte of 1. HSL or no color space gives four zero bytes. Any other enum
		// value leaves the value unset.
		if (colorBehavior.getColorSpace()!=null) {
			switch (colorBehavior.getColorSpace()) {
			case RGB:
				v1VariantRec.value = ByteArrayValue.of(new byte[] {
					new Byte("1"), new Byte("0"), new Byte("0"), new Byte("0")});
				break;
			case HSL:
				v1VariantRec.value = ByteArrayValue.of(rgb);
				break;
			default:
				break;
			}
		} else {
			v1VariantRec.value = ByteArrayValue.of(rgb);
		}
		v1VariantRec.getHeader().setInstance(4);
		attributeList.addChild(v1VariantRec);

		AnimVariantAtom v2VariantRec =
			(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
		v2VariantRec.type = ByteValue.of(new Byte("1"));
		// Direction follows the same pattern: CLOCKWISE gives a first byte of 1, and
		// COUNTER_CLOCKWISE or no direction gives four zero bytes.
		if (colorBehavior.getDirection()!=null) {
			switch (colorBehavior.getDirection()) {
			case CLOCKWISE:
				v2VariantRec.value = ByteArrayValue.of(new byte[] {
					new Byte("1"), new Byte("0"), new Byte("0"), new Byte("0")});
				break;
			case COUNTER_CLOCKWISE:
				v2VariantRec.value = ByteArrayValue.of(rgb);
				break;
			default:
				break;
			}
		} else {
			v2VariantRec.value = ByteArrayValue.of(rgb);
		}
		v2VariantRec.getHeader().setInstance(5);		
		attributeList.addChild(v2VariantRec);

		// The list lands inside the common behavior data, after its attributes atom and name list.
		colorAtom.addChild(buildCommonBehaviorData(colorBehavior.getCommonBehavior(), attributeList));
		return colorAtom;
	}


	/**
	 * Returns null when the behavior has no shape target or when no shape in the document carries
	 * that id.
	 */
	private DrawingShape findTargetShape(CTTLCommonBehaviorData cBehaviorData) {
		Long shapeVal = null;
		CTTLTimeTargetElement target = cBehaviorData.getTargetElement();
		if (target!=null) {
			CTTLShapeTargetElement shapeElem = target.getShapeTarget();
			if (shapeElem!=null) {
				shapeVal = shapeElem.getShapeId();
			}
		}
		
		DrawingShape targetShape = null;
		if (shapeVal != null) {
			IShapeList shapes = document.getShapeList();
			// A linear scan that stops at the first shape whose id equals the target id.
			for (int i = 0; i < shapes.getShapeCount(); i++) {
				if (shapes.getShape(i).getShapeId()==shapeVal.longValue()) {
					targetShape = shapes.getShape(i);
					break;
				}
			}
		}

		return targetShape;
	}


	/**
	 * Flags: fill 1, restart 2, grouping 8, duration 16. For example, a fill plus a duration of
	 * 1000 gives 1+16 = 17 and a duration field of 1000. The atom is appended first and
	 * writeCommonAttributes then appends the attribute list after it.
	 */
	private void writeCommonTimeNodeData(AnimRecord parentRecord, CTTLCommonTimeNodeData commonTimeData, DocElement cTnEntry) {
		TimeNodeAtom commonTimeNodeData =
			(TimeNodeAtom)AnimRecordFactory.createRecord(AnimRecordType.COMMON_TIME_NODE_DATA);

		
		parentRecord.addChild(commonTimeNodeData);
		
		int attrVal = 0;

		STTLTimeNodeRestartType nodeRestart = commonTimeData.getRestart();
		if (nodeRestart!=null) {
			attrVal += 2;
		}
		// The converter is called even when restart is null, so the field is filled with whatever
		// it returns for null; the same holds for fill below.
		commonTimeNodeData.restart = AnimValueConverter.fromRestart(nodeRestart);

		commonTimeNodeData.timeNodeType = IntValue.of(AnimValueConverter.getTimeNodeType(cTnEntry));
		

		STTLTimeNodeFillType nodeFill = commonTimeData.getFill();
		if (nodeFill!=null) {
			attrVal += 1;
		}
		commonTimeNodeData.fill = AnimValueConverter.fromFill(nodeFill);
		

		// Grouping depends on the entry's element type, not on the cTn data, which is why cTnEntry
		// is passed in.
		if (AnimValueConverter.hasGroupingType(cTnEntry)) {
			attrVal += 8;
		}
		
		// An indefinite duration becomes MAX_UINT32; a missing one leaves the field unset and bit
		// 16 clear.
		AnimTime syncLength = commonTimeData.getDuration();
		if (syncLength!=null) {
			if (syncLength.isIndefinite()) {
				commonTimeNodeData.duration = new UInt32Value(MAX_UINT32);
			} else {
				commonTimeNodeData.duration = new UInt32Value(syncLength.getValue());
			}
			attrVal += 16;
		}

		// Taken after every optional part has been seen, so the flags match the fields set above.
		commonTimeNodeData.flags = new IntValue(attrVal);
		
		if (commonTimeNodeData!=null) {
			writeCommonAttributes(parentRecord, commonTimeData);
		}
	}


	/**
	 * Flags: concurrent 1, nextAction 2. The atom is appended right after the common data because
	 * getTimeNodeData calls this first.
	 */
	private void writeSequenceAttributes(TimeNodeContainer parentRecord, CTTLTimeNodeSequence timeNodeSequence) {
		SequenceAtom sequenceAttributes =
			(SequenceAtom)AnimRecordFactory.createRecord(AnimRecordType.SEQUENCE_ATTRIBUTES);
		parentRecord.addChild(sequenceAttributes);
		
		int attrVal = 0;

		Boolean concurrent = timeNodeSequence.getConcurrent();
		if (concurrent!=null) {
			sequenceAttributes.concurrency = BooleanValue.of(concurrent);
			attrVal++;
		}

		STTLNextActionType nextAction = timeNodeSequence.getNextAction();
		if (nextAction!=null) {
			sequenceAttributes.nextAction = AnimValueConverter.fromNextAction(nextAction);
			attrVal += 2;
		}

		sequenceAttributes.flags = IntValue.of(Integer.valueOf(attrVal));
	}


	/**
	 * Gathers the members of every subTnLst list into one flat list, keeping document order.
	 */
	private List getSubTimeNodes(DocElement cTn) {
		List ret = new ArrayList();
		List childMembers = cTn.getChildren();
		for (Iterator it = childMembers.iterator(); it.hasNext();) {
			DocElement member = (DocElement) it.next();			
			// An exact class match, so a subclass of CTTimeNodeList is never treated as a node
			// list here or in getChildTimeNodes.
			if (member.getClass().equals(CTTimeNodeList.class)) {
				if (member.getName().equals("subTnLst")) {
					ret.addAll(member.getChildren());
				}
			}
		}
		return ret;
	}


	/**
	 * The complement of getSubTimeNodes: members of every CTTimeNodeList not named subTnLst,
	 * flattened in document order.
	 */
	private List getChildTimeNodes(DocElement cTn) {
		List ret = new ArrayList();
		List childMembers = cTn.getChildren();
		for (Iterator it = childMembers.iterator(); it.hasNext();) {
			DocElement member = (DocElement) it.next();			
			if (member.getClass().equals(CTTimeNodeList.class)) {
				if (!member.getName().equals("subTnLst")) {
					ret.addAll(member.getChildren());
				}
			}
		}
		return ret;
	}


	private BuildListContainer buildBuildList(CTBuildList buildList) {
		
		BuildListContainer buildListRec =
			(BuildListContainer)AnimRecordFactory.createRecord(AnimRecordType.BUILD_LIST);
		
		
		return buildListRec;
	}


	/**
	 * Used when the document has no SlideTiming; it holds only the zeroed atom, with no time nodes
	 * and no build list.
	 */
	private BinaryTagDataBlob buildEmptyTimingRecord() {
		BinaryTagDataBlob timing =
			(BinaryTagDataBlob)RecordFactory.createRecord(5003);
		RawDataAtom timingAtom = new RawDataAtom(new RecordHeader(0, 12011, 8L));
		timingAtom.data = createZeroedArray(8);
		timing.addChild(timingAtom);
		return timing;
	}
	/**
	 * Returns len ints, each 0; a len of 0 gives an empty array.
	 */
	private int[] createZeroedArray(int len) {
		int[] arr = new int[len];
		for (int i = 0; i < arr.length; i++) {
			arr[i] = 0x0;
		}
		return arr;
	}


	/**
	 * Uses the first non-null of boolean, float, integer, string and color. The type bytes are 0,
	 * 2, 1, 3 and 3 (color as string). The instance is always 1. With no value set, type and value
	 * keep the factory defaults.
	 */
	private AnimVariantAtom buildVariant(CTTLAnimVariant animVariant) {
		AnimVariantAtom variantRec =
			(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
		variantRec.getHeader().setInstance(1);
		
		if (animVariant.getBooleanValue()!=null) {
			CTTLAnimVariantBooleanVal variant = animVariant.getBooleanValue();
			variantRec.type = ByteValue.of(new Byte("0"));
			variantRec.value = ByteArrayValue.of(VariantEncoder.toBytes(BooleanValue.of(variant.getValue())));
		} else if (animVariant.getFloatValue()!=null) {
			CTTLAnimVariantFloatVal variant = animVariant.getFloatValue();
			variantRec.type = ByteValue.of(new Byte("2"));
			variantRec.value = ByteArrayValue.of(VariantEncoder.toBytes(FloatValue.of(variant.getValue())));
		} else if (animVariant.getIntegerValue()!=null) {
			CTTLAnimVariantIntegerVal variant = animVariant.getIntegerValue();
			variantRec.type = ByteValue.of(new Byte("1"));
			variantRec.value = ByteArrayValue.of(VariantEncoder.toBytes(IntValue.of(variant.getValue())));
		} else if (animVariant.getStringValue()!=null) {
			CTTLAnimVariantStringVal variant = animVariant.getStringValue();
			variantRec.type = ByteValue.of(new Byte("3"));
			variantRec.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(variant.getValue())));
		} else if (animVariant.getColorValue()!=null) {
			// The color is resolved with a null shape, unlike buildVariantWithShape.
			DrawingColor paint = (DrawingColor)animVariant.getColorValue().getColor();
			Color c = paint.getColor(null);
			// written as a "#rrggbb" string
			String color = "#";
			// Each channel is written as two lowercase hex digits, padded with a leading zero. For
			// example, (10, 200, 255) gives "0a", "c8" and "ff", so the string is #0ac8ff.
			String redHex = Integer.toHexString(c.getRed());
			color += (redHex.length()==1?"0"+redHex:redHex);
			
			String greenHex = Integer.toHexString(c.getGreen());
			color += (greenHex.length()==1?"0"+greenHex:greenHex);
			
			String blueHex = Integer.toHexString(c.getBlue());
			color += (blueHex.length()==1?"0"+blueHex:blueHex);
			
			variantRec.type = ByteValue.of(new Byte("3"));
			variantRec.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(color)));
		}
		return variantRec;
	}


	/**
	 * Same mapping as buildVariant, except that a null input returns null, the header instance is
	 * left unset, and color values are resolved against the given shape, which may be null.
	 */
	private AnimVariantAtom buildVariantWithShape(CTTLAnimVariant animVariant, DrawingShape shape) {
		if (animVariant==null) {
			return null;
		}
		AnimVariantAtom variantRec =
			(AnimVariantAtom)AnimRecordFactory.createRecord(AnimRecordType.ANIM_VARIANT);
		
		if (animVariant.getBooleanValue()!=null) {
			CTTLAnimVariantBooleanVal variant = animVariant.getBooleanValue();
			variantRec.type = ByteValue.of(new Byte("0"));
			variantRec.value = ByteArrayValue.of(VariantEncoder.toBytes(BooleanValue.of(variant.getValue())));
		} else if (animVariant.getFloatValue()!=null) {
			CTTLAnimVariantFloatVal variant = animVariant.getFloatValue();
			variantRec.type = ByteValue.of(new Byte("2"));
			variantRec.value = ByteArrayValue.of(VariantEncoder.toBytes(FloatValue.of(variant.getValue())));
		} else if (animVariant.getIntegerValue()!=null) {
			CTTLAnimVariantIntegerVal variant = animVariant.getIntegerValue();
			variantRec.type = ByteValue.of(new Byte("1"));
			variantRec.value = ByteArrayValue.of(VariantEncoder.toBytes(IntValue.of(variant.getValue())));
		} else if (animVariant.getStringValue()!=null) {
			CTTLAnimVariantStringVal variant = animVariant.getStringValue();
			variantRec.type = ByteValue.of(new Byte("3"));
			variantRec.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(variant.getValue())));
		} else if (animVariant.getColorValue()!=null) {
			DrawingColor paint = (DrawingColor)animVariant.getColorValue().getColor();
			// The shape lets colors that depend on the target be resolved before they are turned
			// into #rrggbb.
			Color c = paint.getColor(shape);
			String color = "#";
			String redHex = Integer.toHexString(c.getRed());
			color += (redHex.length()==1?"0"+redHex:redHex);
			
			String greenHex = Integer.toHexString(c.getGreen());
			color += (greenHex.length()==1?"0"+greenHex:greenHex);
			
			String blueHex = Integer.toHexString(c.getBlue());
			color += (blueHex.length()==1?"0"+blueHex:blueHex);
			
			variantRec.type = ByteValue.of(new Byte("3"));
			variantRec.value = ByteArrayValue.of(VariantEncoder.toBytes(StringValue.of(color)));
		}
		return variantRec;
	}

	/**
	 * Appends one TIMING_ATTRIBUTES atom for each property present, in a fixed order by type: 0
	 * repeat count, 1 repeat duration, 2 speed, 3 acceleration, 4 deceleration, 5 auto-reverse.
	 * Nothing is appended for absent properties.
	 */
	private static void writeTimingAttributes(TimeNodeContainer timeNoteAtom,
			CTTLCommonTimeNodeData cTn) {
		
		// The repeat count is divided by 1000, so 3000 becomes 3.0; an indefinite count uses
		// TimeModifierAtom.INDEFINITE.
		AnimTime dur = cTn.getRepeatCount();
		if (dur!=null) {
			TimeModifierAtom timingData =
				(TimeModifierAtom)AnimRecordFactory.createRecord(AnimRecordType.TIMING_ATTRIBUTES);
			timingData.type = IntValue.of(new Integer(0));
			if (dur.isIndefinite()) {
				timingData.value = FloatValue.of(TimeModifierAtom.INDEFINITE);
			} else {
				timingData.value = FloatValue.of(new Float(dur.getValue() / 1000f));
			}
			timeNoteAtom.addChild(timingData);
		}
		
		// The repeat duration is written as its raw value, without scaling.
		dur = cTn.getRepeatDuration();
		if (dur!=null) {
			TimeModifierAtom timingData =
				(TimeModifierAtom)AnimRecordFactory.createRecord(AnimRecordType.TIMING_ATTRIBUTES);
			timingData.type = IntValue.of(new Integer(1));
			timingData.value = FloatValue.of(new Float(dur.getValue()));
			timeNoteAtom.addChild(timingData);
			
		}
		
		// Speed, acceleration and deceleration are each divided by 100, so a speed of 200 becomes
		// 2.0.
		AnimPercentage perc = cTn.getSpeed();
		if (perc!=null) {
			TimeModifierAtom timingData =
				(TimeModifierAtom)AnimRecordFactory.createRecord(AnimRecordType.TIMING_ATTRIBUTES);
			timingData.type = IntValue.of(new Integer(2));
			timingData.value = FloatValue.of(new Float(perc.getValue() / 100f));
			timeNoteAtom.addChild(timingData);
		}
		
		perc = cTn.getAcceleration();
		if (perc!=null) {
			TimeModifierAtom timingData =
				(TimeModifierAtom)AnimRecordFactory.createRecord(AnimRecordType.TIMING_ATTRIBUTES);
			timingData.type = IntValue.of(new Integer(3));
			timingData.value = FloatValue.of(new Float(perc.getValue() / 100f));
			timeNoteAtom.addChild(timingData);
		}
		
		perc = cTn.getDeceleration();
		if (perc!=null) {
			TimeModifierAtom timingData =
				(TimeModifierAtom)AnimRecordFactory.createRecord(AnimRecordType.TIMING_ATTRIBUTES);
			timingData.type = IntValue.of(new Integer(4));
			timingData.value = FloatValue.of(new Float(perc.getValue() / 100f));
			timeNoteAtom.addChild(timingData);
		}
		
		// Auto-reverse becomes 1.0 for true and 0.0 for false.
		Boolean autoReverse = cTn.getAutoReverse();
		if (autoReverse!=null) {
			TimeModifierAtom timingData =
				(TimeModifierAtom)AnimRecordFactory.createRecord(AnimRecordType.TIMING_ATTRIBUTES);
			timingData.type = IntValue.of(new Integer(5));
			if (autoReverse) {
				timingData.value = FloatValue.of(Float.valueOf(1));
			} else {
				timingData.value = FloatValue.of(Float.valueOf(0));
			}
			timeNoteAtom.addChild(timingData);
		}
	}

}
