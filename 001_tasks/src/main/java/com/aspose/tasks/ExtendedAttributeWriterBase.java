/*
 * Turns a project's extended attribute definitions and attribute values into byte blocks.
 * Construction first gives every task, resource and assignment attribute a definition, building
 * one with a new value id when the project lacks that field id, and then calls the subclass hook
 * initialize. The two-argument constructor afterwards picks definitions by field id range and
 * sorts them. buildData runs a fixed sequence: buildHeader lays out the alias table from
 * aliasedDefinitions, then the hooks writeEntries and writeTrailer fill data, which is returned.
 * encodeAttribute turns one value into bytes by its cfType, and buildDefinitionTable builds a
 * separate table from definitions that hold values.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Int32Formatter;

/**
 * Subclasses supply initialize, prepare, writeEntries and writeTrailer; the protected fields below
 * hold the project and its filtered definitions, which those hooks read and write.
 */
abstract class ExtendedAttributeWriterBase
{
	/**
	 * Called from the one-argument constructor after registerMissingDefinitions, so every
	 * attribute it reached already has a definition. With the two-argument constructor it still
	 * runs before elementType and the filtered lists are set, so at that point elementType is 0
	 * and both lists are empty.
	 */
	protected abstract void initialize();

	// Layout: total size, count, then (field id, alias offset) pairs followed by the alias bytes.
	private void buildHeader()
	{
		// Scratch area for alias bytes; each alias adds at most 200 bytes, so 200 per definition
		// cannot overflow however long the aliases are.
		byte[] headerStrings = new byte[200 * aliasedDefinitions.size()];
		// 8 bytes for size and count plus an 8-byte pair per aliased definition; this length stays
		// fixed through the loop, so the offsets below count from the end of the table. Two
		// definitions give a 24-byte table.
		header = new byte[8 + (8 * aliasedDefinitions.size())];
		// Offset 0 is left for the total size, which is known only after the alias bytes are
		// appended.
		BinaryUtil.writeInt32(aliasedDefinitions.size(), header, 4);
		int headerOffset = 8;
		int stringsOffset = 0;
		for (ExtendedAttributeDefinition definition : aliasedDefinitions)
		{
			// Definitions chosen by FieldIdRangeFilter already had their ids parsed successfully
			// there.
			BinaryUtil
					.writeInt32(Int32Formatter.parse(definition.getFieldId()), header, headerOffset);
			// Offset of this alias from the start of the finished block: table length plus the
			// bytes of earlier aliases. With a 24-byte table and aliases of 4 and 6 bytes, the
			// pairs point at 24 and 28.
			BinaryUtil
					.writeInt32(com.aspose.tasks.private_.ms.System.SystemArray.wrap(header).getLength() + stringsOffset, header, headerOffset + 4);
			headerOffset += 8;
			byte[] aliasBuff = BinaryUtil.encodeUnicode(definition.getAlias());
			// A null encoding becomes an empty alias; its pair is still written and its offset
			// equals where the following alias starts.
			if (aliasBuff == null)
				aliasBuff = new byte[0];
			// Aliases are truncated to 200 bytes.
			int length = (com.aspose.tasks.private_.ms.System.SystemArray.wrap(aliasBuff).getLength() <= 200) ? com.aspose.tasks.private_.ms.System.SystemArray.wrap(aliasBuff).getLength() : 200;
			// Aliases are packed back to back with no separator; only the offsets mark where each
			// one begins.
			com.aspose.tasks.private_.ms.System.SystemArray.copy(com.aspose.tasks.private_.ms.System.SystemArray.wrap(aliasBuff), 0, com.aspose.tasks.private_.ms.System.SystemArray.wrap(headerStrings), stringsOffset, length);
			stringsOffset += length;
		}
		{
			// Resizes through a one-element holder so the grown array can be read back into
			// header; in the example it grows to 24 + 10 = 34 bytes.
			byte[][] headral = new byte[][] { header };
			ArrayUtils.resize(headral, com.aspose.tasks.private_.ms.System.SystemArray.wrap(header).getLength() + stringsOffset);
			header = headral[0];
		}
		// After the loop headerOffset equals the table length, 8 plus 8 per definition, so the
		// alias bytes land right after the last pair.
		com.aspose.tasks.private_.ms.System.SystemArray.copy(com.aspose.tasks.private_.ms.System.SystemArray.wrap(headerStrings), 0, com.aspose.tasks.private_.ms.System.SystemArray.wrap(header), headerOffset, stringsOffset);
		// The total length, 34 in the example, fills the slot left at offset 0.
		BinaryUtil.writeInt32(com.aspose.tasks.private_.ms.System.SystemArray.wrap(header).getLength(), header, 0);
	}

	/**
	 * Runs in buildData after buildHeader, so header is complete when it is called.
	 */
	protected abstract void writeEntries();

	/**
	 * Runs last in buildData; whatever data holds afterwards is what buildData returns.
	 */
	protected abstract void writeTrailer();

