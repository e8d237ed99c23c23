/*
 * Builds three byte tables from a project's extended attribute and outline code definitions once,
 * in the constructor, and then hands them out unchanged through the three getters. The constructor
 * first calls registerMissingDefinitions. It then fills two integer maps that pair a fixed key
 * sequence with field ids, and only after that builds the tables, because both name builders probe
 * those maps. Each name builder walks its key indexes in ascending order and writes one entry per
 * index: either the encoded alias of the matching definition or two zero bytes. The attribute
 * builder sorts the extended attribute list and packs a head, an index of field id and offset
 * pairs, and one record per definition that has values.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.NumberFormat;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.System.SystemArray;

/**
 * The tables are computed only in the constructor, and every builder is private, so an instance
 * reflects the project as it was at construction.
 */
class ExtendedAttributeSerializer {
    /**
     * Source of all definitions; every builder reads it, and it is not reassigned after the
     * constructor.
     */
    private Project project;
    /**
     * Resource name table. It starts as 636 zero bytes, which equals the builder's result when no
     * index has an alias (318 indexes times 2 bytes). The constructor replaces it.
     */
    private byte[] resourceFieldNameData = new byte[636];
    /**
     * Task name table. 558 is 279 indexes times 2 bytes, the all-empty result of the task builder.
     */
    private byte[] taskFieldNameData = new byte[558];
    /**
     * Packed attribute table; empty until buildExtendedAttributeData replaces it.
     */
    private byte[] extendedAttributeData = new byte[0];
    /**
     * Maps each resource key, 1048577000 plus an index below 318, to the field id whose alias
     * fills that index's entry. Keys absent from the map give empty entries.
     */
    private IntegerMap resourceFieldIdMap = new IntegerMap(120);
    /**
     * Maps each task key, 1048578000 plus an index below 279, to the field id whose alias fills
     * that index's entry.
     */
    private IntegerMap taskFieldIdMap = new IntegerMap(120);

