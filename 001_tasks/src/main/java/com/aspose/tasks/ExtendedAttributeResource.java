package com.aspose.tasks;


/**
 * Specifies custom fields for resource.
 * 
 */
public final class ExtendedAttributeResource {
    /**
     * Holds only constants, so it cannot be instantiated.
     */
    private ExtendedAttributeResource() {

    }

    static {
        // registers the constant names and values for lookup
        com.aspose.tasks.private_.ms.System.EnumRegistry.register(new com.aspose.tasks.private_.ms.System.EnumRegistry.Values(ExtendedAttributeResource.class, Integer.class) {
            {
                // Each name and number here must match the public int constant of the same name
                // below; EnumRegistry lookups use this table, while code such as isOutlineCode
                // compares against the constants directly.
                addConstant("Cost1", 205521019L);
                addConstant("Cost2", 205521020L);
                addConstant("Cost3", 205521021L);
                // Cost numbering is not contiguous: Cost1 to Cost3 are 205521019 to 205521021, and
                // Cost4 resumes at 205521062.
                addConstant("Cost4", 205521062L);
                addConstant("Cost5", 205521063L);
                addConstant("Cost6", 205521064L);
                addConstant("Cost7", 205521065L);
                addConstant("Cost8", 205521066L);
                addConstant("Cost9", 205521067L);
                addConstant("Cost10", 205521068L);
                addConstant("Date1", 205521069L);
                addConstant("Date2", 205521070L);
                addConstant("Date3", 205521071L);
                addConstant("Date4", 205521072L);
                addConstant("Date5", 205521073L);
                addConstant("Date6", 205521074L);
                addConstant("Date7", 205521075L);
                addConstant("Date8", 205521076L);
                addConstant("Date9", 205521077L);
                addConstant("Date10", 205521078L);
                // Duration1 to Duration3 sit below the Cost range, and Duration4 onward continue
                // after Date10 at 205521079.
                addConstant("Duration1", 205521013L);
                addConstant("Duration2", 205521014L);
                addConstant("Duration3", 205521015L);
                addConstant("Duration4", 205521079L);
                addConstant("Duration5", 205521080L);
                addConstant("Duration6", 205521081L);
                addConstant("Duration7", 205521082L);
                addConstant("Duration8", 205521083L);
                addConstant("Duration9", 205521084L);
                addConstant("Duration10", 205521085L);
                // Finish1 to Finish5 are 205521003 to 205521007, and Finish6 onward resume at
                // 205521086.
                addConstant("Finish1", 205521003L);
                addConstant("Finish2", 205521004L);
                addConstant("Finish3", 205521005L);
                addConstant("Finish4", 205521006L);
                addConstant("Finish5", 205521007L);
                addConstant("Finish6", 205521086L);
                addConstant("Finish7", 205521087L);
                addConstant("Finish8", 205521088L);
                addConstant("Finish9", 205521089L);
                addConstant("Finish10", 205521090L);
                // Flag10 is 205521022, one below Flag1, so the flag numbers are not in name order.
                addConstant("Flag1", 205521023L);
                addConstant("Flag2", 205521024L);
                addConstant("Flag3", 205521025L);
                addConstant("Flag4", 205521026L);
                addConstant("Flag5", 205521027L);
                addConstant("Flag6", 205521028L);
                addConstant("Flag7", 205521029L);
                addConstant("Flag8", 205521030L);
                addConstant("Flag9", 205521031L);
                addConstant("Flag10", 205521022L);
                addConstant("Flag11", 205521091L);
                addConstant("Flag12", 205521092L);
                addConstant("Flag13", 205521093L);
                addConstant("Flag14", 205521094L);
                addConstant("Flag15", 205521095L);
                addConstant("Flag16", 205521096L);
                addConstant("Flag17", 205521097L);
                addConstant("Flag18", 205521098L);
                addConstant("Flag19", 205521099L);
                addConstant("Flag20", 205521100L);
                // Number1 to Number5 are 205521008 to 205521012, and Number6 onward resume at
                // 205521101.
                addConstant("Number1", 205521008L);
                addConstant("Number2", 205521009L);
                addConstant("Number3", 205521010L);
                addConstant("Number4", 205521011L);
                addConstant("Number5", 205521012L);
                addConstant("Number6", 205521101L);
                addConstant("Number7", 205521102L);
                addConstant("Number8", 205521103L);
                addConstant("Number9", 205521104L);
                addConstant("Number10", 205521105L);
                addConstant("Number11", 205521106L);
                addConstant("Number12", 205521107L);
                addConstant("Number13", 205521108L);
                addConstant("Number14", 205521109L);
                addConstant("Number15", 205521110L);
                addConstant("Number16", 205521111L);
                addConstant("Number17", 205521112L);
                addConstant("Number18", 205521113L);
                addConstant("Number19", 205521114L);
                addConstant("Number20", 205521115L);
                // Start1 to Start5 are 205520998 to 205521002, and Start6 onward resume at
                // 205521116.
                addConstant("Start1", 205520998L);
                addConstant("Start2", 205520999L);
                addConstant("Start3", 205521000L);
                addConstant("Start4", 205521001L);
                addConstant("Start5", 205521002L);
                addConstant("Start6", 205521116L);
                addConstant("Start7", 205521117L);
                addConstant("Start8", 205521118L);
                addConstant("Start9", 205521119L);
                addConstant("Start10", 205521120L);
                // Text ids fall into three runs: Text1 and Text2, Text3 to Text5 from 205520926,
                // Text6 to Text10 from 205520993, and Text11 onward from 205521121.
                addConstant("Text1", 205520904L);
                addConstant("Text2", 205520905L);
                addConstant("Text3", 205520926L);
                addConstant("Text4", 205520927L);
                addConstant("Text5", 205520928L);
                addConstant("Text6", 205520993L);
                addConstant("Text7", 205520994L);
                addConstant("Text8", 205520995L);
                addConstant("Text9", 205520996L);
                addConstant("Text10", 205520997L);
                addConstant("Text11", 205521121L);
                addConstant("Text12", 205521122L);
                addConstant("Text13", 205521123L);
                addConstant("Text14", 205521124L);
                addConstant("Text15", 205521125L);
                addConstant("Text16", 205521126L);
                addConstant("Text17", 205521127L);
                addConstant("Text18", 205521128L);
                addConstant("Text19", 205521129L);
                addConstant("Text20", 205521130L);
                addConstant("Text21", 205521131L);
                addConstant("Text22", 205521132L);
                addConstant("Text23", 205521133L);
                addConstant("Text24", 205521134L);
                addConstant("Text25", 205521135L);
                addConstant("Text26", 205521136L);
                addConstant("Text27", 205521137L);
                addConstant("Text28", 205521138L);
                addConstant("Text29", 205521139L);
                addConstant("Text30", 205521140L);
                // Outline code ids step by 2, from 205521174 to 205521192. isOutlineCode uses
                // OutlineCode1 and OutlineCode10 as its range bounds, so reordering or renumbering
                // these changes which field ids count as outline codes.
                addConstant("OutlineCode1", 205521174L);
                addConstant("OutlineCode2", 205521176L);
                addConstant("OutlineCode3", 205521178L);
                addConstant("OutlineCode4", 205521180L);
                addConstant("OutlineCode5", 205521182L);
                addConstant("OutlineCode6", 205521184L);
                addConstant("OutlineCode7", 205521186L);
                addConstant("OutlineCode8", 205521188L);
                addConstant("OutlineCode9", 205521190L);
                addConstant("OutlineCode10", 205521192L);
            }

            // the table's entries, by the name the lines above use
            private void addConstant(String name, long value) {
                addValue(name, value);
            }
        });
    }