	/**
	 * Chooses the byte form by the definition's cfType; a value that fails to parse yields a
	 * zero-filled buffer of that type's width instead of an exception. Needs the attribute to have
	 * a definition, which the constructor's registration supplies for every attribute it reaches.
	 */
	byte[] encodeAttribute(ExtendedAttribute attribute)
	{
		// cfType 0 means the definition carries no type, so it is looked up in idByHash by the
		// parsed field id; an id missing there gives 0 again and falls to the text branch.
		int cfType = attribute.getAttributeDefinition().getCfType();
		if (cfType == 0)
		{
			cfType = lookupFieldId(attribute.getAttributeDefinition().getFieldId());
		}
		switch (cfType)
		{
			// Types 2, 4 and 7 share one encoding: the parsed duration as a 4-byte count of
			// minutes.
			case 2:
			case 4:
			case 7:
			{
				// Pre-sized so an unparseable duration still yields four zero bytes.
				byte[] buff = new byte[4];
				try
				{
					buff = BinaryUtil.encodeDurationMinutesInt32(ValueUtils.parseDuration(attribute.getValue()));
				}
				catch (FormatException e)
				{
				}
				return buff;
			}
			case 6:
			{
				// Same fallback: eight zero bytes when the number does not parse.
				byte[] buff = new byte[8];
				try
				{
					buff = BinaryUtil.encodeDouble(com.aspose.tasks.private_.ms.System.NumberFormat.parse(attribute.getValue()));
				}
				catch (FormatException e)
				{
				}
				return buff;
			}
			// Writes a 4-byte integer into the preset buffer; a NullPointerException is caught as
			// well as a bad format, and both leave four zero bytes.
			case 3:
			{
				byte[] buff = new byte[4];
				try
				{
					BinaryUtil.writeInt32(Int32Formatter.parse(attribute.getValue()), buff, 0);
				}
				catch (FormatException e)
				{
				}
				catch (NullPointerException e)
				{

				}
				return buff;
			}
			// Parsed with the invariant culture, so the decimal separator is a dot whatever the
			// locale, and stored times 100; "12.5" is written as the double 1250.0.
			case 1:
			{
				byte[] buff = new byte[8];
				try
				{
					buff = BinaryUtil.encodeDouble(com.aspose.tasks.private_.ms.System.NumberFormat.parse(attribute.getValue(), com.aspose.tasks.private_.ms.System.Globalization.CultureInfo.getInvariantCulture()) * 100);
				}
				catch (FormatException e)
				{
				}
				return buff;
			}
			// Any other type, including a 0 that lookupFieldId could not resolve, is written as
			// encoded text.
			default:
			{
				byte[] ret = BinaryUtil.encodeUnicode(attribute.getValue());
				// A null value becomes two zero bytes rather than an empty array.
				if (ret == null)
					ret = new byte[2];
				return ret;
			}
		}
	}

	/**
	 * Source of every definition list read here; set before registration and initialize run.
	 */
	protected Project project;
	/**
	 * Definitions with an alias whose id lies on the elementType side of the threshold, sorted;
	 * buildHeader writes one table pair per entry.
	 */
	protected ObjectList<ExtendedAttributeDefinition> aliasedDefinitions = new ObjectList<ExtendedAttributeDefinition>();
	/**
	 * Same range filter without the alias requirement, sorted the same way.
	 */
	protected ObjectList<ExtendedAttributeDefinition> allDefinitions = new ObjectList<ExtendedAttributeDefinition>();

	/**
	 * Registration comes before initialize so the hook sees every reached attribute with a
	 * definition.
	 */
	protected ExtendedAttributeWriterBase(Project project)
	{
		this.project = project;
		registerMissingDefinitions(this.project);
		initialize();
	}

	protected ExtendedAttributeWriterBase(Project project, int elementType)
	{
		// The filtered lists replace the empty defaults only after this call returns, and only
		// when the project has a definition list.
		this(project);
		this.elementType = elementType;
		if (this.project.getExtendedAttributeDefinitionList() != null)
		{
			// elementType is passed as the filter's comparison, so 1 keeps ids below the threshold
			// and 2 keeps ids above it; any other value leaves both lists empty.
			aliasedDefinitions = ValueUtils.filter(project.getExtendedAttributeDefinitionList(), new ExtendedAttributeWriterBase.FieldIdRangeFilter(elementType, true));
			// The comparator fixes the order of the pairs buildHeader writes.
			aliasedDefinitions.sortWith(new ExtendedAttributeComparator());
			allDefinitions = ValueUtils.filter(project.getExtendedAttributeDefinitionList(), new ExtendedAttributeWriterBase.FieldIdRangeFilter(elementType, false));
			allDefinitions.sortWith(new ExtendedAttributeComparator());
		}
	}

	/**
	 * Returned by buildData; this class never assigns it, so it holds whatever writeEntries and
	 * writeTrailer left there.
	 */
	protected byte[] data;
	protected int elementType;
	protected byte[] payload;
	/**
	 * Starts empty and is rebuilt by buildHeader on every buildData call.
	 */
	protected byte[] header = new byte[0];
	protected byte[] sizeBuffer = new byte[8];
	protected byte[] valueBuffer = new byte[8];
	/**
	 * Static map filled once when the class loads, keyed by the first number of each pair below
	 * and shared by all writers.
	 */
	protected static IntegerMap fieldIdMap;