    /**
     * Fills both maps. This must run before buildTables, otherwise every lookup returns null and
     * both name tables come out as runs of empty two-byte entries. Insertion order doesn't affect
     * the output, because the builders probe keys by ascending index rather than by iterating the
     * map.
     */
    private void populateFieldIdMaps() {
        // Example: index 278 gives key 1048577278, so the alias of the definition with field id
        // 188743786 lands in entry 278 of the resource table.
        resourceFieldIdMap.add(Integer.valueOf(1048577278), Integer.valueOf(188743786));
        resourceFieldIdMap.add(Integer.valueOf(1048577279), Integer.valueOf(188743787));
        resourceFieldIdMap.add(Integer.valueOf(1048577280), Integer.valueOf(188743788));
        resourceFieldIdMap.add(Integer.valueOf(1048577281), Integer.valueOf(188743938));
        resourceFieldIdMap.add(Integer.valueOf(1048577282), Integer.valueOf(188743939));
        resourceFieldIdMap.add(Integer.valueOf(1048577283), Integer.valueOf(188743940));
        resourceFieldIdMap.add(Integer.valueOf(1048577284), Integer.valueOf(188743941));
        resourceFieldIdMap.add(Integer.valueOf(1048577285), Integer.valueOf(188743942));
        resourceFieldIdMap.add(Integer.valueOf(1048577286), Integer.valueOf(188743943));
        resourceFieldIdMap.add(Integer.valueOf(1048577287), Integer.valueOf(188743944));
        resourceFieldIdMap.add(Integer.valueOf(1048577184), Integer.valueOf(188743945));
        resourceFieldIdMap.add(Integer.valueOf(1048577185), Integer.valueOf(188743946));
        resourceFieldIdMap.add(Integer.valueOf(1048577186), Integer.valueOf(188743947));
        resourceFieldIdMap.add(Integer.valueOf(1048577187), Integer.valueOf(188743948));
        resourceFieldIdMap.add(Integer.valueOf(1048577188), Integer.valueOf(188743949));
        resourceFieldIdMap.add(Integer.valueOf(1048577189), Integer.valueOf(188743950));
        resourceFieldIdMap.add(Integer.valueOf(1048577190), Integer.valueOf(188743951));
        resourceFieldIdMap.add(Integer.valueOf(1048577191), Integer.valueOf(188743952));
        resourceFieldIdMap.add(Integer.valueOf(1048577192), Integer.valueOf(188743953));
        resourceFieldIdMap.add(Integer.valueOf(1048577193), Integer.valueOf(188743954));
        resourceFieldIdMap.add(Integer.valueOf(1048577159), Integer.valueOf(188743783));
        resourceFieldIdMap.add(Integer.valueOf(1048577161), Integer.valueOf(188743784));
        resourceFieldIdMap.add(Integer.valueOf(1048577163), Integer.valueOf(188743785));
        resourceFieldIdMap.add(Integer.valueOf(1048577165), Integer.valueOf(188743955));
        resourceFieldIdMap.add(Integer.valueOf(1048577167), Integer.valueOf(188743956));
        resourceFieldIdMap.add(Integer.valueOf(1048577169), Integer.valueOf(188743957));
        resourceFieldIdMap.add(Integer.valueOf(1048577171), Integer.valueOf(188743958));
        resourceFieldIdMap.add(Integer.valueOf(1048577173), Integer.valueOf(188743959));
        resourceFieldIdMap.add(Integer.valueOf(1048577175), Integer.valueOf(188743960));
        resourceFieldIdMap.add(Integer.valueOf(1048577177), Integer.valueOf(188743961));
        resourceFieldIdMap.add(Integer.valueOf(1048577129), Integer.valueOf(188743733));
        resourceFieldIdMap.add(Integer.valueOf(1048577131), Integer.valueOf(188743736));
        resourceFieldIdMap.add(Integer.valueOf(1048577133), Integer.valueOf(188743739));
        resourceFieldIdMap.add(Integer.valueOf(1048577135), Integer.valueOf(188743742));
        resourceFieldIdMap.add(Integer.valueOf(1048577137), Integer.valueOf(188743745));
        resourceFieldIdMap.add(Integer.valueOf(1048577139), Integer.valueOf(188743963));
        resourceFieldIdMap.add(Integer.valueOf(1048577141), Integer.valueOf(188743965));
        resourceFieldIdMap.add(Integer.valueOf(1048577143), Integer.valueOf(188743967));
        resourceFieldIdMap.add(Integer.valueOf(1048577145), Integer.valueOf(188743969));
        resourceFieldIdMap.add(Integer.valueOf(1048577147), Integer.valueOf(188743971));
        resourceFieldIdMap.add(Integer.valueOf(1048577149), Integer.valueOf(188743767));
        resourceFieldIdMap.add(Integer.valueOf(1048577150), Integer.valueOf(188743768));
        resourceFieldIdMap.add(Integer.valueOf(1048577151), Integer.valueOf(188743769));
        resourceFieldIdMap.add(Integer.valueOf(1048577152), Integer.valueOf(188743770));
        resourceFieldIdMap.add(Integer.valueOf(1048577153), Integer.valueOf(188743771));
        resourceFieldIdMap.add(Integer.valueOf(1048577154), Integer.valueOf(188743982));
        resourceFieldIdMap.add(Integer.valueOf(1048577155), Integer.valueOf(188743983));
        resourceFieldIdMap.add(Integer.valueOf(1048577156), Integer.valueOf(188743984));
        resourceFieldIdMap.add(Integer.valueOf(1048577157), Integer.valueOf(188743985));
        resourceFieldIdMap.add(Integer.valueOf(1048577158), Integer.valueOf(188743986));
        resourceFieldIdMap.add(Integer.valueOf(1048577214), Integer.valueOf(188743987));
        resourceFieldIdMap.add(Integer.valueOf(1048577215), Integer.valueOf(188743988));
        resourceFieldIdMap.add(Integer.valueOf(1048577216), Integer.valueOf(188743989));
        resourceFieldIdMap.add(Integer.valueOf(1048577217), Integer.valueOf(188743990));
        resourceFieldIdMap.add(Integer.valueOf(1048577218), Integer.valueOf(188743991));
        resourceFieldIdMap.add(Integer.valueOf(1048577219), Integer.valueOf(188743992));
        resourceFieldIdMap.add(Integer.valueOf(1048577220), Integer.valueOf(188743993));
        resourceFieldIdMap.add(Integer.valueOf(1048577221), Integer.valueOf(188743994));
        resourceFieldIdMap.add(Integer.valueOf(1048577222), Integer.valueOf(188743995));
        resourceFieldIdMap.add(Integer.valueOf(1048577223), Integer.valueOf(188743996));
        resourceFieldIdMap.add(Integer.valueOf(1048577128), Integer.valueOf(188743732));
        resourceFieldIdMap.add(Integer.valueOf(1048577130), Integer.valueOf(188743735));
        resourceFieldIdMap.add(Integer.valueOf(1048577132), Integer.valueOf(188743738));
        resourceFieldIdMap.add(Integer.valueOf(1048577134), Integer.valueOf(188743741));
        resourceFieldIdMap.add(Integer.valueOf(1048577136), Integer.valueOf(188743744));
        resourceFieldIdMap.add(Integer.valueOf(1048577138), Integer.valueOf(188743962));
        resourceFieldIdMap.add(Integer.valueOf(1048577140), Integer.valueOf(188743964));
        resourceFieldIdMap.add(Integer.valueOf(1048577142), Integer.valueOf(188743966));
        resourceFieldIdMap.add(Integer.valueOf(1048577144), Integer.valueOf(188743968));
        resourceFieldIdMap.add(Integer.valueOf(1048577146), Integer.valueOf(188743970));
        resourceFieldIdMap.add(Integer.valueOf(1048577118), Integer.valueOf(188743731));
        resourceFieldIdMap.add(Integer.valueOf(1048577119), Integer.valueOf(188743734));
        resourceFieldIdMap.add(Integer.valueOf(1048577120), Integer.valueOf(188743737));
        resourceFieldIdMap.add(Integer.valueOf(1048577121), Integer.valueOf(188743740));
        resourceFieldIdMap.add(Integer.valueOf(1048577122), Integer.valueOf(188743743));
        resourceFieldIdMap.add(Integer.valueOf(1048577123), Integer.valueOf(188743746));
        resourceFieldIdMap.add(Integer.valueOf(1048577124), Integer.valueOf(188743747));
        resourceFieldIdMap.add(Integer.valueOf(1048577125), Integer.valueOf(188743748));
        resourceFieldIdMap.add(Integer.valueOf(1048577126), Integer.valueOf(188743749));
        resourceFieldIdMap.add(Integer.valueOf(1048577127), Integer.valueOf(188743750));
        resourceFieldIdMap.add(Integer.valueOf(1048577194), Integer.valueOf(188743997));
        resourceFieldIdMap.add(Integer.valueOf(1048577195), Integer.valueOf(188743998));
        resourceFieldIdMap.add(Integer.valueOf(1048577196), Integer.valueOf(188743999));
        resourceFieldIdMap.add(Integer.valueOf(1048577197), Integer.valueOf(188744000));
        resourceFieldIdMap.add(Integer.valueOf(1048577198), Integer.valueOf(188744001));
        resourceFieldIdMap.add(Integer.valueOf(1048577199), Integer.valueOf(188744002));
        resourceFieldIdMap.add(Integer.valueOf(1048577200), Integer.valueOf(188744003));
        resourceFieldIdMap.add(Integer.valueOf(1048577201), Integer.valueOf(188744004));
        resourceFieldIdMap.add(Integer.valueOf(1048577202), Integer.valueOf(188744005));
        resourceFieldIdMap.add(Integer.valueOf(1048577203), Integer.valueOf(188744006));
        resourceFieldIdMap.add(Integer.valueOf(1048577204), Integer.valueOf(188744007));
        resourceFieldIdMap.add(Integer.valueOf(1048577205), Integer.valueOf(188744008));
        resourceFieldIdMap.add(Integer.valueOf(1048577206), Integer.valueOf(188744009));
        resourceFieldIdMap.add(Integer.valueOf(1048577207), Integer.valueOf(188744010));
        resourceFieldIdMap.add(Integer.valueOf(1048577208), Integer.valueOf(188744011));
        resourceFieldIdMap.add(Integer.valueOf(1048577209), Integer.valueOf(188744012));
        resourceFieldIdMap.add(Integer.valueOf(1048577210), Integer.valueOf(188744013));
        resourceFieldIdMap.add(Integer.valueOf(1048577211), Integer.valueOf(188744014));
        resourceFieldIdMap.add(Integer.valueOf(1048577212), Integer.valueOf(188744015));
        resourceFieldIdMap.add(Integer.valueOf(1048577213), Integer.valueOf(188744016));
        resourceFieldIdMap.add(Integer.valueOf(1048577237), Integer.valueOf(188743752));
        resourceFieldIdMap.add(Integer.valueOf(1048577238), Integer.valueOf(188743753));
        resourceFieldIdMap.add(Integer.valueOf(1048577239), Integer.valueOf(188743754));
        resourceFieldIdMap.add(Integer.valueOf(1048577240), Integer.valueOf(188743755));
        resourceFieldIdMap.add(Integer.valueOf(1048577241), Integer.valueOf(188743756));
        resourceFieldIdMap.add(Integer.valueOf(1048577242), Integer.valueOf(188743757));
        resourceFieldIdMap.add(Integer.valueOf(1048577243), Integer.valueOf(188743758));
        resourceFieldIdMap.add(Integer.valueOf(1048577244), Integer.valueOf(188743759));
        resourceFieldIdMap.add(Integer.valueOf(1048577245), Integer.valueOf(188743760));
        resourceFieldIdMap.add(Integer.valueOf(1048577246), Integer.valueOf(188743761));
        resourceFieldIdMap.add(Integer.valueOf(1048577247), Integer.valueOf(188743972));
        resourceFieldIdMap.add(Integer.valueOf(1048577248), Integer.valueOf(188743973));
        resourceFieldIdMap.add(Integer.valueOf(1048577249), Integer.valueOf(188743974));
        resourceFieldIdMap.add(Integer.valueOf(1048577250), Integer.valueOf(188743975));
        resourceFieldIdMap.add(Integer.valueOf(1048577251), Integer.valueOf(188743976));
        resourceFieldIdMap.add(Integer.valueOf(1048577252), Integer.valueOf(188743977));
        resourceFieldIdMap.add(Integer.valueOf(1048577253), Integer.valueOf(188743978));
        resourceFieldIdMap.add(Integer.valueOf(1048577254), Integer.valueOf(188743979));
        resourceFieldIdMap.add(Integer.valueOf(1048577255), Integer.valueOf(188743980));
        resourceFieldIdMap.add(Integer.valueOf(1048577256), Integer.valueOf(188743981));
        // Keys 1048577227 to 1048577236 correspond to indexes 227 to 236, which
        // buildResourceFieldNames resolves against outline code definitions instead of extended
        // attributes; their field ids step by 2.
        resourceFieldIdMap.add(Integer.valueOf(1048577227), Integer.valueOf(188744096));
        resourceFieldIdMap.add(Integer.valueOf(1048577228), Integer.valueOf(188744098));
        resourceFieldIdMap.add(Integer.valueOf(1048577229), Integer.valueOf(188744100));
        resourceFieldIdMap.add(Integer.valueOf(1048577230), Integer.valueOf(188744102));
        resourceFieldIdMap.add(Integer.valueOf(1048577231), Integer.valueOf(188744104));
        resourceFieldIdMap.add(Integer.valueOf(1048577232), Integer.valueOf(188744106));
        resourceFieldIdMap.add(Integer.valueOf(1048577233), Integer.valueOf(188744108));
        resourceFieldIdMap.add(Integer.valueOf(1048577234), Integer.valueOf(188744110));
        resourceFieldIdMap.add(Integer.valueOf(1048577235), Integer.valueOf(188744112));
        resourceFieldIdMap.add(Integer.valueOf(1048577236), Integer.valueOf(188744114));
        // Task keys use the base 1048578000. For example, index 207 gives key 1048578207, which is
        // paired with field id 205521019.
        taskFieldIdMap.add(Integer.valueOf(1048578207), Integer.valueOf(205521019));
        taskFieldIdMap.add(Integer.valueOf(1048578208), Integer.valueOf(205521020));
        taskFieldIdMap.add(Integer.valueOf(1048578209), Integer.valueOf(205521021));
        taskFieldIdMap.add(Integer.valueOf(1048578210), Integer.valueOf(205521062));
        taskFieldIdMap.add(Integer.valueOf(1048578211), Integer.valueOf(205521063));
        taskFieldIdMap.add(Integer.valueOf(1048578212), Integer.valueOf(205521064));
        taskFieldIdMap.add(Integer.valueOf(1048578213), Integer.valueOf(205521065));
        taskFieldIdMap.add(Integer.valueOf(1048578214), Integer.valueOf(205521066));
        taskFieldIdMap.add(Integer.valueOf(1048578215), Integer.valueOf(205521067));
        taskFieldIdMap.add(Integer.valueOf(1048578216), Integer.valueOf(205521068));
        taskFieldIdMap.add(Integer.valueOf(1048578145), Integer.valueOf(205521069));
        taskFieldIdMap.add(Integer.valueOf(1048578146), Integer.valueOf(205521070));
        taskFieldIdMap.add(Integer.valueOf(1048578147), Integer.valueOf(205521071));
        taskFieldIdMap.add(Integer.valueOf(1048578148), Integer.valueOf(205521072));
        taskFieldIdMap.add(Integer.valueOf(1048578149), Integer.valueOf(205521073));
        taskFieldIdMap.add(Integer.valueOf(1048578150), Integer.valueOf(205521074));
        taskFieldIdMap.add(Integer.valueOf(1048578151), Integer.valueOf(205521075));
        taskFieldIdMap.add(Integer.valueOf(1048578152), Integer.valueOf(205521076));
        taskFieldIdMap.add(Integer.valueOf(1048578153), Integer.valueOf(205521077));
        taskFieldIdMap.add(Integer.valueOf(1048578154), Integer.valueOf(205521078));
        taskFieldIdMap.add(Integer.valueOf(1048578122), Integer.valueOf(205521013));
        taskFieldIdMap.add(Integer.valueOf(1048578123), Integer.valueOf(205521014));
        taskFieldIdMap.add(Integer.valueOf(1048578124), Integer.valueOf(205521015));
        taskFieldIdMap.add(Integer.valueOf(1048578125), Integer.valueOf(205521079));
        taskFieldIdMap.add(Integer.valueOf(1048578126), Integer.valueOf(205521080));
        taskFieldIdMap.add(Integer.valueOf(1048578127), Integer.valueOf(205521081));
        taskFieldIdMap.add(Integer.valueOf(1048578128), Integer.valueOf(205521082));
        taskFieldIdMap.add(Integer.valueOf(1048578129), Integer.valueOf(205521083));
        taskFieldIdMap.add(Integer.valueOf(1048578130), Integer.valueOf(205521084));
        taskFieldIdMap.add(Integer.valueOf(1048578131), Integer.valueOf(205521085));
        taskFieldIdMap.add(Integer.valueOf(1048578092), Integer.valueOf(205521003));
        taskFieldIdMap.add(Integer.valueOf(1048578093), Integer.valueOf(205521004));
        taskFieldIdMap.add(Integer.valueOf(1048578094), Integer.valueOf(205521005));
        taskFieldIdMap.add(Integer.valueOf(1048578095), Integer.valueOf(205521006));
        taskFieldIdMap.add(Integer.valueOf(1048578096), Integer.valueOf(205521007));
        taskFieldIdMap.add(Integer.valueOf(1048578097), Integer.valueOf(205521086));
        taskFieldIdMap.add(Integer.valueOf(1048578098), Integer.valueOf(205521087));
        taskFieldIdMap.add(Integer.valueOf(1048578099), Integer.valueOf(205521088));
        taskFieldIdMap.add(Integer.valueOf(1048578100), Integer.valueOf(205521089));
        taskFieldIdMap.add(Integer.valueOf(1048578101), Integer.valueOf(205521090));
        taskFieldIdMap.add(Integer.valueOf(1048578102), Integer.valueOf(205521008));
        taskFieldIdMap.add(Integer.valueOf(1048578103), Integer.valueOf(205521009));
        taskFieldIdMap.add(Integer.valueOf(1048578104), Integer.valueOf(205521010));
        taskFieldIdMap.add(Integer.valueOf(1048578105), Integer.valueOf(205521011));
        taskFieldIdMap.add(Integer.valueOf(1048578106), Integer.valueOf(205521012));
        taskFieldIdMap.add(Integer.valueOf(1048578107), Integer.valueOf(205521101));
        taskFieldIdMap.add(Integer.valueOf(1048578108), Integer.valueOf(205521102));
        taskFieldIdMap.add(Integer.valueOf(1048578109), Integer.valueOf(205521103));
        taskFieldIdMap.add(Integer.valueOf(1048578110), Integer.valueOf(205521104));
        taskFieldIdMap.add(Integer.valueOf(1048578111), Integer.valueOf(205521105));
        taskFieldIdMap.add(Integer.valueOf(1048578112), Integer.valueOf(205521106));
        taskFieldIdMap.add(Integer.valueOf(1048578113), Integer.valueOf(205521107));
        taskFieldIdMap.add(Integer.valueOf(1048578114), Integer.valueOf(205521108));
        taskFieldIdMap.add(Integer.valueOf(1048578115), Integer.valueOf(205521109));
        taskFieldIdMap.add(Integer.valueOf(1048578116), Integer.valueOf(205521110));
        taskFieldIdMap.add(Integer.valueOf(1048578117), Integer.valueOf(205521111));
        taskFieldIdMap.add(Integer.valueOf(1048578118), Integer.valueOf(205521112));
        taskFieldIdMap.add(Integer.valueOf(1048578119), Integer.valueOf(205521113));
        taskFieldIdMap.add(Integer.valueOf(1048578120), Integer.valueOf(205521114));
        taskFieldIdMap.add(Integer.valueOf(1048578121), Integer.valueOf(205521115));
        taskFieldIdMap.add(Integer.valueOf(1048578082), Integer.valueOf(205520998));
        taskFieldIdMap.add(Integer.valueOf(1048578083), Integer.valueOf(205520999));
        taskFieldIdMap.add(Integer.valueOf(1048578084), Integer.valueOf(205521000));
        taskFieldIdMap.add(Integer.valueOf(1048578085), Integer.valueOf(205521001));
        taskFieldIdMap.add(Integer.valueOf(1048578086), Integer.valueOf(205521002));
        taskFieldIdMap.add(Integer.valueOf(1048578087), Integer.valueOf(205521116));
        taskFieldIdMap.add(Integer.valueOf(1048578088), Integer.valueOf(205521117));
        taskFieldIdMap.add(Integer.valueOf(1048578089), Integer.valueOf(205521118));
        taskFieldIdMap.add(Integer.valueOf(1048578090), Integer.valueOf(205521119));
        taskFieldIdMap.add(Integer.valueOf(1048578091), Integer.valueOf(205521120));
        taskFieldIdMap.add(Integer.valueOf(1048578052), Integer.valueOf(205520904));
        taskFieldIdMap.add(Integer.valueOf(1048578053), Integer.valueOf(205520905));
        taskFieldIdMap.add(Integer.valueOf(1048578054), Integer.valueOf(205520926));
        taskFieldIdMap.add(Integer.valueOf(1048578055), Integer.valueOf(205520927));
        taskFieldIdMap.add(Integer.valueOf(1048578056), Integer.valueOf(205520928));
        taskFieldIdMap.add(Integer.valueOf(1048578057), Integer.valueOf(205520993));
        taskFieldIdMap.add(Integer.valueOf(1048578058), Integer.valueOf(205520994));
        taskFieldIdMap.add(Integer.valueOf(1048578059), Integer.valueOf(205520995));
        taskFieldIdMap.add(Integer.valueOf(1048578060), Integer.valueOf(205520996));
        taskFieldIdMap.add(Integer.valueOf(1048578061), Integer.valueOf(205520997));
        taskFieldIdMap.add(Integer.valueOf(1048578062), Integer.valueOf(205521121));
        taskFieldIdMap.add(Integer.valueOf(1048578063), Integer.valueOf(205521122));
        taskFieldIdMap.add(Integer.valueOf(1048578064), Integer.valueOf(205521123));
        taskFieldIdMap.add(Integer.valueOf(1048578065), Integer.valueOf(205521124));
        taskFieldIdMap.add(Integer.valueOf(1048578066), Integer.valueOf(205521125));
        taskFieldIdMap.add(Integer.valueOf(1048578067), Integer.valueOf(205521126));
        taskFieldIdMap.add(Integer.valueOf(1048578068), Integer.valueOf(205521127));
        taskFieldIdMap.add(Integer.valueOf(1048578069), Integer.valueOf(205521128));
        taskFieldIdMap.add(Integer.valueOf(1048578070), Integer.valueOf(205521129));
        taskFieldIdMap.add(Integer.valueOf(1048578071), Integer.valueOf(205521130));
        taskFieldIdMap.add(Integer.valueOf(1048578072), Integer.valueOf(205521131));
        taskFieldIdMap.add(Integer.valueOf(1048578073), Integer.valueOf(205521132));
        taskFieldIdMap.add(Integer.valueOf(1048578074), Integer.valueOf(205521133));
        taskFieldIdMap.add(Integer.valueOf(1048578075), Integer.valueOf(205521134));
        taskFieldIdMap.add(Integer.valueOf(1048578076), Integer.valueOf(205521135));
        taskFieldIdMap.add(Integer.valueOf(1048578077), Integer.valueOf(205521136));
        taskFieldIdMap.add(Integer.valueOf(1048578078), Integer.valueOf(205521137));
        taskFieldIdMap.add(Integer.valueOf(1048578079), Integer.valueOf(205521138));
        taskFieldIdMap.add(Integer.valueOf(1048578080), Integer.valueOf(205521139));
        taskFieldIdMap.add(Integer.valueOf(1048578081), Integer.valueOf(205521140));
        taskFieldIdMap.add(Integer.valueOf(1048578166), Integer.valueOf(205521022));
        taskFieldIdMap.add(Integer.valueOf(1048578167), Integer.valueOf(205521023));
        taskFieldIdMap.add(Integer.valueOf(1048578168), Integer.valueOf(205521024));
        taskFieldIdMap.add(Integer.valueOf(1048578169), Integer.valueOf(205521025));
        taskFieldIdMap.add(Integer.valueOf(1048578170), Integer.valueOf(205521026));
        taskFieldIdMap.add(Integer.valueOf(1048578171), Integer.valueOf(205521027));
        taskFieldIdMap.add(Integer.valueOf(1048578172), Integer.valueOf(205521028));
        taskFieldIdMap.add(Integer.valueOf(1048578173), Integer.valueOf(205521029));
        taskFieldIdMap.add(Integer.valueOf(1048578174), Integer.valueOf(205521030));
        taskFieldIdMap.add(Integer.valueOf(1048578165), Integer.valueOf(205521031));
        taskFieldIdMap.add(Integer.valueOf(1048578175), Integer.valueOf(205521091));
        taskFieldIdMap.add(Integer.valueOf(1048578176), Integer.valueOf(205521092));
        taskFieldIdMap.add(Integer.valueOf(1048578177), Integer.valueOf(205521093));
        taskFieldIdMap.add(Integer.valueOf(1048578178), Integer.valueOf(205521094));
        taskFieldIdMap.add(Integer.valueOf(1048578179), Integer.valueOf(205521095));
        taskFieldIdMap.add(Integer.valueOf(1048578180), Integer.valueOf(205521096));
        taskFieldIdMap.add(Integer.valueOf(1048578181), Integer.valueOf(205521097));
        taskFieldIdMap.add(Integer.valueOf(1048578182), Integer.valueOf(205521098));
        taskFieldIdMap.add(Integer.valueOf(1048578183), Integer.valueOf(205521099));
        taskFieldIdMap.add(Integer.valueOf(1048578184), Integer.valueOf(205521100));
        // Keys 1048578155 to 1048578164 correspond to indexes 155 to 164, which
        // buildTaskFieldNames resolves against outline code definitions; their field ids step by
        // 2.
        taskFieldIdMap.add(Integer.valueOf(1048578155), Integer.valueOf(205521174));
        taskFieldIdMap.add(Integer.valueOf(1048578156), Integer.valueOf(205521176));
        taskFieldIdMap.add(Integer.valueOf(1048578157), Integer.valueOf(205521178));
        taskFieldIdMap.add(Integer.valueOf(1048578158), Integer.valueOf(205521180));
        taskFieldIdMap.add(Integer.valueOf(1048578159), Integer.valueOf(205521182));
        taskFieldIdMap.add(Integer.valueOf(1048578160), Integer.valueOf(205521184));
        taskFieldIdMap.add(Integer.valueOf(1048578161), Integer.valueOf(205521186));
        taskFieldIdMap.add(Integer.valueOf(1048578162), Integer.valueOf(205521188));
        taskFieldIdMap.add(Integer.valueOf(1048578163), Integer.valueOf(205521190));
        taskFieldIdMap.add(Integer.valueOf(1048578164), Integer.valueOf(205521192));
    }