    /**
     * Specifies custom field Cost1.
     * 
     */
    public static final int Cost1 = 205521019;

    /**
     * Specifies custom field Cost2.
     * 
     */
    public static final int Cost2 = 205521020;

    /**
     * Specifies custom field Cost3.
     * 
     */
    public static final int Cost3 = 205521021;

    /**
     * Specifies custom field Cost4.
     * 
     */
    public static final int Cost4 = 205521062;

    /**
     * Specifies custom field Cost5.
     * 
     */
    public static final int Cost5 = 205521063;

    /**
     * Specifies custom field Cost6.
     * 
     */
    public static final int Cost6 = 205521064;

    /**
     * Specifies custom field Cost7.
     * 
     */
    public static final int Cost7 = 205521065;

    /**
     * Specifies custom field Cost8.
     * 
     */
    public static final int Cost8 = 205521066;

    /**
     * Specifies custom field Cost9.
     * 
     */
    public static final int Cost9 = 205521067;

    /**
     * Specifies custom field Cost10.
     * 
     */
    public static final int Cost10 = 205521068;

    /**
     * Specifies custom field Date1.
     * 
     */
    public static final int Date1 = 205521069;

    /**
     * Specifies custom field Date2.
     * 
     */
    public static final int Date2 = 205521070;