	static
	{
		initFieldIdMap();
	}

	protected static void initFieldIdMap()
	{
		// Capacity 200 matches the 200 pairs added below; an id not listed has no entry.
		fieldIdMap = new IntegerMap(200);
		fieldIdMap.addEntry(Integer.valueOf(188743731), Integer.valueOf(255869028));
		fieldIdMap.addEntry(Integer.valueOf(188743734), Integer.valueOf(255869029));
		fieldIdMap.addEntry(Integer.valueOf(188743737), Integer.valueOf(255869030));
		fieldIdMap.addEntry(Integer.valueOf(188743740), Integer.valueOf(255869031));
		fieldIdMap.addEntry(Integer.valueOf(188743743), Integer.valueOf(255869032));
		fieldIdMap.addEntry(Integer.valueOf(188743746), Integer.valueOf(255869033));
		fieldIdMap.addEntry(Integer.valueOf(188743747), Integer.valueOf(255869034));
		fieldIdMap.addEntry(Integer.valueOf(188743748), Integer.valueOf(255869035));
		fieldIdMap.addEntry(Integer.valueOf(188743749), Integer.valueOf(255869036));
		fieldIdMap.addEntry(Integer.valueOf(188743750), Integer.valueOf(255869037));
		fieldIdMap.addEntry(Integer.valueOf(188743997), Integer.valueOf(255869038));
		fieldIdMap.addEntry(Integer.valueOf(188743998), Integer.valueOf(255869039));
		fieldIdMap.addEntry(Integer.valueOf(188743999), Integer.valueOf(255869040));
		fieldIdMap.addEntry(Integer.valueOf(188744000), Integer.valueOf(255869041));
		fieldIdMap.addEntry(Integer.valueOf(188744001), Integer.valueOf(255869042));
		fieldIdMap.addEntry(Integer.valueOf(188744002), Integer.valueOf(255869043));
		fieldIdMap.addEntry(Integer.valueOf(188744003), Integer.valueOf(255869044));
		fieldIdMap.addEntry(Integer.valueOf(188744004), Integer.valueOf(255869045));
		fieldIdMap.addEntry(Integer.valueOf(188744005), Integer.valueOf(255869046));
		fieldIdMap.addEntry(Integer.valueOf(188744006), Integer.valueOf(255869047));
		fieldIdMap.addEntry(Integer.valueOf(188744007), Integer.valueOf(255869048));
		fieldIdMap.addEntry(Integer.valueOf(188744008), Integer.valueOf(255869049));
		fieldIdMap.addEntry(Integer.valueOf(188744009), Integer.valueOf(255869050));
		fieldIdMap.addEntry(Integer.valueOf(188744010), Integer.valueOf(255869051));
		fieldIdMap.addEntry(Integer.valueOf(188744011), Integer.valueOf(255869052));
		fieldIdMap.addEntry(Integer.valueOf(188744012), Integer.valueOf(255869053));
		fieldIdMap.addEntry(Integer.valueOf(188744013), Integer.valueOf(255869054));
		fieldIdMap.addEntry(Integer.valueOf(188744014), Integer.valueOf(255869055));
		fieldIdMap.addEntry(Integer.valueOf(188744015), Integer.valueOf(255869056));
		fieldIdMap.addEntry(Integer.valueOf(188744016), Integer.valueOf(255869057));
		fieldIdMap.addEntry(Integer.valueOf(188743786), Integer.valueOf(255868958));
		fieldIdMap.addEntry(Integer.valueOf(188743787), Integer.valueOf(255868959));
		fieldIdMap.addEntry(Integer.valueOf(188743788), Integer.valueOf(255868960));
		fieldIdMap.addEntry(Integer.valueOf(188743938), Integer.valueOf(255868961));
		fieldIdMap.addEntry(Integer.valueOf(188743939), Integer.valueOf(255868962));
		fieldIdMap.addEntry(Integer.valueOf(188743940), Integer.valueOf(255868963));
		fieldIdMap.addEntry(Integer.valueOf(188743941), Integer.valueOf(255868964));
		fieldIdMap.addEntry(Integer.valueOf(188743942), Integer.valueOf(255868965));
		fieldIdMap.addEntry(Integer.valueOf(188743943), Integer.valueOf(255868966));
		fieldIdMap.addEntry(Integer.valueOf(188743944), Integer.valueOf(255868967));
		fieldIdMap.addEntry(Integer.valueOf(188743945), Integer.valueOf(255868928));
		fieldIdMap.addEntry(Integer.valueOf(188743946), Integer.valueOf(255868929));
		fieldIdMap.addEntry(Integer.valueOf(188743947), Integer.valueOf(255868930));
		fieldIdMap.addEntry(Integer.valueOf(188743948), Integer.valueOf(255868931));
		fieldIdMap.addEntry(Integer.valueOf(188743949), Integer.valueOf(255868932));
		fieldIdMap.addEntry(Integer.valueOf(188743950), Integer.valueOf(255868933));
		fieldIdMap.addEntry(Integer.valueOf(188743951), Integer.valueOf(255868934));
		fieldIdMap.addEntry(Integer.valueOf(188743952), Integer.valueOf(255868935));
		fieldIdMap.addEntry(Integer.valueOf(188743953), Integer.valueOf(255868936));
		fieldIdMap.addEntry(Integer.valueOf(188743954), Integer.valueOf(255868937));
		fieldIdMap.addEntry(Integer.valueOf(188743783), Integer.valueOf(255868968));
		fieldIdMap.addEntry(Integer.valueOf(188743784), Integer.valueOf(255868969));
		fieldIdMap.addEntry(Integer.valueOf(188743785), Integer.valueOf(255868970));
		fieldIdMap.addEntry(Integer.valueOf(188743955), Integer.valueOf(255868971));
		fieldIdMap.addEntry(Integer.valueOf(188743956), Integer.valueOf(255868972));
		fieldIdMap.addEntry(Integer.valueOf(188743957), Integer.valueOf(255868973));
		fieldIdMap.addEntry(Integer.valueOf(188743958), Integer.valueOf(255868974));
		fieldIdMap.addEntry(Integer.valueOf(188743959), Integer.valueOf(255868975));
		fieldIdMap.addEntry(Integer.valueOf(188743960), Integer.valueOf(255868976));
		fieldIdMap.addEntry(Integer.valueOf(188743961), Integer.valueOf(255868977));
		fieldIdMap.addEntry(Integer.valueOf(188743733), Integer.valueOf(255868978));
		fieldIdMap.addEntry(Integer.valueOf(188743736), Integer.valueOf(255868979));
		fieldIdMap.addEntry(Integer.valueOf(188743739), Integer.valueOf(255868980));
		fieldIdMap.addEntry(Integer.valueOf(188743742), Integer.valueOf(255868981));
		fieldIdMap.addEntry(Integer.valueOf(188743745), Integer.valueOf(255868982));
		fieldIdMap.addEntry(Integer.valueOf(188743963), Integer.valueOf(255868983));
		fieldIdMap.addEntry(Integer.valueOf(188743965), Integer.valueOf(255868984));
		fieldIdMap.addEntry(Integer.valueOf(188743967), Integer.valueOf(255868985));
		fieldIdMap.addEntry(Integer.valueOf(188743969), Integer.valueOf(255868986));
		fieldIdMap.addEntry(Integer.valueOf(188743971), Integer.valueOf(255868987));
		fieldIdMap.addEntry(Integer.valueOf(188743767), Integer.valueOf(255868988));
		fieldIdMap.addEntry(Integer.valueOf(188743768), Integer.valueOf(255868989));
		fieldIdMap.addEntry(Integer.valueOf(188743769), Integer.valueOf(255868990));
		fieldIdMap.addEntry(Integer.valueOf(188743770), Integer.valueOf(255868991));
		fieldIdMap.addEntry(Integer.valueOf(188743771), Integer.valueOf(255868992));
		fieldIdMap.addEntry(Integer.valueOf(188743982), Integer.valueOf(255868993));
		fieldIdMap.addEntry(Integer.valueOf(188743983), Integer.valueOf(255868994));
		fieldIdMap.addEntry(Integer.valueOf(188743984), Integer.valueOf(255868995));
		fieldIdMap.addEntry(Integer.valueOf(188743985), Integer.valueOf(255868996));
		fieldIdMap.addEntry(Integer.valueOf(188743986), Integer.valueOf(255868997));
		fieldIdMap.addEntry(Integer.valueOf(188743987), Integer.valueOf(255868998));
		fieldIdMap.addEntry(Integer.valueOf(188743988), Integer.valueOf(255868999));
		fieldIdMap.addEntry(Integer.valueOf(188743989), Integer.valueOf(255869000));
		fieldIdMap.addEntry(Integer.valueOf(188743990), Integer.valueOf(255869001));
		fieldIdMap.addEntry(Integer.valueOf(188743991), Integer.valueOf(255869002));
		fieldIdMap.addEntry(Integer.valueOf(188743992), Integer.valueOf(255869003));
		fieldIdMap.addEntry(Integer.valueOf(188743993), Integer.valueOf(255869004));
		fieldIdMap.addEntry(Integer.valueOf(188743994), Integer.valueOf(255869005));
		fieldIdMap.addEntry(Integer.valueOf(188743995), Integer.valueOf(255869006));
		fieldIdMap.addEntry(Integer.valueOf(188743996), Integer.valueOf(255869007));
		fieldIdMap.addEntry(Integer.valueOf(188743732), Integer.valueOf(255869018));
		fieldIdMap.addEntry(Integer.valueOf(188743735), Integer.valueOf(255869019));
		fieldIdMap.addEntry(Integer.valueOf(188743738), Integer.valueOf(255869020));
		fieldIdMap.addEntry(Integer.valueOf(188743741), Integer.valueOf(255869021));
		fieldIdMap.addEntry(Integer.valueOf(188743744), Integer.valueOf(255869022));
		fieldIdMap.addEntry(Integer.valueOf(188743962), Integer.valueOf(255869023));
		fieldIdMap.addEntry(Integer.valueOf(188743964), Integer.valueOf(255869024));
		fieldIdMap.addEntry(Integer.valueOf(188743966), Integer.valueOf(255869025));
		fieldIdMap.addEntry(Integer.valueOf(188743968), Integer.valueOf(255869026));
		fieldIdMap.addEntry(Integer.valueOf(188743970), Integer.valueOf(255869027));
		fieldIdMap.addEntry(Integer.valueOf(205520904), Integer.valueOf(255852632));
		fieldIdMap.addEntry(Integer.valueOf(205520905), Integer.valueOf(255852633));
		fieldIdMap.addEntry(Integer.valueOf(205520926), Integer.valueOf(255852634));
		fieldIdMap.addEntry(Integer.valueOf(205520927), Integer.valueOf(255852635));
		fieldIdMap.addEntry(Integer.valueOf(205520928), Integer.valueOf(255852636));
		fieldIdMap.addEntry(Integer.valueOf(205520993), Integer.valueOf(255852637));
		fieldIdMap.addEntry(Integer.valueOf(205520994), Integer.valueOf(255852638));
		fieldIdMap.addEntry(Integer.valueOf(205520995), Integer.valueOf(255852639));
		fieldIdMap.addEntry(Integer.valueOf(205520996), Integer.valueOf(255852640));
		fieldIdMap.addEntry(Integer.valueOf(205520997), Integer.valueOf(255852641));
		fieldIdMap.addEntry(Integer.valueOf(205521121), Integer.valueOf(255852762));
		fieldIdMap.addEntry(Integer.valueOf(205521122), Integer.valueOf(255852763));
		fieldIdMap.addEntry(Integer.valueOf(205521123), Integer.valueOf(255852764));
		fieldIdMap.addEntry(Integer.valueOf(205521124), Integer.valueOf(255852765));
		fieldIdMap.addEntry(Integer.valueOf(205521125), Integer.valueOf(255852766));
		fieldIdMap.addEntry(Integer.valueOf(205521126), Integer.valueOf(255852767));
		fieldIdMap.addEntry(Integer.valueOf(205521127), Integer.valueOf(255852768));
		fieldIdMap.addEntry(Integer.valueOf(205521128), Integer.valueOf(255852769));
		fieldIdMap.addEntry(Integer.valueOf(205521129), Integer.valueOf(255852770));
		fieldIdMap.addEntry(Integer.valueOf(205521130), Integer.valueOf(255852771));
		fieldIdMap.addEntry(Integer.valueOf(205521131), Integer.valueOf(255852772));
		fieldIdMap.addEntry(Integer.valueOf(205521132), Integer.valueOf(255852773));
		fieldIdMap.addEntry(Integer.valueOf(205521133), Integer.valueOf(255852774));
		fieldIdMap.addEntry(Integer.valueOf(205521134), Integer.valueOf(255852775));
		fieldIdMap.addEntry(Integer.valueOf(205521135), Integer.valueOf(255852776));
		fieldIdMap.addEntry(Integer.valueOf(205521136), Integer.valueOf(255852777));
		fieldIdMap.addEntry(Integer.valueOf(205521137), Integer.valueOf(255852778));
		fieldIdMap.addEntry(Integer.valueOf(205521138), Integer.valueOf(255852779));
		fieldIdMap.addEntry(Integer.valueOf(205521139), Integer.valueOf(255852780));
		fieldIdMap.addEntry(Integer.valueOf(205521140), Integer.valueOf(255852781));
		fieldIdMap.addEntry(Integer.valueOf(205521019), Integer.valueOf(255852663));
		fieldIdMap.addEntry(Integer.valueOf(205521020), Integer.valueOf(255852664));
		fieldIdMap.addEntry(Integer.valueOf(205521021), Integer.valueOf(255852665));
		fieldIdMap.addEntry(Integer.valueOf(205521062), Integer.valueOf(255852703));
		fieldIdMap.addEntry(Integer.valueOf(205521063), Integer.valueOf(255852704));
		fieldIdMap.addEntry(Integer.valueOf(205521064), Integer.valueOf(255852705));
		fieldIdMap.addEntry(Integer.valueOf(205521065), Integer.valueOf(255852706));
		fieldIdMap.addEntry(Integer.valueOf(205521066), Integer.valueOf(255852707));
		fieldIdMap.addEntry(Integer.valueOf(205521067), Integer.valueOf(255852708));
		fieldIdMap.addEntry(Integer.valueOf(205521068), Integer.valueOf(255852709));
		fieldIdMap.addEntry(Integer.valueOf(205521069), Integer.valueOf(255852710));
		fieldIdMap.addEntry(Integer.valueOf(205521070), Integer.valueOf(255852711));
		fieldIdMap.addEntry(Integer.valueOf(205521071), Integer.valueOf(255852712));
		fieldIdMap.addEntry(Integer.valueOf(205521072), Integer.valueOf(255852713));
		fieldIdMap.addEntry(Integer.valueOf(205521073), Integer.valueOf(255852714));
		fieldIdMap.addEntry(Integer.valueOf(205521074), Integer.valueOf(255852715));
		fieldIdMap.addEntry(Integer.valueOf(205521075), Integer.valueOf(255852716));
		fieldIdMap.addEntry(Integer.valueOf(205521076), Integer.valueOf(255852717));
		fieldIdMap.addEntry(Integer.valueOf(205521077), Integer.valueOf(255852718));
		fieldIdMap.addEntry(Integer.valueOf(205521078), Integer.valueOf(255852719));
		fieldIdMap.addEntry(Integer.valueOf(205521013), Integer.valueOf(255852657));
		fieldIdMap.addEntry(Integer.valueOf(205521014), Integer.valueOf(255852658));
		fieldIdMap.addEntry(Integer.valueOf(205521015), Integer.valueOf(255852659));
		fieldIdMap.addEntry(Integer.valueOf(205521079), Integer.valueOf(255852720));
		fieldIdMap.addEntry(Integer.valueOf(205521080), Integer.valueOf(255852721));
		fieldIdMap.addEntry(Integer.valueOf(205521081), Integer.valueOf(255852722));
		fieldIdMap.addEntry(Integer.valueOf(205521082), Integer.valueOf(255852723));
		fieldIdMap.addEntry(Integer.valueOf(205521083), Integer.valueOf(255852724));
		fieldIdMap.addEntry(Integer.valueOf(205521084), Integer.valueOf(255852725));
		fieldIdMap.addEntry(Integer.valueOf(205521085), Integer.valueOf(255852726));
		fieldIdMap.addEntry(Integer.valueOf(205521003), Integer.valueOf(255852647));
		fieldIdMap.addEntry(Integer.valueOf(205521004), Integer.valueOf(255852648));
		fieldIdMap.addEntry(Integer.valueOf(205521005), Integer.valueOf(255852649));
		fieldIdMap.addEntry(Integer.valueOf(205521006), Integer.valueOf(255852650));
		fieldIdMap.addEntry(Integer.valueOf(205521007), Integer.valueOf(255852651));
		fieldIdMap.addEntry(Integer.valueOf(205521086), Integer.valueOf(255852727));
		fieldIdMap.addEntry(Integer.valueOf(205521087), Integer.valueOf(255852728));
		fieldIdMap.addEntry(Integer.valueOf(205521088), Integer.valueOf(255852729));
		fieldIdMap.addEntry(Integer.valueOf(205521089), Integer.valueOf(255852730));
		fieldIdMap.addEntry(Integer.valueOf(205521090), Integer.valueOf(255852731));
		fieldIdMap.addEntry(Integer.valueOf(205521008), Integer.valueOf(255852652));
		fieldIdMap.addEntry(Integer.valueOf(205521009), Integer.valueOf(255852653));
		fieldIdMap.addEntry(Integer.valueOf(205521010), Integer.valueOf(255852654));
		fieldIdMap.addEntry(Integer.valueOf(205521011), Integer.valueOf(255852655));
		fieldIdMap.addEntry(Integer.valueOf(205521012), Integer.valueOf(255852656));
		fieldIdMap.addEntry(Integer.valueOf(205521101), Integer.valueOf(255852742));
		fieldIdMap.addEntry(Integer.valueOf(205521102), Integer.valueOf(255852743));
		fieldIdMap.addEntry(Integer.valueOf(205521103), Integer.valueOf(255852744));
		fieldIdMap.addEntry(Integer.valueOf(205521104), Integer.valueOf(255852745));
		fieldIdMap.addEntry(Integer.valueOf(205521105), Integer.valueOf(255852746));
		fieldIdMap.addEntry(Integer.valueOf(205521106), Integer.valueOf(255852747));
		fieldIdMap.addEntry(Integer.valueOf(205521107), Integer.valueOf(255852748));
		fieldIdMap.addEntry(Integer.valueOf(205521108), Integer.valueOf(255852749));
		fieldIdMap.addEntry(Integer.valueOf(205521109), Integer.valueOf(255852750));
		fieldIdMap.addEntry(Integer.valueOf(205521110), Integer.valueOf(255852751));
		fieldIdMap.addEntry(Integer.valueOf(205521111), Integer.valueOf(255852752));
		fieldIdMap.addEntry(Integer.valueOf(205521112), Integer.valueOf(255852753));
		fieldIdMap.addEntry(Integer.valueOf(205521113), Integer.valueOf(255852754));
		fieldIdMap.addEntry(Integer.valueOf(205521114), Integer.valueOf(255852755));
		fieldIdMap.addEntry(Integer.valueOf(205521115), Integer.valueOf(255852756));
		fieldIdMap.addEntry(Integer.valueOf(205520998), Integer.valueOf(255852642));
		fieldIdMap.addEntry(Integer.valueOf(205520999), Integer.valueOf(255852643));
		fieldIdMap.addEntry(Integer.valueOf(205521000), Integer.valueOf(255852644));
		fieldIdMap.addEntry(Integer.valueOf(205521001), Integer.valueOf(255852645));
		fieldIdMap.addEntry(Integer.valueOf(205521002), Integer.valueOf(255852646));
		fieldIdMap.addEntry(Integer.valueOf(205521116), Integer.valueOf(255852757));
		fieldIdMap.addEntry(Integer.valueOf(205521117), Integer.valueOf(255852758));
		fieldIdMap.addEntry(Integer.valueOf(205521118), Integer.valueOf(255852759));
		fieldIdMap.addEntry(Integer.valueOf(205521119), Integer.valueOf(255852760));
		fieldIdMap.addEntry(Integer.valueOf(205521120), Integer.valueOf(255852761));
	}

