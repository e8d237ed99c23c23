/*
 * Translates integer codes into small integer type numbers using a fixed table. A few alias codes
 * are first folded onto canonical codes. The table is one static KeyValueMap that the static
 * initializer fills once, when the class is initialized, so both static methods only read it.
 * normalizeCode returns just the canonical code. lookupType applies the same alias rules inline,
 * looks the result up in the table, and returns 20 for codes without an entry. Keys come from two
 * numeric bands, one starting near 205520896 and one near 188743680, and the values range from 1
 * to 24.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.collections.KeyValueMap;

/**
 * Declares only static members and no constructor, so callers work through the two static methods.
 * Java still supplies a package-private default constructor, but an instance would have no state
 * of its own and would read the same shared table.
 */
class FieldTypeMapper {
    /**
     * Holds every code-to-type entry, boxed because KeyValueMap is generic. Java runs static
     * initializers in textual order, so this empty map is created before the static block below
     * adds to it. Nothing in the class reassigns the field afterwards; the shown code only calls
     * add during initialization and containsKey and get during lookups.
     */
    private static KeyValueMap<Integer, Integer> typeMap = new KeyValueMap<Integer, Integer>();

    // Maps alias field codes onto their canonical codes; any other code is returned unchanged.
    public static int normalizeCode(int i) {
        // The three alias rules are tested left to right: 188744965 and 188744963 become
        // 188743715, 188744966 and 188744964 become 188743716, and 188744967 becomes 188743709.
        // Every other value, including zero and negatives, falls through the last branch
        // unchanged. For example, normalizeCode(188744964) yields 188743716, and
        // normalizeCode(188743716) returns its input. No canonical result is itself an alias, so
        // applying the method twice gives the same answer as applying it once.
        return (i == 188744965 || i == 188744963) ? 188743715 : (i == 188744966 || i == 188744964) ? 188743716 : i == 188744967 ? 188743709 : i;
    }

    // Returns the type registered for the (normalized) field code, or 20 when the code is unknown.
    public static int lookupType(int i) {
        // Repeats normalizeCode's first rule inline instead of calling it. An alias added or
        // changed in one method has to be mirrored in the other, or the code looked up here will
        // differ from the one normalizeCode reports.
        if (i == 188744965 || i == 188744963) {
            i = 188743715;
        }
        // Folds the second alias pair onto 188743716. If the first rule has already rewritten the
        // input to 188743715, that value matches neither this test nor the next one, so at most
        // one of the three rewrites takes effect per call.
        if (i == 188744966 || i == 188744964) {
            i = 188743716;
        }
        // Folds the single remaining alias onto 188743709. The table entry for that canonical code
        // maps to 6, so lookupType(188744967) returns 6.
        if (i == 188744967) {
            i = 188743709;
        }
        // Only codes the table holds reach get, because containsKey is tested first; anything
        // else, such as 0 or a negative number, yields 20. Trace: lookupType(188744965) is
        // rewritten above to 188743715, which the table maps to 2, so it returns 2.
        // lookupType(188744966) becomes 188743716, which also maps to 2. Because aliases are
        // rewritten before the lookup, an entry keyed by an alias code could never be returned by
        // this method.
        return !typeMap.containsKey(Integer.valueOf(i)) ? 20 : typeMap.get(Integer.valueOf(i)).intValue();
    }