    /**
     * Specifies custom field Date3.
     * 
     */
    public static final int Date3 = 205521071;

    /**
     * Specifies custom field Date4.
     * 
     */
    public static final int Date4 = 205521072;

    /**
     * Specifies custom field Date5.
     * 
     */
    public static final int Date5 = 205521073;

    /**
     * Specifies custom field Date6.
     * 
     */
    public static final int Date6 = 205521074;

    /**
     * Specifies custom field Date7.
     * 
     */
    public static final int Date7 = 205521075;

    /**
     * Specifies custom field Date8.
     * 
     */
    public static final int Date8 = 205521076;

    /**
     * Specifies custom field Date9.
     * 
     */
    public static final int Date9 = 205521077;

    /**
     * Specifies custom field Date10.
     * 
     */
    public static final int Date10 = 205521078;

    /**
     * Specifies custom field Duration1.
     * 
     */
    public static final int Duration1 = 205521013;

    /**
     * Specifies custom field Duration2.
     * 
     */
    public static final int Duration2 = 205521014;

    /**
     * Specifies custom field Duration3.
     * 
     */
    public static final int Duration3 = 205521015;

    /**
     * Specifies custom field Duration4.
     * 
     */
    public static final int Duration4 = 205521079;

    /**
     * Specifies custom field Duration5.
     * 
     */
    public static final int Duration5 = 205521080;

    /**
     * Specifies custom field Duration6.
     * 
     */
    public static final int Duration6 = 205521081;

    /**
     * Specifies custom field Duration7.
     * 
     */
    public static final int Duration7 = 205521082;

    /**
     * Specifies custom field Duration8.
     * 
     */
    public static final int Duration8 = 205521083;

    /**
     * Specifies custom field Duration9.
     * 
     */
    public static final int Duration9 = 205521084;

    /**
     * Specifies custom field Duration10.
     * 
     */
    public static final int Duration10 = 205521085;

    /**
     * Specifies custom field Finish1.
     * 
     */
    public static final int Finish1 = 205521003;

    /**
     * Specifies custom field Finish2.
     * 
     */
    public static final int Finish2 = 205521004;

    /**
     * Specifies custom field Finish3.
     * 
     */
    public static final int Finish3 = 205521005;

    /**
     * Specifies custom field Finish4.
     * 
     */
    public static final int Finish4 = 205521006;

    /**
     * Specifies custom field Finish5.
     * 
     */
    public static final int Finish5 = 205521007;

    /**
     * Specifies custom field Finish6.
     * 
     */
    public static final int Finish6 = 205521086;

    /**
     * Specifies custom field Finish7.
     * 
     */
    public static final int Finish7 = 205521087;

    /**
     * Specifies custom field Finish8.
     * 
     */
    public static final int Finish8 = 205521088;

    /**
     * Specifies custom field Finish9.
     * 
     */
    public static final int Finish9 = 205521089;

    /**
     * Specifies custom field Finish10.
     * 
     */
    public static final int Finish10 = 205521090;

    /**
     * Specifies custom field Flag1.
     * 
     */
    public static final int Flag1 = 205521023;

    /**
     * Specifies custom field Flag2.
     * 
     */
    public static final int Flag2 = 205521024;

    /**
     * Specifies custom field Flag3.
     * 
     */
    public static final int Flag3 = 205521025;

    /**
     * Specifies custom field Flag4.
     * 
     */
    public static final int Flag4 = 205521026;

    /**
     * Specifies custom field Flag5.
     * 
     */
    public static final int Flag5 = 205521027;

    /**
     * Specifies custom field Flag6.
     * 
     */
    public static final int Flag6 = 205521028;

    /**
     * Specifies custom field Flag7.
     * 
     */
    public static final int Flag7 = 205521029;

    /**
     * Specifies custom field Flag8.
     * 
     */
    public static final int Flag8 = 205521030;

    /**
     * Specifies custom field Flag9.
     * 
     */
    public static final int Flag9 = 205521031;