	/**
	 * Maps a parsed field id to the cfType returned by lookupFieldId; it is not assigned in this
	 * class, so it must be set before encodeAttribute meets a cfType of 0, or containsKey throws a
	 * NullPointerException.
	 */
	protected IntegerMap idByHash;

	/**
	 * Returns the mapped value for the parsed field id, or 0 when there is none; 0 sends
	 * encodeAttribute to its text branch.
	 */
	int lookupFieldId(String fieldId)
	{
		// The key is simply the field id parsed as an int.
		int hashCode = Int32Formatter.parse(fieldId);
		if (!idByHash.containsKey(hashCode))
		{
			return 0;
		}
		else
		{
			return (Integer)idByHash.getItem(Integer.valueOf(hashCode));
		}
	}

	/**
	 * One builder per writer, handed to subclasses through getBuffer; its contents persist between
	 * calls unless a caller clears it.
	 */
	private final StringBuilder buffer = new StringBuilder();

	StringBuilder getBuffer()
	{
		return buffer;
	}

	abstract void prepare();

	/**
	 * Order matters: header must exist before entries are written, and the trailer comes last;
	 * header is rebuilt from aliasedDefinitions on every call.
	 */
	byte[] buildData()
	{
		buildHeader();
		writeEntries();
		writeTrailer();
		return data;
	}

