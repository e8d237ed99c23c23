/*
 * Writes an extended attribute definition as child elements of an XML element, choosing between
 * two layouts by its lookup uid. Without a usable lookup uid, the definition's own values are
 * written as a ValueList, each through the nested ValueWriter, which can scale percentages;
 * otherwise the lookup-table fields are written, with rollup and calculation indexes translated
 * through tables the constructor fills once. Guid, SecondaryPID and SecondaryGuid follow in both
 * layouts, with SecondaryPID derived from the field id when none is stored. Several flags and
 * counts are written only when they differ from their default.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.NumberFormat;


import com.aspose.tasks.private_.xml.XmlElement;
import com.aspose.tasks.private_.Exceptions.ArgumentNullException;
import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.IntegerMap;
import com.aspose.tasks.private_.ms.System.DoubleHelper;
import com.aspose.tasks.private_.ms.System.Globalization.CultureInfo;
import com.aspose.tasks.private_.ms.System.Int32Formatter;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.xml.XmlNode;

/**
 * This class represents writer for Extended attribute definition
 * serialization.
 */
class ExtendedAttributeDefinitionWriter implements FieldWriter {
    //region Fields

    /**
     * FieldId index.
     */
    private IntegerMap fieldIdNames = new IntegerMap();

    /**
     * Subtype of CfType index.
     */
    private IntegerMap subtypeNames;

    /**
     * RollupTypes index.
     */
    private IntegerMap rollupTypeNames;

    /**
     * CalculationTypes index.
     */
    private IntegerMap calculationTypeNames;
    //endregion

    //region Constructor

    /**
     * Fills the lookup tables that map indexes to their serialized values.
     */
    public ExtendedAttributeDefinitionWriter() {
        // Index n maps to the text of n - 1 and index 0 to null, for example 3 to "2".
        this.fieldIdNames.add(Integer.valueOf(0), null);
        this.fieldIdNames.add(Integer.valueOf(1), "0");
        this.fieldIdNames.add(Integer.valueOf(2), "1");
        this.fieldIdNames.add(Integer.valueOf(3), "2");
        this.fieldIdNames.add(Integer.valueOf(4), "3");
        this.fieldIdNames.add(Integer.valueOf(5), "4");
        this.fieldIdNames.add(Integer.valueOf(6), "5");
        this.fieldIdNames.add(Integer.valueOf(7), "6");
        this.fieldIdNames.add(Integer.valueOf(8), "7");

        // Indexes 1 to 4 map to "20" to "23", and 0 to null.
        this.subtypeNames = new IntegerMap();
        this.subtypeNames.add(Integer.valueOf(0), null);
        this.subtypeNames.add(Integer.valueOf(1), "20");
        this.subtypeNames.add(Integer.valueOf(2), "21");
        this.subtypeNames.add(Integer.valueOf(3), "22");
        this.subtypeNames.add(Integer.valueOf(4), "23");

        // Indexes 1 to 8 map to "0" to "7", and 0 to null; write uses this table for the
        // RollupType element.
        this.rollupTypeNames = new IntegerMap();
        this.rollupTypeNames.add(Integer.valueOf(0), null);
        this.rollupTypeNames.add(Integer.valueOf(1), "0");
        this.rollupTypeNames.add(Integer.valueOf(2), "1");
        this.rollupTypeNames.add(Integer.valueOf(3), "2");
        this.rollupTypeNames.add(Integer.valueOf(4), "3");
        this.rollupTypeNames.add(Integer.valueOf(5), "4");
        this.rollupTypeNames.add(Integer.valueOf(6), "5");
        this.rollupTypeNames.add(Integer.valueOf(7), "6");
        this.rollupTypeNames.add(Integer.valueOf(8), "7");

        // Indexes 1 to 3 map to "0" to "2", and 0 to null; write uses this table for the
        // CalculationType element.
        this.calculationTypeNames = new IntegerMap();
        this.calculationTypeNames.add(Integer.valueOf(0), null);
        this.calculationTypeNames.add(Integer.valueOf(1), "0");
        this.calculationTypeNames.add(Integer.valueOf(2), "1");
        this.calculationTypeNames.add(Integer.valueOf(3), "2");
    }
    //endregion

    //region Methods

