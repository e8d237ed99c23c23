package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.ms.System.ICondition;
import com.aspose.tasks.private_.ms.System.StringConcat;

import java.util.Comparator;

/**
 * An outline code of a project: its field, names, level masks and value table. A custom field
 * whose lookup table is the code's value table is linked to it through the code's guid.
 */
public class OutlineCodeDefinition
{
	private String guid;
	private String fieldId;
	private String fieldName;
	private String alias;
	private String phoneticAlias;
	private boolean enterprise;
	/**
	 * The XML writer emits this only when it is positive.
	 */
	private int enterpriseOutlineCodeAlias;
	private boolean resourceSubstitutionEnabled;
	private boolean leafOnly;
	private boolean allLevelsRequired;
	private boolean onlyTableValuesAllowed;
	// unset until the source gives it, so writers can leave it out
	BooleanFlag showIndent = new BooleanFlag(false, false);
	private ObjectList<OutlineValue> values = new ObjectList<OutlineValue>();
	private ObjectList<OutlineMask> masks = new ObjectList<OutlineMask>();

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String value)
	{
		guid = value;
	}

	public String getFieldId()
	{
		return fieldId;
	}

	public void setFieldId(String value)
	{
		fieldId = value;
	}

	public String getFieldName()
	{
		return fieldName;
	}

	public void setFieldName(String value)
	{
		fieldName = value;
	}

	public String getAlias()
	{
		return alias;
	}

	public void setAlias(String value)
	{
		alias = value;
	}

	public String getPhoneticAlias()
	{
		return phoneticAlias;
	}

	public void setPhoneticAlias(String value)
	{
		phoneticAlias = value;
	}

	public boolean getEnterprise()
	{
		return enterprise;
	}

	public void setEnterprise(boolean value)
	{
		enterprise = value;
	}

	public int getEnterpriseOutlineCodeAlias()
	{
		return enterpriseOutlineCodeAlias;
	}

	public void setEnterpriseOutlineCodeAlias(int value)
	{
		enterpriseOutlineCodeAlias = value;
	}

	public boolean getResourceSubstitutionEnabled()
	{
		return resourceSubstitutionEnabled;
	}

	public void setResourceSubstitutionEnabled(boolean value)
	{
		resourceSubstitutionEnabled = value;
	}

	public boolean getLeafOnly()
	{
		return leafOnly;
	}

	public void setLeafOnly(boolean value)
	{
		leafOnly = value;
	}

	public boolean getAllLevelsRequired()
	{
		return allLevelsRequired;
	}

	public void setAllLevelsRequired(boolean value)
	{
		allLevelsRequired = value;
	}

	public boolean getOnlyTableValuesAllowed()
	{
		return onlyTableValuesAllowed;
	}

	public void setOnlyTableValuesAllowed(boolean value)
	{
		onlyTableValuesAllowed = value;
	}

	public boolean getShowIndent()
	{
		return showIndent.getValue();
	}

	public void setShowIndent(boolean value)
	{
		// Setting it, even to false, marks the flag as given. The XML reader always calls this, so
		// a read definition always carries the flag.
		showIndent = new BooleanFlag(value, true);
	}

	public ObjectList<OutlineValue> getValues()
	{
		return values;
	}

	/**
	 * May be null. The writer and bindValuesToDefinition both check for null before use.
	 */
	public void setValues(ObjectList<OutlineValue> value)
	{
		values = value;
	}

	public ObjectList<OutlineMask> getMasks()
	{
		return masks;
	}

	public void setMasks(ObjectList<OutlineMask> value)
	{
		masks = value;
	}

	/**
	 * The project's outline code whose value table the custom field looks up, or null.
	 */
	private static OutlineCodeDefinition findByLookup(Project project, ExtendedAttributeDefinition definition)
	{
		// A missing code list and a field with no lookup uid both mean there is no link.
		if (project.getOutlineCodeList() == null || definition.getLookupUid() == null)
			return null;
		for (OutlineCodeDefinition code : project.getOutlineCodeList())
		{
			// Guids are compared ignoring case. If two codes share a guid, the first one in the
			// list wins.
			if (code.getGuid() != null && code.getGuid().equalsIgnoreCase(definition.getLookupUid()))
				return code;
		}
		return null;
	}

	/**
	 * Gives the outline code the custom field looks up the field's id, name and alias.
	 */
	static void bindToDefinition(Project project, ExtendedAttributeDefinition definition)
	{
		OutlineCodeDefinition code = findByLookup(project, definition);
		if (code == null)
			return;
		// Field id and name are always overwritten, even with null. The alias is taken only when
		// the field has one, so otherwise the code keeps its own alias.
		code.setFieldId(definition.getFieldId());
		code.setFieldName(definition.getFieldName());
		if (definition.getAlias() != null)
			code.setAlias(definition.getAlias());
	}

	/**
	 * Fills the custom field's value list from the values of the outline code it looks up.
	 */
	static void bindValuesToDefinition(Project project, ExtendedAttributeDefinition definition)
	{
		OutlineCodeDefinition code = findByLookup(project, definition);
		// A code whose value list is null leaves the field's values as they were.
		if (code != null && code.getValues() != null)
			definition.setValues(Value.fromOutlineValues(code.getValues()));
	}

	/**
	 * Orders outline codes by their numeric field id; codes without one come last.
	 */
	static class DefinitionComparator implements Comparator<OutlineCodeDefinition>
	{
		public int compare(OutlineCodeDefinition a, OutlineCodeDefinition b)
		{
			// Long.compare is used because a subtraction could overflow when one key is
			// Long.MAX_VALUE.
			return Long.compare(key(a), key(b));
		}

		private static long key(OutlineCodeDefinition code)
		{
			try
			{
				// A null or non-numeric id throws NumberFormatException and gets the largest key.
				// Such codes sort after all numbered ones and tie with each other.
				return Long.parseLong(code.getFieldId());
			}
			catch (NumberFormatException e)
			{
				return Long.MAX_VALUE;
			}
		}
	}

	/**
	 * Matches the outline code with the given field id.
	 */
	static class FieldIdCondition implements ICondition
	{
		private final String fieldId;

		FieldIdCondition(String fieldId)
		{
			this.fieldId = fieldId;
		}

		public boolean check(Object element)
		{
			// Anything that is not an OutlineCodeDefinition never matches.
			return element instanceof OutlineCodeDefinition
					&& StringConcat.areEqual(((OutlineCodeDefinition) element).getFieldId(), fieldId);
		}
	}
}