	/**
	 * Selects definitions by which side of 205520896 their numeric field id lies on, optionally
	 * requiring an alias.
	 */
	static class FieldIdRangeFilter implements ICondition
	{
		private final int comparison;
		private boolean requireAlias;

		public FieldIdRangeFilter(int comparison, boolean requireAlias)
		{
			this.comparison = comparison;
			this.requireAlias = requireAlias;
		}

		@Override
		public boolean check(Object el)
		{
			// Elements that are not definitions come back null here and are rejected.
			ExtendedAttributeDefinition ead = com.aspose.tasks.private_.ms.lang.Cast.safeCast(el, ExtendedAttributeDefinition.class);
			if (ead == null)
			{
				return false;
			}
			// Only a null alias is rejected; an empty alias still passes.
			if (requireAlias && ead.getAlias() == null)
			{
				return false;
			}
			int fieldIdInt;
			// An unparseable id rejects the definition instead of throwing.
			try
			{
				fieldIdInt = Int32Formatter.parse(ead.getFieldId());
			}
			catch (FormatException e)
			{
				return false;
			}
			// The threshold itself matches neither comparison; id 205520904 passes only with
			// comparison 2 and id 188743731 only with comparison 1.
			if (comparison == 1)
			{
				return fieldIdInt < 205520896;
			}
			else if (comparison == 2)
			{
				return fieldIdInt > 205520896;
			}
			return false;
		}
	}

