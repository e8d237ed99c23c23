/*
 * Holds a project's binary storage tree and the named sub-tables inside it, shared with subclasses
 * through getters. bind links the view and the project both ways and takes the root entry from the
 * project's info. loadTables then picks the task, constraint, resource, assignment, outline code
 * and calendar tables out of the secondary table, and the view, table, filter and grouping tables
 * out of the auxiliary table. Because loadTables reads both parent tables, setSecondaryTable and
 * setAuxTable must be called before it.
 */
package com.aspose.tasks;

/**
 * Base Project binary view
 */
abstract class ProjectViewBase {

  ProjectInfo getProjectInfo() {
    return projectInfo;
  }

  AbstractCipher getFileData() {
    return fileData;
  }

  void setFileData(AbstractCipher value) {
    fileData = value;
  }

  ProjectTables getBaseTable() {
    return baseTable;
  }

  ProjectTables getSecondaryTable() {
    return secondaryTable;
  }

  void setSecondaryTable(ProjectTables value) {
    secondaryTable = value;
  }

  ProjectTables getAuxTable() {
    return auxTable;
  }

  void setAuxTable(ProjectTables value) {
    auxTable = value;
  }

  ProjectTables getTaskTable() {
    return taskTable;
  }

  ProjectTables getResourceTable() {
    return resourceTable;
  }

  ProjectTables getAssignmentTable() {
    return assignmentTable;
  }

  ProjectTables getConstraintTable() {
    return constraintTable;
  }

  ProjectTables getOutlineCodeTable() {
    return outlineCodeTable;
  }

  ProjectTables getCalendarTable() {
    return calendarTable;
  }

  ProjectTables getViewTable() {
    return viewTable;
  }

  ProjectTables getTableTable() {
    return tableTable;
  }

  ProjectTables getFilterTable() {
    return filterTable;
  }

  ProjectTables getGroupingTable() {
    return groupingTable;
  }

  /**
   * Loads project tables
   */

  protected void loadTables() {
    // Each child is found by its fixed name and cast to ProjectTables; a null secondary or
    // auxiliary table makes this method throw.
    taskTable = (ProjectTables) getSecondaryTable().getChild("TBkndTask");
    constraintTable =
        (ProjectTables) getSecondaryTable().getChild("TBkndCons");

    resourceTable = (ProjectTables) getSecondaryTable().getChild("TBkndRsc");
    assignmentTable =
        (ProjectTables) getSecondaryTable().getChild("TBkndAssn");

    outlineCodeTable =
        (ProjectTables) getSecondaryTable().getChild("TBkndOutlCode");
    calendarTable = (ProjectTables) getSecondaryTable().getChild("TBkndCal");
    viewTable = (ProjectTables) getAuxTable().getChild("CV_iew");
    tableTable = (ProjectTables) getAuxTable().getChild("CTable");
    filterTable = (ProjectTables) getAuxTable().getChild("CFilter");
    groupingTable =
        (ProjectTables) getAuxTable().getChild("CGrouping");

  }

  /**
   * Binds project and binary view
   * @param _project Asociated project
   * @param _config Project configuration
   */
  void bind(Project _project, com.aspose.tasks.private_.io.ByteOutputStream _config) {
    // Stores the project and config, then caches the project's info and its root entry as the base
    // table; after this the project's binaryView points back at this view.
    project = _project;
    config = _config;
    projectInfo = project.projectInfo;
    baseTable = projectInfo.getRootEntry();
    _project.binaryView = this;
  }

  /**
   * Only binds here; subclasses can extend it with their own setup.
   */
  protected void initialize(Project _project, com.aspose.tasks.private_.io.ByteOutputStream _config) {
    bind(_project, _config);
  }

  /**
   * baseTable is set only by bind, secondaryTable and auxTable only by their setters, and the
   * remaining table fields only by loadTables.
   */
  private ProjectTables baseTable;
  private ProjectTables secondaryTable;

  private ProjectTables taskTable;
  private ProjectTables resourceTable;
  private ProjectTables assignmentTable;
  private ProjectTables constraintTable;
  private ProjectTables outlineCodeTable;
  private ProjectTables calendarTable;
  private ProjectTables auxTable;
  private ProjectTables viewTable;
  private ProjectTables tableTable;
  private ProjectTables filterTable;
  private ProjectTables groupingTable;
  private AbstractCipher fileData;
  private ProjectInfo projectInfo;

  protected Project project;
  protected com.aspose.tasks.private_.collections.IntegerMap fieldMap;
  protected com.aspose.tasks.private_.io.ByteOutputStream config;
  protected StringBuilder output;
  protected boolean writing;
  protected com.aspose.tasks.private_.collections.KeyValueMap<Integer, com.aspose.tasks.private_.drawing.Font2> cache;
}