    /**
     * Write Extended attribute definition to the given XML node.
     *
     * @param extendedAttributeObject extended attribute definition object
     * @param extendedAttributeNode XML node where the definition should be written in.
     * @param level not used by this writer
     */
    @Override
    public void write(Object extendedAttributeObject,
                      XmlElement extendedAttributeNode, int level) {
        ExtendedAttributeDefinition extendedAttribute =
                (ExtendedAttributeDefinition) extendedAttributeObject;
        // FieldID, FieldName and Alias are written for every definition, before the lookup-uid
        // branch.
        XmlHelper.writeElement(extendedAttributeNode, "FieldID",
                extendedAttribute.getFieldId());

        XmlHelper.writeElement(extendedAttributeNode, "FieldName",
                extendedAttribute.getFieldName());

        // MaxMultiValues is written when it is 0 or more; -1 and below leave the element out.
        if (extendedAttribute.getMaxMultiValues() > -1) {
            XmlHelper.writeElement(extendedAttributeNode, "MaxMultiValues",
                    extendedAttribute.getMaxMultiValues());
        }

        // UserDef is written only when true; the same rule applies to AutoRollDown, RestrictValues
        // and AppendNewValues below.
        if (extendedAttribute.getUserDef()) {
            XmlHelper.writeElement(extendedAttributeNode, "UserDef",
                    extendedAttribute.getUserDef());
        }

        XmlHelper.writeElement(extendedAttributeNode, "Alias",
                extendedAttribute.getAlias());

        String lookupUID = extendedAttribute.getLookupUid();
        // A lookup uid that is null, not 36 characters long or equal to the literal below selects
        // the value-list layout; any other 36-character uid selects the lookup-table layout in the
        // else branch.
        if (lookupUID == null || lookupUID.length() != 36
                || ("00000000-0000-0000-0000-000000000000").equals(
                        lookupUID)) {
            // export value list
            if (extendedAttribute.getValues() != null &&
                    extendedAttribute.getValues().size() > 0) {
                // ValueList is added only when there is at least one value; the list is written
                // with the element name "Value", and percentage scaling is switched on only when
                // getCfType() returns 1.
                XmlNode valueListNode = XmlHelper.addElement(extendedAttributeNode,
                        "ValueList");
                XmlHelper.writeList(extendedAttribute.getValues(),
                        valueListNode,
                        new ValueWriter(
                                extendedAttribute.getCfType() == 1),
                        "Value");
            }
        } else {
            // In the lookup-table layout the ValueList is not written; the uid goes out as Ltuid
            // instead.
            if (extendedAttribute.getAutoRollDown()) {
                XmlHelper.writeElement(extendedAttributeNode, "AutoRollDown",
                        extendedAttribute.getAutoRollDown());
            }
            XmlHelper.writeElement(extendedAttributeNode, "DefaultGuid",
                    extendedAttribute.getDefaultGuid());
            XmlHelper.writeElement(extendedAttributeNode, "Ltuid",
                    extendedAttribute.getLookupUid());
            XmlHelper.writeElement(extendedAttributeNode, "PhoneticAlias",
                    extendedAttribute.getPhoneticsAlias());
            // RollupType and CalculationType are written as the text their table holds for the
            // stored index, for example rollup index 3 gives "2".
            XmlHelper.writeElement(extendedAttributeNode, "RollupType",
                    (String) XmlHelper.getMapValue(rollupTypeNames,
                            Integer.valueOf(
                                    extendedAttribute.getRollupType())));
            XmlHelper.writeElement(extendedAttributeNode, "CalculationType",
                    (String) XmlHelper.getMapValue(calculationTypeNames,
                            Integer.valueOf(
                                    extendedAttribute.getCalculationType())));
            XmlHelper.writeElement(extendedAttributeNode, "Formula",
                    extendedAttribute.getFormula());
            if (extendedAttribute.getRestrictValues()) {
                XmlHelper.writeElement(extendedAttributeNode, "RestrictValues",
                        extendedAttribute
                                .getRestrictValues());
            }
            // ValuelistSortOrder is written only when positive, so 0 is left out.
            if (extendedAttribute.getValuelistSortOrder() > 0) {
                XmlHelper.writeElement(extendedAttributeNode, "ValuelistSortOrder",
                        extendedAttribute
                                .getValuelistSortOrder());
            }
            if (extendedAttribute.getAppendNewValues()) {
                XmlHelper.writeElement(extendedAttributeNode, "AppendNewValues",
                        extendedAttribute.getAppendNewValues());
            }
            XmlHelper.writeElement(extendedAttributeNode, "Default",
                    extendedAttribute.getDefault());
        }

        // A stored SecondaryPID is used as is unless it is null, empty or "-1"; in those cases it
        // is derived from the field id.
        String secondaryPID = extendedAttribute.getSecondaryPid();
        if (StringConcat.isNullOrEmpty(secondaryPID)
                || ("-1").equals(secondaryPID)) {
            try {
                // The field id is parsed as an integer, looked up in the shared map from
                // ExtendedAttributeWriterBase, and the result formatted back as decimal text; any
                // runtime exception along the way leaves SecondaryPID null.
                secondaryPID =
                    Int32Formatter.format(
                    ((Integer)
                        ExtendedAttributeWriterBase.getFieldIdMap().get(
                                        Integer.valueOf(
                                                Int32Formatter.parse(
                                                        extendedAttribute
                                                                .getFieldId())))).intValue());
            } catch (RuntimeException e) {
                // field id cannot be parsed or has no mapping
                secondaryPID = null;
            }
        }

        // Guid and SecondaryPID are written in both layouts, after the branch above.
        XmlHelper.writeElement(extendedAttributeNode, "Guid",
                extendedAttribute.getGuid());
        XmlHelper.writeElement(extendedAttributeNode, "SecondaryPID", secondaryPID);
        // SecondaryGuid is written only when present, upper-cased with Locale.ROOT so the result
        // does not depend on the default locale.
        if (extendedAttribute.getSecondaryGuid() != null) {
            XmlHelper.writeElement(extendedAttributeNode, "SecondaryGuid",
                    extendedAttribute.getSecondaryGuid().toUpperCase(java.util.Locale.ROOT));
        }
    }
    //endregion