	static int VERSION_MARKER = 71303169;
	static int VERSION_MARKER_PREVIOUS = 71303168;

	/**
	 * Hands out the shared static map itself, so a change made through it is seen by every writer.
	 */
	static IntegerMap getFieldIdMap()
	{
		return fieldIdMap;
	}

	/**
	 * New values are numbered after the count of all existing values: definitions holding 3 and 2
	 * values make the first created value id 6 and the next 7.
	 */
	static void registerMissingDefinitions(Project project)
	{
		int nextGeneratedIdx = 0;
		for (ExtendedAttributeDefinition ead : project.getExtendedAttributeDefinitionList())
		{
			nextGeneratedIdx += ead.getValues().size();
		}

		// Tasks are gathered by walking from the root task; without a root task no task attributes
		// are registered.
		ChildTasksCollector collector = new ChildTasksCollector();
		if (project.getRootTask() != null)
		{
			TaskUtils.apply(project.getRootTask(), collector, 0);
			for (Task t : collector.getTasks())
			{
				{
					// The counter goes through a one-element array so registerAttributes can
					// advance it; the order tasks, resources, assignments fixes which id each new
					// value gets.
					int[] rnextGeneratedIdx = new int[] { nextGeneratedIdx };
					registerAttributes(project, t.getExtendedAttributeList(), rnextGeneratedIdx);
					nextGeneratedIdx = rnextGeneratedIdx[0];
				}
			}
		}
		for (Resource r : project.getResourceList())
		{
			{
				int[] rnextGeneratedIdx = new int[] { nextGeneratedIdx };
				registerAttributes(project, r.getExtendedAttributeList(), rnextGeneratedIdx);
				nextGeneratedIdx = rnextGeneratedIdx[0];
			}
		}
		for (ResourceAssignment assignment : project.getResourceAssignmentList())
		{
			{
				int[] rnextGeneratedIdx = new int[] { nextGeneratedIdx };
				registerAttributes(project, assignment.getExtendedAttributeList(), rnextGeneratedIdx);
				nextGeneratedIdx = rnextGeneratedIdx[0];
			}
		}
	}