    /**
     * Builds the three tables in a fixed order. Each name builder receives only the definitions
     * that pass its range filter, while the attribute builder reads the full list.
     */
    private void buildTables() {
        // Filter argument 1 selects the definitions searched for resource aliases.
        buildResourceFieldNames(ValueUtils.<ExtendedAttributeDefinition>filter
         (this.project.getExtendedAttributeList(),
         (new ExtendedAttributeWriterBase.FieldIdRangeFilter(1, true))));
        // Filter argument 2 selects the definitions searched for task aliases.
        buildTaskFieldNames(ValueUtils.<ExtendedAttributeDefinition>filter
         (this.project.getExtendedAttributeList(),
         (new ExtendedAttributeWriterBase.FieldIdRangeFilter(2, true))));
        // Runs last, so its sort of the definition list comes after the name builders have already
        // picked their first matches.
        buildExtendedAttributeData();
    }

    /**
     * Writes one entry per index from 0 to 317 in ascending order, so an entry's position depends
     * on the lengths of all entries before it. An entry is the encoded alias cut to 50 bytes, or
     * two zero bytes when the index is unmapped, has no matching definition, or has a null or
     * empty alias.
     */
    private void buildResourceFieldNames(ObjectList<ExtendedAttributeDefinition> userFields) {
        // Stays 0 when the project has no outline code list, which skips every outline code lookup
        // below.
        int customOutlineCodeCount = 0;
        if (null != this.project.getOutlineCodeList())
            customOutlineCodeCount = this.project.getOutlineCodeList().size();
        // Upper bound for the buffer. 636 covers two bytes for each of the 318 indexes, and each
        // definition that could supply an alias adds 50, since no name is kept longer than 50
        // bytes. Example: 3 user fields and 2 outline codes give 150 + 100 + 636 = 886 bytes.
        byte[] resourceFieldNames = new byte[50 * userFields.size() + 50 * customOutlineCodeCount + 636];
        // Write position; once the loop ends it is also the table's final length.
        int offset = 0;
        for (int i = 0; i < 318; i++) {
            // Example: i = 5 probes key 1048577005, which is not in the map, so that entry takes
            // two bytes.
            Object oid = resourceFieldIdMap.get(Integer.valueOf(1048577000 + i));
            // fields without an alias take an empty two-byte entry
            if (oid == null)
                offset += 2;
            else {
                // Remains null when no definition supplies an alias, which routes the index to the
                // empty-entry branch.
                String fieldName = null;
                // Indexes 227 to 236 take their alias from outline code definitions; every other
                // mapped index takes it from the filtered extended attributes.
                if (i >= 227 && i <= 236) {
                    // With no outline codes, these ten indexes keep a null name and become empty
                    // entries.
                    if (customOutlineCodeCount > 0) {
                        // Matches on the mapped field id formatted by Int32Formatter; for
                        // instance, index 227 looks for the definition whose id text is that of
                        // 188744096. The first match found wins.
                        OutlineCodeDefinition od = ValueUtils.findFirst(this.project
                         .getOutlineCodeList(), new
                         OutlineCodeDefinition.FieldIdCondition(Int32Formatter.format(((Integer) oid).intValue())), OutlineCodeDefinition.class);
                        if (null != od)
                            fieldName = od.getAlias();
                    }
                } else {
                    // Searches only the definitions that passed the resource filter in
                    // buildTables.
                    ExtendedAttributeDefinition userFieldInfo = ValueUtils.findFirst(userFields, new
                     ExtendedAttributeDefinition.FieldIdCondition(Int32Formatter.format(((Integer) oid).intValue())),
                     ExtendedAttributeDefinition.class);
                    if (null != userFieldInfo)
                        fieldName = userFieldInfo.getAlias();
                }
                // A definition whose alias is empty is treated the same as no definition.
                if (StringConcat.isNullOrEmpty(fieldName))
                    offset += 2;
                else {
                    // Length checks from here on count encoded bytes, not characters.
                    byte[] nameBytes = BinaryUtil.encodeUnicode(fieldName);
                    // A name longer than 50 bytes is cut to 50 and its last two bytes are zeroed,
                    // so a truncated name ends in two zero bytes. Names of 50 bytes or fewer are
                    // stored as they are.
                    if (SystemArray.wrap(nameBytes).getLength() > 50) {
                        // ArrayUtils.resize takes and returns the array through a one-element
                        // holder, so the resized array has to be read back out of it.
                        byte[][] nameBytes_ref = {nameBytes};
                        ArrayUtils.resize(nameBytes_ref, 50);
                        nameBytes = nameBytes_ref[0];
                        nameBytes[49] = 0;
                        nameBytes[48] = 0;
                    }
                    // Writes at the running offset. Skipped entries are never written, so they
                    // stay zero from the allocation.
                    BinaryUtil.copyBytes(nameBytes, resourceFieldNames, offset);
                    // Advances by the stored length, which is at most 50.
                    offset += SystemArray.wrap(nameBytes).getLength();
                }
            }
        }
        byte[][] resourceFieldNames_ref = {resourceFieldNames};
        // Trims the upper-bound buffer to the bytes written. With no aliases at all, offset ends
        // at 636 and the table is 318 empty entries.
        ArrayUtils.resize(resourceFieldNames_ref, offset);
        resourceFieldNames = resourceFieldNames_ref[0];
        // Replaces the placeholder set at field initialisation.
        this.resourceFieldNameData = resourceFieldNames;
    }