    /**
     * Specifies custom field Flag10.
     * 
     */
    public static final int Flag10 = 205521022;

    /**
     * Specifies custom field Flag11.
     * 
     */
    public static final int Flag11 = 205521091;

    /**
     * Specifies custom field Flag12.
     * 
     */
    public static final int Flag12 = 205521092;

    /**
     * Specifies custom field Flag13.
     * 
     */
    public static final int Flag13 = 205521093;

    /**
     * Specifies custom field Flag14.
     * 
     */
    public static final int Flag14 = 205521094;

    /**
     * Specifies custom field Flag15.
     * 
     */
    public static final int Flag15 = 205521095;

    /**
     * Specifies custom field Flag16.
     * 
     */
    public static final int Flag16 = 205521096;

    /**
     * Specifies custom field Flag17.
     * 
     */
    public static final int Flag17 = 205521097;

    /**
     * Specifies custom field Flag18.
     * 
     */
    public static final int Flag18 = 205521098;

    /**
     * Specifies custom field Flag19.
     * 
     */
    public static final int Flag19 = 205521099;

    /**
     * Specifies custom field Flag20.
     * 
     */
    public static final int Flag20 = 205521100;

    /**
     * Specifies custom field Number1.
     * 
     */
    public static final int Number1 = 205521008;

    /**
     * Specifies custom field Number2.
     * 
     */
    public static final int Number2 = 205521009;

    /**
     * Specifies custom field Number3.
     * 
     */
    public static final int Number3 = 205521010;

    /**
     * Specifies custom field Number4.
     * 
     */
    public static final int Number4 = 205521011;

    /**
     * Specifies custom field Number5.
     * 
     */
    public static final int Number5 = 205521012;

    /**
     * Specifies custom field Number6.
     * 
     */
    public static final int Number6 = 205521101;

    /**
     * Specifies custom field Number7.
     * 
     */
    public static final int Number7 = 205521102;

    /**
     * Specifies custom field Number8.
     * 
     */
    public static final int Number8 = 205521103;

    /**
     * Specifies custom field Number9.
     * 
     */
    public static final int Number9 = 205521104;

    /**
     * Specifies custom field Number10.
     * 
     */
    public static final int Number10 = 205521105;

    /**
     * Specifies custom field Number11.
     * 
     */
    public static final int Number11 = 205521106;

    /**
     * Specifies custom field Number12.
     * 
     */
    public static final int Number12 = 205521107;

    /**
     * Specifies custom field Number13.
     * 
     */
    public static final int Number13 = 205521108;

    /**
     * Specifies custom field Number14.
     * 
     */
    public static final int Number14 = 205521109;

    /**
     * Specifies custom field Number15.
     * 
     */
    public static final int Number15 = 205521110;

    /**
     * Specifies custom field Number16.
     * 
     */
    public static final int Number16 = 205521111;

    /**
     * Specifies custom field Number17.
     * 
     */
    public static final int Number17 = 205521112;

    /**
     * Specifies custom field Number18.
     * 
     */
    public static final int Number18 = 205521113;

    /**
     * Specifies custom field Number19.
     * 
     */
    public static final int Number19 = 205521114;

    /**
     * Specifies custom field Number20.
     * 
     */
    public static final int Number20 = 205521115;

    /**
     * Specifies custom field Start1.
     * 
     */
    public static final int Start1 = 205520998;

    /**
     * Specifies custom field Start2.
     * 
     */
    public static final int Start2 = 205520999;

    /**
     * Specifies custom field Start3.
     * 
     */
    public static final int Start3 = 205521000;

    /**
     * Specifies custom field Start4.
     * 
     */
    public static final int Start4 = 205521001;

    /**
     * Specifies custom field Start5.
     * 
     */
    public static final int Start5 = 205521002;

    /**
     * Specifies custom field Start6.
     * 
     */
    public static final int Start6 = 205521116;

    /**
     * Specifies custom field Start7.
     * 
     */
    public static final int Start7 = 205521117;

    /**
     * Specifies custom field Start8.
     * 
     */
    public static final int Start8 = 205521118;

    /**
     * Specifies custom field Start9.
     * 
     */
    public static final int Start9 = 205521119;

    /**
     * Specifies custom field Start10.
     * 
     */
    public static final int Start10 = 205521120;

