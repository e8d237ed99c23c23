package com.aspose.tasks;

import com.aspose.tasks.private_.collections.ObjectList;
import com.aspose.tasks.private_.collections.ValueSource;
import com.aspose.tasks.private_.ms.System.DateTime;
import com.aspose.tasks.private_.ms.System.Duration;
import com.aspose.tasks.private_.ms.System.DurationSpan;
import com.aspose.tasks.private_.ms.System.Guid;
import com.aspose.tasks.private_.ms.System.StreamRef;
import com.aspose.tasks.private_.ms.System.StringConcat;
import com.aspose.tasks.private_.ms.lang.Cast;
import com.aspose.tasks.private_.ms.lang.PropertyName;
import com.aspose.tasks.private_.collections.IntegerMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Resource
{
	private int uid;
	private int id;
	private String name;
	private int type;
	BooleanFlag isNull = new BooleanFlag(false, true);
	private String initials;
	private String phonetics;
	private String ntAccount;
	private String materialLabel;
	private String code;
	private String group;
	private int workGroup;
	private String emailAddress;
	private String hyperlink;
	private String hyperlinkAddress;
	private String hyperlinkSubAddress;
	private double maxUnits;
	private double peakUnits;
	BooleanFlag overAllocated = new BooleanFlag(false, true);
	private DateTime availableFromDate = new DateTime();
	private DateTime availableToDate = new DateTime();
	private DateTime startDate = new DateTime();
	private DateTime finishDate = new DateTime();
	BooleanFlag canLevel = new BooleanFlag(true, true);
	private int accrueAt;
	private DurationSpan work = new DurationSpan();
	private DurationSpan regularWork = new DurationSpan();
	private DurationSpan overtimeWork = new DurationSpan();
	private DurationSpan actualWork = new DurationSpan();
	private DurationSpan remainingWork = new DurationSpan();
	private DurationSpan actualOvertimeWork = new DurationSpan();
	private DurationSpan remainingOvertimeWork = new DurationSpan();
	private int percentWorkComplete;
	private StreamRef standardRate = new StreamRef();
	private int standardRateFormat;
	private StreamRef cost = new StreamRef();
	private StreamRef overtime = new StreamRef();
	private StreamRef overtimeRate = new StreamRef();
	private int overtimeRateFormat;
	private StreamRef overtimeCost = new StreamRef();
	private StreamRef costPerUse = new StreamRef();
	private StreamRef actualCost = new StreamRef();
	private StreamRef actualOvertimeCost = new StreamRef();
	private StreamRef remainingCost = new StreamRef();
	private StreamRef remainingOvertimeCost = new StreamRef();
	private double workVariance;
	private double costVariance;
	private double sv;
	private double cv;
	private double acwp;
	private Calendar calendar;
	private String notes;
	private double bcws;
	private double bcwp;
	BooleanFlag isGeneric = new BooleanFlag(false, true);
	BooleanFlag isInactive = new BooleanFlag(false, true);
	BooleanFlag isEnterprise = new BooleanFlag(false, true);
	private boolean teamAssignmentPool;
	private int bookingType;
	private DurationSpan actualWorkProtected = new DurationSpan();
	private DurationSpan actualOvertimeWorkProtected = new DurationSpan();
	private String activeDirectoryGuid;
	private DateTime creationDate = new DateTime();
	private String costCenter;
	private ObjectList<ExtendedAttribute> extendedAttributes = new ObjectList<ExtendedAttribute>();
	private ObjectList<Baseline> baselines;
	private ObjectList<OutlineCode> outlineCodes = new ObjectList<OutlineCode>();
	BooleanFlag isCostResource = new BooleanFlag(false, true);
	private String assignmentOwner;
	private String assignmentOwnerGuid;
	BooleanFlag isBudget = new BooleanFlag(false, true);
	private ObjectList<AvailabilityPeriod> availabilityPeriods;
	private ObjectList<com.aspose.tasks.Rate> rates;
	private ObjectList<TimephasedData> timephasedData;
	String notesRtf;
	String notesText;
	DurationSpan budgetWork = new DurationSpan();
	StreamRef budgetCost = new StreamRef();
	private String guid;
	private IntegerMap baselinesCostRawTd = new IntegerMap();
	private IntegerMap baselinesWorkRawTd = new IntegerMap();
	int index;
	int count;
	private boolean timephasedDataLoaded;
	Project project;
	
	String getGuid()
	{
		// An empty GUID is replaced with a newly generated one on first read, so this getter never
		// returns an empty value.
		if (StringConcat.isEmpty(guid))
		{
			guid = Guid.newGuid().toString();
		}
		return guid;
	}
	
	void setGuid(String value)
	{
		guid = value;
	}

	public Resource()
	{
		availabilityPeriods = new ObjectList<AvailabilityPeriod>();
		rates = new ObjectList<Rate>();
		baselines = new ObjectList<Baseline>();
		extendedAttributes = new ObjectList<ExtendedAttribute>();
		timephasedData = new ObjectList<TimephasedData>();
		// Every new resource gets its own GUID here, even if one is assigned later during loading.
		setGuid(Guid.newGuid().toString());
		initDefaults();
	}

	public Resource(String name)
	{
		this();
		setName(name);
	}

	Resource(Project parentProject)
	{
		this();
		// The project is attached after the default constructor has run, so setters called during
		// construction never reach a calculation engine.
		this.project = parentProject;
	}

	private void initDefaults()
	{
		// The creation date starts at the zero DateTime, and type, both rate formats and accrue-at
		// all start at 1 with max units 1.0.
		DateTime.getZero().copyTo(creationDate);
		this.type = 1;
		this.standardRateFormat = 1;
		this.overtimeRateFormat = 1;
		this.accrueAt = 1;
		this.maxUnits = 1.0d;
	}

	@Override
	public boolean equals(Object obj)
	{
		Resource resource = Cast.cast(obj, Resource.class);
		if (resource != null)
		{
			// Equality depends on uid alone. Two resources with the same uid are equal whatever
			// their other fields hold, and null or a non-Resource argument gives false.
			return this.uid == resource.uid;
		}
		return false;
	}

	/** 
	 The name of the resource.
	*/
	@PropertyName(name ="Name")
	public String getName()
	{
		return name;
	}
	@PropertyName(name ="Name")
	public void setName(String value)
	{
		this.name = value;
		// Initials are overwritten with the first character only when the new name is non-empty. A
		// null or empty name leaves the previous initials in place.
		if (StringConcat.isEmpty(name) == false)
		{
			this.initials = StringConcat.substring(name, 0, 1);
		}
	}

	/** 
	 The unique identifier (UID) of the resource.
	*/
	@PropertyName(name ="Uid")
	public int getUid()
	{
		return uid;
	}
	@PropertyName(name ="Uid")
	public void setUid(int value)
	{
		this.uid = value;
	}

	/** 
	 The identifier (ID) of the resource.
	*/
	@PropertyName(name ="Id")
	public int getId()
	{
		return id;
	}
	@PropertyName(name ="Id")
	public void setId(int value)
	{
		this.id = value;
	}

	/** 
	 The type of the resource.
	*/
	@PropertyName(name ="Type")
	public int getType()
	{
		return type;
	}
	@PropertyName(name ="Type")
	public void setType(int value)
	{
		this.type = value;
		// type 2 is the cost resource type
		if (this.type == 2)
		{
			this.isCostResource.set(true);
		}
	}

	/** 
	 A Boolean value indicating whether the resource is null.
	*/
	@PropertyName(name ="IsNull")
	public boolean isNull()
	{
		return isNull.get();
	}
	@PropertyName(name ="IsNull")
	public void isNull(boolean value)
	{
		this.isNull.set(value);
	}

	/** 
	 The initials of the resource.
	*/
	@PropertyName(name ="Initials")
	public String getInitials()
	{
		return initials;
	}
	@PropertyName(name ="Initials")
	public void setInitials(String value)
	{
		this.initials = value;
	}

	/** 
	 The phonetic spelling of the name of the resource.
	*/
	@PropertyName(name ="Phonetics")
	public String getPhonetics()
	{
		return phonetics;
	}
	@PropertyName(name ="Phonetics")
	public void setPhonetics(String value)
	{
		this.phonetics = value;
	}

	/** 
	 The Windows account for the resource.
	*/
	@PropertyName(name ="NtAccount")
	public String getNtAccount()
	{
		return ntAccount;
	}
	@PropertyName(name ="NtAccount")
	public void setNtAccount(String value)
	{
		this.ntAccount = value;
	}

	/** 
	 The material label of the resource.
	*/
	@PropertyName(name ="MaterialLabel")
	public String getMaterialLabel()
	{
		// The material label is returned only while the type is 0. For any other type this returns
		// null even if a label was stored.
		if (this.type == 0)
		{
			return materialLabel;
		}
		else
		{
			return null;
		}
	}
	@PropertyName(name ="MaterialLabel")
	public void setMaterialLabel(String value)
	{
		this.materialLabel = value;
	}

	/** 
	 Custom code of the resource.
	*/
	@PropertyName(name ="Code")
	public String getCode()
	{
		return code;
	}
	@PropertyName(name ="Code")
	public void setCode(String value)
	{
		this.code = value;
	}

	/** 
	 The group to which the resource belongs.
	*/
	@PropertyName(name ="Group")
	public String getGroup()
	{
		return group;
	}
	@PropertyName(name ="Group")
	public void setGroup(String value)
	{
		this.group = value;
	}

	/** 
	 The workgroup setting of the resource.
	*/
	@PropertyName(name ="WorkGroup")
	public int getWorkGroup()
	{
		return workGroup;
	}
	@PropertyName(name ="WorkGroup")
	public void setWorkGroup(int value)
	{
		this.workGroup = value;
	}

	/** 
	 The e-mail address of the resource.
	*/
	@PropertyName(name ="EmailAddress")
	public String getEmailAddress()
	{
		return emailAddress;
	}
	@PropertyName(name ="EmailAddress")
	public void setEmailAddress(String value)
	{
		this.emailAddress = value;
	}

	/** 
	 The name of the file or location to open when the `HyperlinkAddress` property is invoked.
	*/
	@PropertyName(name ="Hyperlink")
	public String getHyperlink()
	{
		return hyperlink;
	}
	@PropertyName(name ="Hyperlink")
	public void setHyperlink(String value)
	{
		this.hyperlink = value;
	}

	/** 
	 The address of the resource that contains, or navigates to, a file or location on a network server, intranet, or the Internet.
	*/
	@PropertyName(name ="HyperlinkAddress")
	public String getHyperlinkAddress()
	{
		return hyperlinkAddress;
	}
	@PropertyName(name ="HyperlinkAddress")
	public void setHyperlinkAddress(String value)
	{
		this.hyperlinkAddress = value;
	}

	/** 
	 The subaddress associated with this (`HyperlinkAddress`) property. Typically used for documents that open to a specific location or bookmark.
	*/
	@PropertyName(name ="HyperlinkSubAddress")
	public String getHyperlinkSubAddress()
	{
		return hyperlinkSubAddress;
	}
	@PropertyName(name ="HyperlinkSubAddress")
	public void setHyperlinkSubAddress(String value)
	{
		this.hyperlinkSubAddress = value;
	}

	/** 
	 The number of units a resource is available to work on the tasks to which the resource is assigned.
	 For example, if a resource is half-time, specify 0.5. A full-time resource is specified by 1.
	*/
	@PropertyName(name ="MaxUnits")
	public double getMaxUnits()
	{
		return maxUnits;
	}
	@PropertyName(name ="MaxUnits")
	public void setMaxUnits(double value)
	{
		this.maxUnits = value;
	}

	/** 
	 The maximum number of units the resource has assigned at a single time during the project.
	*/
	@PropertyName(name ="PeakUnits")
	public double getPeakUnits()
	{
		return peakUnits;
	}
	@PropertyName(name ="PeakUnits")
	public void setPeakUnits(double value)
	{
		this.peakUnits = value;
	}

	/** 
	 A Boolean value indicating whether the assignments of the resource are overallocated at any time during the project.
	*/
	@PropertyName(name ="OverAllocated")
	public boolean getOverAllocated()
	{
		return overAllocated.get();
	}
	@PropertyName(name ="OverAllocated")
	public void setOverAllocated(boolean value)
	{
		this.overAllocated.set(value);
	}

	/** 
	 The date from which the resource is available for work.
	*/
	DateTime getAvailableFromDate()
	{
		return availableFromDate;
	}

	/** 
	 The date from which the resource is available for work.
	*/
	public Date getAvailableFrom()
	{
		return DateTime.toDate(getAvailableFromDate());
	}

	void setAvailableFromDate(DateTime value)
	{
		// The value is copied into the existing field object, so later changes to the caller's
		// DateTime do not affect this resource.
		value.copyTo(availableFromDate);
	}

	/** 
	 The date from which the resource is available for work.
	*/
	public void setAvailableFrom(Date value)
	{
		setAvailableFromDate(DateTime.from(value));
	}

	/** 
	 The date until which the resource is available for work.
	*/
	DateTime getAvailableToDate()
	{
		return availableToDate;
	}

	/** 
	 The date until which the resource is available for work.
	*/
	public Date getAvailableTo()
	{
		return DateTime.toDate(getAvailableToDate());
	}

	void setAvailableToDate(DateTime value)
	{
		value.copyTo(availableToDate);
	}

	/** 
	 The date until which the resource is available for work.
	*/
	public void setAvailableTo(Date value)
	{
		setAvailableToDate(DateTime.from(value));
	}

	/** 
	 The start date of the resources assignments.
	*/
	DateTime getStartDate()
	{
		return startDate;
	}

	/** 
	 The start date of the resources assignments.
	*/
	public Date getStart()
	{
		return DateTime.toDate(getStartDate());
	}

	void setStartDate(DateTime value)
	{
		value.copyTo(startDate);
	}

	/** 
	 The start date of the resources assignments.
	*/
	public void setStart(Date value)
	{
		setStartDate(DateTime.from(value));
	}

	/** 
	 The finish date of the resources tasks.
	*/
	DateTime getFinishDate()
	{
		return finishDate;
	}

	/** 
	 The finish date of the resources tasks.
	*/
	public Date getFinish()
	{
		return DateTime.toDate(getFinishDate());
	}

	void setFinishDate(DateTime value)
	{
		value.copyTo(finishDate);
	}

	/** 
	 The finish date of the resources tasks.
	*/
	public void setFinish(Date value)
	{
		setFinishDate(DateTime.from(value));
	}

	/** 
	 A Boolean value indicating whether the resource can be leveled, which evenly distributes workloads throughout the enterprise.
	*/
	@PropertyName(name ="CanLevel")
	public boolean canLevel()
	{
		return canLevel.get();
	}
	@PropertyName(name ="CanLevel")
	public void canLevel(boolean value)
	{
		this.canLevel.set(value);
	}

	@PropertyName(name ="AccrueAt")
	public int getAccrueAt()
	{
		return accrueAt;
	}
	@PropertyName(name ="AccrueAt")
	public void setAccrueAt(int value)
	{
		this.accrueAt = value;
	}

	/** 
	 The estimated work time for the resource in a particular task assignment, or in all task assignments.
	*/
	DurationSpan getWorkDuration()
	{
		return work;
	}

	/** 
	 The estimated work time for the resource in a particular task assignment, or in all task assignments.
	*/
	public long getWork()
	{
		return DurationSpan.toLong(getWorkDuration());
	}

	void setWorkDuration(DurationSpan value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setWorkOnResource(this, value.copy());
		else
			value.assignTo(work);
	}

	/** 
	 The estimated work time for the resource in a particular task assignment, or in all task assignments.
	*/
	public void setWork(long value)
	{
		setWorkDuration(DurationSpan.fromLong(value));
	}

	/** 
	 The estimated regular work time for the resource in a particular task assignment, or in all task assignments.
	*/
	DurationSpan getRegularWorkDuration()
	{
		return regularWork;
	}

	/** 
	 The estimated regular work time for the resource in a particular task assignment, or in all task assignments.
	*/
	public long getRegularWork()
	{
		return DurationSpan.toLong(getRegularWorkDuration());
	}

	void setRegularWorkDuration(DurationSpan value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setRegularWorkOnResource(this, value.copy());
		else
			value.assignTo(regularWork);
	}

	/** 
	 The estimated regular work time for the resource in a particular task assignment, or in all task assignments.
	*/
	public void setRegularWork(long value)
	{
		setRegularWorkDuration(DurationSpan.fromLong(value));
	}

	/** 
	 The estimated overtime work time for the resource in a particular task assignment, or in all task assignments.
	*/
	DurationSpan getOvertimeWorkDuration()
	{
		return overtimeWork;
	}

	/** 
	 The estimated overtime work time for the resource in a particular task assignment, or in all task assignments.
	*/
	public long getOvertimeWork()
	{
		return DurationSpan.toLong(getOvertimeWorkDuration());
	}

	void setOvertimeWorkDuration(DurationSpan value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setOvertimeWorkOnResource(this, value.copy());
		else
			value.assignTo(overtimeWork);
	}

	/** 
	 The estimated overtime work time for the resource in a particular task assignment, or in all task assignments.
	*/
	public void setOvertimeWork(long value)
	{
		setOvertimeWorkDuration(DurationSpan.fromLong(value));
	}

	/** 
	 The work time for the resource so far in a particular task or all task assignments.
	*/
	DurationSpan getActualWorkDuration()
	{
		return actualWork;
	}

	/** 
	 The work time for the resource so far in a particular task or all task assignments.
	*/
	public long getActualWork()
	{
		return DurationSpan.toLong(getActualWorkDuration());
	}

	void setActualWorkDuration(DurationSpan value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setActualWorkOnResource(this, value.copy());
		else
			value.assignTo(actualWork);
	}

	/** 
	 The work time for the resource so far in a particular task or all task assignments.
	*/
	public void setActualWork(long value)
	{
		setActualWorkDuration(DurationSpan.fromLong(value));
	}

	/** 
	 The remaining work time for the resource in a particular task or all task assignments.
	*/
	DurationSpan getRemainingWorkDuration()
	{
		return remainingWork;
	}

	/** 
	 The remaining work time for the resource in a particular task or all task assignments.
	*/
	public long getRemainingWork()
	{
		return DurationSpan.toLong(getRemainingWorkDuration());
	}

	void setRemainingWorkDuration(DurationSpan value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setRemainingWorkOnResource(this, value.copy());
		else
			value.assignTo(remainingWork);
	}

	/** 
	 The remaining work time for the resource in a particular task or all task assignments.
	*/
	public void setRemainingWork(long value)
	{
		setRemainingWorkDuration(DurationSpan.fromLong(value));
	}

	/** 
	 The amount of actual overtime work time for the resource in a particular task assignment or all task assignments.
	*/
	DurationSpan getActualOvertimeWorkDuration()
	{
		return actualOvertimeWork;
	}

	/** 
	 The amount of actual overtime work time for the resource in a particular task assignment or all task assignments.
	*/
	public long getActualOvertimeWork()
	{
		return DurationSpan.toLong(getActualOvertimeWorkDuration());
	}

	void setActualOvertimeWorkDuration(DurationSpan value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setActualOvertimeWorkOnResource(this, value.copy());
		else
			value.assignTo(actualOvertimeWork);
	}

	/** 
	 The amount of actual overtime work time for the resource in a particular task assignment or all task assignments.
	*/
	public void setActualOvertimeWork(long value)
	{
		setActualOvertimeWorkDuration(DurationSpan.fromLong(value));
	}

	/** 
	 The amount of remaining overtime work time in a particular task or all task assignments.
	*/
	DurationSpan getRemainingOvertimeWorkDuration()
	{
		return remainingOvertimeWork;
	}

	/** 
	 The amount of remaining overtime work time in a particular task or all task assignments.
	*/
	public long getRemainingOvertimeWork()
	{
		return DurationSpan.toLong(getRemainingOvertimeWorkDuration());
	}

	void setRemainingOvertimeWorkDuration(DurationSpan value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setRemainingOvertimeWorkOnResource(this, value.copy());
		else
			value.assignTo(remainingOvertimeWork);
	}

	/** 
	 The amount of remaining overtime work time in a particular task or all task assignments.
	*/
	public void setRemainingOvertimeWork(long value)
	{
		setRemainingOvertimeWorkDuration(DurationSpan.fromLong(value));
	}

	/** 
	 The percentage of the resource's work that has been completed.
	*/
	@PropertyName(name ="PercentWorkComplete")
	public int getPercentWorkComplete()
	{
		// Work below 1e-7 counts as none, so the method returns 0 instead of dividing by zero. The
		// percentage is truncated, not rounded: 3 of 8 hours gives 37.5, which is returned as 37.
		// The getter always derives the value from work and actual work and never returns the
		// stored percentWorkComplete. An unset actual work counts as none.
		if (this.work.toDouble() < 1e-7d || DurationSpan.areEqual(this.actualWork, DurationSpan.MIN_VALUE))
		{
			return 0;
		}
		return (int)((this.actualWork.toDouble() / this.work.toDouble()) * 100.0d);
	}
	@PropertyName(name ="PercentWorkComplete")
	public void setPercentWorkComplete(int value)
	{
		this.percentWorkComplete = value;
	}

	/** 
	 The standard rate of the resource in monetary units per hour (such as $75.44/hr). 
	 To set the cost per use of the resource (such as $300), use the `CostPerUse` property.
	*/
	StreamRef getStandardRateValue()
	{
		return standardRate;
	}
	/** 
	 The standard rate of the resource in monetary units per hour (such as $75.44/hr). 
	 To set the cost per use of the resource (such as $300), use the `CostPerUse` property.
	*/
	public BigDecimal getStandardRate()
	{return StreamRef.toDecimal(getStandardRateValue());}

	/** 
	 The standard rate of the resource in monetary units per hour (such as $75.44/hr). 
	 To set the cost per use of the resource (such as $300), use the `CostPerUse` property.
	*/
	void setStandardRateValue(StreamRef value)
	{
		// Unlike the other cost setters, the standard rate is always stored locally first and the
		// engine is notified afterwards.
		value.assignTo(standardRate);
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setStandardRateOnResource(this, value.copy());
	}

	/** 
	 The standard rate of the resource in monetary units per hour (such as $75.44/hr). 
	 To set the cost per use of the resource (such as $300), use the `CostPerUse` property.
	*/
	public void setStandardRate(BigDecimal value)
	{setStandardRateValue(StreamRef.fromDecimal(value));}

	/** 
	 The format in which to display the standard rate of the resource.
	*/
	@PropertyName(name ="StandardRateFormat")
	public int getStandardRateFormat()
	{
		return standardRateFormat;
	}
	@PropertyName(name ="StandardRateFormat")
	public void setStandardRateFormat(int value)
	{
		this.standardRateFormat = value;
	}

	/** 
	 The total cost of the resource, and is the sum of the `ActualCost` property and the `RemainingCost` property.
	*/
	StreamRef getCostValue()
	{
		return cost;
	}
	
	/** 
	 The total cost of the resource, and is the sum of the `ActualCost` property and the `RemainingCost` property.
	*/
	public BigDecimal getCost()
	{return StreamRef.toDecimal(getCostValue());}
	
	void setCostValue(StreamRef value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setCostOnResource(this, value.copy());
		else
			value.assignTo(cost);
	}

	/** 
	 The total cost of the resource, and is the sum of the `ActualCost` property and the `RemainingCost` property.
	*/
	public void setCost(BigDecimal value)
	{setCostValue(StreamRef.fromDecimal(value));}

	/** 
	 The total amount of overtime cost for the resource.
	*/
	StreamRef getOvertimeValue()
	{return overtime;}
	
	/** 
	 The total amount of overtime cost for the resource.
	*/
	public BigDecimal getOvertime()
	{return StreamRef.toDecimal(getOvertimeValue());}
	
	/**
	 * The overtime amount is stored directly and never goes through the calculation engine.
	 */
	void setOvertimeValue(StreamRef value)
	{value.assignTo(overtime);}
	
	/** 
	 The total amount of overtime cost for the resource.
	*/
	public void setOvertime(BigDecimal value)
	{setOvertimeValue(StreamRef.fromDecimal(value));}

	/** 
	 The Overtime Rate format for the resources task assignments.
	*/
	@PropertyName(name ="OvertimeRateFormat")
	public int getOvertimeRateFormat()
	{
		return overtimeRateFormat;
	}
	@PropertyName(name ="OvertimeRateFormat")
	public void setOvertimeRateFormat(int value)
	{
		this.overtimeRateFormat = value;
	}

	/** 
	 The total overtime cost of the resource so far, and is the sum of the `ActualOvertimeCost` property and the `RemainingOvertimeCost` property.
	*/
	StreamRef getOvertimeCostValue()
	{return overtimeCost;}
	/** 
	 The total overtime cost of the resource so far, and is the sum of the `ActualOvertimeCost` property and the `RemainingOvertimeCost` property.
	*/
	public BigDecimal getOvertimeCost()
	{ return StreamRef.toDecimal(getOvertimeCostValue());}
	
	void setOvertimeCostValue(StreamRef value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setOvertimeCostOnResource(this, value.copy());
		else
			value.assignTo(overtimeCost);
	}
	
	/** 
	 The total overtime cost of the resource so far, and is the sum of the `ActualOvertimeCost` property and the `RemainingOvertimeCost` property.
	*/
	public void setOvertimeCost(BigDecimal value)
	{
		setOvertimeCostValue(StreamRef.fromDecimal(value));
	}

	/** 
	 The cost per use of the resource.
	*/
	StreamRef getCostPerUseValue()
	{return costPerUse;}
	
	/** 
	 The cost per use of the resource.
	*/
	public BigDecimal getCostPerUse()
	{return StreamRef.toDecimal(getCostPerUseValue());}
	
	void setCostPerUseValue(StreamRef value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setCostPerUseOnResource(this, value.copy());
		else
			value.assignTo(costPerUse);
	}
	
	/** 
	 The cost per use of the resource.
	*/
	public void setCostPerUse(BigDecimal value)
	{
		setCostPerUseValue(StreamRef.fromDecimal(value));
	}

	/** 
	 The portion of the total cost of the resource assignment, or all task assignments, that has been incurred for work so far.
	*/
	StreamRef getActualCostValue()
	{return actualCost;}
	
	/** 
	 The portion of the total cost of the resource assignment, or all task assignments, that has been incurred for work so far.
	*/
	public BigDecimal getActualCost()
	{return StreamRef.toDecimal(getActualCostValue());}
	
	void setActualCostValue(StreamRef value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setActualCostOnResource(this, value.copy());
		else
			value.assignTo(actualCost);
	}

	/** 
	 The portion of the total cost of the resource assignment, or all task assignments, that has been incurred for work so far.
	*/
	public void setActualCost(BigDecimal value)
	{
		setActualCostValue(StreamRef.fromDecimal(value));
	}

	/** 
	 The actual cost of overtime work that has already been incurred by the resource on an assignment or a task.
	*/
	StreamRef getActualOvertimeCostValue()
	{return actualOvertimeCost;}
	
	/** 
	 The actual cost of overtime work that has already been incurred by the resource on an assignment or a task.
	*/
	public BigDecimal getActualOvertimeCost()
	{return StreamRef.toDecimal(getActualOvertimeCostValue());}
	
	void setActualOvertimeCostValue(StreamRef value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setActualOvertimeCostOnResource(this, value.copy());
		else
			value.assignTo(actualOvertimeCost);
	}
	
	/** 
	 The actual cost of overtime work that has already been incurred by the resource on an assignment or a task.
	*/
	public void setActualOvertimeCost(BigDecimal value)
	{
		setActualOvertimeCostValue(StreamRef.fromDecimal(value));
	}

	/** 
	 The remaining cost that will be incurred by the resource on an assignment or a task.
	*/
	StreamRef getRemainingCostValue()
	{return remainingCost;}
	/** 
	 The remaining cost that will be incurred by the resource on an assignment or a task.
	*/
	public BigDecimal getRemainingCost()
	{return StreamRef.toDecimal(getRemainingCostValue());}
	
	void setRemainingCostValue(StreamRef value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setRemainingCostOnResource(this, value.copy());
		else
			value.assignTo(remainingCost);
	}
	
	/** 
	 The remaining cost that will be incurred by the resource on an assignment or a task.
	*/
	public void setRemainingCost(BigDecimal value)
	{
		setRemainingCostValue(StreamRef.fromDecimal(value));
	}

	/** 
	 The amount of overtime cost that will be incurred by the resource on an assignment or a task.
	*/
	StreamRef getRemainingOvertimeCostValue()
	{return remainingOvertimeCost;}
	/** 
	 The amount of overtime cost that will be incurred by the resource on an assignment or a task.
	*/
	public BigDecimal getRemainingOvertimeCost()
	{return StreamRef.toDecimal(getRemainingOvertimeCostValue());}
	
	void setRemainingOvertimeCostValue(StreamRef value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setRemainingOvertimeCostOnResource(this, value.copy());
		else
			value.assignTo(remainingOvertimeCost);
	}
	
	/** 
	 The amount of overtime cost that will be incurred by the resource on an assignment or a task.
	*/
	public void setRemainingOvertimeCost(BigDecimal value)
	{
		setRemainingOvertimeCostValue(StreamRef.fromDecimal(value));
	}

	/** 
	 Difference between the planned amount of work for the resource and the actual amount of work for the resource.
	*/
	@PropertyName(name ="WorkVariance")
	public double getWorkVariance()
	{
		return workVariance;
	}
	@PropertyName(name ="WorkVariance")
	public void setWorkVariance(double value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setWorkVarianceOnResource(this, value);
		else
			this.workVariance = value;
	}

	/** 
	 Difference between the planned cost for the resource and the actual cost for the resource. The actual cost is the portion of the cost of a task or assignment that has already been incurred.
	*/
	@PropertyName(name ="CostVariance")
	public double getCostVariance()
	{
		return costVariance;
	}
	@PropertyName(name ="CostVariance")
	public void setCostVariance(double value)
	{
		//if any calculation engine is enabled calculate resource recalculations
		if (project != null && project.getCalculationEngine().isEnabled())
			project.getCalculationEngine().setCostVarianceOnResource(this, value);
		else
			this.costVariance = value;
	}

	/** 
	 A numeric value used by `Project` to evaluate the schedule performance index (SPI).
	*/
	@PropertyName(name ="Sv")
	public double getSv()
	{
		return sv;
	}
	@PropertyName(name ="Sv")
	public void setSv(double value)
	{
		this.sv = value;
	}

	/** 
	 The cost variance, which is the difference between the amount it actually costs and the budgeted amount for what is completed.
	*/
	@PropertyName(name ="Cv")
	public double getCv()
	{
		return cv;
	}
	@PropertyName(name ="Cv")
	public void setCv(double value)
	{
		this.cv = value;
	}

	/** 
	 Actual cost of the work performed on the task or of the material consumed by the assignment.
	*/
	@PropertyName(name ="Acwp")
	public double getAcwp()
	{
		return acwp;
	}
	@PropertyName(name ="Acwp")
	public void setAcwp(double value)
	{
		this.acwp = value;
	}

	/** 
	 The calendar associated with the resource.
	*/
	@PropertyName(name ="Calendar")
	public Calendar getCalendar()
	{
		return calendar;
	}
	@PropertyName(name ="Calendar")
	public void setCalendar(Calendar value)
	{
		this.calendar = value;
		if (this.calendar != null)
		{
			// The calendar is given a back reference to this resource. A null calendar simply
			// clears the field.
			calendar.setResource(this);
		}
	}

	/** 
	 Notes that are attached to the resource.
	*/
	@PropertyName(name ="Notes")
	@Deprecated
	public String getNotes()
	{
		return notes;
	}
	@PropertyName(name ="Notes")
	@Deprecated
	public void setNotes(String value)
	{
		this.notes = value;
	}

	/** 
	 The notes attached to this resource in RTF format.
	*/
	@PropertyName(name ="NotesRTF")
	public String getNotesRTF()
	{
		return notesRtf;
	}

	/** 
	 Notes that are attached to the resource.
	*/
	@PropertyName(name ="NotesText")
	public String getNotesText()
	{
		return notesText;
	}
	@PropertyName(name ="NotesText")
	public void setNotesText(String value)
	{
		this.notesText = value;
	}

	@PropertyName(name ="Bcws")
	public double getBcws()
	{
		return bcws;
	}
	@PropertyName(name ="Bcws")
	public void setBcws(double value)
	{
		this.bcws = value;
	}

	/** 
	 The budgeted cost of work performed, which represents the work on a task that has been completed up to the status date.
	*/
	@PropertyName(name ="Bcwp")
	public double getBcwp()
	{
		return bcwp;
	}
	@PropertyName(name ="Bcwp")
	public void setBcwp(double value)
	{
		this.bcwp = value;
	}

	/** 
	 A Boolean value indicating whether the resource is a generic resource.
	*/
	@PropertyName(name ="IsGeneric")
	public boolean isGeneric()
	{
		return isGeneric.get();
	}
	@PropertyName(name ="IsGeneric")
	public void isGeneric(boolean value)
	{
		this.isGeneric.set(value);
	}

	/** 
	 A Boolean value indicating whether the resource is inactive.
	*/
	@PropertyName(name ="IsInactive")
	public boolean isInactive()
	{
		return isInactive.get();
	}
	@PropertyName(name ="IsInactive")
	public void isInactive(boolean value)
	{
		this.isInactive.set(value);
	}

	/** 
	 A Boolean value indicating whether the resource is an enterprise resource.
	*/
	@PropertyName(name ="IsEnterprise")
	public boolean isEnterprise()
	{
		return isEnterprise.get();
	}
	@PropertyName(name ="IsEnterprise")
	public void isEnterprise(boolean value)
	{
		this.isEnterprise.set(value);
	}

	/** 
	 The assignment booking type.
	*/
	@PropertyName(name ="BookingType")
	public int getBookingType()
	{
		return bookingType;
	}
	@PropertyName(name ="BookingType")
	public void setBookingType(int value)
	{
		this.bookingType = value;
	}

	/** 
	 The portion of the total work value overridden in transactions that is protected from updates.
	*/
	DurationSpan getActualWorkProtectedDuration()
	{
		return actualWorkProtected;
	}

	/** 
	 The portion of the total work value overridden in transactions that is protected from updates.
	*/
	public long getActualWorkProtected()
	{
		return DurationSpan.toLong(getActualWorkProtectedDuration());
	}

	void setActualWorkProtectedDuration(DurationSpan value)
	{
		// The protected values are stored directly and never go through the calculation engine.
		value.assignTo(actualWorkProtected);
	}

	/** 
	 The portion of the total work value overridden in transactions that is protected from updates.
	*/
	public void setActualWorkProtected(long value)
	{
		setActualWorkProtectedDuration(DurationSpan.fromLong(value));
	}

	/** 
	 The portion of the total overtime work value overridden in transactions that is protected from updates.
	*/
	DurationSpan getActualOvertimeWorkProtectedDuration()
	{
		return actualOvertimeWorkProtected;
	}

	/** 
	 The portion of the total overtime work value overridden in transactions that is protected from updates.
	*/
	public long getActualOvertimeWorkProtected()
	{
		return DurationSpan.toLong(getActualOvertimeWorkProtectedDuration());
	}

	void setActualOvertimeWorkProtectedDuration(DurationSpan value)
	{
		value.assignTo(actualOvertimeWorkProtected);
	}

	/** 
	 The portion of the total overtime work value overridden in transactions that is protected from updates.
	*/
	public void setActualOvertimeWorkProtected(long value)
	{
		setActualOvertimeWorkProtectedDuration(DurationSpan.fromLong(value));
	}

	/** 
	 The GUID of the resource, if the resource is associated with an Active Directory account.
	*/
	@PropertyName(name ="ActiveDirectoryGuid")
	public String getActiveDirectoryGuid()
	{
		return activeDirectoryGuid;
	}
	@PropertyName(name ="ActiveDirectoryGuid")
	public void setActiveDirectoryGuid(String value)
	{
		this.activeDirectoryGuid = value;
	}

	/** 
	 The date when the resource was created.
	*/
	DateTime getCreationDateValue()
	{
		return creationDate;
	}

	/** 
	 The date when the resource was created.
	*/
	public Date getCreationDate()
	{
		return DateTime.toDate(getCreationDateValue());
	}

	void setCreationDateValue(DateTime value)
	{
		value.copyTo(creationDate);
	}

	/** 
	 The date when the resource was created.
	*/
	public void setCreationDate(Date value)
	{
		setCreationDateValue(DateTime.from(value));
	}

	/** 
	 Cost center that the resource is allocated to.
	*/
	@PropertyName(name ="CostCenter")
	public String getCostCenter()
	{
		return costCenter;
	}
	@PropertyName(name ="CostCenter")
	public void setCostCenter(String value)
	{
		this.costCenter = value;
	}

	/** 
	 A collection of objects of type `ExtendedAttribute` that represents additional attributes that have been assigned to the resource.
	 This helps to store additional information about the resource.
	*/
	ObjectList<ExtendedAttribute> getExtendedAttributeList()
	{
		return extendedAttributes;
	}

	/** 
	 A collection of objects of type `ExtendedAttribute` that represents additional attributes that have been assigned to the resource.
	 This helps to store additional information about the resource.
	*/
	public List<ExtendedAttribute> getExtendedAttribute()
	{
		return ObjectList.toList(getExtendedAttributeList());
	}

	void setExtendedAttributeList(ObjectList<ExtendedAttribute> value)
	{
		this.extendedAttributes = value;
	}

	/** 
	 A collection of objects of type `ExtendedAttribute` that represents additional attributes that have been assigned to the resource.
	 This helps to store additional information about the resource.
	*/
	public void setExtendedAttribute(List<ExtendedAttribute> value)
	{
		setExtendedAttributeList(ObjectList.fromList(value));
	}

	/** 
	 A collection of objects of type `Baseline` that represent copied values of important fields in resource objects.
	*/
	ObjectList<Baseline> getBaselineList()
	{
		return baselines;
	}

	/** 
	 A collection of objects of type `Baseline` that represent copied values of important fields in resource objects.
	*/
	public List<Baseline> getBaseLine()
	{
		return ObjectList.toList(getBaselineList());
	}

	void setBaselineList(ObjectList<Baseline> value)
	{
		this.baselines = value;
	}

	/** 
	 A collection of objects of type `Baseline` that represent copied values of important fields in resource objects.
	*/
	public void setBaseLine(List<Baseline> value)
	{
		setBaselineList(ObjectList.fromList(value));
	}

	/** 
	 Collection of objects of type `OutlineCode` which represents additional outline codes assigned to the resource.
	 Outline codes are lookup values that you can use to assign attributes or constraints to resources to
	 organize your project.
	 For example, you may create a resource outline code entitled Department, and then provide lookup values
	 such as Marketing, Finance, and IT.
	 You might also create another resource outline code entitled Program Management Level that includes a
	 lookup list of level 1, level 2, and level 3.
	*/
	ObjectList<OutlineCode> getOutlineCodeList()
	{
		return outlineCodes;
	}

	/** 
	 Collection of objects of type `OutlineCode` which represents additional outline codes assigned to the resource.
	 Outline codes are lookup values that you can use to assign attributes or constraints to resources to
	 organize your project.
	 For example, you may create a resource outline code entitled Department, and then provide lookup values
	 such as Marketing, Finance, and IT.
	 You might also create another resource outline code entitled Program Management Level that includes a
	 lookup list of level 1, level 2, and level 3.
	*/
	public List<OutlineCode> getOutlineCode()
	{
		return ObjectList.toList(getOutlineCodeList());
	}

	void setOutlineCodeList(ObjectList<OutlineCode> value)
	{
		this.outlineCodes = value;
	}

	/** 
	 Collection of objects of type `OutlineCode` which represents additional outline codes assigned to the resource.
	 Outline codes are lookup values that you can use to assign attributes or constraints to resources to
	 organize your project.
	 For example, you may create a resource outline code entitled Department, and then provide lookup values
	 such as Marketing, Finance, and IT.
	 You might also create another resource outline code entitled Program Management Level that includes a
	 lookup list of level 1, level 2, and level 3.
	*/
	public void setOutlineCode(List<OutlineCode> value)
	{
		setOutlineCodeList(ObjectList.fromList(value));
	}

	/** 
	 A Boolean value indicating whether the resource is a cost resource.
	*/
	@PropertyName(name ="IsCostResource")
	public boolean isCostResource()
	{
		return this.isCostResource.get();
	}
	@PropertyName(name ="IsCostResource")
	public void isCostResource(boolean value)
	{
		this.isCostResource.set(value);
		// Setting true forces the type to 2. Setting false leaves the type unchanged, so a cost
		// resource stays type 2 until setType is called.
		if (value == true)
		{
			this.type = 2;
		}
	}

	/** 
	 A Boolean value indicating whether the resource is a team assignment pool for auto-assigning resources from an enterprise resource pool.
	*/
	@PropertyName(name ="TeamAssignmentPool")
	public boolean getTeamAssignmentPool()
	{
		return teamAssignmentPool;
	}
	@PropertyName(name ="TeamAssignmentPool")
	public void setTeamAssignmentPool(boolean value)
	{
		this.teamAssignmentPool = value;
	}

	/** 
	 The assignment owner name.
	*/
	@PropertyName(name ="AssignmentOwner")
	public String getAssignmentOwner()
	{
		return assignmentOwner;
	}
	@PropertyName(name ="AssignmentOwner")
	public void setAssignmentOwner(String value)
	{
		this.assignmentOwner = value;
	}

	/** 
	 The assignment owner GUID.
	*/
	@PropertyName(name ="AssignmentOwnerGuid")
	public String getAssignmentOwnerGuid()
	{
		return assignmentOwnerGuid;
	}
	@PropertyName(name ="AssignmentOwnerGuid")
	public void setAssignmentOwnerGuid(String value)
	{
		this.assignmentOwnerGuid = value;
	}

	/** 
	 A Boolean value indicating whether the resource is a budget resource.
	*/
	@PropertyName(name ="IsBudget")
	public boolean isBudget()
	{
		return this.isBudget.get();
	}
	@PropertyName(name ="IsBudget")
	public void isBudget(boolean value)
	{
		this.isBudget.set(value);
	}

	/** 
	 A collection of objects of type `AvailabilityPeriod` that represent the times during which the resource is available to be assigned work or costs.
	*/
	ObjectList<AvailabilityPeriod> getAvailabilityPeriodList()
	{
		return availabilityPeriods;
	}

	/** 
	 A collection of objects of type `AvailabilityPeriod` that represent the times during which the resource is available to be assigned work or costs.
	*/
	public List<AvailabilityPeriod> getAvailabilityPeriods()
	{
		return ObjectList.toList(getAvailabilityPeriodList());
	}

	void setAvailabilityPeriodList(ObjectList<AvailabilityPeriod> value)
	{
		this.availabilityPeriods = value;
	}

	/** 
	 A collection of objects of type `AvailabilityPeriod` that represent the times during which the resource is available to be assigned work or costs.
	*/
	public void setAvailabilityPeriods(List<AvailabilityPeriod> value)
	{
		setAvailabilityPeriodList(ObjectList.fromList(value));
	}

	/** 
	 A collection of objects of type `Rate` that represent the cost rates for the resource.
	*/
	ObjectList<com.aspose.tasks.Rate> getRateList()
	{
		return rates;
	}

	/** 
	 A collection of objects of type `Rate` that represent the cost rates for the resource.
	*/
	public List<com.aspose.tasks.Rate> getRates()
	{
		return ObjectList.toList(getRateList());
	}

	void setRateList(ObjectList<com.aspose.tasks.Rate> value)
	{
		this.rates = value;
	}

	/** 
	 A collection of objects of type `Rate` that represent the cost rates for the resource.
	*/
	public void setRates(List<com.aspose.tasks.Rate> value)
	{
		setRateList(ObjectList.fromList(value));
	}

	DurationSpan computeBudgetWork()
	{
		// Cost resources (type 2) and non-budget resources always report zero budget work.
		if (this.getType() == 2 || this.isBudget() == false)
		{
			return DurationSpan.ZERO;
		}
		// Without a project, the last cached budget work is returned unchanged. With a project,
		// the cache is rebuilt from the budget work of every assignment of this resource under the
		// root task.
		if (project != null)
		{
			DurationSpan result = new DurationSpan();
			for (ResourceAssignment assignment : project.getAssignmentsInSubtree(project.getRootTask()))
			{
				if (assignment.getResource().equals(this))
				{
					DurationSpan.sum(result, assignment.budgetWorkBuffer()).assignTo(result);
				}
			}
			result.assignTo(budgetWork);
		}
		return budgetWork;
	}

	/** 
	 The budgeted work of the resource.
	 This is the sum of the budgeted work values across all the assignments for a resource.
	*/
	public long getBudgetWork()
	{
		return DurationSpan.toLong(computeBudgetWork());
	}

	StreamRef computeBudgetCost()
	{
		// Budget cost exists only for cost resources. Every other type reports 0.
		if (this.getType() == 2)
		{
			if (project != null)
			{
				com.aspose.tasks.private_.ms.System.StreamRef result = new com.aspose.tasks.private_.ms.System.StreamRef();
				for (ResourceAssignment assignment : project.getAssignmentsInSubtree(project.getRootTask()))
				{
					if (assignment.getResource().equals(this))
					{
						com.aspose.tasks.private_.ms.System.StreamRef.sum(result, assignment.budgetCostBuffer()).assignTo(result);
					}
				}
				// The sum is written into the cached budgetCost, so without a project the previous
				// total is returned.
				result.assignTo(budgetCost);
			}
			return budgetCost;
		}
		else
		{return StreamRef.fromInt(0);}
	}

	/** 
	 The budgeted cost of the resource.
	 This is the sum of the budgeted cost values across all the assignments for a resource.
	*/
	public BigDecimal getBudgetCost()
	{
		return StreamRef.toDecimal(computeBudgetCost());
	}

	ObjectList<TimephasedData> loadTimephasedData()
	{
		// Timephased data is built once and then reused until setTimephasedDataList resets the
		// flag.
		if (this.timephasedDataLoaded == false)
		{
			timephasedData = new ObjectList<TimephasedData>();
			// When the resource has no calendar of its own, the project calendar is adopted and
			// kept in the field.
			if (calendar == null && project != null)
			{
				calendar = project.getCalendar();
			}
			if (this.baselines != null)
			{
				for (Baseline baseline:baselines)
				{
					if (baseline.timeSpanValue != null)
					{
						// Each baseline contributes work data under its budget field offset and
						// cost data under its cost offset, keyed by this resource's uid.
						timephasedData.addAll(calendar.getTimephasedNodes(baseline.timeSpanValue, this.uid, FieldIdMapper.getBudgetOffset(baseline.getBaselineNumber())));
					}
					if (baseline.zeroValueUnit != null)
					{
						timephasedData.addAll(calendar.timephasedFromUnits(baseline.zeroValueUnit, this.uid, FieldIdMapper.getCostOffset(baseline.getBaselineNumber())));
					}
				}
			}
			timephasedDataLoaded = true;
		}
		return timephasedData;
	}

	/** 
	 Returns the timephased data of the resource.
	*/
	public List<TimephasedData> getTimephasedData()
	{
		return ObjectList.toList(loadTimephasedData());
	}

	void setTimephasedDataList(ObjectList<TimephasedData> value)
	{
		timephasedData = value;
		// Passing null clears the loaded flag, so the next read rebuilds the data from the
		// baselines.
		timephasedDataLoaded = timephasedData != null;
	}

	public void setTimephasedData(List<TimephasedData> value)
	{
		setTimephasedDataList(ObjectList.fromList(value));
	}

	/** 
	 The rate of cost per hour that will be added to regular work costs for new assignments of a resource.
	*/
	StreamRef getOvertimeRateValue()
	{return overtimeRate;}
	
	/** 
	 The rate of cost per hour that will be added to regular work costs for new assignments of a resource.
	*/
	public BigDecimal getOvertimeRate()
	{return StreamRef.toDecimal(getOvertimeRateValue());}
	
	/**
	 * The overtime rate is stored directly and never goes through the calculation engine.
	 */
	void setOvertimeRateValue(StreamRef value)
	{value.assignTo(overtimeRate);}
	
	/** 
	 The rate of cost per hour that will be added to regular work costs for new assignments of a resource.
	*/
	public void setOvertimeRate(BigDecimal value)
	{setOvertimeRateValue(StreamRef.fromDecimal(value));}

	/** 
	 The TimephasedData Field Mask for the resources baseline work fields.
	*/
	@PropertyName(name ="BaselinesWorkRawTD")
	IntegerMap getBaselinesWorkRawTd()
	{
		return baselinesWorkRawTd;
	}

	/** 
	 The TimephasedData Field Mask for the resources baseline cost fields.
	*/
	@PropertyName(name ="BaselinesCostRawTD")
	IntegerMap getBaselinesCostRawTd()
	{
		return baselinesCostRawTd;
	}

	ObjectList<TimephasedData> getTimephasedDataForRange(DateTime start, DateTime finish, int type)
	{
		ObjectList<TimephasedData> ranges = new ObjectList<TimephasedData>();
		// Type -1 is treated the same as type 79, the work of the resource's assignments.
		if (type == -1)
		{
			return getTimephasedDataForRange(start.copy(), finish.copy(), 79);
		}
		// 79: work of the resource's assignments
		if (type == 79 && project != null)
		{
			for (ResourceAssignment assignment : project.getAssignmentsForResource(this))
			{
				ObjectList<TimephasedData> td = ResourceAssignment.groupPrimaryTimephased(assignment.computeTimephasedData());
				// When the assignment has no grouped timephased entries, work is generated from
				// the assignment itself so it still contributes.
				if (td.size() == 0)
				{
					td = new TimephasedDataBuilder(assignment).getTimephasedWork(false);
				}
				for (TimephasedData v:td)
				{
					// Only entries lying wholly inside the start-to-finish range are kept. An
					// entry that crosses either bound is skipped.
					if (DateTime.isOnOrAfter(v.getStartDate(), start) && DateTime.isOnOrBefore(v.getFinishDate(), finish))
					{
						// The entries are re-created under this resource's uid and type 79, with
						// copied dates so the assignment's data is not shared.
						ranges.add(new TimephasedData(this.getUid(), v.getStartDate().copy(), v.getFinishDate().copy(), v.getValue(), v.getUnit(), 79));
					}
				}
			}
		}
		// 80: cost of the resource's assignments
		if (type == 80)
		{
			if (project != null)
			{
				for (ResourceAssignment assignment : project.getAssignmentsForResource(this))
				{
					ObjectList<TimephasedData> td = ResourceAssignment.groupSecondaryTimephased(assignment.computeTimephasedData());
					// Cost uses the secondary grouping and falls back to generated cost when that
					// grouping is empty.
					if (td.size() == 0)
					{
						td = new TimephasedDataBuilder(assignment).getTimephasedCost(false);
					}
					for (TimephasedData v : td)
					{
						if (DateTime.isOnOrAfter(v.getStartDate(), start) && DateTime.isOnOrBefore(v.getFinishDate(), finish))
						{
							ranges.add(new TimephasedData(this.getUid(), v.getStartDate().copy(), v.getFinishDate().copy(), v.getValue(), v.getUnit(), 80));
						}
					}
				}
			}
		}
		// Types 7 to 75 are read from the resource's stored timephased data and are returned as
		// the same objects, not copies.
		if (type >= 7 && type < 76)
		{
			for (TimephasedData v : loadTimephasedData())
			{
				if (type == v.getTimephasedDataType() && DateTime.isOnOrAfter(v.getStartDate(), start) && DateTime.isOnOrBefore(v.getFinishDate(), finish))
				{
					ranges.add(v);
				}
			}
		}
		// Any other type, or type 79 or 80 without a project, yields an empty list.
		return ranges;
	}

	/** 
	 Gets time scaled data for timescaled data type matching passed parameter and lying within range of two provided dates.
	*/
	public List<TimephasedData> timeScaleData(Date start, Date end, int timephasedType)
	{
		return ObjectList.toList(getTimephasedDataForRange(DateTime.from(start), DateTime.from(end), timephasedType));
	}

	ObjectList<TimephasedData> getTimephasedDataForRange(DateTime start, DateTime finish)
	{
		// The default range query returns work data, type 79.
		return getTimephasedDataForRange(start.copy(), finish.copy(), 79);
	}

	/** 
	 Gets time scaled work data for range of two provided dates.
	*/
	public List<TimephasedData> timeScaleData(Date start, Date end)
	{
		return ObjectList.toList(getTimephasedDataForRange(DateTime.from(start), DateTime.from(end)));
	}

	void addBaseline(int type)
	{
		Baseline baseline = new Baseline();
		baseline.setBaselineNumber(type);
		// Current work, cost, BCWP and BCWS are captured before an existing baseline with the same
		// number is looked up.
		captureBaseline(baseline);
		if (baselines == null)
		{
			baselines = new ObjectList<Baseline>();
		}
		// A baseline with the same number is replaced, so each baseline number appears at most
		// once.
		Baseline temp = ValueUtils.findFirst(baselines, new Baseline.BaselineNumberCondition(type), Baseline.class);
		if (temp != null)
		{
			baselines.remove(temp);
		}
		baselines.add(baseline);
		baselines.compact();
	}

	private void captureBaseline(Baseline baseline)
	{
		baseline.setWorkRaw(work.copy());
		baseline.setCostRaw(cost.copy());
		baseline.setBcwp(bcwp);
		baseline.setBcws(bcws);
		computeBaselineTimephasedData(baseline);
	}

	private void computeBaselineTimephasedData(Baseline baseline)
	{
		ObjectList<TimephasedData> timephasedData = new ObjectList<TimephasedData>();
		int workFieldId = FieldIdMapper.getBudgetOffset(baseline.getBaselineNumber());
		int costFieldId = FieldIdMapper.getCostOffset(baseline.getBaselineNumber());
		// Baseline timephased data spans the resource's start to finish dates.
		timephasedData.addAll(TimephasedDataBuilder.getResourceTimephasedWork(this, Duration.valueOf(startDate), Duration.valueOf(finishDate), workFieldId));
		timephasedData.addAll(TimephasedDataBuilder.getResourceTimephasedWorkByType(this, Duration.valueOf(startDate), Duration.valueOf(finishDate), costFieldId, FieldIdMapper.getFinishOffset(baseline.getBaselineNumber())));
		// Older entries of the two baseline field types are removed before the new ones are added,
		// so re-baselining does not duplicate data.
		removeTimephasedDataOfType(workFieldId, costFieldId);
		loadTimephasedData().addAll(timephasedData);
	}

	private void removeTimephasedDataOfType(int workFieldId, int costFieldId)
	{
		ObjectList<TimephasedData> valuesToBeRemoved = new ObjectList<TimephasedData>();
		// Matches are gathered first and removed in a second pass, so the list is not modified
		// while it is being iterated.
		for (TimephasedData data: loadTimephasedData())
		{
			if (data.getTimephasedDataType() == workFieldId || data.getTimephasedDataType() == costFieldId)
			{
				valuesToBeRemoved.add(data);
			}
		}
		for (TimephasedData data: valuesToBeRemoved)
		{
			loadTimephasedData().remove(data);
		}
	}

	DurationSpan computeWorkForRange(DateTime value)
	{
		DurationSpan duration = new DurationSpan();
		for (ResourceAssignment assignment : project.getAssignmentsForResource(this))
		{
			// Each assignment's work at the given moment is summed using type 81.
			DurationSpan assignmentWork = assignment.sumWorkAt(Duration.valueOf(value), 81);
			DurationSpan.sum(duration, assignmentWork).assignTo(duration);
		}
		return duration;
	}

	/** 
	 Removes the resource from its project.
	*/
	public void delete()
	{
		// A resource that is already detached is left as it is, so calling delete twice is
		// harmless.
		if (project == null)
		{
			return;
		}
		// The order matters here. The resource leaves the resource list first, then its
		// assignments are detached, then IDs are renumbered and the now resourceless assignments
		// are dropped before assignment IDs are renumbered.
		project.getResourceList().remove(this);
		List<Task> tasksToRecalculate = new ArrayList<Task>();
		for (ResourceAssignment assignment: project.getResourceAssignmentList())
		{
			if (assignment.getResource() != null && assignment.getResource().equals(this))
			{
				// The task of every matching assignment is kept for recalculation.
				if (assignment.getTask() != null && !tasksToRecalculate.contains(assignment.getTask()))
				{
					tasksToRecalculate.add(assignment.getTask());
				}
				assignment.setResource(null);
			}
		}
		project.calcResourceIds();
		project.removeInvalidResourceAssignments();
		project.calcResourceAssignmentIds();
		for (Task taskToRecalculate : tasksToRecalculate)
		{
			taskToRecalculate.recalculateAndRefresh();
		}
		// Clearing the project makes later engine-routed setters write directly to the fields.
		project = null;
	}

	void resetActualValues()
	{
		// Resets every actual work and actual cost field to zero, along with BCWP, ACWP and the
		// stored percent complete.
		DurationSpan duration = DurationSpan.ZERO;
		duration.assignTo(actualWorkProtected);
		duration.assignTo(actualOvertimeWorkProtected);
		duration.assignTo(actualOvertimeWork);
		duration.assignTo(actualOvertimeWork);
		duration.assignTo(actualWork);
		StreamRef.fromInt(0).assignTo(actualCost);
		StreamRef.fromInt(0).assignTo(actualOvertimeCost);
		bcwp = 0;
		acwp = 0;
		percentWorkComplete = 0;
	}

	void computeCostVarianceFromBaseline()
	{
		// Only baseline number 0 is used. When it is absent, a fresh Baseline supplies the
		// reference cost.
		Baseline baseline = ValueUtils.findFirst(baselines, new Baseline.BaselineNumberCondition(0), Baseline.class);
		Baseline reference;
		if (baseline != null)
		{
			reference = baseline;
		}
		else
		{
			reference = new Baseline();
		}
		costVariance = StreamRef.toDoubleValue(StreamRef.subtract(cost, reference.getCostRaw()));
	}

	void computeWorkVarianceFromBaseline()
	{
		// Only baseline number 0 is used. When it is absent, a fresh Baseline supplies the
		// reference values, so the variance is measured against that default rather than failing.
		Baseline baseline = ValueUtils.findFirst(baselines, new Baseline.BaselineNumberCondition(0), Baseline.class);
		Baseline reference;
		if (baseline != null)
		{
			reference = baseline;
		}
		else
		{
			reference = new Baseline();
		}
		workVariance = DurationSpan.subtract(work, reference.getWorkRaw()).toDouble() * 1000d;
	}

	/**
	 * Recomputes all cost fields from the work fields and rates. With a calculation engine
	 * enabled, every set call below is routed to the engine instead of writing the field directly.
	 */
	void updateRatesAndCosts()
	{
		// Overtime costs are computed first because the actual and remaining cost lines below add
		// these freshly stored overtime values to the regular part.
		setActualOvertimeCostValue(ValueUtils.computeCost(getActualOvertimeWorkDuration().copy(), getOvertimeRateValue().copy(), getOvertimeRateFormat()).copy());
		setRemainingOvertimeCostValue(ValueUtils.computeCost(getRemainingOvertimeWorkDuration().copy(), getOvertimeRateValue().copy(), getOvertimeRateFormat()).copy());
		// regular part of the work is charged at the standard rate, overtime cost is added on top
		setActualCostValue(StreamRef.sum(ValueUtils.computeCost(DurationSpan.subtract(getActualWorkDuration(), getActualOvertimeWorkDuration()).copy(), getStandardRateValue().copy(), getStandardRateFormat()), getActualOvertimeCostValue()).copy());
		setRemainingCostValue(StreamRef.sum(ValueUtils.computeCost(DurationSpan.subtract(getRemainingWorkDuration(), getRemainingOvertimeWorkDuration()).copy(), getStandardRateValue().copy(), getStandardRateFormat()), getRemainingOvertimeCostValue()).copy());
		// Cost per use is charged once per resource. It goes to actual cost as soon as any actual
		// work exists, otherwise to remaining cost. For example, with a cost per use of 50, actual
		// 0 and remaining 400, the remaining cost becomes 450; once actual work is above zero, the
		// 50 moves to the actual side instead.
		if (getActualWorkDuration().toDouble() > 0.0d)
		{
			setActualCostValue(StreamRef.sum(getActualCostValue(), getCostPerUseValue()).copy());
		}
		else
		{
			setRemainingCostValue(StreamRef.sum(getRemainingCostValue(), getCostPerUseValue()).copy());
		}
		// Total cost is summed only after cost per use has been added to one side, so it equals
		// actual plus remaining with cost per use counted exactly once.
		setCostValue(StreamRef.sum(getActualCostValue(), getRemainingCostValue()).copy());
		setOvertimeCostValue(StreamRef.sum(getActualOvertimeCostValue(), getRemainingOvertimeCostValue()).copy());
		// Cost variance is refreshed last, so it compares the newly computed total cost against
		// baseline 0.
		computeCostVarianceFromBaseline();
	}

	/** 
	 Updates a resource's work values from the work values for that resource's assignments.
	 This synchronizes the work values for the task assignments with the work values for the particular resource.
	*/
	void updateActualsFromAssignments()
	{
		if (project == null)
		{
			return;
		}
		// Totals are zeroed before summing, so repeated calls do not accumulate.
		clearWorkTotals();
		for (ResourceAssignment assignment : project.getAssignmentsForResource(this))
		{
			// Assignments on inactive tasks add nothing to the resource's work totals.
			if (assignment.getTask().isActive())
			{
				DurationSpan.sum(work, assignment.workBuffer()).assignTo(work);
				DurationSpan.sum(actualWork, assignment.actualWorkBuffer()).assignTo(actualWork);
				DurationSpan.sum(remainingWork, assignment.remainingWorkBuffer()).assignTo(remainingWork);
				DurationSpan.sum(regularWork, assignment.regularWorkBuffer()).assignTo(regularWork);
				DurationSpan.sum(overtimeWork, assignment.overtimeWorkBuffer()).assignTo(overtimeWork);
				DurationSpan.sum(actualOvertimeWork, assignment.actualOvertimeWorkBuffer()).assignTo(actualOvertimeWork);
				DurationSpan.sum(remainingOvertimeWork, assignment.remainingOvertimeWorkBuffer()).assignTo(remainingOvertimeWork);
			}
		}
		// Work variance is refreshed after the totals are rebuilt.
		computeWorkVarianceFromBaseline();
	}

	private void clearWorkTotals()
	{
		DurationSpan.ZERO.assignTo(work);
		DurationSpan.ZERO.assignTo(actualWork);
		DurationSpan.ZERO.assignTo(remainingWork);
		DurationSpan.ZERO.assignTo(regularWork);
		DurationSpan.ZERO.assignTo(overtimeWork);
		DurationSpan.ZERO.assignTo(actualOvertimeWork);
		DurationSpan.ZERO.assignTo(remainingOvertimeWork);
	}
	/** 
	 Refreshes the resource work and cost values from the current assignments of the resource.
	*/
	void refreshFromAssignments()
	{
		if (project == null)
		{
			return;
		}
		// Work totals must be rebuilt first because the cost calculation reads them. Start and
		// finish dates are then recomputed across the project.
		updateActualsFromAssignments();
		updateRatesAndCosts();
		project.calcResourceStartFinish();
	}

	void computePeakUnits()
	{
		if (project == null)
		{
			return;
		}
		// Without assignments the method returns early, leaving peak units and the overallocation
		// flag unchanged.
		ObjectList<ResourceAssignment> assignments = project.getAssignmentsForResource(this);
		if (assignments.size() == 0)
		{
			return;
		}
		double peakLoad = 0.0d;
		DateTime currentDate = getStartDate().copy();
		// walk day by day from the resource start to its finish
		while (DateTime.isBefore(currentDate, getFinishDate()))
		{
			DurationSpan timephasedWork = computeWorkInRange(currentDate.copy(), assignments);
			// Each day's load is that day's work divided by the project's minutes per day. For
			// example, 960 minutes against 480 minutes per day gives a load of 2.0.
			double currentLoad = timephasedWork.copy().toDouble() / project.getMinutesPerDay();
			if (peakLoad < currentLoad)
			{
				peakLoad = currentLoad;
			}
			currentDate.addDays(1.0d).copyTo(currentDate);
		}
		peakUnits = peakLoad;
		// The resource is overallocated when the peak load exceeds max units. For example, a peak
		// of 2.0 against max units of 1.0 sets the flag.
		setOverAllocated(peakLoad > this.maxUnits);
	}

	private DurationSpan computeWorkInRange(DateTime value, ValueSource<ResourceAssignment> assignments)
	{
		DurationSpan result = DurationSpan.ZERO.copy();
		for (ResourceAssignment assignment: assignments)
		{
			// Work from timephased types 1 and 2 on the given day is added together.
			ObjectList<TimephasedData> timeSpecific = assignment.getTimephasedDataForRange(Duration.valueOf(value.getDatePart()), Duration.valueOf(value.addDays(1.0d)), 1);
			for (TimephasedData data: assignment.getTimephasedDataForRange(Duration.valueOf(value.getDatePart()), Duration.valueOf(value.getDatePart().addDays(1.0d)), 2))
			{
				DurationSpan workTimephased = data.getWork().copy();
				result.add(workTimephased).assignTo(result);
			}
			for (TimephasedData data: timeSpecific)
			{
				DurationSpan workTimephased = data.getWork().copy();
				result.add(workTimephased).assignTo(result);
			}
		}
		return result;
	}

	// ratio of the overtime rate to the standard rate, zero when there is no standard rate or the
	// overtime rate is unset
	StreamRef computeStandardRateCapped()
	{
		return com.aspose.tasks.private_.ms.System.StreamRef.isGreaterThan(getStandardRateValue(), com.aspose.tasks.private_.ms.System.StreamRef.fromInt(0)) && com.aspose.tasks.private_.ms.System.StreamRef.notEqual(getOvertimeRateValue(), com.aspose.tasks.private_.ms.System.StreamRef.MIN_VALUE) ? com.aspose.tasks.private_.ms.System.StreamRef.divide(getOvertimeRateValue(), getStandardRateValue()) : com.aspose.tasks.private_.ms.System.StreamRef.fromInt(0);
	}

	// ---- the names the assignment, reader and writer code use ----

	StreamRef standardRate()
	{
		return getStandardRateValue();
	}

	StreamRef overtimeRate()
	{
		return getOvertimeRateValue();
	}

	StreamRef costPerUse()
	{
		return getCostPerUseValue();
	}

	StreamRef cost()
	{
		return getCostValue();
	}

	StreamRef actualCost()
	{
		return getActualCostValue();
	}

	StreamRef actualOvertimeCost()
	{
		return getActualOvertimeCostValue();
	}

	StreamRef overtimeCost()
	{
		return getOvertimeCostValue();
	}

	StreamRef remainingCost()
	{
		return getRemainingCostValue();
	}

	StreamRef remainingOvertimeCost()
	{
		return getRemainingOvertimeCostValue();
	}

	DurationSpan work()
	{
		return getWorkDuration();
	}

	DurationSpan getWorkValue()
	{
		return getWorkDuration();
	}

	DurationSpan actualWork()
	{
		return getActualWorkDuration();
	}

	DurationSpan actualOvertimeWork()
	{
		return getActualOvertimeWorkDuration();
	}

	DurationSpan overtimeWork()
	{
		return getOvertimeWorkDuration();
	}

	DurationSpan regularWork()
	{
		return getRegularWorkDuration();
	}

	DurationSpan remainingWork()
	{
		return getRemainingWorkDuration();
	}

	DurationSpan remainingOvertimeWork()
	{
		return getRemainingOvertimeWorkDuration();
	}

	DateTime availableFrom()
	{
		return getAvailableFromDate();
	}

	DateTime availableTo()
	{
		return getAvailableToDate();
	}

	ObjectList<com.aspose.tasks.Rate> rateList()
	{
		return getRateList();
	}

	ObjectList<com.aspose.tasks.Rate> costRateTables()
	{
		return getRateList();
	}

	ObjectList<Baseline> baselines()
	{
		return getBaselineList();
	}

	ObjectList<ExtendedAttribute> extendedAttributes()
	{
		return getExtendedAttributeList();
	}

	ObjectList<OutlineCode> outlineCodes()
	{
		return getOutlineCodeList();
	}

	ObjectList<TimephasedData> timephasedData()
	{
		return loadTimephasedData();
	}

	void setCostInternal(double value)
	{
		setCostValue(StreamRef.fromDouble(value));
	}

	void setActualCostInternal(double value)
	{
		setActualCostValue(StreamRef.fromDouble(value));
	}

	void setActualOvertimeCostInternal(double value)
	{
		setActualOvertimeCostValue(StreamRef.fromDouble(value));
	}

	void setOvertimeCostInternal(double value)
	{
		setOvertimeCostValue(StreamRef.fromDouble(value));
	}

	void setRemainingCostInternal(double value)
	{
		setRemainingCostValue(StreamRef.fromDouble(value));
	}

	void setRemainingOvertimeCostInternal(double value)
	{
		setRemainingOvertimeCostValue(StreamRef.fromDouble(value));
	}

	void setCostPerUseInternal(double value)
	{
		setCostPerUseValue(StreamRef.fromDouble(value));
	}

	void setStandardRateInternal(double value)
	{
		setStandardRateValue(StreamRef.fromDouble(value));
	}

	void setOvertimeRateInternal(double value)
	{
		setOvertimeRateValue(StreamRef.fromDouble(value));
	}

	void setStartInternal(Date value)
	{
		setStartDate(DateTime.fromDate(value));
	}

	void setFinishInternal(Date value)
	{
		setFinishDate(DateTime.fromDate(value));
	}

	void setAvailableFromInternal(Date value)
	{
		setAvailableFromDate(DateTime.fromDate(value));
	}

	void setAvailableToInternal(Date value)
	{
		setAvailableToDate(DateTime.fromDate(value));
	}

	void setCreationDateInternal(Date value)
	{
		setCreationDateValue(DateTime.fromDate(value));
	}

	void setStartValue(DateTime value)
	{
		setStartDate(value);
	}

	void setFinishValue(DateTime value)
	{
		setFinishDate(value);
	}

	void setGuidValue(String value)
	{
		setGuid(value);
	}

	void recalculateCost()
	{
		updateRatesAndCosts();
	}

	void recalculateWork()
	{
		updateActualsFromAssignments();
	}

	void refreshWork()
	{
		updateActualsFromAssignments();
	}

	void refreshTotals()
	{
		refreshFromAssignments();
	}

	/**
	 * Recomputes the totals from the assignments and the peak units.
	 */
	void refreshCalculations()
	{
		refreshFromAssignments();
		computePeakUnits();
	}

	void refreshAssignments()
	{
		refreshCalculations();
	}

	// ---- the names the file writers use ----

	/** The language and code page of the notes as the file gave them (0: none). */
	int notesLangId;
	int notesCodePage;

	/** The stored timephased work of the baselines, by baseline number. */
	IntegerMap baselineCumulativeBytes()
	{
		return getBaselinesWorkRawTd();
	}

	IntegerMap getBaselineAbuMap()
	{
		return getBaselinesWorkRawTd();
	}

	IntegerMap getBaselineWorkRawMap()
	{
		return getBaselinesWorkRawTd();
	}

	/** The stored timephased cost of the baselines, by baseline number. */
	IntegerMap baselineTimephasedBytes()
	{
		return getBaselinesCostRawTd();
	}

	IntegerMap getBaselineAbvMap()
	{
		return getBaselinesCostRawTd();
	}

	IntegerMap getBaselineCostRawMap()
	{
		return getBaselinesCostRawTd();
	}

	/** The creation date, as the packed record of the resource stores it. */
	DateTime packedDate()
	{
		return getCreationDateValue();
	}

	/** The lists an XML reader fills, as it reads them. */
	void setExtendedAttributesInternal(ObjectList value)
	{
		setExtendedAttributeList((ObjectList<ExtendedAttribute>) value);
	}

	void setBaselinesInternal(ObjectList value)
	{
		setBaselineList((ObjectList<Baseline>) value);
	}

	void setOutlineCodesInternal(ObjectList value)
	{
		setOutlineCodeList((ObjectList<OutlineCode>) value);
	}

	void setAvailabilityPeriodsInternal(ObjectList value)
	{
		setAvailabilityPeriodList((ObjectList<AvailabilityPeriod>) value);
	}

	void setRatesInternal(ObjectList value)
	{
		setRateList((ObjectList<Rate>) value);
	}

	void setTimephasedDataInternal(ObjectList value)
	{
		setTimephasedDataList((ObjectList<TimephasedData>) value);
	}
}