    //region ValueWriter

    /**
     * Class for writing Extended attribute value (represented with Value class).
     */
    private static class ValueWriter implements FieldWriter {
        //region Fields

        /**
         * Flag indicating if Value contains percentage values.
         */
        private final boolean percentValues;
        //endregion

        //region Constructor

        /**
         * Initialize ValueWriter with specified percent values flag.
         *
         * @param percentValues whether the values are percentages
         */
        public ValueWriter(boolean percentValues) {
            // Fixed for the lifetime of the writer, so every value of one definition is treated
            // the same way.
            this.percentValues = percentValues;
        }
        //endregion

        //region Methods

        /**
         * Write Value to the given XML node.
         *
         * @param valueObject Value object
         * @param valueNode XML node where Value should be written in.
         * @param level not used by this writer
         */
        @Override
        public void write(Object valueObject, XmlElement valueNode,
                          int level) {
            Value value = (Value) valueObject;
            XmlHelper.writeElement(valueNode, "ID", value.getId());
            // Starts as the stored text; it is replaced only in percentage mode, so other values
            // are written verbatim.
            String val = value.getVal();
            if (percentValues) {
                try {
                    // Only the written text is scaled, the Value object keeps its own value. For
                    // example, "0.25" is written as "25".
                    val =
                            NumberFormat.format(NumberFormat.parse(value
                                                    .getVal(),
                                            CultureInfo
                                                    .getInvariantCulture())
                                            * 100, "G", CultureInfo.getInvariantCulture());
                } catch (ArgumentNullException e) {
                    // A null value is written as an empty string.
                    val = "";
                } catch (FormatException e) {
                    // Not a number, the value is written unchanged
                }
            }

            // Value is written in every case, unchanged when the percentage conversion could not
            // parse the text.
            XmlHelper.writeElement(valueNode, "Value", val);
            // Description is left out only when it is exactly the empty string; Phonetic is
            // written in every case.
            if (!"".equals(value.getDescription())) {
                XmlHelper.writeElement(valueNode, "Description",
                        value.getDescription());
            }
            XmlHelper.writeElement(valueNode, "Phonetic", value.getPhonetic());
        }
        //endregion
    }
    //endregion

    /** The project XML helpers, under the name the writes above use. */
    private static final class XmlHelper extends BaselineConverter {
    }
}