    /**
     * Same scheme as buildResourceFieldNames, but over indexes 0 to 278 with base key 1048578000,
     * so a change to the entry format has to be made in both methods.
     */
    private void buildTaskFieldNames(ObjectList<ExtendedAttributeDefinition> userFields) {
        int customOutlineCodeCount = 0;
        if (null != this.project.getOutlineCodeList())
            customOutlineCodeCount = this.project.getOutlineCodeList().size();
        // 558 covers two bytes for each of the 279 indexes; the extra 50 per definition bounds the
        // longer named entries.
        byte[] taskFieldNames = new byte[50 * userFields.size() + 50 * customOutlineCodeCount + 558];
        int offset = 0;
        for (int i = 0; i < 279; i++) {
            // Example: i = 155 probes key 1048578155, which maps to 205521174. Because 155 lies in
            // the range 155 to 164, that id is looked up among outline codes.
            Object oid = taskFieldIdMap.get(Integer.valueOf(1048578000 + i));
            if (oid == null)
                offset += 2;
            else {
                String fieldName = null;
                // Outline code range for tasks; it holds ten indexes, like the resource range.
                if (i >= 155 && i <= 164) {
                    if (customOutlineCodeCount > 0) {
                        OutlineCodeDefinition od = ValueUtils.findFirst(this.project
                         .getOutlineCodeList(), new
                         OutlineCodeDefinition.FieldIdCondition(Int32Formatter.format(((Integer) oid).intValue())), OutlineCodeDefinition.class);
                        if (null != od)
                            fieldName = od.getAlias();
                    }
                } else {
                    // Searches only the definitions that passed the task filter.
                    ExtendedAttributeDefinition userFieldInfo = ValueUtils.findFirst(userFields, new
                     ExtendedAttributeDefinition.FieldIdCondition(Int32Formatter.format(((Integer) oid).intValue())),
                     ExtendedAttributeDefinition.class);
                    if (null != userFieldInfo)
                        fieldName = userFieldInfo.getAlias();
                }
                if (StringConcat.isNullOrEmpty(fieldName))
                    offset += 2;
                else {
                    // Applies the same 50-byte cap and the same zeroed final two bytes as the
                    // resource table.
                    byte[] nameBytes = BinaryUtil.encodeUnicode(fieldName);
                    if (SystemArray.wrap(nameBytes).getLength() > 50) {
                        byte[][] nameBytes_ref = {nameBytes};
                        ArrayUtils.resize(nameBytes_ref, 50);
                        nameBytes = nameBytes_ref[0];
                        nameBytes[49] = 0;
                        nameBytes[48] = 0;
                    }
                    BinaryUtil.copyBytes(nameBytes, taskFieldNames, offset);
                    offset += SystemArray.wrap(nameBytes).getLength();
                }
            }
        }
        byte[][] taskFieldNames_ref = {taskFieldNames};
        // Trims to the written length; a project with no aliases yields 558 zero bytes.
        ArrayUtils.resize(taskFieldNames_ref, offset);
        taskFieldNames = taskFieldNames_ref[0];
        this.taskFieldNameData = taskFieldNames;
    }

