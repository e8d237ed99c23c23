/*
 * Holds the settings of one custom field definition, identified by its field id string, along with
 * its list of allowed values. Two definitions are equal when their field ids are equal, and
 * FieldIdCondition lets a collection search pick definitions by a normalized id. isOutlineCode
 * decides from the numeric id alone whether the field falls in one of two outline-code ranges.
 * getOutlineValues builds a cache of the outline values found in the value list, and setValues
 * clears that cache. createExtendedAttribute makes an attribute that points back to this
 * definition.
 */
package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.ICondition;

import com.aspose.tasks.private_.Exceptions.FormatException;
import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.StringHelper;
import com.aspose.tasks.private_.ms.lang.Cast;

/**
 * Defines custom extended attributes' properties.
 * 
 */
public class ExtendedAttributeDefinition {
    /**
     * Predicate that matches definitions by field id, with both sides passed through
     * StringHelper.normalize, so ids that normalize to the same string match.
     */
    static class FieldIdCondition implements ICondition {
        private String expectedFieldId;

        /**
         * When the given id is null, expectedFieldId stays null and no normalization is done.
         */
        public FieldIdCondition(String fieldId) {
            if (fieldId != null) {
                this.expectedFieldId = StringHelper.normalize(fieldId);
            }
        }

        @Override
        public boolean check(Object el) {
            // Cast.as gives null for anything that is not a definition, so such elements, and
            // definitions whose field id is null, return false without being compared.
            ExtendedAttributeDefinition r = Cast.as(el, ExtendedAttributeDefinition.class);
            if (r != null && r.getFieldId() != null) {
                if (StringHelper.areEqual(StringHelper.normalize(r.getFieldId()), expectedFieldId)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A null or empty id returns false at once, before any parsing is tried.
     */
    boolean isOutlineCode() {
        if (StringHelper.isNullOrEmpty(this.fieldId))
            return false;
        try {
            // Leading and trailing whitespace is trimmed before parsing. For example, " 205521180
            // " parses to 205521180, which lies between OutlineCode1 (205521174) and OutlineCode10
            // (205521192), so the method returns true. Text that is not a number, or a value
            // outside the int range, throws NumberFormatException, which is caught below.
            int customId = Integer.parseInt(this.fieldId.trim());
            // outline code ids come in two numeric ranges
            return customId >= ExtendedAttributeResource.OutlineCode1
                    && customId <= ExtendedAttributeResource.OutlineCode10 || customId >= 188744096
                            && customId <= 188744114;

        } catch (NumberFormatException e) {
            // invalid
        }
        // Reached only when the id is not a number.
        return false;
    }

    private String fieldId;
    private String fieldName;
    private int cfType;
    private String guid;
    private int elementType;
    /**
     * Defaults to -1 until a setter changes it.
     */
    private int maxMultiValues = -1;
    private boolean userDef;
    private String alias;
    /**
     * Defaults to the string "-1" rather than null.
     */
    private String secondaryPid = "-1";
    private boolean autoRollDown;
    private String defaultGuid;
    private String lookupUid;
    private String phoneticsAlias;
    private int rollupType;
    private int calculationType;
    private String formula;
    private boolean restrictValues;
    private int valuelistSortOrder;
    private boolean appendNewValues;
    private String defaultValue;
    /**
     * Starts as an empty list, so getOutlineValues can iterate it before any values are set.
     */
    private ObjectList<Value> values = new ObjectList<Value>();
    private String secondaryGuid;

    /**
     * Derived cache of the outline values in values; null means it has not been built yet.
     */
    private ObjectList<OutlineValue> outlineValues;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String value) {
        fieldId = value;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String value) {
        fieldName = value;
    }

    public int getCfType() {
        return cfType;
    }

    public void setCfType(int value) {
        cfType = value;
    }

    public String getGuid() {
        return guid;
    }

    boolean hasGuid() {
        return guid != null && guid.length() > 0;
    }

    public void setGuid(String value) {
        guid = value;
    }

    public int getElementType() {
        return elementType;
    }

    public void setElementType(int value) {
        elementType = value;
    }

    public int getMaxMultiValues() {
        return maxMultiValues;
    }

    public void setMaxMultiValues(int value) {
        maxMultiValues = value;
    }

    public boolean getUserDef() {
        return userDef;
    }

    public void setUserDef(boolean value) {
        userDef = value;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String value) {
        alias = value;
    }

    public String getSecondaryPid() {
        return secondaryPid;
    }

    public void setSecondaryPid(String value) {
        secondaryPid = value;
    }

    public boolean getAutoRollDown() {
        return autoRollDown;
    }

    public void setAutoRollDown(boolean value) {
        autoRollDown = value;
    }

    public String getDefaultGuid() {
        return defaultGuid;
    }

    public void setDefaultGuid(String value) {
        defaultGuid = value;
    }

    public String getLookupUid() {
        return lookupUid;
    }

    public void setLookupUid(String value) {
        lookupUid = value;
    }

    public String getPhoneticsAlias() {
        return phoneticsAlias;
    }

    public void setPhoneticsAlias(String value) {
        phoneticsAlias = value;
    }

    public int getRollupType() {
        return rollupType;
    }

    public void setRollupType(int value) {
        rollupType = value;
    }

    public int getCalculationType() {
        return calculationType;
    }

    public void setCalculationType(int value) {
        calculationType = value;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String value) {
        formula = value;
    }

    public boolean getRestrictValues() {
        return restrictValues;
    }

    public void setRestrictValues(boolean value) {
        restrictValues = value;
    }

    public int getValuelistSortOrder() {
        return valuelistSortOrder;
    }

    public void setValuelistSortOrder(int value) {
        valuelistSortOrder = value;
    }

    public boolean getAppendNewValues() {
        return appendNewValues;
    }

    public void setAppendNewValues(boolean value) {
        appendNewValues = value;
    }

    public String getDefault() {
        return defaultValue;
    }

    public void setDefault(String value) {
        defaultValue = value;
    }

    ObjectList<Value> getValues() {
        // Gets the collection of values associated with the custom attribute.
        return values;
    }

    /**
     * Returns a java.util.List view built from the internal list by ObjectList.toJavaList.
     */
    public java.util.List<Value> getValueList() {
        // Converts on each call, using the list that getValues returns at that moment.
        return ObjectList.toJavaList(getValues());
    }

    void setValues(ObjectList<Value> value) {
        values = value;
        // Clearing the cache makes the next getOutlineValues call rebuild it from the new list.
        outlineValues = null;
    }

    public void setValueList(java.util.List<Value> value) {
        setValues(ObjectList.fromJavaList(value));
    }

    /**
     * Copies the definition's current field id into the new attribute and links the attribute to
     * this definition.
     */
    public ExtendedAttribute createExtendedAttribute() {
        ExtendedAttribute ea = new ExtendedAttribute();
        ea.setFieldId(getFieldId());
        ea.setAttributeDefinition(this);
        return ea;
    }

    public String getSecondaryGuid() {
        return secondaryGuid;
    }

    public void setSecondaryGuid(String value) {
        secondaryGuid = value;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares field ids only, so two definitions with the same id are equal even if every
        // other property differs. Null, or an object that is not a definition, gives false.
        ExtendedAttributeDefinition eattrDef = Cast.as(obj, ExtendedAttributeDefinition.class);
        if (eattrDef == null) {
            return false;
        }
        return StringHelper.areEqual(this.fieldId, eattrDef.fieldId);
    }

    ObjectList<OutlineValue> getOutlineValues() {

        // Built on the first call and reused after that. Values whose getOutlineValue returns null
        // are skipped; for example, three values of which only one has an outline value give a
        // one-element list. Only setValues clears this cache, so items added to the list from
        // getValues after the first call do not show up here.
        if (outlineValues == null) {
            outlineValues = new ObjectList<OutlineValue>();
            for (Value val : this.values) {
                if (val.getOutlineValue() != null) {
                    outlineValues.add(val.getOutlineValue());
                }
            }
        }
        return outlineValues;
    }

}