    static {
        // Runs once, during class initialization and before either static method can execute, so
        // every lookup sees the complete table. The opening entries are single codes from the
        // 205520900 band with values 5, 9, 3, 3, 16, 16 and 16. Each add call boxes both the key
        // and the value with Integer.valueOf.
        typeMap.add(Integer.valueOf(205520949), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205520915), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(205520907), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205520944), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205520935), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(205521617), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(205520910), Integer.valueOf(16));
        // 205521153 and 205521154 sit next to each other and map to 21 and 7. The 188743680 band
        // later has the same values for the adjacent pair 188744046 and 188744047.
        typeMap.add(Integer.valueOf(205521153), Integer.valueOf(21));
        typeMap.add(Integer.valueOf(205521154), Integer.valueOf(7));
        // 205520953 and 205520954 both map to 2, so lookupType on either returns 2 with no alias
        // rewrite involved.
        typeMap.add(Integer.valueOf(205520953), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205520954), Integer.valueOf(2));
        // The adjacent codes 205520948 and 205520947 both map to 5. They are followed by a lone
        // 205520901 mapped to 17.
        typeMap.add(Integer.valueOf(205520948), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205520947), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205520901), Integer.valueOf(17));
        // Starts a six-entry pattern that repeats through 205520911. Two adjacent codes map to 5,
        // one code maps to 3, the two codes six and five above it map to 2, and the code just
        // below it maps to 16. Here 205521693 and 205521692 give 5, 205521329 gives 3, 205521335
        // and 205521334 give 2, and 205521328 gives 16.
        typeMap.add(Integer.valueOf(205521693), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521692), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521329), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521335), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521334), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521328), Integer.valueOf(16));
        // The same six-entry pattern: 205521657 and 205521656 give 5, and the 3, 2, 2 and 16 codes
        // are 205521239, 205521245, 205521244 and 205521238. In this and the following groups, the
        // pair mapped to 5 rises by 4 each time, up to 205521689 and 205521688. The code mapped to
        // 3 rises by 10, up to 205521319.
        typeMap.add(Integer.valueOf(205521657), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521656), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521239), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521245), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521244), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521238), Integer.valueOf(16));
        // Pattern group: 205521661 and 205521660 give 5, 205521249 gives 3, 205521255 and
        // 205521254 give 2, and 205521248 gives 16. Each key stays 4 or 10 above its counterpart
        // in the group before.
        typeMap.add(Integer.valueOf(205521661), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521660), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521249), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521255), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521254), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521248), Integer.valueOf(16));
        // Pattern group built on 205521259: that code gives 3, 205521265 and 205521264 give 2,
        // 205521258 gives 16, and the pair 205521665 and 205521664 gives 5.
        typeMap.add(Integer.valueOf(205521665), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521664), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521259), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521265), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521264), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521258), Integer.valueOf(16));
        // Pattern group built on 205521269. Trace: lookupType(205521274) matches no alias rule,
        // containsKey finds the code, and the result is 2. lookupType(205521268) returns 16 the
        // same way.
        typeMap.add(Integer.valueOf(205521669), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521668), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521269), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521275), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521274), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521268), Integer.valueOf(16));
        // Pattern group built on 205521279, with 205521673 and 205521672 as the pair mapped to 5.
        // Its 2-valued codes are 205521285 and 205521284.
        typeMap.add(Integer.valueOf(205521673), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521672), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521279), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521285), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521284), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521278), Integer.valueOf(16));
        // Pattern group built on 205521289: 205521295 and 205521294 give 2, 205521288 gives 16,
        // and 205521677 and 205521676 give 5.
        typeMap.add(Integer.valueOf(205521677), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521676), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521289), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521295), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521294), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521288), Integer.valueOf(16));
        // Pattern group built on 205521299, with the 5-valued pair 205521681 and 205521680. The
        // code just below the 3-valued one, 205521298, gives 16.
        typeMap.add(Integer.valueOf(205521681), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521680), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521299), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521305), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521304), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521298), Integer.valueOf(16));
        // Pattern group built on 205521309: 205521315 and 205521314 give 2, 205521308 gives 16,
        // and 205521685 and 205521684 give 5.
        typeMap.add(Integer.valueOf(205521685), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521684), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521309), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521315), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521314), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521308), Integer.valueOf(16));
        // Last regularly spaced group: 205521689 and 205521688 give 5, 205521319 gives 3,
        // 205521325 and 205521324 give 2, and 205521318 gives 16.
        typeMap.add(Integer.valueOf(205521689), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521688), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521319), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521325), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521324), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521318), Integer.valueOf(16));
        // A final group with the same value shape (5, 5, 3, 2, 2, 16), but its keys break the
        // spacing above. 205521653 and 205521652 give 5, while the 3, 2 and 16 entries use
        // 205520913, 205521156, 205521155 and 205520911. The step-by-4 and step-by-10 arithmetic
        // of the earlier groups would not reproduce these keys.
        typeMap.add(Integer.valueOf(205521653), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521652), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205520913), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521156), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521155), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205520911), Integer.valueOf(16));
        // Single codes with mixed values: 205521595 maps to 19, 205521648 to 4, 205521650 to 3 and
        // 205521649 to 16. The next entries map 205521164 to 5, 205521625 to 24, 205521059 to 4,
        // 205520906 to 1 and 205521157 to 4.
        typeMap.add(Integer.valueOf(205521595), Integer.valueOf(19));
        typeMap.add(Integer.valueOf(205521648), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521650), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521649), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(205521164), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521625), Integer.valueOf(24));
        typeMap.add(Integer.valueOf(205521059), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205520906), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521157), Integer.valueOf(4));
        // Eleven codes that all map to 3: 205520908, then 205521019, 205521068, 205521020 and
        // 205521021, then 205521062 through 205521067. Together they cover every code from
        // 205521062 to 205521068 and from 205521019 to 205521021.
        typeMap.add(Integer.valueOf(205520908), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521019), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521068), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521020), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521021), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521062), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521063), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521064), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521065), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521066), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521067), Integer.valueOf(3));
        // Single codes between two runs: 205521697 gives 1, 205520914 gives 3, 205521165 gives 19
        // and 205520920 gives 3.
        typeMap.add(Integer.valueOf(205521697), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520914), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521165), Integer.valueOf(19));
        typeMap.add(Integer.valueOf(205520920), Integer.valueOf(3));
        // Eleven codes mapped to 2: 205521622, 205521069, 205521078 and 205521070 through
        // 205521077. Every code from 205521069 to 205521078 is covered, which continues directly
        // after the 3-valued run that ends at 205521068.
        typeMap.add(Integer.valueOf(205521622), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521069), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521078), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521070), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521071), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521072), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521073), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521074), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521075), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521076), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521077), Integer.valueOf(2));
        // 205521636 maps to 1 and 205521586 maps to 4. Neither belongs to the neighbouring runs.
        typeMap.add(Integer.valueOf(205521636), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521586), Integer.valueOf(4));
        // Ten codes mapped to 6: 205521013 to 205521015 and 205521079 to 205521085, with 205521085
        // added before the others. The 205521079 run starts right after the 2-valued run that ends
        // at 205521078.
        typeMap.add(Integer.valueOf(205521013), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521085), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521014), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521015), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521079), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521080), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521081), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521082), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521083), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521084), Integer.valueOf(6));
        // Single codes: 205520931 gives 1, 205521587 and 205521583 give 4, and 205521589 gives 1.
        typeMap.add(Integer.valueOf(205520931), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521587), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521583), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521589), Integer.valueOf(1));
        // Ten consecutive codes, 205521342 through 205521351, all map to 3. 205521351 is added
        // second, but the run has no gaps. The 188743680 band later repeats this run and the five
        // after it with the same values and lengths.
        typeMap.add(Integer.valueOf(205521342), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521351), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521343), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521344), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521345), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521346), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521347), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521348), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521349), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521350), Integer.valueOf(3));
        // Thirty codes mapped to 2, covering every code from 205521352 to 205521381; 205521361 is
        // added out of sequence. This run begins directly after the 3-valued run ending at
        // 205521351.
        typeMap.add(Integer.valueOf(205521352), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521361), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521353), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521354), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521355), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521356), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521357), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521358), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521359), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521360), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521362), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521363), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521364), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521365), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521366), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521367), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521368), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521369), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521370), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521371), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521372), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521373), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521374), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521375), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521376), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521377), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521378), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521379), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521380), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521381), Integer.valueOf(2));
        // Ten codes mapped to 6, covering 205521382 to 205521391 without a gap; 205521391 is added
        // second. The run follows straight on from the 2-valued run.
        typeMap.add(Integer.valueOf(205521382), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521391), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521383), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521384), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521385), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521386), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521387), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521388), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521389), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(205521390), Integer.valueOf(6));
        // Twenty consecutive codes, 205521402 through 205521421, each mapped to 4. This run starts
        // eleven codes above 205521391, where the 6-valued run ends.
        typeMap.add(Integer.valueOf(205521402), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521403), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521404), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521405), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521406), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521407), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521408), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521409), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521410), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521411), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521412), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521413), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521414), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521415), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521416), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521417), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521418), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521419), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521420), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521421), Integer.valueOf(4));
        // Single codes: 205521582, 205521592 and 205521588 map to 4, and 205521590 maps to 2.
        typeMap.add(Integer.valueOf(205521582), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521592), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521588), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521590), Integer.valueOf(2));
        // Ten even codes from 205521596 to 205521614, in steps of two, all map to 1. The odd codes
        // between them are not added in this stretch.
        typeMap.add(Integer.valueOf(205521596), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521598), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521600), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521602), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521604), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521606), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521608), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521610), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521612), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521614), Integer.valueOf(1));
        // 205521585 maps to 1 and stands on its own.
        typeMap.add(Integer.valueOf(205521585), Integer.valueOf(1));
        // Forty consecutive codes, 205521442 through 205521481, all map to 17. This is the longest
        // uniform run in this band.
        typeMap.add(Integer.valueOf(205521442), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521443), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521444), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521445), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521446), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521447), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521448), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521449), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521450), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521451), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521452), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521453), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521454), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521455), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521456), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521457), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521458), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521459), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521460), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521461), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521462), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521463), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521464), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521465), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521466), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521467), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521468), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521469), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521470), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521471), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521472), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521473), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521474), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521475), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521476), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521477), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521478), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521479), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521480), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521481), Integer.valueOf(17));
        // Thirty codes mapped to 1, stepping by two from 205521482 to 205521540. That count
        // follows from (205521540 - 205521482) / 2 + 1 = 30. The run starts right where the
        // 17-valued run ends.
        typeMap.add(Integer.valueOf(205521482), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521484), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521486), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521488), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521490), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521492), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521494), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521496), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521498), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521500), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521502), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521504), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521506), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521508), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521510), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521512), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521514), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521516), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521518), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521520), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521522), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521524), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521526), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521528), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521530), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521532), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521534), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521536), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521538), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521540), Integer.valueOf(1));
        // 205521584 and 205521591 both map to 4 and sit between the two runs mapped to 1.
        typeMap.add(Integer.valueOf(205521584), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521591), Integer.valueOf(4));
        // Forty consecutive codes, 205521542 through 205521581, all map to 1. The first one is two
        // above 205521540, the last code of the stepped run.
        typeMap.add(Integer.valueOf(205521542), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521543), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521544), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521545), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521546), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521547), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521548), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521549), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521550), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521551), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521552), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521553), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521554), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521555), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521556), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521557), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521558), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521559), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521560), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521561), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521562), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521563), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521564), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521565), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521566), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521567), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521568), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521569), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521570), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521571), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521572), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521573), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521574), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521575), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521576), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521577), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521578), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521579), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521580), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521581), Integer.valueOf(1));
        // Single codes: 205521339 gives 17, 205521634 gives 1 and 205521158 gives 2.
        typeMap.add(Integer.valueOf(205521339), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521634), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521158), Integer.valueOf(2));
        // Five consecutive codes, 205521003 through 205521007, map to 2. The same value is given
        // later to 205521086 through 205521090.
        typeMap.add(Integer.valueOf(205521003), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521004), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521005), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521006), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521007), Integer.valueOf(2));
        // 205521086 through 205521090 map to 2, directly above the 6-valued run that ends at
        // 205521085.
        typeMap.add(Integer.valueOf(205521086), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521087), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521088), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521089), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521090), Integer.valueOf(2));
        // Ten codes mapped to 4, covering 205521022 through 205521031; 205521022 is added last.
        typeMap.add(Integer.valueOf(205521023), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521024), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521025), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521026), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521027), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521028), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521029), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521030), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521031), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521022), Integer.valueOf(4));
        // Ten consecutive codes, 205521091 through 205521100, map to 4 and continue directly from
        // the 2-valued run ending at 205521090.
        typeMap.add(Integer.valueOf(205521091), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521092), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521093), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521094), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521095), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521096), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521097), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521098), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521099), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521100), Integer.valueOf(4));
        // 205520899 gives 1 and 205521202 gives 4. The next five codes, 205521034, 205521035,
        // 205521037, 205521208 and 205521036, all give 1.
        typeMap.add(Integer.valueOf(205520899), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521202), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521034), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521035), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521037), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521208), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521036), Integer.valueOf(1));
        // Single codes with assorted values: 205520896 and 205521149 give 17, and 205520982 gives
        // 19. Next, 205520898 gives 1, 205521040 and 205521696 give 4, and 205521159 gives 21.
        typeMap.add(Integer.valueOf(205520896), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521149), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205520982), Integer.valueOf(19));
        typeMap.add(Integer.valueOf(205520898), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521040), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521696), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521159), Integer.valueOf(21));
        // More single codes: 205520930 gives 4, 205521195 gives 1 and 205520900 gives 7. 205520897
        // and 205520916 give 1.
        typeMap.add(Integer.valueOf(205520930), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521195), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520900), Integer.valueOf(7));
        typeMap.add(Integer.valueOf(205520897), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520916), Integer.valueOf(1));
        // Five consecutive codes, 205521008 through 205521012, map to 17. The same value continues
        // for the fifteen codes added next and for 205520929.
        typeMap.add(Integer.valueOf(205521008), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521009), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521010), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521011), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521012), Integer.valueOf(17));
        // Fifteen consecutive codes, 205521101 through 205521115, map to 17. That count comes from
        // 205521115 - 205521101 + 1 = 15, and the run picks up right after the 4-valued run ending
        // at 205521100.
        typeMap.add(Integer.valueOf(205521101), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521102), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521103), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521104), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521105), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521106), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521107), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521108), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521109), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521110), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521111), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521112), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521113), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521114), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521115), Integer.valueOf(17));
        // 205520929 maps to 17, the same value as the two runs just above, which gives 21 codes
        // with value 17 in this stretch.
        typeMap.add(Integer.valueOf(205520929), Integer.valueOf(17));
        // Ten even codes from 205521174 to 205521192, in steps of two, all map to 1.
        typeMap.add(Integer.valueOf(205521174), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521176), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521178), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521180), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521182), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521184), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521186), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521188), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521190), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521192), Integer.valueOf(1));
        // Single codes with mixed values: 205520921 gives 4, 205520943 and 205520903 give 3, and
        // 205520912 gives 16. Then 205520922 gives 7, 205520925 gives 8, and 205521148 and
        // 205521169 give 1.
        typeMap.add(Integer.valueOf(205520921), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205520943), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205520903), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205520912), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(205520922), Integer.valueOf(7));
        typeMap.add(Integer.valueOf(205520925), Integer.valueOf(8));
        typeMap.add(Integer.valueOf(205521148), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521169), Integer.valueOf(1));
        // 205520934, 205520936 and 205520918 give 16, and 205520917 and 205520945 give 3.
        // 205521624 gives 24, 205521160 gives 4, 205520924 gives 1 and 205520902 gives 3.
        typeMap.add(Integer.valueOf(205520934), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(205520917), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205520945), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205520936), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(205520918), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(205521624), Integer.valueOf(24));
        typeMap.add(Integer.valueOf(205521160), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205520924), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520902), Integer.valueOf(3));
        // 205521161 maps to 2 on its own, ahead of two five-code runs with the same value.
        typeMap.add(Integer.valueOf(205521161), Integer.valueOf(2));
        // 205520998 through 205521002 map to 2, directly below the 2-valued run that starts at
        // 205521003. Together these cover 205520998 to 205521007.
        typeMap.add(Integer.valueOf(205520998), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205520999), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521000), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521001), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521002), Integer.valueOf(2));
        // 205521116 through 205521120 map to 2 and follow straight after the 17-valued run ending
        // at 205521115.
        typeMap.add(Integer.valueOf(205521116), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521117), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521118), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521119), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(205521120), Integer.valueOf(2));
        // 205520950 gives 5, 205521055 gives 1 and 205521162 gives 4.
        typeMap.add(Integer.valueOf(205520950), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521055), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521162), Integer.valueOf(4));
        // Thirty codes mapped to 1: 205520904, 205520905 and 205520926 through 205520928, then
        // 205520993 through 205520997, then every code from 205521121 to 205521140. The last part
        // continues from the 2-valued run ending at 205521120.
        typeMap.add(Integer.valueOf(205520904), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520905), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520926), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520927), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520928), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520993), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520994), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520995), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520996), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205520997), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521121), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521122), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521123), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521124), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521125), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521126), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521127), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521128), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521129), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521130), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521131), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521132), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521133), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521134), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521135), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521136), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521137), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521138), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521139), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521140), Integer.valueOf(1));
        // Closing single codes of the 205520900 band: 205521196 gives 14, 205520923 gives 17,
        // 205521163 gives 4, 205521197 gives 3, and 205521236 and 205521207 give 1.
        typeMap.add(Integer.valueOf(205521196), Integer.valueOf(14));
        typeMap.add(Integer.valueOf(205520923), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(205521163), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(205521197), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(205521236), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(205521207), Integer.valueOf(1));
        // 205520909 gives 16, 205521060 gives 19, 205520919 gives 5 and 205521168 gives 1. After
        // this the entries switch to the 188743680 band.
        typeMap.add(Integer.valueOf(205520909), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(205521060), Integer.valueOf(19));
        typeMap.add(Integer.valueOf(205520919), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(205521168), Integer.valueOf(1));
        // First entries from the 188743680 band, all single codes: 188743800 gives 5, 188743687
        // gives 3, 188743708 gives 6 and 188743722 gives 2. Then 188743849 gives 3, and 188743844
        // and 188744820 give 16.
        typeMap.add(Integer.valueOf(188743800), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(188743687), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743708), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743722), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743849), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743844), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744820), Integer.valueOf(16));
        // 188743721 gives 2, and 188743682 and 188744819 give 16. The adjacent 188744046 and
        // 188744047 give 21 and 7, matching the values of 205521153 and 205521154 in the other
        // band.
        typeMap.add(Integer.valueOf(188743721), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743682), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744819), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744046), Integer.valueOf(21));
        typeMap.add(Integer.valueOf(188744047), Integer.valueOf(7));
        // The adjacent codes 188743691 and 188743692 both map to 5.
        typeMap.add(Integer.valueOf(188743691), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(188743692), Integer.valueOf(5));
        // Starts an eleven-entry group whose values always run 3, 16, 2, 2, 3, 6, 6, 2, 9, 2, 16.
        // The first four keys are consecutive and descending (188744927 down to 188744924), and
        // the 9-valued key is one below them (188744923). The other 3, 2, 2 and 16 keys cluster
        // around 188744270, and the second 6-valued key is 188744528.
        typeMap.add(Integer.valueOf(188744927), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744926), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744925), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744924), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744270), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744273), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744528), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744269), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744923), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188744268), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744271), Integer.valueOf(16));
        // Same eleven-entry shape: 188744864 down to 188744861, with 188744860 for 9. The second
        // cluster sits around 188744164, and the extra 6-valued key is 188744519. In the following
        // groups, the top key of the descending four rises by 7 each time, from 188744871 to
        // 188744920.
        typeMap.add(Integer.valueOf(188744864), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744863), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744862), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744861), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744164), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744167), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744519), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744163), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744860), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188744162), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744165), Integer.valueOf(16));
        // Eleven-entry group: descending 188744871 to 188744868, 9 at 188744867, second cluster
        // around 188744175 and extra 6 at 188744520. The extra 6-valued key rises by 1 per group
        // from here up to 188744527.
        typeMap.add(Integer.valueOf(188744871), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744870), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744869), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744868), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744175), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744178), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744520), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744174), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744867), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188744173), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744176), Integer.valueOf(16));
        // Eleven-entry group: descending 188744878 to 188744875, 9 at 188744874, second cluster
        // around 188744186 and extra 6 at 188744521.
        typeMap.add(Integer.valueOf(188744878), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744877), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744876), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744875), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744186), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744189), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744521), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744185), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744874), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188744184), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744187), Integer.valueOf(16));
        // Eleven-entry group: descending 188744885 to 188744882, 9 at 188744881, second cluster
        // around 188744197 and extra 6 at 188744522.
        typeMap.add(Integer.valueOf(188744885), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744884), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744883), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744882), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744197), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744200), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744522), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744196), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744881), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188744195), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744198), Integer.valueOf(16));
        // Eleven-entry group: descending 188744892 to 188744889, 9 at 188744888, second cluster
        // around 188744208 and extra 6 at 188744523.
        typeMap.add(Integer.valueOf(188744892), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744891), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744890), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744889), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744208), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744211), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744523), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744207), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744888), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188744206), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744209), Integer.valueOf(16));
        // Eleven-entry group: descending 188744899 to 188744896 and 9 at 188744895. Its second
        // cluster starts at 188744224, eighteen above the previous cluster's lowest key instead of
        // eleven. The extra 6 is at 188744524.
        typeMap.add(Integer.valueOf(188744899), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744898), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744897), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744896), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744226), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744229), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744524), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744225), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744895), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188744224), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744227), Integer.valueOf(16));
        // Eleven-entry group: descending 188744906 to 188744903, 9 at 188744902, second cluster
        // around 188744237 and extra 6 at 188744525.
        typeMap.add(Integer.valueOf(188744906), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744905), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744904), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744903), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744237), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744240), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744525), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744236), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744902), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188744235), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744238), Integer.valueOf(16));
        // Eleven-entry group: descending 188744913 to 188744910, 9 at 188744909, second cluster
        // around 188744248 and extra 6 at 188744526.
        typeMap.add(Integer.valueOf(188744913), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744912), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744911), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744910), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744248), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744251), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744526), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744247), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744909), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188744246), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744249), Integer.valueOf(16));
        // Eleven-entry group: descending 188744920 to 188744917, 9 at 188744916, second cluster
        // around 188744259 and extra 6 at 188744527.
        typeMap.add(Integer.valueOf(188744920), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744919), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744918), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744917), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744259), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744262), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744527), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744258), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744916), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188744257), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744260), Integer.valueOf(16));
        // Last eleven-entry group, same value shape: descending 188744857 to 188744854 and 9 at
        // 188744853. Its other keys are scattered lower in the band (188743686, 188743707,
        // 188744093, 188743724, 188743723, 188743681).
        typeMap.add(Integer.valueOf(188744857), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744856), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744855), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744854), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743686), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743707), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744093), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743724), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744853), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188743723), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743681), Integer.valueOf(16));
        // Single codes: 188744852 gives 3 and 188744851 gives 16, followed by 188744082 giving 17
        // and 188744824 giving 24. 188744217 and 188744219 give 8, and 188743763 between them
        // gives 5.
        typeMap.add(Integer.valueOf(188744852), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744851), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188744082), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744824), Integer.valueOf(24));
        typeMap.add(Integer.valueOf(188744217), Integer.valueOf(8));
        typeMap.add(Integer.valueOf(188743763), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(188744219), Integer.valueOf(8));
        // More single codes: 188744833 and 188744832 give 2, 188744826 gives 24 and 188744827
        // gives 17. Then 188743790 gives 4, 188743698 gives 2, 188743697 gives 10 and 188743792
        // gives 1.
        typeMap.add(Integer.valueOf(188744833), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744826), Integer.valueOf(24));
        typeMap.add(Integer.valueOf(188744832), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744827), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743790), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743698), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743697), Integer.valueOf(10));
        typeMap.add(Integer.valueOf(188743792), Integer.valueOf(1));
        // Eleven codes mapped to 3: 188743685, 188743786 to 188743788, and 188743938 through
        // 188743944. From 188743938 up to 188744016 the band forms an unbroken ladder of runs: 3,
        // then 2 (188743945–188743954), 6 (188743955–188743961), 2 (188743962–188743971), 4
        // (188743972–188743981), 17 (188743982–188743996) and 1 (188743997–188744016).
        typeMap.add(Integer.valueOf(188743685), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743786), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743787), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743788), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743938), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743939), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743940), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743941), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743942), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743943), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743944), Integer.valueOf(3));
        // 188744048 gives 19, 188743689 gives 5, 188743773 gives 2 and 188743699 gives 4.
        typeMap.add(Integer.valueOf(188744048), Integer.valueOf(19));
        typeMap.add(Integer.valueOf(188743689), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(188743773), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743699), Integer.valueOf(4));
        // Eleven codes mapped to 2: every code from 188743945 to 188743954, plus 188744117 at the
        // end.
        typeMap.add(Integer.valueOf(188743945), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743946), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743947), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743948), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743949), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743950), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743951), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743952), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743953), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743954), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744117), Integer.valueOf(2));
        // 188743700 maps to 21 and 188744800 maps to 4.
        typeMap.add(Integer.valueOf(188743700), Integer.valueOf(21));
        typeMap.add(Integer.valueOf(188744800), Integer.valueOf(4));
        // Twenty-two codes mapped to 6. The first is 188743709, the canonical target that the
        // alias 188744967 is rewritten to. The rest are 188743783 to 188743785, 188743955 through
        // 188743961, 188744083 through 188744092, and 188743710.
        typeMap.add(Integer.valueOf(188743709), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743783), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743784), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743785), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743955), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743956), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743957), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743958), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743959), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743960), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743961), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744083), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744084), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744085), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744086), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744087), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744088), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744089), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744090), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744091), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744092), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188743710), Integer.valueOf(6));
        // 188744221 gives 3, the adjacent 188743718 and 188743717 give 2, 188744802 gives 19 and
        // 188743812 gives 4.
        typeMap.add(Integer.valueOf(188744221), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743718), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743717), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744802), Integer.valueOf(19));
        typeMap.add(Integer.valueOf(188743812), Integer.valueOf(4));
        // Ten consecutive codes, 188744279 through 188744288, map to 3. This and the next five
        // runs repeat the values and lengths of the runs starting at 205521342 in the other band.
        // Each code here is exactly 16777063 below its counterpart there, for example 205521342 -
        // 16777063 = 188744279.
        typeMap.add(Integer.valueOf(188744279), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744280), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744281), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744282), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744283), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744284), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744285), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744286), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744287), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744288), Integer.valueOf(3));
        // Thirty consecutive codes, 188744289 through 188744318, map to 2. They correspond one to
        // one with 205521352 through 205521381.
        typeMap.add(Integer.valueOf(188744289), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744290), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744291), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744292), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744293), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744294), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744295), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744296), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744297), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744298), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744299), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744300), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744301), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744302), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744303), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744304), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744305), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744306), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744307), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744308), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744309), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744310), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744311), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744312), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744313), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744314), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744315), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744316), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744317), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744318), Integer.valueOf(2));
        // Ten consecutive codes, 188744319 through 188744328, map to 6, matching 205521382 through
        // 205521391 at the same offset.
        typeMap.add(Integer.valueOf(188744319), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744320), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744321), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744322), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744323), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744324), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744325), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744326), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744327), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744328), Integer.valueOf(6));
        // Twenty consecutive codes, 188744339 through 188744358, map to 4. Like their counterparts
        // 205521402 to 205521421, they start eleven codes above the end of the 6-valued run.
        typeMap.add(Integer.valueOf(188744339), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744340), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744341), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744342), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744343), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744344), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744345), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744346), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744347), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744348), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744349), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744350), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744351), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744352), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744353), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744354), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744355), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744356), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744357), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744358), Integer.valueOf(4));
        // Forty consecutive codes, 188744379 through 188744418, map to 17. Check: 188744379 +
        // 16777063 = 205521442, the first code of the matching run.
        typeMap.add(Integer.valueOf(188744379), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744380), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744381), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744382), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744383), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744384), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744385), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744386), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744387), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744388), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744389), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744390), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744391), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744392), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744393), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744394), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744395), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744396), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744397), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744398), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744399), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744400), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744401), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744402), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744403), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744404), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744405), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744406), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744407), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744408), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744409), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744410), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744411), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744412), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744413), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744414), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744415), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744416), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744417), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744418), Integer.valueOf(17));
        // Thirty odd codes stepping by two from 188744419 to 188744477 map to 1. That count
        // follows from (188744477 - 188744419) / 2 + 1 = 30, and they mirror the even-stepped run
        // from 205521482.
        typeMap.add(Integer.valueOf(188744419), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744421), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744423), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744425), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744427), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744429), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744431), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744433), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744435), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744437), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744439), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744441), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744443), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744445), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744447), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744449), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744451), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744453), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744455), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744457), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744459), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744461), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744463), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744465), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744467), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744469), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744471), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744473), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744475), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744477), Integer.valueOf(1));
        // Ten consecutive codes, 188744529 through 188744538, map to 3. This starts a second set
        // of runs with the same value order and lengths as the set beginning at 188744279.
        typeMap.add(Integer.valueOf(188744529), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744530), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744531), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744532), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744533), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744534), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744535), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744536), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744537), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188744538), Integer.valueOf(3));
        // Thirty consecutive codes, 188744539 through 188744568, map to 2 and continue directly
        // from the 3-valued run.
        typeMap.add(Integer.valueOf(188744539), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744540), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744541), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744542), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744543), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744544), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744545), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744546), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744547), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744548), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744549), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744550), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744551), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744552), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744553), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744554), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744555), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744556), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744557), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744558), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744559), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744560), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744561), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744562), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744563), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744564), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744565), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744566), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744567), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744568), Integer.valueOf(2));
        // Ten consecutive codes, 188744569 through 188744578, map to 6.
        typeMap.add(Integer.valueOf(188744569), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744570), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744571), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744572), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744573), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744574), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744575), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744576), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744577), Integer.valueOf(6));
        typeMap.add(Integer.valueOf(188744578), Integer.valueOf(6));
        // Twenty consecutive codes, 188744649 through 188744668, map to 4.
        typeMap.add(Integer.valueOf(188744649), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744650), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744651), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744652), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744653), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744654), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744655), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744656), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744657), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744658), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744659), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744660), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744661), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744662), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744663), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744664), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744665), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744666), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744667), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744668), Integer.valueOf(4));
        // Forty consecutive codes, 188744689 through 188744728, map to 17.
        typeMap.add(Integer.valueOf(188744689), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744690), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744691), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744692), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744693), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744694), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744695), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744696), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744697), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744698), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744699), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744700), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744701), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744702), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744703), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744704), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744705), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744706), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744707), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744708), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744709), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744710), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744711), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744712), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744713), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744714), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744715), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744716), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744717), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744718), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744719), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744720), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744721), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744722), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744723), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744724), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744725), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744726), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744727), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744728), Integer.valueOf(17));
        // Thirty consecutive codes, 188744589 through 188744618, map to 1. Unlike the stepped
        // 1-valued run of the first set, this one has no gaps, and its codes lie between the
        // 6-valued and 4-valued runs of this set.
        typeMap.add(Integer.valueOf(188744589), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744590), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744591), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744592), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744593), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744594), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744595), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744596), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744597), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744598), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744599), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744600), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744601), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744602), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744603), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744604), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744605), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744606), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744607), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744608), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744609), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744610), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744611), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744612), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744613), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744614), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744615), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744616), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744617), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744618), Integer.valueOf(1));
        // Forty consecutive codes, 188744729 through 188744768, map to 1, continuing directly from
        // the 17-valued run that ends at 188744728.
        typeMap.add(Integer.valueOf(188744729), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744730), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744731), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744732), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744733), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744734), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744735), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744736), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744737), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744738), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744739), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744740), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744741), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744742), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744743), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744744), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744745), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744746), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744747), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744748), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744749), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744750), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744751), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744752), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744753), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744754), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744755), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744756), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744757), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744758), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744759), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744760), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744761), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744762), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744763), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744764), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744765), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744766), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744767), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744768), Integer.valueOf(1));
        // Forty consecutive codes, 188744479 through 188744518, map to 1. They sit 16777063 below
        // 205521542 through 205521581, which also map to 1.
        typeMap.add(Integer.valueOf(188744479), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744480), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744481), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744482), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744483), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744484), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744485), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744486), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744487), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744488), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744489), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744490), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744491), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744492), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744493), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744494), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744495), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744496), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744497), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744498), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744499), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744500), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744501), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744502), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744503), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744504), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744505), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744506), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744507), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744508), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744509), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744510), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744511), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744512), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744513), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744514), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744515), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744516), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744517), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744518), Integer.valueOf(1));
        // 188744847 gives 1, and 188744076 and 188743912 give 4.
        typeMap.add(Integer.valueOf(188744847), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744076), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743912), Integer.valueOf(4));
        // Eleven codes mapped to 2. The first, 188743716, is the canonical target for the aliases
        // 188744966 and 188744964. The rest are 188743733 to 188743745 in steps of three and
        // 188743963 to 188743971 in steps of two.
        typeMap.add(Integer.valueOf(188743716), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743733), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743736), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743739), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743742), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743745), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743963), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743965), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743967), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743969), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743971), Integer.valueOf(2));
        // 188744119 and 188743726 give 17, 188743688 gives 3, 188743880 gives 9 and 188743714
        // gives 6.
        typeMap.add(Integer.valueOf(188744119), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743726), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743688), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743880), Integer.valueOf(9));
        typeMap.add(Integer.valueOf(188743714), Integer.valueOf(6));
        // Twenty codes mapped to 4: 188743752 through 188743761 and 188743972 through 188743981.
        // The second run sits directly above the 2-valued codes that end at 188743971.
        typeMap.add(Integer.valueOf(188743752), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743753), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743754), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743755), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743756), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743757), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743758), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743759), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743760), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743761), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743972), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743973), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743974), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743975), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743976), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743977), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743978), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743979), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743980), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743981), Integer.valueOf(4));
        // 188743701 gives 17, and 188744126 and 188743789 give 4. The next five codes, 188743897,
        // 188743898, 188743900, 188744132 and 188743899, give 1.
        typeMap.add(Integer.valueOf(188743701), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744126), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743789), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743897), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743898), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743900), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744132), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743899), Integer.valueOf(1));
        // Single codes: 188743703 and 188744040 give 17, 188744079 gives 4, 188743885 gives 1, and
        // 188743904 and 188744845 give 4.
        typeMap.add(Integer.valueOf(188743703), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744079), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744040), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743885), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743904), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744845), Integer.valueOf(4));
        // The adjacent 188743720 and 188743719 give 2. Then 188743933, 188743932, 188743778,
        // 188743751 and 188743704 give 4, and the adjacent 188743694 and 188743695 give 1.
        typeMap.add(Integer.valueOf(188743720), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743719), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743933), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743932), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743778), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743751), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743704), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743694), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743695), Integer.valueOf(1));
        // Twenty-one codes mapped to 17: 188743767 to 188743771, every code from 188743982 to
        // 188743996, and 188743777. They continue directly from the 4-valued run that ends at
        // 188743981.
        typeMap.add(Integer.valueOf(188743767), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743768), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743769), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743770), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743771), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743982), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743983), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743984), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743985), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743986), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743987), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743988), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743989), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743990), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743991), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743992), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743993), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743994), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743995), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743996), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743777), Integer.valueOf(17));
        // Ten even codes from 188744096 to 188744114, in steps of two, map to 1.
        typeMap.add(Integer.valueOf(188744096), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744098), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744100), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744102), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744104), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744106), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744108), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744110), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744112), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744114), Integer.valueOf(1));
        // Single codes: 188743765 gives 17, 188743905 gives 4, 188743848 gives 3, 188743843 gives
        // 16 and 188743815 gives 17. 188743712, 188743713 and 188744799 all give 8.
        typeMap.add(Integer.valueOf(188743765), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743905), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743848), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743843), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188743815), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743712), Integer.valueOf(8));
        typeMap.add(Integer.valueOf(188743713), Integer.valueOf(8));
        typeMap.add(Integer.valueOf(188744799), Integer.valueOf(8));
        // 188743727 gives 1, the adjacent 188744050 and 188744049 give 2, 188743705 gives 17 and
        // 188743764 gives 1.
        typeMap.add(Integer.valueOf(188743727), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744050), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188744049), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743705), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743764), Integer.valueOf(1));
        // 188744930 and 188743809 give 4, 188743846 gives 16, and 188743690 and 188743850 give 3.
        // 188743845 and 188743684 give 16.
        typeMap.add(Integer.valueOf(188744930), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743809), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743846), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188743690), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743850), Integer.valueOf(3));
        typeMap.add(Integer.valueOf(188743845), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188743684), Integer.valueOf(16));
        // Ten consecutive codes, 188744809 through 188744818, map to 1.
        typeMap.add(Integer.valueOf(188744809), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744810), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744811), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744812), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744813), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744814), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744815), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744816), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744817), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744818), Integer.valueOf(1));
        // Thirty consecutive codes, 188744769 through 188744798, map to 1. Together with the
        // previous run they cover 188744769 to 188744798 and 188744809 to 188744818.
        typeMap.add(Integer.valueOf(188744769), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744770), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744771), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744772), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744773), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744774), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744775), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744776), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744777), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744778), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744779), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744780), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744781), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744782), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744783), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744784), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744785), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744786), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744787), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744788), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744789), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744790), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744791), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744792), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744793), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744794), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744795), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744796), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744797), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744798), Integer.valueOf(1));
        // 188743793, 188743730, 188743729 and 188744029 give 1. 188744131 gives 14, 188743930
        // gives 4, 188743779 and 188743781 give 2, and 188743762 gives 4.
        typeMap.add(Integer.valueOf(188743793), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743730), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743729), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744029), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744131), Integer.valueOf(14));
        typeMap.add(Integer.valueOf(188743930), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743779), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743781), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743762), Integer.valueOf(4));
        // 188744218 and 188744220 give 8, 188743693 between them in the list gives 5, and
        // 188743774 gives 1.
        typeMap.add(Integer.valueOf(188744218), Integer.valueOf(8));
        typeMap.add(Integer.valueOf(188743693), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(188744220), Integer.valueOf(8));
        typeMap.add(Integer.valueOf(188743774), Integer.valueOf(1));
        // Eleven codes mapped to 2. The first, 188743715, is the canonical target for the aliases
        // 188744965 and 188744963. The rest are 188743732 to 188743744 in steps of three and
        // 188743962 to 188743970 in steps of two. With the matching run led by 188743716, they
        // cover every code from 188743962 to 188743971.
        typeMap.add(Integer.valueOf(188743715), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743732), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743735), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743738), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743741), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743744), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743962), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743964), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743966), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743968), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743970), Integer.valueOf(2));
        // 188744118 and 188743725 give 17, one below the 17-valued 188744119 and 188743726.
        // 188744223 and 188744801 give 19.
        typeMap.add(Integer.valueOf(188744118), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743725), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188744223), Integer.valueOf(19));
        typeMap.add(Integer.valueOf(188744801), Integer.valueOf(19));
        // 188744846 gives 1, 188743780 gives 2, 188743706 gives 1, 188743926 gives 4 and 188743728
        // gives 1. Then 188743772 gives 4, 188744222 gives 5, 188744823 gives 24 and 188743931
        // gives 4.
        typeMap.add(Integer.valueOf(188744846), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743780), Integer.valueOf(2));
        typeMap.add(Integer.valueOf(188743706), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743926), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188743728), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743772), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744222), Integer.valueOf(5));
        typeMap.add(Integer.valueOf(188744823), Integer.valueOf(24));
        typeMap.add(Integer.valueOf(188743931), Integer.valueOf(4));
        // Thirty codes mapped to 1: 188743731 to 188743743 in steps of three, 188743746 through
        // 188743750, and every code from 188743997 to 188744016. Combined with the two 2-valued
        // step-three runs, codes 188743731 to 188743745 form five triples whose first member gives
        // 1 and whose other two give 2.
        typeMap.add(Integer.valueOf(188743731), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743734), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743737), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743740), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743743), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743746), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743747), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743748), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743749), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743750), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743997), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743998), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743999), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744000), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744001), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744002), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744003), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744004), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744005), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744006), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744007), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744008), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744009), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744010), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744011), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744012), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744013), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744014), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744015), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744016), Integer.valueOf(1));
        // Closing single codes: 188743702 and 188743766 give 17, 188743808 gives 13, 188743775 and
        // 188743776 give 1, 188743791 gives 4 and 188744121 gives 3.
        typeMap.add(Integer.valueOf(188743702), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743808), Integer.valueOf(13));
        typeMap.add(Integer.valueOf(188743766), Integer.valueOf(17));
        typeMap.add(Integer.valueOf(188743775), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743776), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743791), Integer.valueOf(4));
        typeMap.add(Integer.valueOf(188744121), Integer.valueOf(3));
        // 188743696, 188744129 and 188744130 give 1, 188743680 gives 16, 188743936 gives 19 and
        // 188743683 gives 5. Once this block ends, the table is complete and only read afterwards.
        typeMap.add(Integer.valueOf(188743696), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744129), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188744130), Integer.valueOf(1));
        typeMap.add(Integer.valueOf(188743680), Integer.valueOf(16));
        typeMap.add(Integer.valueOf(188743936), Integer.valueOf(19));
        typeMap.add(Integer.valueOf(188743683), Integer.valueOf(5));
    }
}