	/**
	 * A null attribute list is skipped; each attribute is matched to the first project definition
	 * with the same field id.
	 */
	private static void registerAttributes(Project project, ObjectList<ExtendedAttribute> attrs, int[] rnextGeneratedIdx)
	{
		if (attrs == null)
			return;
		for (ExtendedAttribute attribute : attrs)
		{
			ExtendedAttributeDefinition def = ValueUtils.findFirst(project.getExtendedAttributeDefinitionList(), new ExtendedAttributeDefinition.FieldIdCondition(attribute.getFieldId()), ExtendedAttributeDefinition.class);
			// No definition matches: build one with element type 1 and a single value from this
			// attribute. It is not put in the project's list, so a later attribute with the same
			// field id builds another and takes another id.
			if (def == null)
			{
				def = new ExtendedAttributeDefinition();
				def.setElementType(1);
				def.setFieldId(attribute.getFieldId());
				def.setValues(new ObjectList<Value>());
				def.getValues().addItem(createValue(++rnextGeneratedIdx[0], attribute.getValue()));
			}
			// A definition already on the attribute is kept; a newly built one is then dropped,
			// though its value id was already used.
			if (attribute.getAttributeDefinition() == null)
			{
				attribute.setAttributeDefinition(def);
			}
		}
	}