    /**
     * Packs the attribute table. An 8-byte head holds the total length at 0 and the record count
     * at 4. Next comes one 8-byte slot per definition with values, holding the parsed field id and
     * the record's absolute offset. The records follow back to back. Definitions whose value list
     * is null or empty get neither a slot nor a record, and both loops apply that same test to the
     * sorted list, so slot k pairs with record k.
     */
    private void buildExtendedAttributeData() {
        int attrCount = 0;
        // Starts as just the 8-byte head; the first loop grows it by one slot per qualifying
        // definition.
        byte[] attrs = new byte[8];
        // Sorted before both passes so that slot order and record order agree.
        this.project.getExtendedAttributeList().sort(new ExtendedAttributeComparator());
        for (ExtendedAttributeDefinition exAttrDef : this.project.getExtendedAttributeList()) {
            if (exAttrDef.getValues() != null && exAttrDef.getValues().size() != 0) {
                byte[][] attrs_ref = {attrs};
                // Each qualifying definition appends 8 bytes. The field id goes in the first 4
                // bytes, and the record offset is written into the second 4 by the next loop.
                ArrayUtils.resize(attrs_ref, SystemArray.wrap(attrs).getLength() + 8);
                attrs = attrs_ref[0];
                // For the k-th qualifying definition, the field id text is parsed to an int and
                // written at 8 + 8k.
                BinaryUtil.writeInt32(Int32Formatter.parse(exAttrDef.getFieldId()), attrs, 8 +
                 attrCount * 8);
                attrCount++;
            }
        }
        // The first record starts right after the index, at 8 + 8 * count. Example: two
        // definitions with values put the first record at 24.
        int varPrepOffset = SystemArray.wrap(attrs).getLength();
        // Points at the offset half of slot 0 and advances by 8 per record.
        int ofs = 8 + 4;
        // offsets inside a record count from the record start; the record header takes 36 bytes
        int dataOffset = 36;
        for (ExtendedAttributeDefinition exAttrDef : this.project.getExtendedAttributeList()) {
            if (exAttrDef.getValues() != null && exAttrDef.getValues().size() != 0) {
                byte[][] data_ref = {null}, refData_ref = {null};
                // Fills data with the packed values and refData with the concatenated
                // descriptions.
                encodeValueLists(exAttrDef, data_ref, refData_ref);
                byte[] data = data_ref[0];
                byte[] refData = refData_ref[0];
                byte[][] attrs_ref = {attrs};
                // Makes room for the whole record: 36 header bytes, the values, the descriptions,
                // and 10 trailing bytes.
                ArrayUtils.resize(attrs_ref, SystemArray.wrap(attrs).getLength() + SystemArray.wrap(data).getLength() + SystemArray.wrap(refData).getLength() + 36 + 10);
                attrs = attrs_ref[0];
                // The slot receives the record's absolute start in the table.
                BinaryUtil.writeInt32(varPrepOffset, attrs, ofs);
                // Values are placed directly after the 36-byte header.
                BinaryUtil.copyBytes(data, attrs, varPrepOffset + 36);
                int valuesEndOffset = varPrepOffset + SystemArray.wrap(data).getLength() + 36;
                // Header fields, relative to the record start: flags at 0, -1 at 4, the start of
                // the values at 8, the start of the descriptions at 12, the end of the
                // descriptions at 16, and the end of the 10 trailing bytes repeated at 20, 24, 28
                // and 32.
                BinaryUtil.writeInt32(computeFlags(exAttrDef), attrs, varPrepOffset);
                BinaryUtil.writeInt32(-1, attrs, varPrepOffset + 4);
                BinaryUtil.writeInt32(dataOffset, attrs, varPrepOffset + 8);
                // Example: 12 value bytes and 8 description bytes write 36, 48 and 56 at offsets
                // 8, 12 and 16, and 66 at offsets 20 through 32, so the record spans 66 bytes.
                BinaryUtil.writeInt32(dataOffset + SystemArray.wrap(data).getLength(), attrs, varPrepOffset + 12);
                int refDataEndOffset = dataOffset + SystemArray.wrap(data).getLength() + SystemArray.wrap(refData).getLength();
                BinaryUtil.writeInt32(refDataEndOffset, attrs, varPrepOffset + 16);
                BinaryUtil.writeInt32(refDataEndOffset + 10, attrs, varPrepOffset + 20);
                BinaryUtil.writeInt32(refDataEndOffset + 10, attrs, varPrepOffset + 24);
                BinaryUtil.writeInt32(refDataEndOffset + 10, attrs, varPrepOffset + 28);
                BinaryUtil.writeInt32(refDataEndOffset + 10, attrs, varPrepOffset + 32);
                refData_ref = new byte[1][];
                refData_ref[0] = refData;
                // Extends the descriptions by 10 bytes so that the copy below also covers the
                // record's trailing 10 bytes, which the resize above already counted.
                ArrayUtils.resize(refData_ref, SystemArray.wrap(refData).getLength() + 10);
                refData = refData_ref[0];
                // The descriptions begin where the values end.
                BinaryUtil.copyBytes(refData, attrs, valuesEndOffset);
                // Moves to the next record's start; with the example above, it advances by 12 + 18
                // + 36 = 66.
                varPrepOffset += SystemArray.wrap(data).getLength() + SystemArray.wrap(refData).getLength() + 36;
                ofs += 8;
            }
        }
        // The total length and the count are written last, when both are known. With no qualifying
        // definition, the table is just the 8-byte head holding 8 and 0.
        BinaryUtil.writeInt32(SystemArray.wrap(attrs).getLength(), attrs, 0);
        BinaryUtil.writeInt32(attrCount, attrs, 4);
        this.extendedAttributeData = attrs;
    }