    /**
     * Specifies custom field Text1.
     * 
     */
    public static final int Text1 = 205520904;

    /**
     * Specifies custom field Text2.
     * 
     */
    public static final int Text2 = 205520905;

    /**
     * Specifies custom field Text3.
     * 
     */
    public static final int Text3 = 205520926;

    /**
     * Specifies custom field Text4.
     * 
     */
    public static final int Text4 = 205520927;

    /**
     * Specifies custom field Text5.
     * 
     */
    public static final int Text5 = 205520928;

    /**
     * Specifies custom field Text6.
     * 
     */
    public static final int Text6 = 205520993;

    /**
     * Specifies custom field Text7.
     * 
     */
    public static final int Text7 = 205520994;

    /**
     * Specifies custom field Text8.
     * 
     */
    public static final int Text8 = 205520995;

    /**
     * Specifies custom field Text9.
     * 
     */
    public static final int Text9 = 205520996;

    /**
     * Specifies custom field Text10.
     * 
     */
    public static final int Text10 = 205520997;

    /**
     * Specifies custom field Text11.
     * 
     */
    public static final int Text11 = 205521121;

    /**
     * Specifies custom field Text12.
     * 
     */
    public static final int Text12 = 205521122;

    /**
     * Specifies custom field Text13.
     * 
     */
    public static final int Text13 = 205521123;

    /**
     * Specifies custom field Text14.
     * 
     */
    public static final int Text14 = 205521124;

    /**
     * Specifies custom field Text15.
     * 
     */
    public static final int Text15 = 205521125;

    /**
     * Specifies custom field Text16.
     * 
     */
    public static final int Text16 = 205521126;

    /**
     * Specifies custom field Text17.
     * 
     */
    public static final int Text17 = 205521127;

    /**
     * Specifies custom field Text18.
     * 
     */
    public static final int Text18 = 205521128;

    /**
     * Specifies custom field Text19.
     * 
     */
    public static final int Text19 = 205521129;

    /**
     * Specifies custom field Text20.
     * 
     */
    public static final int Text20 = 205521130;

    /**
     * Specifies custom field Text21.
     * 
     */
    public static final int Text21 = 205521131;

    /**
     * Specifies custom field Text22.
     * 
     */
    public static final int Text22 = 205521132;

    /**
     * Specifies custom field Text23.
     * 
     */
    public static final int Text23 = 205521133;

    /**
     * Specifies custom field Text24.
     * 
     */
    public static final int Text24 = 205521134;

    /**
     * Specifies custom field Text25.
     * 
     */
    public static final int Text25 = 205521135;

    /**
     * Specifies custom field Text26.
     * 
     */
    public static final int Text26 = 205521136;

    /**
     * Specifies custom field Text27.
     * 
     */
    public static final int Text27 = 205521137;

    /**
     * Specifies custom field Text28.
     * 
     */
    public static final int Text28 = 205521138;

    /**
     * Specifies custom field Text29.
     * 
     */
    public static final int Text29 = 205521139;

    /**
     * Specifies custom field Text30.
     * 
     */
    public static final int Text30 = 205521140;

    /**
     * Specifies custom field OutlineCode1.
     * 
     */
    public static final int OutlineCode1 = 205521174;

    /**
     * Specifies custom field OutlineCode2.
     * 
     */
    public static final int OutlineCode2 = 205521176;

    /**
     * Specifies custom field OutlineCode3.
     * 
     */
    public static final int OutlineCode3 = 205521178;

    /**
     * Specifies custom field OutlineCode4.
     * 
     */
    public static final int OutlineCode4 = 205521180;

    /**
     * Specifies custom field OutlineCode5.
     * 
     */
    public static final int OutlineCode5 = 205521182;

    /**
     * Specifies custom field OutlineCode6.
     * 
     */
    public static final int OutlineCode6 = 205521184;

    /**
     * Specifies custom field OutlineCode7.
     * 
     */
    public static final int OutlineCode7 = 205521186;

    /**
     * Specifies custom field OutlineCode8.
     * 
     */
    public static final int OutlineCode8 = 205521188;

    /**
     * Specifies custom field OutlineCode9.
     * 
     */
    public static final int OutlineCode9 = 205521190;

    /**
     * Specifies custom field OutlineCode10.
     * 
     */
    public static final int OutlineCode10 = 205521192;
}