	private static Value createValue(int id, String val)
	{
		Value result = new Value();
		result.setId(id);
		result.setVal(val);
		return result;
	}

	/**
	 * Lays out size and count, then an (id, offset) pair per definition with values, then one
	 * 36-byte record per such definition. Sorts the project's definition list in place as a side
	 * effect.
	 */
	static byte[] buildDefinitionTable(Project project)
	{
		int headerOffset = 8;
		int dataOffset = 8;
		// Both loops below skip exactly the definitions this count skips, so they write entryCount
		// pairs and records and stay inside data.
		int entryCount = countDefinitionsWithValues(project);
		int constEntrySize = 44;
		// 44 bytes per entry: 8 for its pair plus 36 for its record; two entries give 96 bytes.
		byte[] data = new byte[8 + (constEntrySize * entryCount)];
		if (project.getExtendedAttributeDefinitionList() != null)
		{
			project.getExtendedAttributeDefinitionList().sortWith(new ExtendedAttributeComparator());
			for (ExtendedAttributeDefinition ead : project.getExtendedAttributeDefinitionList())
			{
				if (ead.getValues() == null || ead.getValues().size() <= 0)
				{
					continue;
				}
				int idx = -1;
				try
				{
					// A field id that does not parse is written as -1.
					idx = Int32Formatter.parse(ead.getFieldId());
				}
				catch (FormatException e)
				{

				}
				BinaryUtil.writeInt32(idx, data, headerOffset);
				// Records start after the 8-byte head and the pair table, then every 36 bytes;
				// with two entries the pairs point at 24 and 60.
				BinaryUtil.writeInt32(dataOffset + (8 * (entryCount)), data, headerOffset + 4);
				headerOffset += 8;
				dataOffset += 36;
			}
			for (ExtendedAttributeDefinition ead : project.getExtendedAttributeDefinitionList())
			{
				if (ead.getValues() == null || ead.getValues().size() <= 0)
				{
					continue;
				}
				// headerOffset now sits at the end of the pair table, so records follow it
				// directly; each begins with these fixed 8 bytes.
				BinaryUtil.copyBytes(new byte[] { 0x2d, 0x1, 0x1, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff }, data, headerOffset);
				// Seven 4-byte fields of 36 fill the rest of the record: 8 + 28 = 36.
				for (int i = 0; i < 7; i++)
				{
					BinaryUtil.writeInt32(36, data, headerOffset + 8 + i * 4);
				}
				headerOffset += 36;
			}
		}
		// headerOffset has reached 8 plus 44 per entry, the full length, 96 for two entries; with
		// no list or no values it stays 8 and the count is 0.
		BinaryUtil.writeInt32(headerOffset, data, 0);
		BinaryUtil.writeInt32(entryCount, data, 4);
		return data;
	}

	/**
	 * Counts definitions with a non-empty value list; a null definition list counts as 0.
	 */
	private static int countDefinitionsWithValues(Project project)
	{
		int entryCount = 0;
		if (project.getExtendedAttributeDefinitionList() != null)
		{
			for (ExtendedAttributeDefinition ead : project.getExtendedAttributeDefinitionList())
			{
				if (ead.getValues() != null && ead.getValues().size() > 0)
				{
					entryCount++;
				}

			}
		}
		return entryCount;
	}

}
