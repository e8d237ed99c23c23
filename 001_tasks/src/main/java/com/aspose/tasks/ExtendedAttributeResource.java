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
                addValue("Cost1", 205521019L);
                addValue("Cost2", 205521020L);
                addValue("Cost3", 205521021L);
                // Cost numbering is not contiguous: Cost1 to Cost3 are 205521019 to 205521021, and
                // Cost4 resumes at 205521062.
                addValue("Cost4", 205521062L);
                addValue("Cost5", 205521063L);
                addValue("Cost6", 205521064L);
                addValue("Cost7", 205521065L);
                addValue("Cost8", 205521066L);
                addValue("Cost9", 205521067L);
                addValue("Cost10", 205521068L);
                addValue("Date1", 205521069L);
                addValue("Date2", 205521070L);
                addValue("Date3", 205521071L);
                addValue("Date4", 205521072L);
                addValue("Date5", 205521073L);
                addValue("Date6", 205521074L);
                addValue("Date7", 205521075L);
                addValue("Date8", 205521076L);
                addValue("Date9", 205521077L);
                addValue("Date10", 205521078L);
                // Duration1 to Duration3 sit below the Cost range, and Duration4 onward continue
                // after Date10 at 205521079.
                addValue("Duration1", 205521013L);
                addValue("Duration2", 205521014L);
                addValue("Duration3", 205521015L);
                addValue("Duration4", 205521079L);
                addValue("Duration5", 205521080L);
                addValue("Duration6", 205521081L);
                addValue("Duration7", 205521082L);
                addValue("Duration8", 205521083L);
                addValue("Duration9", 205521084L);
                addValue("Duration10", 205521085L);
                // Finish1 to Finish5 are 205521003 to 205521007, and Finish6 onward resume at
                // 205521086.
                addValue("Finish1", 205521003L);
                addValue("Finish2", 205521004L);
                addValue("Finish3", 205521005L);
                addValue("Finish4", 205521006L);
                addValue("Finish5", 205521007L);
                addValue("Finish6", 205521086L);
                addValue("Finish7", 205521087L);
                addValue("Finish8", 205521088L);
                addValue("Finish9", 205521089L);
                addValue("Finish10", 205521090L);
                // Flag10 is 205521022, one below Flag1, so the flag numbers are not in name order.
                addValue("Flag1", 205521023L);
                addValue("Flag2", 205521024L);
                addValue("Flag3", 205521025L);
                addValue("Flag4", 205521026L);
                addValue("Flag5", 205521027L);
                addValue("Flag6", 205521028L);
                addValue("Flag7", 205521029L);
                addValue("Flag8", 205521030L);
                addValue("Flag9", 205521031L);
                addValue("Flag10", 205521022L);
                addValue("Flag11", 205521091L);
                addValue("Flag12", 205521092L);
                addValue("Flag13", 205521093L);
                addValue("Flag14", 205521094L);
                addValue("Flag15", 205521095L);
                addValue("Flag16", 205521096L);
                addValue("Flag17", 205521097L);
                addValue("Flag18", 205521098L);
                addValue("Flag19", 205521099L);
                addValue("Flag20", 205521100L);
                // Number1 to Number5 are 205521008 to 205521012, and Number6 onward resume at
                // 205521101.
                addValue("Number1", 205521008L);
                addValue("Number2", 205521009L);
                addValue("Number3", 205521010L);
                addValue("Number4", 205521011L);
                addValue("Number5", 205521012L);
                addValue("Number6", 205521101L);
                addValue("Number7", 205521102L);
                addValue("Number8", 205521103L);
                addValue("Number9", 205521104L);
                addValue("Number10", 205521105L);
                addValue("Number11", 205521106L);
                addValue("Number12", 205521107L);
                addValue("Number13", 205521108L);
                addValue("Number14", 205521109L);
                addValue("Number15", 205521110L);
                addValue("Number16", 205521111L);
                addValue("Number17", 205521112L);
                addValue("Number18", 205521113L);
                addValue("Number19", 205521114L);
                addValue("Number20", 205521115L);
                // Start1 to Start5 are 205520998 to 205521002, and Start6 onward resume at
                // 205521116.
                addValue("Start1", 205520998L);
                addValue("Start2", 205520999L);
                addValue("Start3", 205521000L);
                addValue("Start4", 205521001L);
                addValue("Start5", 205521002L);
                addValue("Start6", 205521116L);
                addValue("Start7", 205521117L);
                addValue("Start8", 205521118L);
                addValue("Start9", 205521119L);
                addValue("Start10", 205521120L);
                // Text ids fall into three runs: Text1 and Text2, Text3 to Text5 from 205520926,
                // Text6 to Text10 from 205520993, and Text11 onward from 205521121.
                addValue("Text1", 205520904L);
                addValue("Text2", 205520905L);
                addValue("Text3", 205520926L);
                addValue("Text4", 205520927L);
                addValue("Text5", 205520928L);
                addValue("Text6", 205520993L);
                addValue("Text7", 205520994L);
                addValue("Text8", 205520995L);
                addValue("Text9", 205520996L);
                addValue("Text10", 205520997L);
                addValue("Text11", 205521121L);
                addValue("Text12", 205521122L);
                addValue("Text13", 205521123L);
                addValue("Text14", 205521124L);
                addValue("Text15", 205521125L);
                addValue("Text16", 205521126L);
                addValue("Text17", 205521127L);
                addValue("Text18", 205521128L);
                addValue("Text19", 205521129L);
                addValue("Text20", 205521130L);
                addValue("Text21", 205521131L);
                addValue("Text22", 205521132L);
                addValue("Text23", 205521133L);
                addValue("Text24", 205521134L);
                addValue("Text25", 205521135L);
                addValue("Text26", 205521136L);
                addValue("Text27", 205521137L);
                addValue("Text28", 205521138L);
                addValue("Text29", 205521139L);
                addValue("Text30", 205521140L);
                // Outline code ids step by 2, from 205521174 to 205521192. isOutlineCode uses
                // OutlineCode1 and OutlineCode10 as its range bounds, so reordering or renumbering
                // these changes which field ids count as outline codes.
                addValue("OutlineCode1", 205521174L);
                addValue("OutlineCode2", 205521176L);
                addValue("OutlineCode3", 205521178L);
                addValue("OutlineCode4", 205521180L);
                addValue("OutlineCode5", 205521182L);
                addValue("OutlineCode6", 205521184L);
                addValue("OutlineCode7", 205521186L);
                addValue("OutlineCode8", 205521188L);
                addValue("OutlineCode9", 205521190L);
                addValue("OutlineCode10", 205521192L);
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