    /**
     * Combines the definition's settings into the mask written at the start of its record.
     * Restricted values set only 0x20, while unrestricted values set 0x100 and 0x20. Appending new
     * values adds 0x200. Sort order 1 adds 0x400, sort order 2 adds 0x800, and any other order
     * adds nothing. Example: unrestricted, appending, and sort order 2 give 0x120 | 0x200 | 0x800
     * = 0xB20.
     */
    private int computeFlags(ExtendedAttributeDefinition exAttrDef) {
        int flags = 0;
        if (exAttrDef.getRestrictValues())
            flags |= 0x20;
        else
            flags |= 0x100 | 0x20;
        if (exAttrDef.getAppendNewValues())
            flags |= 0x200;
        if (exAttrDef.getValuelistSortOrder() == 1)
            flags |= 0x400;
        else if (exAttrDef.getValuelistSortOrder() == 2)
            flags |= 0x800;
        return flags;
    }

    /**
     * Returns two arrays through the one-element holders: the packed values in valuesData[0] and
     * the concatenated encoded descriptions in refDataData[0]. The value layout depends on
     * getCfType, and a null encoded description is replaced by two zero bytes. Both holders are
     * set to empty arrays first, so the caller receives non-null arrays even on an early return.
     */
    private static void encodeValueLists(ExtendedAttributeDefinition exAttrDef, byte[][] valuesData,
                                         byte[][] refDataData) {
        valuesData[0] = new byte[0];
        refDataData[0] = new byte[0];
        if (exAttrDef.getValues() == null)
            return;
        int count = exAttrDef.getValues().size();
        if (count == 0)
            return;
        int valuesOffset = 0;
        int refDataOffset = 0;
        // Types not listed in the cases below store each value as encoded text, concatenated with
        // no length prefix.
        switch (exAttrDef.getCfType()) {
            default:
                // Both arrays grow value by value, so the values array ends up exactly as long as
                // the sum of the encoded texts.
                for (Value value : exAttrDef.getValues()) {
                    byte[] valueBytes = BinaryUtil.encodeUnicode(value.getVal());
                    byte[][] valuesData_ref = {valuesData[0]};
                    ArrayUtils.resize(valuesData_ref, SystemArray.wrap(valuesData[0]).getLength() + SystemArray.wrap(valueBytes).getLength());
                    valuesData[0] = valuesData_ref[0];
                    BinaryUtil.copyBytes(valueBytes, valuesData[0], valuesOffset);
                    valuesOffset += SystemArray.wrap(valueBytes).getLength();
                    byte[] refBytes = BinaryUtil.encodeUnicode(value.getDescription());
                    // A two-zero-byte placeholder keeps one description entry per value.
                    if (refBytes == null)
                        refBytes = new byte[2];
                    byte[][] refDataData_ref = {refDataData[0]};
                    ArrayUtils.resize(refDataData_ref, SystemArray.wrap(refDataData[0]).getLength() + SystemArray.wrap(refBytes).getLength());
                    refDataData[0] = refDataData_ref[0];
                    BinaryUtil.copyBytes(refBytes, refDataData[0], refDataOffset);
                    refDataOffset += SystemArray.wrap(refBytes).getLength();
                }
                return;
            // Types 2, 4 and 7 store 4 bytes per value in a buffer sized up front. The text is
            // tried first as an int; if that throws FormatException, it is parsed as a Duration
            // and encoded with encodeTime.
            case 2:
            case 4:
            case 7:
                valuesData[0] = new byte[4 * count];
                for (Value value : exAttrDef.getValues()) {
                    // If the duration parse also throws FormatException, the value and its
                    // description are both skipped. Later values move up, and the last 4 bytes of
                    // the preallocated buffer stay zero.
                    try {
                        try {
                            BinaryUtil.copyBytes(BinaryUtil.encodeInt32(Int32Formatter
                             .parse(value.getVal())), valuesData[0], valuesOffset);
                        } catch (FormatException e) {
                            BinaryUtil.copyBytes(BinaryUtil.encodeTime(Duration.parse(value.getVal())), valuesData[0], valuesOffset);
                        }
                        valuesOffset += 4;
                        byte[] refBytes = BinaryUtil.encodeUnicode(value.getDescription());
                        if (refBytes == null)
                            refBytes = new byte[2];
                        byte[][] refDataData_ref = {refDataData[0]};
                        ArrayUtils.resize(refDataData_ref, SystemArray.wrap(refDataData[0]).getLength() + SystemArray.wrap(refBytes).getLength());
                        refDataData[0] = refDataData_ref[0];
                        BinaryUtil.copyBytes(refBytes, refDataData[0], refDataOffset);
                        refDataOffset += SystemArray.wrap(refBytes).getLength();
                    } catch (FormatException ignored) {}
                }
                return;
            // Type 3 stores 6 bytes per value: the parsed int followed by the 16-bit value 7.
            case 3:
                valuesData[0] = new byte[6 * count];
                for (Value value : exAttrDef.getValues()) {
                    // An unparsable value is skipped along with its description, leaving the tail
                    // of the 6 * count buffer zero.
                    try {
                        BinaryUtil.writeInt32(Int32Formatter.parse(value.getVal()), valuesData[0], valuesOffset);
                        BinaryUtil.writeInt16(7, valuesData[0], valuesOffset + 4);
                        valuesOffset += 6;
                        byte[] refBytes = BinaryUtil.encodeUnicode(value.getDescription());
                        if (refBytes == null)
                            refBytes = new byte[2];
                        byte[][] refDataData_ref = {refDataData[0]};
                        ArrayUtils.resize(refDataData_ref, SystemArray.wrap(refDataData[0]).getLength() + SystemArray.wrap(refBytes).getLength());
                        refDataData[0] = refDataData_ref[0];
                        BinaryUtil.copyBytes(refBytes, refDataData[0], refDataOffset);
                        refDataOffset += SystemArray.wrap(refBytes).getLength();
                    } catch (FormatException ignored) {}
                }
                return;
            // Types 1 and 6 store each value as an 8-byte double parsed by NumberFormat; for
            // example, 3 values allocate 24 bytes.
            case 1:
            case 6:
                valuesData[0] = new byte[8 * count];
                for (Value value : exAttrDef.getValues()) {
                    // As in the cases above, a value that fails to parse is skipped with its
                    // description, and the unused tail of the buffer stays zero.
                    try {
                        BinaryUtil.copyBytes(BinaryUtil.encodeDouble(NumberFormat
                         .parse(value.getVal())), valuesData[0], valuesOffset);
                        valuesOffset += 8;
                        byte[] refBytes = BinaryUtil.encodeUnicode
                         (value.getDescription());
                        if (refBytes == null)
                            refBytes = new byte[2];
                        byte[][] refDataData_ref = {refDataData[0]};
                        ArrayUtils.resize(refDataData_ref, SystemArray.wrap(refDataData[0]).getLength() + SystemArray.wrap(refBytes).getLength());
                        refDataData[0] = refDataData_ref[0];
                        BinaryUtil.copyBytes(refBytes, refDataData[0], refDataOffset);
                        refDataOffset += SystemArray.wrap(refBytes).getLength();
                    } catch (FormatException ignored) {}
                }
                return;
        }
    }

    /**
     * Builds every table eagerly, and the steps must stay in this order. The filters and lookups
     * read whatever registerMissingDefinitions leaves in the project, and the name builders need
     * the maps to be filled first.
     */
    ExtendedAttributeSerializer(Project project) {
        this.project = project;
        ExtendedAttributeWriterBase.registerMissingDefinitions(project);
        populateFieldIdMaps();
        buildTables();
    }

    /**
     * Returns the stored array itself, not a copy, so any change a caller makes is seen by later
     * callers.
     */
    byte[] getExtendedAttributeData() {
        return this.extendedAttributeData;
    }

    /**
     * Entries carry no length prefix and the table has no index, so an entry's position follows
     * only from the order and lengths of the entries before it.
     */
    byte[] getResourceFieldNames() {
        return this.resourceFieldNameData;
    }

    /**
     * Same layout as the resource names, covering the 279 task indexes.
     */
    byte[] getTaskFieldNames() {
        return this.taskFieldNameData;
    }
}
